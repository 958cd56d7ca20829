/*
 * A plain holder filled by the caller; MailLog reads only the receiver, title, content and file
 * path.
 */
package com.teltario.sbinlibs.logHelp;

// What goes into a problem report mail
public class mailHelpInfo
{
	public int iDisplayWidth = 0;
	public int iDisplayHeight = 0;
	public float fDensity = 0f;
	public String strReceiver = "";
	public String strTitle = "";
	public String strContent = "";
	// Full path; attached only when the file exists
	public String strAttachedFile = "";
}
