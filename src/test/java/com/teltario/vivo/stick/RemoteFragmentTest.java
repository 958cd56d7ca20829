/*
 * Tests the remote page of the keyboard/mouse screen against a StandInPC. SetUp reuses
 * KeyboardMouseActivityTest.StartScreen, switches to the remote tab, lets the page animation
 * finish, and finds the page through the fragment tag that FragmentPagerAdapter gives page 1. One
 * test presses every key and checks the PC's events in order. The other checks that the power
 * dialog sends only when the user confirms.
 */
package com.teltario.vivo.stick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.teltario.wifi.go.main.dialog.dlgPower;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import pcstandin.StandInPC;

@RunWith(RobolectricTestRunner.class)
public class RemoteFragmentTest
{
	private StandInPC m_PC;
	private View m_View;

	@Before
	public void SetUp() throws Exception
	{
		m_PC = new StandInPC("TestPC", null);
		m_PC.start("127.0.0.1");
		TestSupport.StartApp();
		KeyboardMouseActivity m_KM = KeyboardMouseActivityTest.StartScreen();
		m_KM.findViewById(R.id.rbtn_remote).performClick();
		// The page turns in an animation that the pager steps as it draws
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// Idling for a second lets the animation's time pass, and computeScroll then applies its
		// last step, as drawing would.
		m_KM.findViewById(R.id.viewpager).computeScroll();
		// The pager adapter's tag for page 1
		m_View = m_KM.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":1").getView();
	}

	@After
	public void TearDown()
	{
		TestSupport.CloseAll();
		m_PC.stop();
	}

	@Test
	public void RemoteKeysAndArrowPadReachThePC()
	{
		for (int iID : new int[] { R.id.btnHome, R.id.btnWindows, R.id.btnTabAlt })
			m_View.findViewById(iID).performClick();
		// Each word over the arrow pad lets the touch through to the pad's hit test
		for (int iWord : new int[] { R.string.remote_btn_up, R.string.remote_btn_down, R.string.remote_btn_left, R.string.remote_btn_right, R.string.introduction_enter })
			TestSupport.TouchWord(TestSupport.Word(m_View, iWord), MotionEvent.ACTION_DOWN, 0);
		// A transparent corner: the next key the PC sees must be the first media key
		TestSupport.Touch(m_View.findViewById(R.id.btn_up), MotionEvent.ACTION_DOWN, 5, 5);
		for (int iID : new int[] { R.id.btnPrevious, R.id.btnPlayPause, R.id.btnNext, R.id.btnStop, R.id.btnVolumeMute, R.id.btnVolumeDown, R.id.btnVolumeUp })
			m_View.findViewById(iID).performClick();

		// Each event is awaited by its first word, for example "key" for "key 38", so keys are
		// matched in order. An extra key from the corner touch would shift every check after it.
		String[] strExpected = { "launcher", "key 91", "switch", "key 38", "key 40", "key 37", "key 39", "key 13",
				"key 177", "key 179", "key 176", "key 178", "key 173", "key 174", "key 175" };
		for (String strEvent : strExpected)
			assertEquals(strEvent, TestSupport.Await(m_PC, strEvent.split(" ")[0]));
	}

	@Test
	public void PowerSendsOnlyOnYes()
	{
		m_View.findViewById(R.id.btnPower).performClick();
		Dialog m_Dlg = ShadowDialog.getLatestDialog();
		assertTrue(m_Dlg instanceof dlgPower);
		m_Dlg.findViewById(R.id.btnNo).performClick();
		// No closes the dialog, and no power event reaches the PC within 500 ms.
		assertFalse(m_Dlg.isShowing());
		assertNull(m_PC.await("power", 500));

		m_View.findViewById(R.id.btnPower).performClick();
		m_Dlg = ShadowDialog.getLatestDialog();
		m_Dlg.findViewById(R.id.btnYes).performClick();
		assertFalse(m_Dlg.isShowing());
		// Yes also closes the dialog, and the PC gets the power event.
		assertNotNull(TestSupport.Await(m_PC, "power"));
	}
}
