/*
 * A result record that a dialog's OK click passes to the factory's listener.
 */
package com.teltario.sbinlibs.dialog;

// Which dialog was answered and with what button
public class CDialogResultBase
{
	public static final byte RESULT_OK = 1;
	
	// Identity the dialog was created with
	public int iIdentify = 0;
	public byte btResult = 0;
}
