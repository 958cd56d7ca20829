/*
 * Base connect screen that opens the main socket to a remote device, runs the handshake and then
 * watches the link until it drops. DoConnect creates and connects the main-port socket with this
 * activity as its observer. update then walks the reply chain: a code-17 notice sends a
 * server-info query, the server-info reply is checked and may lead to a password check, and the
 * client-info reply saves the device, calls GotoMenu and starts the alive check. The alive check
 * pairs a ping thread (ThreadRun) with a timer (Trigger) that compares the time of the last ping
 * reply with the clock.
 */
package com.teltario.vivo.stick;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;

import com.teltario.sbinlibs.button.repeateButton;
import com.teltario.sbinlibs.common.CommonFunc;
import com.teltario.sbinlibs.dialog.CDialogFactory;
import com.teltario.sbinlibs.dialog.CDialogResultBase;
import com.teltario.sbinlibs.socket.NIOSocket.NIONotifyInfo;
import com.teltario.sbinlibs.thread.ThreadCtrlBase;
import com.teltario.sbinlibs.timer.TimerControl;
import com.teltario.wifi.go.main.WGCommonFunc;
import com.teltario.wifi.go.main.configBank.configBank;
import com.teltario.wifi.go.main.define.WiFiGODefine;
import com.teltario.wifi.go.main.globalVariable.globalVariable;
import com.teltario.wifi.go.main.listItem.DevListView;
import com.teltario.wifi.go.main.packet.WGPktCmd;
import com.teltario.wifi.go.main.packet.WGPktDevInfo;
import com.teltario.wifi.go.main.packet.WGPktHeader;
import com.teltario.wifi.go.main.packet.WGPktPWInfo;
import com.teltario.wifi.go.main.socket.WGSktCollection;
import com.teltario.wifi.go.main.volatileSpace.VolatileSpace;

import java.util.Observable;
import java.util.Observer;

public class ConnectTabActivityBase extends Activity implements Observer, View.OnClickListener, repeateButton.RepeatListener, CDialogFactory.DialogListener, DevListView.DevSelectedListener, DevListView.DevLongClickListener, TimerControl.TriggerListener, ThreadCtrlBase.ThreadRunListener
{
	/**
	 * Holds this activity so the anonymous Runnables below can pass it to CDialogFactory.
	 */
	protected ConnectTabActivityBase m_This = null;
	
	/**
	 * Filled in onCreate with the default display's metrics.
	 */
	protected DisplayMetrics dm = new DisplayMetrics();	
	
	protected DevListView listDevice = null;
	
	/**
	 * Connect types passed to DoConnect; AUTO makes the password step send the remembered password
	 * instead of stopping at a hidden progress dialog.
	 */
	public static final int CONNECT_TYPE_NORMAL = 1;
	public static final int CONNECT_TYPE_AUTO = 2;
	/**
	 * True only from onCreate until the end of the first onResume, so onResume can tell a fresh
	 * open from a return to this screen.
	 */
	private boolean bIsNewOpen = false;
	
	protected boolean bIsNormalStart = true; 
	
	/**
	 * The ping thread is created in InitialCheckAlive with this ID, and ThreadRun acts only on
	 * calls carrying it.
	 */
	protected ThreadCtrlBase mTH_Ping = null;			protected static final int iTH_PingID = 61441;
	protected TimerControl m_CheckAliveTimer = null;
	/**
	 * Trigger type given to the alive timer; Trigger ignores every other type.
	 */
	protected int iIDCheckAliveTmr = 0x88;
	
	protected int iConnectType = CONNECT_TYPE_NORMAL;
	
	/**
	 * Progress dialog last shown by ShowProgressDialog, which HideProgressDialog dismisses.
	 */
	protected ProgressDialog m_DlgProgress = null;
	
