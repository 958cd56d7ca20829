/*
 * Declares only the callback interface through which a button that repeats while held reports each
 * repeat.
 */
package com.teltario.sbinlibs.button;

import android.view.View;

// Holder of the callback for a button that repeats while held
public class repeateButton
{
	public interface RepeatListener
	{
		void onRepeat(View v, int iDuration, int iRepeatCount);
	}
}
