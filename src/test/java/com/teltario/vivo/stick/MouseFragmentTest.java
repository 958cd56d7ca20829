/*
 * Tests for the mouse page of the keyboard/mouse screen. Each test drives the page's views with
 * synthetic touches or clicks, then waits at the StandInPC for the matching text event, such as
 * "move dx dy", "button b n", "corner n", "wheel n", "key k" or "text s". OpenScreen connects the
 * keyboard/mouse socket and waits for it to report the connection before it builds the activity.
 * MousePage finds the pager child that holds the touchpad. Events are awaited by prefix in arrival
 * order, so an unexpected event with the same prefix would be returned in place of the expected
 * one.
 */
package com.teltario.vivo.stick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.teltario.sbinlibs.socket.NIOSocket.NIONotifyInfo;
import com.teltario.wifi.go.wi_keyboard_mouse.mouseCtrl.MouseSettings;
import com.teltario.wifi.go.wi_keyboard_mouse.socket.KMWiFiSocket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import pcstandin.StandInPC;

@RunWith(RobolectricTestRunner.class)
public class MouseFragmentTest
{
	private StandInPC m_PC;
	private KeyboardMouseActivity m_Screen;
	private View m_Page;

	@Before
	public void SetUp() throws Exception
	{
		m_PC = new StandInPC("TestPC", null);
		m_PC.start("127.0.0.1");
		m_Screen = OpenScreen();
		m_Page = MousePage(m_Screen);
	}

	@After
	public void TearDown()
	{
		TestSupport.CloseAll();
		m_PC.stop();
	}

