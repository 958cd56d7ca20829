/*
 * Yes/No confirmation dialog for removing one saved device. Its message is the layout's text
 * followed by the device name. On Yes it reads the entry at the given index from the device list
 * view, deletes that entry from devHistoryMgr, saves the history, removes the entry from the list
 * view and closes. No just closes.
 */
package com.teltario.wifi.go.main.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.teltario.vivo.stick.KeyboardMouseActivity;
import com.teltario.vivo.stick.R;
import com.teltario.wifi.go.main.devHistoryMgr;
import com.teltario.wifi.go.main.listItem.DevListView;
import com.teltario.wifi.go.main.packet.WGPktDevInfo;

public class dlgDeleteDevice extends Dialog implements View.OnClickListener{

	private KeyboardMouseActivity cmd = new KeyboardMouseActivity();

	private DisplayMetrics dm = new DisplayMetrics();
	private Button btnYes = null;
	private Button btnNo = null;
	private TextView tvDeleteMsg = null;
	private Context mContext = null;
	private String m_strDevName = "";
	private devHistoryMgr mDevHistoryMgr = null;
	private DevListView mDevList = null;
	/**
	 * The index is captured at construction, so the list must not be reordered or shrunk before
	 * Yes is pressed, or another entry is removed.
	 */
	private int mDevIndex = -1;


	public dlgDeleteDevice(Context context, devHistoryMgr devHistoryMgr, DevListView devList, int devindex, String strDevName) {
		super(context, R.style.TranparentDialog);
		mContext = context;
		m_strDevName = strDevName;
		mDevList = devList;
		mDevIndex = devindex;
		mDevHistoryMgr = devHistoryMgr;
		WindowManager manager = (WindowManager) context
				.getSystemService(context.WINDOW_SERVICE);
		manager.getDefaultDisplay().getMetrics(dm);
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dlg_delete_device);
		btnYes = (Button) findViewById(R.id.btnYes);
		btnYes.setOnClickListener(this);

		btnNo = (Button) findViewById(R.id.btnNo);
		btnNo.setOnClickListener(this);

		tvDeleteMsg = (TextView) findViewById(R.id.tv_delete_msg);
		// Appends the name after a space to the layout text; an empty name leaves a trailing
		// space.
		tvDeleteMsg.setText(tvDeleteMsg.getText() + " " + m_strDevName);
	}

	public void onClick(View v) {

		if (v == btnNo) {
			dismiss();

		} else if (v == btnYes) {
			// The entry is fetched by index before anything is removed, because once RemoveItem
			// runs the index no longer points at it.
			WGPktDevInfo m_DevInfo = mDevList.GetItem(mDevIndex);
			mDevHistoryMgr.DeleteFromList(m_DevInfo);
			// Persisting straight after DeleteFromList keeps the stored history in step with the
			// visible list.
			mDevHistoryMgr.SaveToList();
			mDevList.RemoveItem(m_DevInfo);
			dismiss();
		}
	}

}
