/*
 * Checks the splash screen: it shows the version text, and its Enter button leads to the
 * introduction page, or to the LAN screen once the config bank's first-use flag has been set to
 * true.
 */
package com.teltario.vivo.stick;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.teltario.wifi.go.main.configBank.configBank;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
	@Test
	public void SplashShowsVersionAndEnterLeadsToIntroThenLan() throws Exception
	{
		MainActivity m_Main = TestSupport.StartApp();
		assertEquals("1.0.0", ((TextView) m_Main.findViewById(R.id.splash_tvVersion)).getText().toString());

		m_Main.btnEnter.performClick();
		// getNextStartedActivity takes the intent off Robolectric's record, so the second call
		// sees only the intent from the second click.
		Intent m_Next = shadowOf(m_Main).getNextStartedActivity();
		assertEquals(IntroductionPage.class.getName(), m_Next.getComponent().getClassName());

		configBank.getInstance().setFirstUse(true);
		m_Main.btnEnter.performClick();
		m_Next = shadowOf(m_Main).getNextStartedActivity();
		assertEquals(ConnectLanActivity.class.getName(), m_Next.getComponent().getClassName());
	}
}
