/*
 * Drives the app by hand under Robolectric and writes what the first screen shows to standard
 * output, so a person can read the result.
 */
package com.teltario.vivo.stick;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in its host, as the README says; it asserts nothing and the normal test run
 * leaves it out. It does only the host's part: the phone's Wi-Fi address (127.0.0.1, which points
 * the app at this machine), the manifest's launcher activity, and printing what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher
{
	@Test
	public void Launch() throws Exception
	{
		// Set before the activity is built, so the app sees this address from its very first
		// lifecycle step.
		TestSupport.SetWifiAddress("127.0.0.1");
		Intent m_Launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(RuntimeEnvironment.getApplication().getPackageName());
		// Takes the first matching activity. If the package declares no launcher activity, get(0)
		// throws.
		ResolveInfo m_Info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(m_Launch, 0).get(0);
		m_Launch.setClassName(m_Info.activityInfo.packageName, m_Info.activityInfo.name);
		// setup() runs create, start and resume, so the printed tree is the screen a user would
		// first see.
		Activity m_Activity = Robolectric.buildActivity(Class.forName(m_Info.activityInfo.name).asSubclass(Activity.class), m_Launch).setup().get();
		System.out.println("Screen: " + m_Activity.getClass().getSimpleName());
		Print(m_Activity.getWindow().getDecorView());
	}

	private static void Print(View m_View)
	{
		// Only the view's own visibility is checked, so a visible TextView inside a hidden group
		// is still printed. Buttons and EditTexts are TextViews and print too.
		if (m_View instanceof TextView && m_View.getVisibility() == View.VISIBLE)
			System.out.println("  [" + m_View.getClass().getSimpleName() + "] " + ((TextView) m_View).getText());
		if (m_View instanceof ViewGroup)
		{
			for (int i = 0; i < ((ViewGroup) m_View).getChildCount(); i++)
				Print(((ViewGroup) m_View).getChildAt(i));
		}
	}
}
