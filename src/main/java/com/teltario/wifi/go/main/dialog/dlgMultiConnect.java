/*
 * Dialog with a single OK button that opens the keyboard/mouse screen from the LAN connection
 * flow. It reads and writes static state on ConnectLanActivity, namely bUsingKb, iPort and m_This,
 * and writes the port into the WGSktCollection singleton. It only starts KeyboardMouseActivity
 * when bUsingKb is false; the dialog closes on OK in every case.
 */
package com.teltario.wifi.go.main.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.teltario.vivo.stick.ConnectLanActivity;
import com.teltario.vivo.stick.KeyboardMouseActivity;
import com.teltario.vivo.stick.R;
import com.teltario.wifi.go.main.socket.WGSktCollection;
import com.teltario.wifi.go.wi_keyboard_mouse.socket.KMWiFiSocket;

public class dlgMultiConnect extends Dialog implements View.OnClickListener {

	private KeyboardMouseActivity cmd = new KeyboardMouseActivity();

	private DisplayMetrics dm = new DisplayMetrics();
	private Button btnOk = null;
	private Context mContext = null;

	public dlgMultiConnect(Context context) {
		super(context, R.style.TranparentDialog);
		mContext = context;
		WindowManager manager = (WindowManager) context
				.getSystemService(context.WINDOW_SERVICE);
		manager.getDefaultDisplay().getMetrics(dm);
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dlg_multi_connect);

		btnOk = (Button) findViewById(R.id.btnOk);
		btnOk.setOnClickListener(this);
	}

	public void onClick(View v) {

		if (v == btnOk) {

			// The flag blocks a second launch: the first OK sets it to true, and later presses
			// only dismiss until other code clears it.
			if (ConnectLanActivity.bUsingKb == false) {
				// Set parameters

				ConnectLanActivity.bUsingKb = true;
				// The port is copied into the socket collection before the activity starts, so the
				// new screen can read it.
				WGSktCollection.getInstance().iKeyboardMousePort = ConnectLanActivity.iPort;

				KMWiFiSocket m_KMWiFiSocket = KMWiFiSocket.getInstance();
				// Takes the LAN activity out of the keyboard/mouse socket singleton's observers
				// before the new screen opens.
				m_KMWiFiSocket.deleteObserver(ConnectLanActivity.m_This);

				Intent intentKM = new Intent(mContext, KeyboardMouseActivity.class);
				mContext.startActivity(intentKM);
			}
			// Reached whether or not the activity was started.
			dismiss();
		}
	}
}
