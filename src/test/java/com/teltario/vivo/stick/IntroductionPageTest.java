/*
 * Checks that the introduction pager and its radio buttons follow each other both ways. Also
 * checks that OK on the last page ends first use and moves on to the LAN screen.
 */
package com.teltario.vivo.stick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;

import com.teltario.wifi.go.main.configBank.configBank;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IntroductionPageTest
{
	@Test
	public void RadioButtonsFollowPagesAndOkEndsFirstUse() throws Exception
	{
		TestSupport.StartApp();
		IntroductionPage m_Intro = Robolectric.buildActivity(IntroductionPage.class).setup().get();
		ViewPager m_Pager = (ViewPager) m_Intro.findViewById(R.id.introduction_viewpager);
		RadioButton m_Remote = (RadioButton) m_Intro.findViewById(R.id.rbtn_introduction_remote);
		RadioButton m_Settings = (RadioButton) m_Intro.findViewById(R.id.rbtn_introduction_settings);

		// A radio click moves the pager; the remote button stands for page 1.
		m_Remote.performClick();
		assertEquals(1, m_Pager.getCurrentItem());

		// As if swiped: the pager selects the last page and its radio button follows.
		m_Pager.setCurrentItem(2);
		// The page's fragment view is created later, so the test waits for it before reading the
		// buttons or clicking OK.
		assertTrue(TestSupport.WaitFor(() -> IntroductionPage.fragments.get(2).getView() != null));
		assertTrue(m_Settings.isChecked());
		assertFalse(m_Remote.isChecked());

		// fragments is static, so the last page's view is reached through it.
		IntroductionPage.fragments.get(2).getView().findViewById(R.id.btnOK).performClick();
		assertFalse(configBank.getInstance().getFirstUse());
		Intent m_Next = shadowOf(m_Intro).getNextStartedActivity();
		assertEquals(ConnectLanActivity.class.getName(), m_Next.getComponent().getClassName());
		assertTrue(m_Intro.isFinishing());
	}
}
