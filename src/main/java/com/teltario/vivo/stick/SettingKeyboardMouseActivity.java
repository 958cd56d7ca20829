/*
 * Activity screen for adjusting mouse speed and scroll sensitivity held in the MouseSettings
 * singleton. onResume loads the stored settings and copies them into the two seek bars. A value is
 * written back and saved only when the user releases a bar, so dragging changes nothing until the
 * finger lifts. Pausing hides the main layout and requests garbage collection.
 */
package com.teltario.vivo.stick;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.teltario.sbinlibs.common.CommonFunc;
import com.teltario.wifi.go.wi_keyboard_mouse.mouseCtrl.MouseSettings;

public class SettingKeyboardMouseActivity extends Activity 
											implements View.OnClickListener, 				//Button
														SeekBar.OnSeekBarChangeListener 		//SeekBar
{
	private DisplayMetrics dm = new DisplayMetrics();
	
	//Layout
	private RelativeLayout layoutMain = null;
	private SeekBar sbarMSpeed = null;
	private SeekBar sbarScrSens = null;
	 
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// Keeps the screen on while this activity's window is shown.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_setting_keyboard_mouse);
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		AttachUI();
	}
	
	public void AttachUI()
	{
		layoutMain = (RelativeLayout) findViewById(R.id.setting_layoutKM);
		
		sbarMSpeed = (SeekBar) findViewById(R.id.setting_kmcfg_sbarMSpeed);
		sbarMSpeed.setOnSeekBarChangeListener(this);
		sbarScrSens = (SeekBar) findViewById(R.id.setting_kmcfg_sbarScrSens);
		sbarScrSens.setOnSeekBarChangeListener(this);		
	}

	/**
	 * Called from onResume after Load; the null checks cover a call made before AttachUI has found
	 * the bars, and the settings are saved again right after being read.
	 */
	public void RefreshBarValue()
	{
		// 0: mouse speed, 1: scroll sensitivity
		if(sbarMSpeed != null)
			sbarMSpeed.setProgress(MouseSettings.getInstance().GetValue_UI(0));
		
		if(sbarScrSens != null)
			sbarScrSens.setProgress(MouseSettings.getInstance().GetValue_UI(1));
		
		MouseSettings.getInstance().Save();
	}
	
	//Interfaces
	@Override
	public void onClick(View view)
	{
		//Nothing to do
	}
	
	public void 	onRepeat(View view, int Type, int value)
	{
		onClick(view);
	}
	
	
	@Override
	public void onResume()
	{
		super.onResume();

		CommonFunc.setActivity(this, 81);

		layoutMain.setVisibility(View.VISIBLE);
		
		// Load must come before RefreshBarValue, or the bars would show the values held before
		// this screen resumed.
		MouseSettings.getInstance().Load();
		RefreshBarValue();
	}
	
	@Override
	public void onPause()
	{
		super.onPause();

		layoutMain.setVisibility(View.INVISIBLE);
		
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
			// Indices 0 and 1 match those RefreshBarValue reads through GetValue_UI; the stored
			// value is the bar's final progress.
			MouseSettings.getInstance().SetValue(0, sbarMSpeed.getProgress());
		}
		
		//Scroll Sensitivity
		if(seekBar == sbarScrSens)
		{			
			MouseSettings.getInstance().SetValue(1, sbarScrSens.getProgress());
		}
		
		// Save runs on every release, even for a bar that matches neither field.
		MouseSettings.getInstance().Save();
	}
}
