/*
 * Manages the screen that finds and connects to devices on the local network. On resume after a
 * normal start with a stored IP, it connects at once; otherwise it runs UDP discovery on the main
 * port behind a progress dialog. The dialog closes when the finish notification arrives or the
 * stop-scan timer fires. Socket notifications arrive in update, which merges found devices with
 * the saved history, opens the keyboard/mouse screen, restarts discovery after a main-port
 * notification and shows the multi-connect dialog. A worker thread polls a host over TCP until it
 * answers or a time limit passes, then reports the result and rescans.
 */
package com.teltario.vivo.stick;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;

import com.teltario.sbinlibs.common.CommonFunc;
import com.teltario.sbinlibs.dialog.CDialogFactory;
import com.teltario.sbinlibs.dialog.CDialogResultBase;
import com.teltario.sbinlibs.network.NetworkHelp;
import com.teltario.sbinlibs.socket.NIOSocket.NIODiscoverIPInfo;
import com.teltario.sbinlibs.socket.NIOSocket.NIONotifyInfo;
import com.teltario.sbinlibs.thread.ThreadCtrlBase;
import com.teltario.sbinlibs.timer.TimerControl;
import com.teltario.wifi.go.main.configBank.configBank;
import com.teltario.wifi.go.main.define.WiFiGODefine;
import com.teltario.wifi.go.main.devHistoryMgr;
import com.teltario.wifi.go.main.dialog.dlgConnect;
import com.teltario.wifi.go.main.dialog.dlgDeleteDevice;
import com.teltario.wifi.go.main.dialog.dlgDevFunc;
import com.teltario.wifi.go.main.dialog.dlgMultiConnect;
import com.teltario.wifi.go.main.globalVariable.globalVariable;
import com.teltario.wifi.go.main.listItem.DevListView;
import com.teltario.wifi.go.main.packet.WGPktCmd;
import com.teltario.wifi.go.main.packet.WGPktDevInfo;
import com.teltario.wifi.go.main.packet.WGPktHeader;
import com.teltario.wifi.go.main.socket.WGSktCollection;
import com.teltario.wifi.go.wi_keyboard_mouse.socket.KMWiFiSocket;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.channels.SocketChannel;
import java.util.Date;
import java.util.LinkedList;
import java.util.Observable;