	/** Connects the keyboard/mouse socket as the LAN screen does, then opens the screen. */
	static KeyboardMouseActivity OpenScreen() throws Exception
	{
		TestSupport.StartApp();
		boolean[] bConnected = { false };
		// The |= keeps the flag set once notify code 17 has been seen, whatever notifications come
		// after it.
		KMWiFiSocket.getInstance().addObserver((m_Skt, m_Arg) -> bConnected[0] |= ((NIONotifyInfo) m_Arg).btNotifyCode == 17);
		KMWiFiSocket.getInstance().Connect("127.0.0.1", StandInPC.KM_PORT);
		// The activity is built only after this point, so it finds the socket already connected.
		assertTrue(TestSupport.WaitFor(() -> bConnected[0]));
		KeyboardMouseActivity m_Screen = Robolectric.buildActivity(KeyboardMouseActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return m_Screen;
	}

	/** The mouse page's view (the remote page also has Home and Windows buttons). */
	static View MousePage(KeyboardMouseActivity m_Screen)
	{
		ViewGroup m_Pager = m_Screen.findViewById(R.id.viewpager);
		// Every child is checked, so the result does not depend on the order in which the pager
		// added its pages.
		for (int i = 0; i < m_Pager.getChildCount(); i++)
		{
			if (m_Pager.getChildAt(i).findViewById(R.id.imgTouchpad) != null)
				return m_Pager.getChildAt(i);
		}
		throw new AssertionError("no mouse page");
	}

	/**
	 * The pause is real time, because Touch stamps every event at time 0. With 100 ms, a drag of
	 * about 22 px counts as slow, and with 2 ms, a drag of 1000 px counts as fast.
	 */
	private void Drag(long lWaitMs, float fDX, float fDY) throws Exception
	{
		View m_Pad = m_Page.findViewById(R.id.imgTouchpad);
		TestSupport.Touch(m_Pad, MotionEvent.ACTION_DOWN, 100, 100);
		Thread.sleep(lWaitMs);
		TestSupport.Touch(m_Pad, MotionEvent.ACTION_MOVE, 100 + fDX, 100 + fDY);
		TestSupport.Touch(m_Pad, MotionEvent.ACTION_UP, 100 + fDX, 100 + fDY);
	}

	@Test
	public void PadDragMovesByDirectionSpeedAndVelocity() throws Exception
	{
		// With density 1, dp and pixels are equal, so the expected moves below are plain pixel
		// counts.
		assertEquals(1.0f, KeyboardMouseActivity.dm.density, 0);
		// Under 0.3 dp a ms the velocity multiplier is 2; the speed bar at 5 leaves it at that.
		Drag(100, 20, -10);
		// 20 and -10 times 2 give 40 and -20. The drag covers about 22 px in 100 ms, which is
		// under 0.3 dp a ms.
		assertEquals("move 40 -20", TestSupport.Await(m_PC, "move "));
		// 1000 dp within a second: the top multiplier, 6.
		Drag(2, -1000, 0);
		// -1000 times 6 is -6000.
		assertEquals("move -6000 0", TestSupport.Await(m_PC, "move "));
		// Two fingers, then the first lifts: the other moves on from where it is.
		View m_Pad = m_Page.findViewById(R.id.imgTouchpad);
		TestSupport.Touch(m_Pad, MotionEvent.ACTION_DOWN, 100, 100);
		// The second finger, index 1 shifted into the action, lands at (300, 300).
		TestSupport.Touch(m_Pad, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 300, 300);
		TestSupport.Touch(m_Pad, MotionEvent.ACTION_MOVE, 110, 110, 310, 310);
		// Index 0 is in the action, so the first finger lifts and the finger at (310, 310) stays
		// down.
		TestSupport.Touch(m_Pad, MotionEvent.ACTION_POINTER_UP, 110, 110, 310, 310);
		Thread.sleep(100);
		// This event has one pointer. From (310, 310) to (312, 310) is 2 px, and times 2 that
		// gives "move 4 0". Measuring from the lifted finger's (110, 110) would give far more.
		TestSupport.Touch(m_Pad, MotionEvent.ACTION_MOVE, 312, 310);
		TestSupport.Touch(m_Pad, MotionEvent.ACTION_UP, 312, 310);
		assertEquals("move 4 0", TestSupport.Await(m_PC, "move "));
		// Speed bar at 10: 175 %.
		MouseSettings.getInstance().SetValue(0, 10);
		Drag(100, 20, -10);
		// 20 times 2 times 1.75 is 70, and -10 times 2 times 1.75 is -35.
		assertEquals("move 70 -35", TestSupport.Await(m_PC, "move "));
	}

	@Test
	public void PadTapClicksOnlyWhenShortAndNear() throws Exception
	{
		View m_Pad = m_Page.findViewById(R.id.imgTouchpad);
		TestSupport.Touch(m_Pad, MotionEvent.ACTION_DOWN, 50, 50);
		// A shift of 6 px across and 7 px down still counts as a tap, so it sends "button 1 1".
		TestSupport.Touch(m_Pad, MotionEvent.ACTION_UP, 56, 57);
		assertEquals("button 1 1", TestSupport.Await(m_PC, "button "));

		// 10 px away, then 510 ms long: neither clicks, so the right click is the next button.
		TestSupport.Touch(m_Pad, MotionEvent.ACTION_DOWN, 50, 50);
		TestSupport.Touch(m_Pad, MotionEvent.ACTION_UP, 50, 60);
		TestSupport.Touch(m_Pad, MotionEvent.ACTION_DOWN, 50, 50);
		// Real time has to pass here, because Touch stamps every event at time 0.
		Thread.sleep(510);
		TestSupport.Touch(m_Pad, MotionEvent.ACTION_UP, 50, 50);
		// If either touch above had clicked, the next button event would be "button 1 1" instead.
		m_Page.findViewById(R.id.btnMouseRight).performClick();
		assertEquals("button 2 1", TestSupport.Await(m_PC, "button "));
	}

	@Test
	public void ButtonsAndCornersSendTheirCommands() throws Exception
	{
		View m_Left = TestSupport.Word(m_Page, R.string.km_mouse_left_click);
		// TouchWord goes through the root view, so the touch reaches whatever view the window
		// hit-tests under the label's middle.
		TestSupport.TouchWord(m_Left, MotionEvent.ACTION_DOWN, 0);
		TestSupport.TouchWord(m_Left, MotionEvent.ACTION_UP, 0);
		assertEquals("button 1 1", TestSupport.Await(m_PC, "button "));
		m_Page.findViewById(R.id.btnMouseRight).performClick();
		assertEquals("button 2 1", TestSupport.Await(m_PC, "button "));

		// Each corner button's expected event pairs by index with its id.
		int[] iCornerIds = { R.id.btnTouchpad_left_top, R.id.btnTouchpad_right_top, R.id.btnTouchpad_left_bottom, R.id.btnTouchpad_right_bottom };
		String[] strCorners = { "corner 1", "corner 3", "corner 7", "corner 9" };
		for (int i = 0; i < iCornerIds.length; i++)
		{
			m_Page.findViewById(iCornerIds[i]).performClick();
			assertEquals(strCorners[i], TestSupport.Await(m_PC, "corner "));
		}
	}

	@Test
	public void LongPressHoldsLeftUntilTheNextPress() throws Exception
	{
		View m_Left = m_Page.findViewById(R.id.btnMouseLeft);
		// A press that the system cancels neither clicks nor holds a second later.
		TestSupport.Touch(m_Left, MotionEvent.ACTION_DOWN, 5, 5);
		// ACTION_CANCEL ends the press without a release.
		TestSupport.Touch(m_Left, MotionEvent.ACTION_CANCEL, 5, 5);
		// The sleep outlasts the 1 s hold timer, and idle runs anything that was posted. The next
		// button event being the right click then shows that no hold fired.
		Thread.sleep(1200);
		shadowOf(Looper.getMainLooper()).idle();
		m_Page.findViewById(R.id.btnMouseRight).performClick();
		assertEquals("button 2 1", TestSupport.Await(m_PC, "button "));

		TestSupport.Touch(m_Left, MotionEvent.ACTION_DOWN, 5, 5);
		// Held until the 1 s hold timer fires
		assertEquals("button 1 2", TestSupport.Await(m_PC, "button "));
		TestSupport.Touch(m_Left, MotionEvent.ACTION_UP, 5, 5);

		// The release of the press that held sends nothing; the next press releases.
		TestSupport.Touch(m_Left, MotionEvent.ACTION_DOWN, 5, 5);
		TestSupport.Touch(m_Left, MotionEvent.ACTION_UP, 5, 5);
		m_Page.findViewById(R.id.btnMouseRight).performClick();
		// Awaited in order: the release "button 1 3" must come before the right click's "button 2
		// 1".
		assertEquals("button 1 3", TestSupport.Await(m_PC, "button "));
		assertEquals("button 2 1", TestSupport.Await(m_PC, "button "));
	}

	@Test
	public void SliderScrollsByStepPerLevel() throws Exception
	{
		// Dragged from its word
		View m_Scroll = TestSupport.Word(m_Page, R.string.km_mouse_scroll);
		// iDY is the distance in pixels below the word's middle.
		TestSupport.TouchWord(m_Scroll, MotionEvent.ACTION_DOWN, 0);
		// Down 12 px: 2 levels of 3 steps, 2 px left over.
		TestSupport.TouchWord(m_Scroll, MotionEvent.ACTION_MOVE, 12);
		// 2 levels times 3 steps is 6, negative for a downward drag.
		assertEquals("wheel -6", TestSupport.Await(m_PC, "wheel "));
		// 3 px down then 4 up: the reversal drops the remainder, so 1 more px up is a level up.
		TestSupport.TouchWord(m_Scroll, MotionEvent.ACTION_MOVE, 13);
		TestSupport.TouchWord(m_Scroll, MotionEvent.ACTION_MOVE, 9);
		TestSupport.TouchWord(m_Scroll, MotionEvent.ACTION_MOVE, 8);
		TestSupport.TouchWord(m_Scroll, MotionEvent.ACTION_UP, 8);
		// Only one wheel event follows: one level up of 3 steps, positive for an upward drag.
		assertEquals("wheel 3", TestSupport.Await(m_PC, "wheel "));
	}

	@Test
	public void KeysAndTextReachThePC() throws Exception
	{
		EditText m_Msg = m_Page.findViewById(R.id.txtMsg);
		// Send both delivers the text and empties the box.
		m_Msg.setText("Hello PC");
		m_Page.findViewById(R.id.btnSend).performClick();
		assertEquals("", m_Msg.getText().toString());
		assertEquals("text Hello PC", TestSupport.Await(m_PC, "text "));

		m_Msg.setText("dropped");
		// Clear empties the box without sending; the last check confirms that "text dropped" never
		// reached the PC.
		m_Page.findViewById(R.id.btnClear).performClick();
		assertEquals("", m_Msg.getText().toString());
		m_Page.findViewById(R.id.btnHome).performClick();
		assertEquals("launcher", TestSupport.Await(m_PC, "launcher"));
		m_Page.findViewById(R.id.btnWindows).performClick();
		m_Page.findViewById(R.id.btnFuncEnter).performClick();
		m_Page.findViewById(R.id.btnBackspace).performClick();
		// Windows, Enter and Backspace arrive as keys 91, 13 and 8, in the order they were
		// clicked.
		assertEquals("key 91", TestSupport.Await(m_PC, "key "));
		assertEquals("key 13", TestSupport.Await(m_PC, "key "));
		assertEquals("key 8", TestSupport.Await(m_PC, "key "));
		assertFalse(m_PC.events().contains("text dropped"));
	}
}
