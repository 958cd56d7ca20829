/*
 * Last introduction page: it shows its layout only while the first-use setting reads true, and its
 * OK button opens ConnectLanActivity and closes the host activity.
 */
package com.teltario.vivo.stick;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.teltario.wifi.go.main.configBank.configBank;

public class IntroductionPage_Settings extends Fragment implements View.OnClickListener
{
    private View mView = null;
    private Button btnOK = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Returns no view when there is no container or first-use reads false, leaving the page
        // blank.
        if (container == null || !configBank.getInstance().getFirstUse())
        {
            return null;
        }

        mView = inflater.inflate(R.layout.introduction_settings, container, false);
        btnOK = (Button) mView.findViewById(R.id.btnOK);
        btnOK.setOnClickListener(this);

        return mView;
    }

    @Override
    public void onClick(View v)
    {
        if (v == btnOK)
        {
            configBank.getInstance().setFirstUse(true);
            Intent intentConnect = new Intent(mView.getContext(), ConnectLanActivity.class);
            startActivity(intentConnect);
            // Finishing the host takes the introduction off the back stack, so Back from the
            // connect screen does not return here.
            getActivity().finish();
        }
    }
}
