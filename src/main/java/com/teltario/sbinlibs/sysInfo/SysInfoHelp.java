/*
 * A lazily created shared instance whose one query returns the device model from Build.MODEL.
 */
package com.teltario.sbinlibs.sysInfo;

import android.os.Build;

// Gives facts about the phone itself
public class SysInfoHelp
{
	protected static SysInfoHelp m_instance = null;
	
	protected SysInfoHelp(){}
	public synchronized static SysInfoHelp getInstance()
	{
		if ( m_instance == null )
		{
			m_instance = new SysInfoHelp();
		}
		
		return m_instance;
	}
	
	public String GetModel()
	{
		return Build.MODEL;
	}
}
