/*
 * Checks that BaseActivity reports a back press and then its destruction, in that order, to the
 * static event listener.
 */
package com.teltario.vivo.stick;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest
{
	@After
	public void TearDown()
	{
		// The listener is static, so clearing it keeps later tests from adding events to this
		// test's list.
		BaseActivity.setOnActivityEventListener(null);
	}

	@Test
	public void BackPressAndDestroyAreReported()
	{
		List<Integer> listEvents = new ArrayList<Integer>();
		BaseActivity.setOnActivityEventListener(iEvent -> listEvents.add(iEvent));
		ActivityController<BaseActivity> m_Ctrl = Robolectric.buildActivity(BaseActivity.class).setup();

		m_Ctrl.get().onBackPressed();
		m_Ctrl.pause().stop().destroy();
		// Because the whole list is compared, this also proves that pause and stop report nothing.
		assertEquals(List.of(BaseActivity.ACTIVITY_BACK_PRESSED, BaseActivity.ACTIVITY_DESTROY), listEvents);
	}
}
