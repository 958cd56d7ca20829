/*
 * Helpers shared by the app's Robolectric tests. StartApp sets the shadowed Wi-Fi address to the
 * loopback address before it builds the splash screen. WaitFor and Await poll while running the
 * main looper, so work that the sockets post to the UI thread runs during the wait. Touch and
 * TouchWord build MotionEvents with one or more pointers. CloseAll tears down the singleton
 * sockets and must run after each test.
 */
package com.teltario.vivo.stick;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teltario.wifi.go.main.packet.WGPktDevInfo;
import com.teltario.wifi.go.main.socket.WGSktCollection;
import com.teltario.wifi.go.wi_keyboard_mouse.socket.KMWiFiSocket;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;
import java.util.function.BooleanSupplier;

import pcstandin.StandInPC;

/**
 * What the tests share: the host's part (the phone's Wi-Fi address, which points the app at this
 * machine), the splash screen that initialises the app, and waiting for background work.
 */
public class TestSupport
{
	public static void SetWifiAddress(String strIP) throws Exception
	{
		// Robolectric's shadow WifiManager returns the WifiInfo set here from later
		// getConnectionInfo calls.
		WifiManager m_Wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
		WifiInfo m_Info = ShadowWifiInfo.newInstance();
		shadowOf(m_Info).setInetAddress(InetAddress.getByName(strIP));
		shadowOf(m_Wifi).setConnectionInfo(m_Info);
	}

	/** Starts the splash screen, which hands the app's singletons this test's context. */
	public static MainActivity StartApp() throws Exception
	{
		// The address is set first, so the splash screen sees it when it starts.
		SetWifiAddress("127.0.0.1");
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** Runs the UI thread's queue until the condition holds or 10 s pass. */
	public static boolean WaitFor(BooleanSupplier m_Cond)
	{
		// The condition is checked after each run of the queue, about every 10 ms. On timeout the
		// method returns false instead of throwing, so callers wrap it in assertTrue.
		long lEnd = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < lEnd)
		{
			shadowOf(Looper.getMainLooper()).idle();
			if (m_Cond.getAsBoolean())
				return true;
			try
			{
				Thread.sleep(10);
			}
			catch (InterruptedException e)
			{
				// An interrupt ends the wait as a failure.
				return false;
			}
		}
		return false;
	}

	/** Waits, running the UI thread's queue, for the stand-in PC's next event with this prefix. */
	public static String Await(StandInPC m_PC, String strPrefix)
	{
		String[] strEvent = new String[1];
		// Each try waits only 10 ms at the PC, so the UI queue keeps running between tries. The
		// result is null if nothing arrives within 10 s.
		WaitFor(() -> (strEvent[0] = m_PC.await(strPrefix, 10)) != null);
		return strEvent[0];
	}

	/** A PC record with just a name and an address. */
	public static WGPktDevInfo Dev(String strName, String strIP)
	{
		WGPktDevInfo m_Dev = new WGPktDevInfo();
		// Each length field takes the string's char count, matching its array.
		m_Dev.wszDevName = strName.toCharArray();
		m_Dev.iDevNameLen = strName.length();
		m_Dev.wszIP = strIP.toCharArray();
		m_Dev.iIPLen = strIP.length();
		return m_Dev;
	}

	/** The view under m_Root that shows this string. */
	public static View Word(View m_Root, int iStrID)
	{
		// Searches depth-first in child order. The first view whose text equals the string wins,
		// and null means there is none under m_Root.
		if (m_Root instanceof TextView && m_Root.getContext().getString(iStrID).equals(((TextView) m_Root).getText().toString()))
			return m_Root;
		for (int i = 0; m_Root instanceof ViewGroup && i < ((ViewGroup) m_Root).getChildCount(); i++)
		{
			View m_Found = Word(((ViewGroup) m_Root).getChildAt(i), iStrID);
			if (m_Found != null)
				return m_Found;
		}
		return null;
	}

	/**
	 * Hands the view a touch in its own coordinates, one finger for each x, y pair; with more than
	 * one, iAction carries the index of the finger that lands or lifts.
	 */
	public static void Touch(View m_View, int iAction, float... fXY)
	{
		// One pointer per x, y pair, with ids 0, 1 and so on; an odd last value is dropped.
		MotionEvent.PointerProperties[] m_Props = new MotionEvent.PointerProperties[fXY.length / 2];
		MotionEvent.PointerCoords[] m_Coords = new MotionEvent.PointerCoords[fXY.length / 2];
		for (int i = 0; i < m_Props.length; i++)
		{
			m_Props[i] = new MotionEvent.PointerProperties();
			m_Props[i].id = i;
			m_Coords[i] = new MotionEvent.PointerCoords();
			m_Coords[i].x = fXY[2 * i];
			m_Coords[i].y = fXY[2 * i + 1];
		}
		// Down time and event time are both 0, so code that reads event times sees no time pass
		// between touches. Precision is 1, and the zeros leave meta state, buttons, device, edge
		// flags, source and flags unset.
		MotionEvent m_Event = MotionEvent.obtain(0, 0, iAction, m_Props.length, m_Props, m_Coords, 0, 0, 1, 1, 0, 0, 0, 0);
		m_View.dispatchTouchEvent(m_Event);
		// The event is recycled after dispatch, so a view must not keep it.
		m_Event.recycle();
	}

	/** Touches the window, as a finger does, at the middle of the word and iDY pixels below it. */
	public static void TouchWord(View m_Word, int iAction, int iDY)
	{
		int[] iPos = new int[2];
		// These are window coordinates, which are also the root view's own coordinates, so the
		// point goes to the root as it is.
		m_Word.getLocationInWindow(iPos);
		Touch(m_Word.getRootView(), iAction, iPos[0] + m_Word.getWidth() / 2, iPos[1] + m_Word.getHeight() / 2 + iDY);
	}

	/** Closes every connection the app opened, so the next test starts clean. */
	public static void CloseAll()
	{
		// Observers are removed along with the socket, so none added by this test survives into
		// the next one.
		WGSktCollection.getInstance().DestroyAllSkts();
		KMWiFiSocket.getInstance().deleteObservers();
		KMWiFiSocket.getInstance().Destroy();
		// Runs the work that closing posted to the UI thread.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
