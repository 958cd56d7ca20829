/*
 * Modal dialog that asks for a device IP address, prefilled with the last address saved in the
 * configBank singleton. When the user presses OK, the typed text is saved back to configBank,
 * passed to the registered DevConnectListener if there is one, and the dialog closes. Cancel only
 * closes it. The listener has to be set before OK is pressed to receive the address.
 */
package com.teltario.wifi.go.main.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.teltario.vivo.stick.R;
import com.teltario.wifi.go.main.configBank.configBank;

public class dlgConnect extends Dialog implements View.OnClickListener {

	/**
	 * Callback that receives the raw text typed into the IP field.
	 */
	public interface DevConnectListener {
		public void OnDevConnect(String strIP);
	}
	
    private DevConnectListener m_DevConnectListener = null;
    
	private DisplayMetrics dm = new DisplayMetrics();
	private EditText editIP = null;
	private Button btnOk = null;
	private Button btnCancel = null;
	/**
	 * Filled once, in the constructor, so the field shows the configBank value read at
	 * construction time rather than at display time.
	 */
	private String strIP = "";

	public dlgConnect(Context context) {
		super(context, R.style.TranparentDialog);

		WindowManager manager = (WindowManager) context
				.getSystemService(context.WINDOW_SERVICE);
		manager.getDefaultDisplay().getMetrics(dm);
		
		strIP = configBank.getInstance().getLastInputIP();
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dlg_connect);

		editIP = (EditText) findViewById(R.id.connect_editIP);
		editIP.setText(strIP);
		
		btnOk = (Button) findViewById(R.id.connect_btnOk);
		btnOk.setOnClickListener(this);
		
		btnCancel = (Button) findViewById(R.id.connect_btnCancel);
		btnCancel.setOnClickListener(this);
	}

	public void setDevConnectListener(DevConnectListener l) {
		m_DevConnectListener = l;
	}
	
	@Override
	public void onClick(View v) {

		if (v == btnCancel) {
			dismiss();

		} else if (v == btnOk) {

			// This local hides the field. The text is not checked, so an empty or malformed string
			// is saved and passed on as is.
			String strIP = editIP.getText().toString();
			// Saved before the callback, so the next dialog is prefilled even if the listener
			// throws or is null.
			configBank.getInstance().setLastInputIP(strIP);
			if (m_DevConnectListener != null) {
				m_DevConnectListener.OnDevConnect(strIP);
			}
			// The dialog is dismissed whether or not a listener was set.
			dismiss();
		}
	}
}
