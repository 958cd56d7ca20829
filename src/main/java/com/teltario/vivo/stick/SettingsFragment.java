/*
 * Fragment form of the mouse speed and scroll sensitivity settings, sharing the MouseSettings
 * singleton and its indices 0 and 1 with the settings activity. onCreateView fills the two bars
 * from the singleton, and releasing a bar writes its progress and saves.
 */
package com.teltario.vivo.stick;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.teltario.wifi.go.wi_keyboard_mouse.mouseCtrl.MouseSettings;

public class SettingsFragment extends Fragment
											implements SeekBar.OnSeekBarChangeListener
{
	private View	mView = null;
	private DisplayMetrics dm = new DisplayMetrics();
	
	//Layout
	private SeekBar sbarMSpeed = null;
	private SeekBar sbarScrSens = null;
    
    //Created
    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		// No container means no view, so the bar fields stay null and no listener is registered.
		if (container == null)
		{
			return null;
		}
		
		mView = inflater.inflate(R.layout.settings_fragment, container, false);
		
		//SBar
		sbarMSpeed = (SeekBar) mView.findViewById(R.id.setting_kmcfg_sbarMSpeed);
		sbarMSpeed.setOnSeekBarChangeListener(this);
		sbarScrSens = (SeekBar) mView.findViewById(R.id.setting_kmcfg_sbarScrSens);
		sbarScrSens.setOnSeekBarChangeListener(this);
		
		//Value (0: mouse speed, 1: scroll sensitivity)
		if(sbarMSpeed != null)
			sbarMSpeed.setProgress(MouseSettings.getInstance().GetValue_UI(0));
		
		if(sbarScrSens != null)
			sbarScrSens.setProgress(MouseSettings.getInstance().GetValue_UI(1));
		
		return mView;
	}
    
    //Interfaces    
  	@Override
	public void onResume()
	{
		super.onResume();

		// The view is created before the fragment resumes, so Load runs after onCreateView has set
		// the bars; newly loaded values reach the bars only when the view is next created.
		MouseSettings.getInstance().Load();
	}
	
	@Override
	public void onPause()
	{
		super.onPause();

		System.gc();
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
	{		
    }
	
	@Override
	public void onStartTrackingTouch(SeekBar seekBar)
	{}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar)
	{
		//Mouse Speed
		if (seekBar == sbarMSpeed)			
		{
			// Only the final position on release is stored, since onProgressChanged ignores
			// intermediate values.
			MouseSettings.getInstance().SetValue(0, sbarMSpeed.getProgress());
		}
		
		//Scroll Sensitivity
		if(seekBar == sbarScrSens)
		{			
			MouseSettings.getInstance().SetValue(1, sbarScrSens.getProgress());
		}
		
		MouseSettings.getInstance().Save();
	}
}
