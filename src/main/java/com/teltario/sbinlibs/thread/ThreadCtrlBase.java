/*
 * Runs the listener's ThreadRun with this object's ID on a new thread, once or repeatedly.
 * stopThread clears the stored thread and interrupts it, and the loop checks both after each run,
 * so a ThreadRun in progress finishes first unless it reacts to the interrupt.
 */
package com.teltario.sbinlibs.thread;

// Runs a listener's ThreadRun on its own thread, once or in a loop until stopped
public class ThreadCtrlBase
{
	public interface ThreadRunListener
	{
		void ThreadRun(int iID);
	}
	
	private final int m_iID;
	private final ThreadRunListener m_Listener;
	private final boolean m_bRunOnce;
	
	// The running thread; null when stopped. A loop whose thread is no longer this one ends.
	private volatile Thread m_Thread = null;
	
	public ThreadCtrlBase(int iID, ThreadRunListener listener, boolean bRunOnce)
	{
		m_iID = iID;
		m_Listener = listener;
		m_bRunOnce = bRunOnce;
	}
	
	public synchronized void startThread()
	{
		// Already running: nothing to do.
		if ( m_Thread != null && m_Thread.isAlive() )
			return;
		
		m_Thread = new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				RunLoop();
			}
		});
		m_Thread.start();
	}
	
	public synchronized void stopThread()
	{
		Thread m_Old = m_Thread;
		m_Thread = null;
		
		// Wakes a sleep inside ThreadRun so the loop ends early.
		if ( m_Old != null )
			m_Old.interrupt();
	}
	
	private void RunLoop()
	{
		Thread m_Self = Thread.currentThread();
		// After a stop and restart a newer thread is stored, so the old loop sees it is no longer
		// m_Thread and ends even if its interrupt flag was cleared.
		do
		{
			m_Listener.ThreadRun(m_iID);
		}
		while ( !m_bRunOnce && m_Thread == m_Self && !m_Self.isInterrupted() );
		
		synchronized (this)
		{
			// Cleared only when no newer thread was started meanwhile.
			if ( m_Thread == m_Self )
				m_Thread = null;
		}
	}
}
