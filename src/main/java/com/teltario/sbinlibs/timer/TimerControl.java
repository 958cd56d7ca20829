/*
 * Wraps java.util.Timer to call one listener on a daemon timer thread, first after a delay and
 * then every period, passing the trigger type and a firing count. Each StartTimer creates a fresh
 * Timer and task and remembers the task. Fire ignores any task that is no longer current, so a
 * firing that races StopTimer or a restart calls nothing. The delay and period apply at the next
 * StartTimer, while the type and listener are read at each firing.
 */
package com.teltario.sbinlibs.timer;

import java.util.Timer;
import java.util.TimerTask;

// Calls a listener after a first delay, then every period (times in milliseconds)
public class TimerControl
{
	// Called on the timer thread; iValue counts the firings since StartTimer.
	public interface TriggerListener
	{
		void Trigger(int iType, int iValue);
	}
	
	private int m_iTriggerType = 0;
	private TriggerListener m_Listener = null;
	private int m_iFirstDelay = 0;
	// 0 fires only once
	private int m_iPeriod = 0;
	
	private Timer m_Timer = null;
	// The task of the current start; a stale task fires nothing.
	private TimerTask m_Task = null;
	private int m_iCount = 0;
	
	public synchronized void SetTriggerType(int iType)
	{
		m_iTriggerType = iType;
	}
	
	public synchronized void setTriggerListener(TriggerListener listener)
	{
		m_Listener = listener;
	}
	
	public synchronized void SetFirstDelaySec(int iMs)
	{
		m_iFirstDelay = Math.max(0, iMs);
	}
	
	public synchronized void SetTimerPeriod(int iMs)
	{
		// Negative values clamp to 0, so a negative period means one shot.
		m_iPeriod = Math.max(0, iMs);
	}
	
	// Starts from now, dropping any earlier run.
	public synchronized void StartTimer()
	{
		StopTimer();
		
		final boolean bOnce = (m_iPeriod == 0);
		m_iCount = 0;
		// A daemon thread, so a timer left running does not keep the JVM alive.
		m_Timer = new Timer(true);
		m_Task = new TimerTask()
		{
			@Override
			public void run()
			{
				Fire(this, bOnce);
			}
		};
		
		// The repeating schedule is fixed-delay, with each run timed from the previous one; a
		// delay of 500 and a period of 1000 fire near 500, 1500 and 2500 ms.
		if ( bOnce )
			m_Timer.schedule(m_Task, m_iFirstDelay);
		else
			m_Timer.schedule(m_Task, m_iFirstDelay, m_iPeriod);
	}
	
	public synchronized void StopTimer()
	{
		if ( m_Timer != null )
		{
			m_Timer.cancel();
			m_Timer = null;
		}
		m_Task = null;
	}
	
	private void Fire(TimerTask m_FiredTask, boolean bOnce)
	{
		TriggerListener m_CurListener;
		int iType;
		int iCount;
		synchronized (this)
		{
			if ( m_FiredTask != m_Task )
				return;
			
			m_iCount++;
			iCount = m_iCount;
			iType = m_iTriggerType;
			m_CurListener = m_Listener;
			
			// A one-shot run is over; free its thread.
			if ( bOnce )
				StopTimer();
		}
		
		// Called outside the lock so the listener may stop or restart this timer.
		if ( m_CurListener != null )
			m_CurListener.Trigger(iType, iCount);
	}
}
