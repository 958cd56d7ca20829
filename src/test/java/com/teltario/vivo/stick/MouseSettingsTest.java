/*
 * Tests that the mouse settings screen and the settings tab of the keyboard/mouse screen show the
 * stored bar positions and store a bar that is moved. Each test saves values through
 * MouseSettings, opens a screen and moves a bar as a finished drag would. It then clears the value
 * in memory and calls Load, so the check reads what was stored rather than what is still held.
 */
package com.teltario.vivo.stick;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.teltario.wifi.go.wi_keyboard_mouse.mouseCtrl.MouseSettings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import pcstandin.StandInPC;

@RunWith(RobolectricTestRunner.class)
public class MouseSettingsTest
{
	private StandInPC m_PC;

	@After
	public void TearDown()
	{
		TestSupport.CloseAll();
		if (m_PC != null)
			m_PC.stop();
	}

	/** Moves a bar as a finished drag does. */
	private static void MoveBar(SeekBar m_Bar, int iProgress)
	{
		m_Bar.setProgress(iProgress);
		// setProgress alone does not call onStopTrackingTouch, so the listener's stop callback is
		// called by hand.
		shadowOf(m_Bar).getOnSeekBarChangeListener().onStopTrackingTouch(m_Bar);
	}

	private static SeekBar Bar(Activity m_Screen, int iId)
	{
		return m_Screen.findViewById(iId);
	}

	@Test
	public void SettingScreenShowsAndStoresTheBars() throws Exception
	{
		TestSupport.StartApp();
		MouseSettings m_Settings = MouseSettings.getInstance();
		m_Settings.SetValue(0, 2);
		m_Settings.SetValue(1, 8);
		m_Settings.Save();
		SettingKeyboardMouseActivity m_Screen = Robolectric.buildActivity(SettingKeyboardMouseActivity.class).setup().get();
		SeekBar m_Speed = Bar(m_Screen, R.id.setting_kmcfg_sbarMSpeed);
		assertEquals(2, m_Speed.getProgress());
		assertEquals(8, Bar(m_Screen, R.id.setting_kmcfg_sbarScrSens).getProgress());

		MoveBar(m_Speed, 9);
		m_Settings.SetValue(0, 0);
		m_Settings.Load();
		assertEquals(9, m_Settings.GetValue_UI(0));
		// Positions 9 and 10 give 160 and 175 (the 175 % used in MouseFragmentTest), so each step
		// of the bar adds 15.
		assertEquals(160, m_Settings.GetValue(0));
		assertEquals(8, m_Settings.GetValue_UI(1));
	}

	@Test
	public void SettingsTabStoresTheStepThatLaterScrollsUse() throws Exception
	{
		m_PC = new StandInPC("TestPC", null);
		m_PC.start("127.0.0.1");
		KeyboardMouseActivity m_Screen = MouseFragmentTest.OpenScreen();
		MouseSettings m_Settings = MouseSettings.getInstance();
		m_Settings.SetValue(0, 3);
		m_Settings.SetValue(1, 8);
		m_Settings.Save();
		// Clicking the settings tab and idling puts the tab's bars on screen with the saved values
		// 3 and 8.
		m_Screen.findViewById(R.id.rbtn_settings).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		SeekBar m_Scroll = Bar(m_Screen, R.id.setting_kmcfg_sbarScrSens);
		assertEquals(3, Bar(m_Screen, R.id.setting_kmcfg_sbarMSpeed).getProgress());
		assertEquals(8, m_Scroll.getProgress());

		MoveBar(m_Scroll, 10);
		m_Settings.SetValue(1, 0);
		m_Settings.Load();
		assertEquals(10, m_Settings.GetValue_UI(1));

		m_Screen.findViewById(R.id.rbtn_mouse).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		View m_Slider = MouseFragmentTest.MousePage(m_Screen).findViewById(R.id.btnMouseSlider);
		TestSupport.Touch(m_Slider, MotionEvent.ACTION_DOWN, 5, 100);
		TestSupport.Touch(m_Slider, MotionEvent.ACTION_MOVE, 5, 95);
		// A drag of 5 px up with the scroll bar at 10 gives a single wheel event of 5.
		assertEquals("wheel 5", TestSupport.Await(m_PC, "wheel "));
	}
}