	protected boolean bIsClosing = false;
		
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
    	super.onCreate(savedInstanceState);
		m_This = this;
		
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); // No Sleep
    	getWindowManager().getDefaultDisplay().getMetrics(dm);
    	
    	// Builds the ping thread and timer once; they run only after StartCheckAlive.
    	InitialCheckAlive();
    	    	
    	bIsNewOpen = true;
    }

    protected void AddDeviceToHistoryList(WGPktDevInfo m_DevInfo)
    {
    }
    
	@Override
    public void onResume() 
    {
    	super.onResume();
    	
    	// Clears the disconnected flag that Trigger sets instead of a dialog while the remote
    	// desktop screen is in front.
    	globalVariable.getInstance().SetIsDisconnected(false);
    	
    	// On a resume after the first one, NFC timing MAIN or OTHER_APP backs out of this screen
    	// instead of reconnecting.
    	if (!bIsNewOpen && ((globalVariable.getInstance().GetNFCOpenTiming() == globalVariable.NFCTIMING_OTHER_APP) || (globalVariable.getInstance().GetNFCOpenTiming() == globalVariable.NFCTIMING_MAIN)))
    	{
    		onBackPressed();
    	}
    	else
    	{
	    	// Check Connect to last connected device if Auto Connect is on
	    	boolean bIsAutoConnect = configBank.getInstance().getIsAutoConnect();
			
			WGPktDevInfo[] p_DevInfo = new WGPktDevInfo[1];
			p_DevInfo[0] = new WGPktDevInfo();
			configBank.getInstance().getLastConnectDevice(p_DevInfo);
			
			// The IP is the first iIPLen chars of the stored buffer; with no length stored, strIP
			// comes out empty and no auto connect is made.
			String strIP = String.valueOf(p_DevInfo[0].wszIP, 0, p_DevInfo[0].iIPLen);			
			
			if (bIsAutoConnect && (strIP.compareTo("") != 0))
			{				
				DoConnect(strIP, CONNECT_TYPE_AUTO);
			}
    	}
		    	
    	// Cleared after the check above, so every later resume counts as a return.
    	bIsNewOpen = false;     	
    }
	
	@Override
	public void onBackPressed()
	{
		Log.d(globalVariable.getInstance().GetLogTag(), "[ConnectTabActivityBase.java] onBackPressed");
		
		super.onBackPressed();
	}
	
    @Override
    public void onDestroy() 
    {
    	super.onDestroy();
    	
    	// The thread and timer are halted before their references are dropped.
    	StopCheckAlive();
    	DestroyCheckAlive();
    	// A destroyed screen takes no more notices from the main connection.
    	WGSktCollection.getInstance().DeleteObserver(WGPktCmd.PORT_MAIN, this);
    }    
    
    @Override
	public void ThreadRun(int iID) 
	{
		if (iID == iTH_PingID)
		{
			Log.d(globalVariable.getInstance().GetLogTag(), "[ConnectTabActivityBase.java] Ping Thread");
			
			WGPktHeader m_HdrInfo = new WGPktHeader();
			// A bare header with the ping command is the whole ping packet; its reply reaches
			// update as CCMDID_RESP_PING_FROM_CLIENT.
			m_HdrInfo.nCmdID = WGPktCmd.SCMDID_PING_FROM_CLIENT;
	
			byte[] pbtHdrInfo = m_HdrInfo.serialize();
		
			if (WGSktCollection.getInstance().SendData(WGPktCmd.PORT_MAIN, pbtHdrInfo.length, pbtHdrInfo) == true)
			{
				// The 20000 ms pause is shorter than the 30000 ms gap Trigger accepts between
				// replies.
				CommonFunc.getInstance().sleep(20000);
			}
			else
			{		
				// The thread ends here, and the dialog is shown on the UI thread.
				mTH_Ping.stopThread();
				runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						CDialogFactory m_DlgFactory = new CDialogFactory(m_This);
						m_DlgFactory.CreateMsgDialog(m_This, 0, getString(R.string.main_warning), getString(R.string.main_disconnected), 1).show();
					}
				});
			}
		}		
	}
    
	@Override
	public void Trigger(int iType, int iValue) 
	{
		if (iType == iIDCheckAliveTmr)
		{
			long lCurTime = System.currentTimeMillis();
			// READ gives the time of the last ping reply; StartCheckAlive writes 0, so 0 means no
			// reply yet.
			long lLastRespPingTime = globalVariable.getInstance().ControlLastRespPingTime(globalVariable.CTRLTYPE_READ, 0L);
			long lDiffTime = lCurTime - lLastRespPingTime;
			Log.d(globalVariable.getInstance().GetLogTag(), "[ConnectTabActivityBase.java] Check Alive Timer, CurTime = " + lCurTime + ", LastRespPingTime = " + lLastRespPingTime + ", Diff = " + lDiffTime);
			
			// With no reply recorded yet the check is skipped, so a fresh link is never timed out
			// before its first reply.
			if (lLastRespPingTime != 0)
			{				
				// Example: now 100000, last reply 65000 gives a diff of 35000, above 30000, so the
				// link counts as lost; a diff of 25000 keeps it.
				if (lDiffTime > 30000)
				{
					Log.d(globalVariable.getInstance().GetLogTag(), "[ConnectTabActivityBase.java] Check Alive Timer Timout");
					
					// Stopped at once on this thread so it cannot trip again while the teardown
					// waits for the UI thread.
					m_CheckAliveTimer.StopTimer();
					
					this.runOnUiThread(new Runnable()
				    {
						@Override
						public void run()
						{
							StopCheckAlive();
							
				            // The dialog is shown on the current activity, which may be a
				            // different screen than this one.
				            Activity m_CurActivity = CommonFunc.getActivity();
                            WGSktCollection.getInstance().DestroyAllSkts();
                            VolatileSpace.getInstance().SetToDefault();

                            HideProgressDialog();

                            // When the remote desktop is in front, no dialog is shown; only the
                            // disconnected flag is set, and onResume here clears it again.
                            if (CommonFunc.getActivityID() != WiFiGODefine.iActivityID_REMOTE_DESKTOP)
                            {
                                CDialogFactory m_DlgFactory = new CDialogFactory(m_This);
                                // DIALOG_IDENTIFY_DISCONNECT makes OnDialogNotify return to
                                // MainActivity when the dialog is confirmed.
                                m_DlgFactory.CreateMsgDialog(m_CurActivity, WiFiGODefine.DIALOG_IDENTIFY_DISCONNECT, m_This.getString(R.string.main_warning), m_This.getString(R.string.main_disconnected), 1).show();
                            }
                            else
                            {
                                globalVariable.getInstance().SetIsDisconnected(true);
                            }
				        }
				    });
				}
			}
		}
	}
	
	@Override
	public void OnDevLongClick(AdapterView<?> parent, View view, int position, long id)
	{	
	}

	@Override
	public void OnDevSelected(AdapterView<?> parent, View view, int position, long id) 
	{
	}
	
	@Override
    public void OnDialogNotify(CDialogResultBase m_dialogResult)
    {
	    // Only the OK answer to the disconnect dialog acts; other dialogs and answers are ignored
	    // here.
	    if (m_dialogResult.iIdentify == WiFiGODefine.DIALOG_IDENTIFY_DISCONNECT && m_dialogResult.btResult == CDialogResultBase.RESULT_OK)
	    {
	    	Intent mainActivity = new Intent(CommonFunc.getActivity(), MainActivity.class); 
	    	// SINGLE_TOP with CLEAR_TOP brings back an existing MainActivity and finishes the
	    	// screens above it instead of stacking a new copy.
	    	mainActivity.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			mainActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);							
			startActivity(mainActivity);
	    }
    }
	
	@Override
	public void onRepeat(View v, int duration, int repeatCount) 
	{
		// A held repeat button acts as a series of clicks through onClick, which a subclass can
		// override.
		onClick(v);		
	}
	
	@Override
	public void onClick(View v) 
	{
	}
	
	@Override
    public void update(Observable observable, Object data) 
    {
    	// Every notice is cast to NIONotifyInfo; type 0 carries socket events by code, type 1
    	// carries a received packet in pbtData.
    	NIONotifyInfo m_Notify = (NIONotifyInfo)data;		
    				
		if (m_Notify.btNotifyType == 0)
		{	    				
			// Code 17 on the main port starts the handshake by asking the server for its info.
			if ((m_Notify.btNotifyCode == 17) && (m_Notify.iPort == WGPktCmd.PORT_MAIN))
			{					
				WGPktHeader m_HdrInfo = new WGPktHeader();
				m_HdrInfo.nCmdID = WGPktCmd.SCMDID_QUERY_SERVER_INFO;

				byte[] pbtHdrInfo = m_HdrInfo.serialize();

				WGSktCollection.getInstance().SendData(WGPktCmd.PORT_MAIN, pbtHdrInfo.length, pbtHdrInfo);
			}
			else if ((m_Notify.btNotifyCode == 18) && (m_Notify.iPort == WGPktCmd.PORT_MAIN))
			{					
				// Code 18 only closes the progress dialog and warns; sockets and the alive check
				// are left as they are.
				HideProgressDialog();
				
				CDialogFactory m_DlgFactory = new CDialogFactory(this);
				m_DlgFactory.CreateMsgDialog(this, 0, getString(R.string.main_warning), getString(R.string.main_disconnected), 1).show();	
			}
			else if ((m_Notify.btNotifyCode == 20) && (m_Notify.iPort == WGPktCmd.PORT_MAIN))
			{					
                // Code 20 does the same teardown as the alive-timer timeout, but always shows the
                // dialog.
                StopCheckAlive();
                
                Activity m_CurActivity = CommonFunc.getActivity();
                WGSktCollection.getInstance().DestroyAllSkts();
                VolatileSpace.getInstance().SetToDefault();
                
                HideProgressDialog();
                
                CDialogFactory m_DlgFactory = new CDialogFactory(this);
                m_DlgFactory.CreateMsgDialog(m_CurActivity, WiFiGODefine.DIALOG_IDENTIFY_DISCONNECT, getString(R.string.main_warning), getString(R.string.main_disconnected), 1).show();
			}
		}	
		else if (m_Notify.btNotifyType == 1)
		{
			WGPktHeader m_PktHdr = new WGPktHeader();    					
			// Only the header is read first; its command ID picks how the rest of pbtData is used.
			m_PktHdr.Deserialize(m_Notify.pbtData);
			
			if (m_PktHdr.nCmdID == WGPktCmd.CCMDID_RESP_SEND_CLIENT_INFO) // Device Name
			{					
				// The device info stored by the server-info reply becomes the last connected
				// device, which onResume reads for auto connect.
				WGPktDevInfo m_DevInfo = VolatileSpace.getInstance().GetRemoteDevInfo();
				
				if (m_DevInfo != null)
				{
				    AddDeviceToHistoryList(m_DevInfo);
				    
					WGPktDevInfo[] p_DevInfo = new WGPktDevInfo[1];
					p_DevInfo[0] = new WGPktDevInfo();
					p_DevInfo[0].copy(m_DevInfo);
					configBank.getInstance().setLastConnectDevice(p_DevInfo);
				}
				
				HideProgressDialog();
				
				GotoMenu();
		       	
		       	// The alive check starts only once the handshake is done and the menu is shown.
		       	StartCheckAlive();
			}
			else if (m_PktHdr.nCmdID == WGPktCmd.CCMDID_RESP_SERVER_INFO) // Authentication Request
			{
				WGPktDevInfo m_DevInfo = new WGPktDevInfo();
				// The whole packet is parsed again, this time as device info.
				m_DevInfo.Deserialize(m_Notify.pbtData);
				
				VolatileSpace.getInstance().SetRemoteDevInfo(m_DevInfo);
				// Reserve byte 0 is kept as the function-support value; only 105 lets the
				// handshake go on, and any other value ends it with a warning and no further
				// packet.
				VolatileSpace.getInstance().setFuncSupport(m_DevInfo.ucReserve[0]);
				
			    if (VolatileSpace.getInstance().getFuncSupport() != 105)
                {
                    HideProgressDialog();
                    
                    CDialogFactory m_DlgFactory = new CDialogFactory(this);
    	    		m_DlgFactory.CreateMsgDialog(this, 0, getString(R.string.main_warning), getString(R.string.main_remote_device_warning), 1).show();
                }
                else
                {
                    // Reserve bytes 1 to 4 are stored as versions and model as passed here; a
                    // non-zero byte 5 enables the extended screen.
                    VolatileSpace.getInstance().setPCOSVersion(m_DevInfo.ucReserve[1]);
                    VolatileSpace.getInstance().setWiFiGOVersion(m_DevInfo.ucReserve[3], m_DevInfo.ucReserve[2]);
                    VolatileSpace.getInstance().setMBModel(m_DevInfo.ucReserve[4]);
                    
                    if (m_DevInfo.ucReserve[5] == 0x00)
                    {
                    	globalVariable.getInstance().SetIsExtendedScreenEnabled(false);
                    }
                    else
                    {
                    	globalVariable.getInstance().SetIsExtendedScreenEnabled(true);
                    }
                    
                    if (m_PktHdr.iResult == WGPktCmd.RESULT_HAVE_PASSWORD) // Password required
            		{
                		// Only an auto connect answers the password request here; a normal connect
                		// just hides the progress dialog and sends nothing.
                		if (iConnectType == CONNECT_TYPE_AUTO)
                		{                    			
	                		String strInputPW = "";
	                		if (iConnectType == CONNECT_TYPE_AUTO)
	                    	{
	                			WGPktDevInfo[] p_DevInfo = new WGPktDevInfo[1];
	            				p_DevInfo[0] = new WGPktDevInfo();
	            				configBank.getInstance().getLastConnectDevice(p_DevInfo);
	            				
	            				String strName = String.valueOf(p_DevInfo[0].wszDevName, 0, p_DevInfo[0].iDevNameLen);
	            				// The remembered password is looked up by the last connected
	            				// device's name and sent as is.
	            				strInputPW = configBank.getInstance().getRememberMePW(strName);
	                    	}
	                		
	                		WGPktPWInfo m_PWInfo = new WGPktPWInfo();
	                    	m_PWInfo.nCmdID = WGPktCmd.SCMDID_VALIDATE_PASSWORD;
	                    	m_PWInfo.wszPassword = strInputPW.toCharArray();
	                    	m_PWInfo.iPasswordLen = strInputPW.length();	                    	
	    	        	
	    	        		byte[] pbtPWInfo = m_PWInfo.serialize();
	    	        	
	    	        		WGSktCollection.getInstance().SendData(WGPktCmd.PORT_MAIN, pbtPWInfo.length, pbtPWInfo);
                		}
                		else
                		{
                    		HideProgressDialog();
                		}
            		}            		
            		else
            		{            			
            			// With the push sensor flag at 1, a remote whose major version is not 5
            			// gets a warning and the flag is reset to 0; otherwise this device's info
            			// is sent, which the client-info reply answers.
            			if ((globalVariable.getInstance().GetPushSensor() == 1) && (VolatileSpace.getInstance().getWiFiGOMajorVersion() != 5))
	                    {
            				CDialogFactory m_DlgFactory = new CDialogFactory(this);
                            m_DlgFactory.CreateMsgDialog(this, 0, getString(R.string.main_warning), getString(R.string.main_remote_device_warning), 1).show();

                            HideProgressDialog();
                            
                            globalVariable.getInstance().SetPushSensor(0);
	                    }
	                    else
	                    {
                            WGCommonFunc.getInstance().SendDeviceInfo(this, WGPktCmd.PORT_MAIN);
	                    }            			
            		}
                }
			}
            else if (m_PktHdr.nCmdID == WGPktCmd.CCMDID_RESP_VALIDATE_PASSWORD) // Authentication Result
            {
            	if (m_PktHdr.iResult == WGPktCmd.RESULT_VALID_PASSWORD)
            	{            		
            		// On success the name and password held in configBank's remember-me fields are
            		// stored together.
            		configBank.getInstance().setRememberMePW(configBank.getInstance().StrRememberMeName, configBank.getInstance().StrRememberMePW);
            		
            		WGCommonFunc.getInstance().SendDeviceInfo(this, WGPktCmd.PORT_MAIN);
            	}
                else if (m_PktHdr.iResult == WGPktCmd.RESULT_INVALID_PASSWORD)
                {
                	// Progress is hidden here only for an auto connect.
                	if (iConnectType == CONNECT_TYPE_AUTO)
            		{
                		HideProgressDialog();
            		}
                	
                    configBank.getInstance().bRememberMeNeedToSave = false;
                
                    // Detaches before disconnecting, so this screen gets no further notices from
                    // the dropped main port.
                    WGSktCollection.getInstance().DeleteObserver(WGPktCmd.PORT_MAIN, this);
                    WGSktCollection.getInstance().Disconnect(WGPktCmd.PORT_MAIN);
                    
                    CDialogFactory m_DlgFactory = new CDialogFactory(this);
                    m_DlgFactory.CreateMsgDialog(this, 0, getString(R.string.main_warning), getString(R.string.main_invalid_password), 1).show();
                }
            }
            else if (m_PktHdr.nCmdID == WGPktCmd.CCMDID_RESP_PING_FROM_CLIENT) // Ping
            {            	
            	// UPDATE records the reply time that Trigger compares with the clock.
            	long lLastRespPingTime = globalVariable.getInstance().ControlLastRespPingTime(globalVariable.CTRLTYPE_UPDATE, 0L);
            	
            	Log.d(globalVariable.getInstance().GetLogTag(), "Resp Ping " + lLastRespPingTime);
			}
		}
    }
	
	protected boolean IsSupportCheckAlive()
	{
		// These version bytes come from the server-info reply stored in VolatileSpace.
		byte iWiFiGOMajorVersion = VolatileSpace.getInstance().getWiFiGOMajorVersion();
		byte iWiFiGOSubMajorVersion = VolatileSpace.getInstance().getWiFiGOSubMajorVersion();
		byte iWiFiGOMinorVersion = VolatileSpace.getInstance().getWiFiGOMinorVersion();
		
		Log.d(globalVariable.getInstance().GetLogTag(), "[ConnectTabActivityBase.java] Wi-Fi GO! Version : " + iWiFiGOMajorVersion + "." + iWiFiGOSubMajorVersion + "." + iWiFiGOMinorVersion);
		
		// Only the major byte decides: 2.0.0 or any higher major supports the alive check, 1.9.9
		// does not.
		if (iWiFiGOMajorVersion >= 2)
		{
			return true;
		}
		
		return false;
	}
	
	protected void InitialCheckAlive()
	{
		mTH_Ping = new ThreadCtrlBase(iTH_PingID, this, false);		
		
    	m_CheckAliveTimer = new TimerControl();    	
    	m_CheckAliveTimer.SetTriggerType(iIDCheckAliveTmr);
    	m_CheckAliveTimer.setTriggerListener(this);
    	// Same value for the first delay and the period, so the first check comes one period after
    	// StartTimer.
    	int iTimePeriod = 30000;
    	m_CheckAliveTimer.SetFirstDelaySec(iTimePeriod);
    	m_CheckAliveTimer.SetTimerPeriod(iTimePeriod);
	}
	
	protected void StartCheckAlive()
	{
		// Servers below major version 2 get neither pings nor a timer.
		if (IsSupportCheckAlive() == true)
		{		
			if (mTH_Ping != null)
			{
				mTH_Ping.startThread();
			}
			
			// Resets the last reply time to 0 before the timer starts, so a time from an earlier
			// link cannot trip the timeout.
			globalVariable.getInstance().ControlLastRespPingTime(globalVariable.CTRLTYPE_WRITE, 0L);
			
			if (m_CheckAliveTimer != null)
			{
				m_CheckAliveTimer.StartTimer();
			}
		}
	}
	
	protected void StopCheckAlive()
	{
		if (mTH_Ping != null)
		{
			mTH_Ping.stopThread();
		}
		
		if (m_CheckAliveTimer != null)
		{
			m_CheckAliveTimer.StopTimer();
		}
	}
	
	/**
	 * After this, StartCheckAlive and StopCheckAlive skip both parts, since they check for null.
	 */
	protected void DestroyCheckAlive()
	{
		if (mTH_Ping != null)
		{
			mTH_Ping = null;
		}
		
		if (m_CheckAliveTimer != null)
		{
			m_CheckAliveTimer = null;
		}
	}
	
	protected void GotoMenu()
    {
    }

    public void DoConnect(String strIP, int iType)
    {
    	// Kept so the server-info reply knows whether to answer a password request itself.
    	iConnectType = iType;
    	
        WGSktCollection.getInstance().CreateSkt(WGPktCmd.PORT_MAIN, WGPktCmd.MAXPKT_MAIN);
        // Observes before connecting so the first socket notice reaches update.
        WGSktCollection.getInstance().AddObserver(WGPktCmd.PORT_MAIN, this);
        WGSktCollection.getInstance().Connect(WGPktCmd.PORT_MAIN, strIP);
        
        // The cancellable progress dialog stays up until a reply or failure path calls
        // HideProgressDialog.
        ShowProgressDialog(WiFiGODefine.DIALOG_IDENTIFY_WAIT_CONNECT, getString(R.string.main_connecting), true, 0);
    }
    
    protected void ShowProgressDialog(int iIdentity, String strMsg, boolean bIsCanCancel, int iBtnNum)
	{
		CDialogFactory m_DlgFactory = new CDialogFactory(this);
		m_DlgProgress = (ProgressDialog)m_DlgFactory.CreateWaitDialog(this, iIdentity, strMsg, bIsCanCancel, iBtnNum);
		m_DlgProgress.show();
	}
    
    protected void HideProgressDialog()
    {
    	// Does nothing before the first ShowProgressDialog.
    	if (m_DlgProgress != null)
		{
			m_DlgProgress.dismiss();
		}
    }
}
