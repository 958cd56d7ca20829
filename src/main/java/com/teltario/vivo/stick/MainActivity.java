/*
 * Opening screen: it keeps the display on, logs the screen size, shows the installed version and
 * initializes the network helper, config bank and mouse settings with this activity. The Enter
 * button opens the introduction on first use and the LAN connect screen after that.
 */
package com.teltario.vivo.stick;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.teltario.sbinlibs.network.NetworkHelp;
import com.teltario.wifi.go.main.configBank.configBank;
import com.teltario.wifi.go.main.globalVariable.globalVariable;
import com.teltario.wifi.go.wi_keyboard_mouse.mouseCtrl.MouseSettings;

public class MainActivity extends Activity implements View.OnClickListener {
	private DisplayMetrics dm = new DisplayMetrics();
	public Button btnEnter = null;
	private TextView tvVersion = null;

	public void onCreate(Bundle savedInstanceState) {
		Log.d(globalVariable.getInstance().GetLogTag(), "[MainActivity-onCreate]");
		// Window is keep screen on
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		setContentView(R.layout.activity_wifigo_main);

		// The metrics are only read for the log line below.
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		
		int iWidth = dm.widthPixels;
		int iHeight = dm.heightPixels;
		float fDensity = dm.density;
		
		Log.d(globalVariable.getInstance().GetLogTag(), "[MainActivity.java] Display Info : " + "Width=" + iWidth + " Height=" + iHeight + " Density=" + fDensity );

		btnEnter = (Button) findViewById(R.id.splash_btnEnter);
		btnEnter.setOnClickListener(this);
		
		tvVersion = (TextView) findViewById(R.id.splash_tvVersion);
		try
		{
			// Any failure leaves the version text as laid out.
			PackageInfo pInfo = this.getPackageManager().getPackageInfo("com.teltario.vivo.stick", PackageManager.GET_ACTIVITIES);
			this.tvVersion.setText(pInfo.versionName);
		} // try
		catch (Exception e)
		{
		} // catch
		
		// Initial main function
		NetworkHelp.getInstance().setActivity(this);
		// Done on every creation of this screen, before Enter can start the next one.
		configBank.getInstance().Initialize(this);
		MouseSettings.getInstance().Initialize(this);
		
		Log.d(globalVariable.getInstance().GetLogTag(), "[MainActivity.java] onCreate");
	}

	@Override
	public void onClick(View v) 
	{
		// Compares by reference; only the Enter button starts a screen.
		if (v == this.btnEnter)
		{
			// The first-use flag from configBank picks between the introduction and the connect
			// screen.
			if (configBank.getInstance ().getFirstUse ())
			{
				Intent intentConnect = new Intent (this, IntroductionPage.class);
				startActivity(intentConnect);
			}
			else
			{
				Intent intentConnect = new Intent (this, ConnectLanActivity.class);
				startActivity(intentConnect);
			}
		}
	} // onClick (View)
	
	@Override
	public void onPause() {
		super.onPause();
	} // onPause ()

	@Override
	public void onResume() {
		super.onResume();
	} // onResume ()

	@Override
	public void onBackPressed() {
		// Finishes this screen explicitly, then lets the default back handling run.
		this.finish();
		super.onBackPressed();
	}
}
