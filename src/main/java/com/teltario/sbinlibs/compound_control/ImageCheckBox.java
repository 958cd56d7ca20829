/*
 * A plain CheckBox subclass that adds no behavior; its two-argument constructor lets layout
 * inflation create it.
 */
package com.teltario.sbinlibs.compound_control;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

// Check box usable from a layout (the mouse page's hold-left box)
public class ImageCheckBox extends CheckBox
{
	public ImageCheckBox(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
}
