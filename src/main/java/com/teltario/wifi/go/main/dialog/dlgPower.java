/*
 * A yes/no dialog: Yes sends one header-only packet with the power-manager command over the main
 * connection and then closes, and No only closes it.
 */
package com.teltario.wifi.go.main.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.teltario.vivo.stick.R;
import com.teltario.wifi.go.main.packet.WGPktCmd;
import com.teltario.wifi.go.main.packet.WGPktHeader;
import com.teltario.wifi.go.main.socket.WGSktCollection;

/**
 * Asks before turning the PC off. Yes sends the power command on the main connection.
 */
public class dlgPower extends Dialog implements View.OnClickListener {

	private Button btnYes = null;
	private Button btnNo = null;

	public dlgPower(Context context) {
		super(context, R.style.TranparentDialog);
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dlg_power);
		btnYes = (Button) findViewById(R.id.btnYes);
		btnYes.setOnClickListener(this);

		btnNo = (Button) findViewById(R.id.btnNo);
		btnNo.setOnClickListener(this);
	}

	public void onClick(View v) {

		if (v == btnNo) {
			dismiss();

		} else if (v == btnYes) {
			// Header-only command on port 6050.
			WGPktHeader m_Header = new WGPktHeader();
			m_Header.nCmdID = WGPktCmd.SCMDID_POWERMGR_CMD;
			byte[] pbtHeader = m_Header.serialize();
			// The header's own length is passed as the byte count. The result of SendData is not
			// checked, so the dialog closes on the next line whether or not the send went out.
			WGSktCollection.getInstance().SendData(WGPktCmd.PORT_MAIN, pbtHeader.length, pbtHeader);
			dismiss();
		}
	}
}
