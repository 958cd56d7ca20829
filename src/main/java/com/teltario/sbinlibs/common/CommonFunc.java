/*
 * Keeps the foreground activity and its numeric screen ID in static volatile fields, so any thread
 * can ask which screen is current, and offers a millisecond sleep that keeps the interrupt flag.
 * setActivity writes the two fields one after the other without a lock.
 */
package com.teltario.sbinlibs.common;

import android.app.Activity;

// Keeps the activity in front with its screen number, and offers a plain sleep
public class CommonFunc
{
	// Written by each screen as it comes to the front; read from any thread.
	private static volatile Activity m_Activity = null;
	private static volatile int m_iActivityID = 0;
	
	protected static CommonFunc m_instance = null;
	
	protected CommonFunc(){}
	/**
	 * The instance is created lazily, and the method is synchronized so that two first callers
	 * cannot create two instances.
	 */
	public synchronized static CommonFunc getInstance()
	{
		if ( m_instance == null )
		{
			m_instance = new CommonFunc();
		}
		
		return m_instance;
	}
	
	public static void setActivity(Activity m_CurActivity, int iID)
	{
		m_Activity = m_CurActivity;
		m_iActivityID = iID;
	}
	
	public static Activity getActivity()
	{
		return m_Activity;
	}
	
	public static int getActivityID()
	{
		return m_iActivityID;
	}
	
	public void sleep(int iMs)
	{
		try
		{
			Thread.sleep(iMs);
		}
		catch (InterruptedException e)
		{
			// Keep the flag so the calling thread loop can see it was asked to stop.
			Thread.currentThread().interrupt();
		}
	}
}
