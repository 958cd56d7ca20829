/*
 * Fragment for the mouse introduction page; it only inflates its layout.
 */
package com.teltario.vivo.stick;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class IntroductionPage_Mouse extends Fragment
{
    private View mView = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // With no container there is nothing to attach to, so no view is made.
        if (container == null)
        {
            return null;
        }

        mView = inflater.inflate(R.layout.introduction_mouse, container, false);

        return mView;
    }
}
