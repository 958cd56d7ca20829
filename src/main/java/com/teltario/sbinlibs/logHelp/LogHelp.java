/*
 * Builds a send intent with receiver, subject, body and an optional file, then opens a chooser
 * titled with the subject so that the user picks a mail app.
 */
package com.teltario.sbinlibs.logHelp;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

// Sends a problem report through the user's mail app
public class LogHelp
{
	protected static LogHelp m_instance = null;
	
	protected LogHelp(){}
	public synchronized static LogHelp getInstance()
	{
		if ( m_instance == null )
		{
			m_instance = new LogHelp();
		}
		
		return m_instance;
	}
	
	public void MailLog(Activity m_Activity, mailHelpInfo m_Info)
	{
		Intent m_Intent = new Intent(Intent.ACTION_SEND);
		m_Intent.setType("message/rfc822");
		// EXTRA_EMAIL takes an array of addresses; here it holds only the one receiver.
		m_Intent.putExtra(Intent.EXTRA_EMAIL, new String[] { m_Info.strReceiver });
		m_Intent.putExtra(Intent.EXTRA_SUBJECT, m_Info.strTitle);
		m_Intent.putExtra(Intent.EXTRA_TEXT, m_Info.strContent);
		
		// A path that is null or names no existing file is skipped, and the mail goes without an
		// attachment.
		if ( m_Info.strAttachedFile != null )
		{
			File m_File = new File(m_Info.strAttachedFile);
			if ( m_File.exists() )
			{
				m_Intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(m_File));
			}
		}
		
		m_Activity.startActivity(Intent.createChooser(m_Intent, m_Info.strTitle));
	}
}
