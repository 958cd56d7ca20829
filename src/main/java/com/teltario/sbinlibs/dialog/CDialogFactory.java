/*
 * Creates Android dialogs whose OK button, when there is one, builds a CDialogResultBase holding
 * the caller's identity number and RESULT_OK, and passes it to the single listener given at
 * construction. Both creators only build the dialog, and the caller must show it. The identity
 * number lets one listener tell several dialogs apart.
 */
package com.teltario.sbinlibs.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

// Builds wait and message dialogs whose OK button reports to a listener
public class CDialogFactory
{
	public interface DialogListener
	{
		void OnDialogNotify(CDialogResultBase result);
	}
	
	/**
	 * May be null; the OK button then just closes the dialog and reports nothing.
	 */
	private final DialogListener m_Listener;
	
	public CDialogFactory(DialogListener listener)
	{
		m_Listener = listener;
	}
	
	// Spinner with a message; an OK button only when iBtnNum > 0
	public Dialog CreateWaitDialog(Context context, int iIdentity, String strMsg, boolean bCancelable, int iBtnNum)
	{
		ProgressDialog m_Dlg = new ProgressDialog(context);
		m_Dlg.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		m_Dlg.setMessage(strMsg);
		m_Dlg.setCancelable(bCancelable);
		if ( iBtnNum > 0 )
		{
			// Only the OK click reports, so Back closes a cancelable wait dialog silently. With
			// bCancelable false and iBtnNum 0, the caller must dismiss the dialog itself.
			m_Dlg.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(android.R.string.ok), MakeOkListener(iIdentity));
		}
		
		return m_Dlg;
	}
	
	// Title, message and one OK button
	public Dialog CreateMsgDialog(Context context, int iIdentity, String strTitle, String strMsg, int iBtnNum)
	{
		AlertDialog.Builder m_Builder = new AlertDialog.Builder(context);
		m_Builder.setTitle(strTitle);
		m_Builder.setMessage(strMsg);
		m_Builder.setPositiveButton(android.R.string.ok, MakeOkListener(iIdentity));
		// Back cannot close it, so the result is always reported.
		m_Builder.setCancelable(false);
		
		return m_Builder.create();
	}
	
	/**
	 * Each dialog gets its own listener that captures its identity, so the result says which
	 * dialog was answered.
	 */
	private DialogInterface.OnClickListener MakeOkListener(final int iIdentity)
	{
		return new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				if ( m_Listener == null )
					return;
				
				CDialogResultBase m_Result = new CDialogResultBase();
				m_Result.iIdentify = iIdentity;
				m_Result.btResult = CDialogResultBase.RESULT_OK;
				m_Listener.OnDialogNotify(m_Result);
			}
		};
	}
}