public class ConnectLanActivity extends ConnectTabActivityBase implements
		dlgConnect.DevConnectListener, DevListView.DevLongClickListener {

	/**
	 * Thread IDs passed to ThreadCtrlBase and compared in ThreadRun to choose which job a run
	 * performs.
	 */
	protected static final int iTHID_CHECK_WOL = 28673;
	protected static final int iTHID_DO_WOL = 28674;

	/**
	 * Set in onCreate and used as the context for dialogs built in the check-result runnable and
	 * the delete dialog.
	 */
	public static ConnectLanActivity m_This = null;
	/**
	 * Holds the port of the last code-17 notification on a port other than the main one.
	 */
	public static int iPort = 0;
	/**
	 * Set when KeyboardMouseActivity is launched, so a second code-17 notification does not launch
	 * it again; reset on each onResume.
	 */
	public static boolean bUsingKb = false;

	// #################################
	// Variable
	// #################################

	private Button btnConnectScan = null;
	private Button btnConnectAdd = null;
	protected ImageView imgConnectDividerHorizontal = null;

	private devHistoryMgr m_devHistoryMgr = null;

	private dlgConnect dlgConnect = null;

	private dlgDevFunc dlgDevFunc = null;
	private dlgDeleteDevice dlgDeleteDevice = null;

	// ~~ Turn off find device.
	private TimerControl m_StopScanTimer = null;
	/**
	 * Trigger type given to the stop-scan timer; Trigger uses it to separate this timer from
	 * triggers handled by the base class.
	 */
	private int iIDStopScanTmr = 119;
	// ~~ Turn off find device.

	protected ThreadCtrlBase mTH_CheckWOL = null;
	/**
	 * While empty, a check round only sleeps and makes no connection attempt.
	 */
	protected String strCheckWOLIP = "";
	/**
	 * Timeout and interval are in milliseconds: 180000 for the whole check, 5000 for each round
	 * and for each connect attempt.
	 */
	protected int iCheckTimeout = 180 * 1000;
	protected int iCheckInterval = 5 * 1000;
	protected long lCheckBeginTime = 0;

	protected ThreadCtrlBase mTH_DoWOL = null;
	protected String strWOLMac = "";
	protected String strWOLIP = "";
	protected WGPktDevInfo m_ShutdownDevInfo = null;

	private dlgMultiConnect dlgMultiConnect = null;

	/**
	 * Set when a multi-connect reply arrives; the next code-17 notification then resets both flags
	 * instead of opening the keyboard/mouse screen.
	 */
	private boolean bMultiConnect = false;

	// #################################
	// Init Function
	// #################################

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		m_This = this;
		setContentView(R.layout.activity_connect_lan);
		dlgMultiConnect = new dlgMultiConnect(this);
				
		final int iHeight = (int) (45 * dm.density + 0.5f);
		final int iHMargin = (int) (-5 * dm.density + 0.5f);

		listDevice = (DevListView) findViewById(R.id.connectlan_listDevice);
		listDevice.setDevSelectedListener(this);
		listDevice.setDevLongClickListener(this);
		
		m_devHistoryMgr = new devHistoryMgr();
		// History is loaded here so that update can merge it with the first discovery result.
		m_devHistoryMgr.LoadList();
				
		m_StopScanTimer = new TimerControl();
		// The timer reports to Trigger with iIDStopScanTmr; each discovery start restarts it, so
		// the dialog is hidden even if no finish notification arrives.
		m_StopScanTimer.SetTriggerType(iIDStopScanTmr);
		m_StopScanTimer.setTriggerListener(this);
		m_StopScanTimer.SetFirstDelaySec(30000);
		

		btnConnectScan = (Button) findViewById(R.id.connect_scan);
		btnConnectScan.setOnClickListener(this);
		btnConnectAdd = (Button) findViewById(R.id.connect_add);
		btnConnectAdd.setOnClickListener(this);
		imgConnectDividerHorizontal = (ImageView) findViewById(R.id.connect_divider_horizontal);
		imgConnectDividerHorizontal
				.setBackgroundResource(R.drawable.connect_divider_horizontal);
		// Makes the first onResume after creation connect straight to the last entered IP, if one
		// is stored.
		bIsNormalStart = true;
	}
		
	// #################################
	// Override Function
	// #################################

	@Override
	public void onResume() {					
		// The base class sets it to auto when it starts connecting to the last connected PC.
		iConnectType = CONNECT_TYPE_NORMAL;
		super.onResume();
		// Resume clears the flag, so the keyboard/mouse screen can be opened again after returning
		// here.
		bUsingKb = false;
		if (dlgMultiConnect != null) {
			dlgMultiConnect.dismiss();
		}
		
		CommonFunc.setActivity(this, WiFiGODefine.iActivityID_CONNECT_LAN);
		
		globalVariable.getInstance().SetConnectMethod(globalVariable.CONNECT_METHOD_LOCAL);
		
		String strIP = configBank.getInstance().getLastInputIP();
		// Three cases: an auto connect started by the base class is left alone; a first resume
		// with a stored IP connects and clears bIsNormalStart; any other resume starts discovery.
		if (iConnectType == CONNECT_TYPE_AUTO) {
			// A connect or a scan here would replace the socket of that auto connect.
		} else if (!strIP.equals("") && bIsNormalStart == true) {
			// Transfer to next Activity
			DoConnect(strIP, CONNECT_TYPE_NORMAL);
			bIsNormalStart = false;
		} else {
			// Discovery runs in the same order here, on the scan button and after a code-18
			// notification: clear the list, create the main socket, add this as observer and begin
			// the search, so the code-21 finish notification reaches update.
			listDevice.ClearAllItems();
			
			// UDP discovery info
			NIODiscoverIPInfo m_DiscoverInfo = new NIODiscoverIPInfo(
					WGPktCmd.PORT_UDP, WGPktCmd.strServerKey,
					WGPktCmd.strClientKey);

			// Start Discovering
			WGSktCollection.getInstance().CreateSkt(WGPktCmd.PORT_MAIN,
					WGPktCmd.MAXPKT_MAIN);
			WGSktCollection.getInstance().AddObserver(
					WGPktCmd.PORT_MAIN, this);
			
			if (WGSktCollection.getInstance().BeginFindDevice(
					WGPktCmd.PORT_MAIN, m_DiscoverInfo)) {
				// The progress dialog and stop timer start only when BeginFindDevice returns true.
				ShowProgressDialog(WiFiGODefine.DIALOG_IDENTIFY_WAIT_FIND_DEVICE, getResources().getString(R.string.main_find_device), false, 0);
											
				// ~~ Turn off find device.
				if (m_StopScanTimer != null)
				{
					m_StopScanTimer.StartTimer();
				}
				// ~~ Turn off find device.
				
				
			}
		}
	}

	
	@Override
	public void onPause() {
		super.onPause();
		
		// History is written on each pause, so removals made in the delete dialog persist.
		m_devHistoryMgr.SaveToList();
		
		if (dlgMultiConnect != null) {
			dlgMultiConnect.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		if (v == btnConnectScan) {
			listDevice.ClearAllItems();
			
			// UDP discovery info
			NIODiscoverIPInfo m_DiscoverInfo = new NIODiscoverIPInfo(
					WGPktCmd.PORT_UDP, WGPktCmd.strServerKey,
					WGPktCmd.strClientKey);

			// Start Discovering
			WGSktCollection.getInstance().CreateSkt(WGPktCmd.PORT_MAIN,
					WGPktCmd.MAXPKT_MAIN);
			WGSktCollection.getInstance().AddObserver(
					WGPktCmd.PORT_MAIN, this);
			
			if (WGSktCollection.getInstance().BeginFindDevice(
					WGPktCmd.PORT_MAIN, m_DiscoverInfo)) {
				ShowProgressDialog(WiFiGODefine.DIALOG_IDENTIFY_WAIT_FIND_DEVICE, getResources().getString(R.string.main_find_device), false, 0);
								
				// ~~ Turn off find device.
				if (m_StopScanTimer != null)
				{
					m_StopScanTimer.StartTimer();
				}
				// ~~ Turn off find device.
			}
		} else if (v == btnConnectAdd) {

			// A new dialog is built on each tap; its OnDevConnect callback connects to the IP
			// entered there.
			dlgConnect = new dlgConnect(this);
			dlgConnect.setDevConnectListener(this);
			dlgConnect.show();
		}
	}

	@Override
	public void OnDialogNotify(CDialogResultBase m_dialogResult) {
		super.OnDialogNotify(m_dialogResult);
	}

	@Override
	public void OnDevConnect(String strIP) {
		DoConnect(strIP, CONNECT_TYPE_NORMAL);
	}

	@Override
	public void OnDevSelected(AdapterView<?> parent, View view, int position,
			long id) {
		WGPktDevInfo m_DevInfo = listDevice.GetItem(position);
		// Connects only while the connect method is local; the IP is built from its char array and
		// first iIPLen chars, then stored so the next normal start reconnects to it.
		if ((m_DevInfo != null) && 
			(globalVariable.getInstance().GetConnectMethod() == globalVariable.CONNECT_METHOD_LOCAL)) {
			String strIP = String.valueOf(m_DevInfo.wszIP, 0, m_DevInfo.iIPLen);
			configBank.getInstance().setLastInputIP(strIP);
			DoConnect(strIP, CONNECT_TYPE_NORMAL);
			
			
		}
	}
	
	@Override
	public void OnDevLongClick(AdapterView<?> parent, View view, int position,
			long id)
	{
		WGPktDevInfo m_DevInfo = listDevice.GetItem(position);
		
		// The delete dialog receives the history manager, list and position so it can remove the
		// entry; its text is the device name followed by "?".
		dlgDeleteDevice = new dlgDeleteDevice(m_This, m_devHistoryMgr, listDevice, position, String.valueOf(m_DevInfo.wszDevName, 0, m_DevInfo.iDevNameLen) + "?");
		dlgDeleteDevice.setCanceledOnTouchOutside(true);		
		dlgDeleteDevice.show();
	
	}

	@Override
	public void Trigger(int iType, int iValue) {
		// The stop-scan timer ends the discovery wait by stopping itself and hiding the dialog;
		// any other trigger type goes to the base class.
		if (iType == iIDStopScanTmr)
		{
			m_StopScanTimer.StopTimer();
			HideProgressDialog();
		}
		else
		{
			super.Trigger(iType, iValue);
		}
	}
	
	@Override
	public void update(Observable o, Object arg) {
		
		super.update(o, arg);
		
		NIONotifyInfo m_Notify = (NIONotifyInfo) arg;
		// Type 0 carries socket-state codes; type 1 carries packet bytes.
		if (m_Notify.btNotifyType == 0) {
			// *** UDP Broadcast socket
			if (m_Notify.btNotifyCode == 21) {
				// *** Find finish
				Log.d(globalVariable.getInstance().GetLogTag(), "[ConnectLanActivity.java] RESULT_FIND_DEVICES_FINISH");
				LinkedList<Object> listDevs = WGSktCollection.getInstance().GetDevList(WGPktCmd.PORT_MAIN);
				for (int i = 0; i < listDevs.size(); i++) {
					WGPktDevInfo m_DevInfoInSearch = (WGPktDevInfo) listDevs.get(i);
					Log.d(globalVariable.getInstance().GetLogTag(), "[ConnectLanActivity.java] Search 0" + String.valueOf(m_DevInfoInSearch.wszDevName, 0, m_DevInfoInSearch.iDevNameLen) + "(" + String.valueOf(m_DevInfoInSearch.wszIP, 0, m_DevInfoInSearch.iIPLen) + ")");
				}
				
				// ----------------------------------------------
				// Move list and History list to list View
				// ----------------------------------------------
				LinkedList<WGPktDevInfo> listDevHistory = m_devHistoryMgr.GetDevList();
				if (listDevHistory != null) {
					for (int i = 0; i < listDevHistory.size(); i++) {
						WGPktDevInfo m_DevInfoInList = listDevHistory.get(i);
						Log.d(globalVariable.getInstance().GetLogTag(), "[ConnectLanActivity.java] Search History" + String.valueOf(m_DevInfoInList.wszDevName, 0, m_DevInfoInList.iDevNameLen) + "(" + String.valueOf(m_DevInfoInList.wszIP, 0, m_DevInfoInList.iIPLen) + ")");
						WGPktDevInfo m_DevInfo = new WGPktDevInfo();
						// Copying keeps the flag change off the stored history entry.
						m_DevInfo.copy(m_DevInfoInList);
						m_DevInfo.ucReserve[1] = 0;
						
						if (listDevs != null)
						{
							for (int iIdx = 0; iIdx < listDevs.size(); iIdx++) {
								WGPktDevInfo m_DevInfoInSearch = (WGPktDevInfo) listDevs.get(iIdx);
								
								if (m_DevInfo.IsTheSame(m_DevInfoInSearch)) {
									Log.d(globalVariable.getInstance().GetLogTag(), "[ConnectLanActivity.java] Search 1" + String.valueOf(m_DevInfo.wszDevName, 0, m_DevInfo.iDevNameLen) + "(" + String.valueOf(m_DevInfo.wszIP, 0, m_DevInfo.iIPLen) + ")");
									m_DevInfo.ucReserve[1] = 1;
									break;
								}
							}
						}
						listDevice.AddItem(m_DevInfo);
					}
				}
				
				// ----------------------------------------------
				// Create and Show
				// ----------------------------------------------
				if (listDevs != null) {
					for (int i = 0; i < listDevs.size(); i++) {
						WGPktDevInfo m_DevInfoInSearch = (WGPktDevInfo) listDevs.get(i);
						if (m_devHistoryMgr.IsDevInList(m_DevInfoInSearch) < 0)
						{
							WGPktDevInfo m_DevInfo = new WGPktDevInfo();
							m_DevInfo.copy(m_DevInfoInSearch);
							
							Log.d(globalVariable.getInstance().GetLogTag(), "[ConnectLanActivity.java] Search 2" + String.valueOf(m_DevInfo.wszDevName, 0, m_DevInfo.iDevNameLen) + "(" + String.valueOf(m_DevInfo.wszIP, 0, m_DevInfo.iIPLen) + ")");
							m_DevInfo.ucReserve[1] = 1;
							
							listDevice.AddItem(m_DevInfo);
						}
					}
				}

				// ~~ Turn off find device.
				if (m_StopScanTimer != null)
				{
					// Stopped so the timer cannot later hide a dialog shown for another purpose.
					m_StopScanTimer.StopTimer();
				}
				// ~~ Turn off find device.
				HideProgressDialog();
			} else if ((m_Notify.btNotifyCode == 17) && (m_Notify.iPort != WGPktCmd.PORT_MAIN)) {
				if (!bMultiConnect && !bUsingKb) {
					bUsingKb = true;
					WGSktCollection.getInstance().iKeyboardMousePort = m_Notify.iPort;
					// This activity stops observing the keyboard/mouse socket before handing over
					// to the new screen.
					KMWiFiSocket.getInstance().deleteObserver(this);
					Intent intentKM = new Intent(this, KeyboardMouseActivity.class);
		            startActivity(intentKM);
				} else {
					bUsingKb = false;
					bMultiConnect = false;
				}

				iPort = m_Notify.iPort;

				if (m_DlgProgress != null)
					m_DlgProgress.dismiss();

			}else if ((m_Notify.btNotifyCode == 18) && (m_Notify.iPort == WGPktCmd.PORT_MAIN))
			{
				// Code 18 on the main port drops the observer and disconnects that socket, then
				// discovery restarts on a new socket.
				WGSktCollection.getInstance().DeleteObserver(m_Notify.iPort, this);
				WGSktCollection.getInstance().Disconnect(m_Notify.iPort);
				
				if (m_DlgProgress != null)
					m_DlgProgress.dismiss();
				
				// before start to do Discovery, clear all items
				listDevice.ClearAllItems();
			
				// UDP discovery info
				NIODiscoverIPInfo m_DiscoverInfo = new NIODiscoverIPInfo(
						WGPktCmd.PORT_UDP, WGPktCmd.strServerKey,
						WGPktCmd.strClientKey);		
				
				// Start Discovering
				WGSktCollection.getInstance().CreateSkt(WGPktCmd.PORT_MAIN,
						WGPktCmd.MAXPKT_MAIN);
				WGSktCollection.getInstance().AddObserver(
						WGPktCmd.PORT_MAIN, this);

				if (WGSktCollection.getInstance().BeginFindDevice(
						WGPktCmd.PORT_MAIN, m_DiscoverInfo)) {
					
					ShowProgressDialog(WiFiGODefine.DIALOG_IDENTIFY_WAIT_FIND_DEVICE, getResources().getString(R.string.main_find_device), false, 0);
					
					// ~~ Turn off find device.
					if (m_StopScanTimer != null)
					{
						m_StopScanTimer.StartTimer();
					}
					// ~~ Turn off find device.
				}
			}
		} else if (m_Notify.btNotifyType == 1) {
			WGPktHeader m_PktHdr = new WGPktHeader();
			// The header is decoded only to read the command ID.
			m_PktHdr.Deserialize(m_Notify.pbtData);
			if (m_PktHdr.nCmdID == WGPktCmd.CCMDID_RESP_MULTI_CONNECT)
			{
				bMultiConnect = true;
				dlgMultiConnect.show();
			}
		}
	}
	// #################################
	// Private Function
	// #################################

	@Override
	public void ThreadRun(int iID) {
		super.ThreadRun(iID);
		if (iID == iTHID_CHECK_WOL) {
			long lCurTime = new Date().getTime();
			// Counts the coming sleep as already passed, so the timeout is hit one interval early.
			// With a begin time of 0 and a current time of 176000, 176000 + 5000 = 181000 ≥ 180000
			// gives a timeout.
			long lTimeGap = lCurTime + iCheckInterval - lCheckBeginTime;

			Log.d(globalVariable.getInstance().GetLogTag(), "iTHID_CHECK_WOL_TIME" + " :" + lTimeGap);
			if (lTimeGap >= iCheckTimeout) {
				Log.d(globalVariable.getInstance().GetLogTag(), "[ConnectLanActivity.java] iTHID_CHECK_WOL : Timeout");
				// EndCheckWOL stops the thread and shows the message on the UI thread.
				EndCheckWOL(getString(R.string.wol_check_timeout));
				CommonFunc.getInstance().sleep(iCheckInterval);
			} else {
				CommonFunc.getInstance().sleep(iCheckInterval);

				try {
					Log.d(globalVariable.getInstance().GetLogTag(), "iTHID_CHECK_WOL" + " : " + strCheckWOLIP);

					if (strCheckWOLIP.compareTo("") != 0) {

						InetAddress m_ServerAddr = InetAddress
								.getByName(strCheckWOLIP);

						SocketChannel m_SktChannel;
						m_SktChannel = SocketChannel.open();
						try {
							// A TCP connect to the main port within iCheckInterval ms counts as
							// success; the channel is closed at once, since only reachability
							// matters.
							m_SktChannel.socket().connect(
									new InetSocketAddress(m_ServerAddr, WGPktCmd.PORT_MAIN),
									iCheckInterval);
						} catch (IOException e) {
							// A failed round closes its channel too.
							m_SktChannel.close();
							// Rethrown to the outer catch, which logs the failure; the round then
							// ends and a later round tries again.
							throw e;
						}
						if (m_SktChannel != null && m_SktChannel.isOpen()) {
							m_SktChannel.close();
						}

						Log.d(globalVariable.getInstance().GetLogTag(), "iTHID_CHECK_WOL" + " : Success");

						EndCheckWOL(getString(R.string.wol_check_success));
						CommonFunc.getInstance().sleep(iCheckInterval);

						// Runs a scan on the UI thread the same way a tap on the scan button
						// would, so the host that answered can appear in the list.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								onClick(btnConnectScan);
							}
						});
					}

				} catch (Exception e) {
					Log.e("Wi-Fi GO Log", "iTHID_CHECK_WOL" + " : Failed");
					e.printStackTrace();
				}

			}

		} else if (iID == iTHID_DO_WOL) {
			// Sends a Wake-on-LAN magic packet built from strWOLMac toward strWOLIP.
			NetworkHelp.getInstance().SendMagicPacket(strWOLIP, strWOLMac, 80);
		}
	}

	@Override
	protected void AddDeviceToHistoryList(WGPktDevInfo m_DevInfo)
	{
		if (m_DevInfo != null)
		{
			// Saved at once, so the added device survives even if the activity is not paused
			// normally.
			m_devHistoryMgr.AddToList(m_DevInfo);
			m_devHistoryMgr.SaveToList();
		}
	}
	
	@Override
	protected void GotoMenu()
	{
		CDialogFactory m_DlgFactory = new CDialogFactory(this);
		// The wait dialog stays shown until a code-17 notification dismisses it in update.
		m_DlgProgress = (ProgressDialog) m_DlgFactory.CreateWaitDialog(this,
				WiFiGODefine.DIALOG_IDENTIFY_WAIT_CONNECT,
				getString(R.string.main_connecting), true, 0);
		m_DlgProgress.show();

		// Connect Keyboard & Mouse
		String strIP = WGSktCollection.getInstance().GetSktIP(WGPktCmd.PORT_MAIN);
		WGSktCollection.getInstance().iKeyboardMousePort = WGPktCmd.PORT_KBMS;

		KMWiFiSocket.getInstance().addObserver(this);
		KMWiFiSocket.getInstance().Connect(strIP, WGPktCmd.PORT_KBMS);
	}

	private void StartCheckWOL() {
		// Stops any running check first, so at most one check thread is held.
		StopCheckWOL();

		mTH_CheckWOL = new ThreadCtrlBase(iTHID_CHECK_WOL, this, false);
		mTH_CheckWOL.startThread();
	}

	private void StopCheckWOL() {
		if (mTH_CheckWOL != null) {
			mTH_CheckWOL.stopThread();
			mTH_CheckWOL = null;
		}
	}

	private void EndCheckWOL(final String strMsg) {
		// EndCheckWOL can be called from the check thread itself, so the dialog work is posted to
		// the UI thread.
		StopCheckWOL();

		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				HideProgressDialog();

				CDialogFactory m_DlgFactory = new CDialogFactory(m_This);
				m_DlgFactory.CreateMsgDialog(m_This,
						WiFiGODefine.DIALOG_IDENTIFY_CHECKWOL_RESULT,
						m_This.getString(R.string.main_warning),
						strMsg,
						1).show();
			}
		});

	}

	private void StartDoWOL() {
		// Starts a thread whose ThreadRun call sends the magic packet.
		mTH_DoWOL = new ThreadCtrlBase(iTHID_DO_WOL, this, true);
		mTH_DoWOL.startThread();
	}
}
