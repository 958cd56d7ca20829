package com.teltario.vivo.stick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.teltario.wifi.go.main.socket.WGSktCollection;
import com.teltario.wifi.go.wi_keyboard_mouse.socket.KMWiFiSocket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import pcstandin.StandInPC;

@RunWith(RobolectricTestRunner.class)
public class KeyboardMouseActivityTest
{
	private StandInPC m_PC;
	private KeyboardMouseActivity m_KM;

	@Before
	public void SetUp() throws Exception
	{
		m_PC = new StandInPC("TestPC", null);
		m_PC.start("127.0.0.1");
		TestSupport.StartApp();
		m_KM = StartScreen();
	}

	@After
	public void TearDown()
	{
		TestSupport.CloseAll();
		m_PC.stop();
	}

	/** Opens the main and keyboard/mouse connections as ConnectLanActivity.GotoMenu leaves them, then the screen. */
	static KeyboardMouseActivity StartScreen()
	{
		WGSktCollection.getInstance().CreateSkt(6050, 65536);
		WGSktCollection.getInstance().Connect(6050, "127.0.0.1");
		KMWiFiSocket.getInstance().Connect("127.0.0.1", 6068);
		KeyboardMouseActivity m_KM = Robolectric.buildActivity(KeyboardMouseActivity.class).setup().get();
		// Runs the work the activity posted while starting, so the screen is settled before a test
		// touches it.
		shadowOf(Looper.getMainLooper()).idle();
		return m_KM;
	}

	@Test
	public void TabsSwitchPagesAndSwipingIsOff()
	{
		CustomViewPager m_Pager = (CustomViewPager) m_KM.findViewById(R.id.viewpager);
		int[] iTabs = { R.id.rbtn_mouse, R.id.rbtn_remote, R.id.rbtn_settings };
		// Visiting 1, 2 and then 0 makes every click change the page, so no assertion can pass
		// just because the pager stayed where it was. The loop also leaves the pager on page 0 for
		// the drag below.
		for (int i : new int[] { 1, 2, 0 })
		{
			m_KM.findViewById(iTabs[i]).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(i, m_Pager.getCurrentItem());
		}

		// A right-to-left drag that turns the page when swiping is on
		long lNow = SystemClock.uptimeMillis();
		m_Pager.dispatchTouchEvent(MotionEvent.obtain(lNow, lNow, MotionEvent.ACTION_DOWN, 300, 200, 0));
		// Goes from x 280 down to 0 in 20 px steps, each 20 ms later in event time, so the finger
		// covers 300 px in about 300 ms.
		for (int x = 280; x >= 0; x -= 20)
			m_Pager.dispatchTouchEvent(MotionEvent.obtain(lNow, lNow + 300 - x, MotionEvent.ACTION_MOVE, x, 200, 0));
		m_Pager.dispatchTouchEvent(MotionEvent.obtain(lNow, lNow + 310, MotionEvent.ACTION_UP, 0, 200, 0));
		shadowOf(Looper.getMainLooper()).idle();
		// The pager is still on page 0, so the drag was not turned into a page change.
		assertEquals(0, m_Pager.getCurrentItem());
	}

	@Test
	public void PCCloseScreenGoesBackAndClosesKeyboardMouseSocket()
	{
		// An earlier screen destroyed without the back key, as on a rotation, hears nothing more.
		ActivityController<KeyboardMouseActivity> m_Old = Robolectric.buildActivity(KeyboardMouseActivity.class).setup();
		// m_Old is destroyed before the send, which checks that its teardown leaves the shared
		// keyboard/mouse socket working for m_KM.
		m_Old.destroy();
		m_KM.SendKMValueInfo((short) 0x0701, 13, 0);
		assertEquals("key 13", TestSupport.Await(m_PC, "key "));

		// Sent again until the stand-in has taken the main connection
		assertTrue(TestSupport.WaitFor(() -> {
			// Each round of WaitFor sends the close command again and runs the UI queue, for up to
			// 10 s.
			m_PC.sendCloseScreen();
			return m_KM.isFinishing();
		}));
		// 0x4F00 went through onBackPressed, which closed the keyboard/mouse socket
		m_KM.SendKMValueInfo((short) 0x0701, 8, 0);
		// Nothing arrives within 500 ms, because m_KM's keyboard/mouse socket is closed.
		assertNull(m_PC.await("key ", 500));
		// The close command reached only m_KM: m_Old, already destroyed, was not made to finish.
		assertFalse(m_Old.get().isFinishing());
	}
}
