/*
 * When scrolling is switched off, both touch hooks return false without calling the ViewPager
 * code, so swipes neither start nor continue a drag.
 */
package com.teltario.vivo.stick;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose swiping can be switched off; setCurrentItem still turns the pages.
 */
public class CustomViewPager extends ViewPager
{
    private boolean bCanScroll = true;

    public CustomViewPager(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    /**
     * Takes effect at the next touch event.
     */
    public void setCanScroll(boolean bCanScroll)
    {
        this.bCanScroll = bCanScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event)
    {
        return bCanScroll && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        return bCanScroll && super.onTouchEvent(event);
    }
}
