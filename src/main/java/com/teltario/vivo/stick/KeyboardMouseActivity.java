/*
 * Runs the keyboard-and-mouse screen: a three-page pager (mouse, remote, settings fragments) whose
 * radio-button tabs and pages keep each other in step, plus the code that sends keyboard and mouse
 * commands to the socket. Every send builds a packet, serializes it, prefixes an NIO size header
 * through AddNIOHeader, and hands it to KMWiFiSocket with three retries. onCreate stores the
 * static instance, fills the shared display metrics, loads MouseSettings and registers for socket
 * events on the main port before it builds the views. In update, a multi-connect response shows a
 * dialog and command 0x4F00 runs the back path, which unregisters and destroys the socket. A timer
 * trigger posts to a main-looper handler that sets the hold-left flag and shows a toast.
 */
package com.teltario.vivo.stick;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.Toast;

import com.teltario.sbinlibs.button.repeateButton;
import com.teltario.sbinlibs.common.CommonFunc;
import com.teltario.sbinlibs.socket.CNotifyInfo;
import com.teltario.sbinlibs.socket.NIOSocket.NIONotifyInfo;
import com.teltario.sbinlibs.socket.NIOSocket.NIOPktHeader;
import com.teltario.sbinlibs.timer.TimerControl;
import com.teltario.wifi.go.main.define.WiFiGODefine;
import com.teltario.wifi.go.main.dialog.dlgMultiConnect;
import com.teltario.wifi.go.main.packet.WGPktCmd;
import com.teltario.wifi.go.main.packet.WGPktHeader;
import com.teltario.wifi.go.main.packet.WGPktHeaderEx;
import com.teltario.wifi.go.main.socket.WGSktCollection;
import com.teltario.wifi.go.wi_keyboard_mouse.mouseCtrl.MouseSettings;
import com.teltario.wifi.go.wi_keyboard_mouse.packet.WGKMValueInfo;
import com.teltario.wifi.go.wi_keyboard_mouse.packet.WGTextMessage;
import com.teltario.wifi.go.wi_keyboard_mouse.socket.KMWiFiSocket;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Observable;
import java.util.Observer;

public class KeyboardMouseActivity extends FragmentActivity implements TabHost.OnTabChangeListener, ViewPager.OnPageChangeListener, Observer, 
																		View.OnClickListener, repeateButton.RepeatListener, 
																		CompoundButton.OnCheckedChangeListener, View.OnTouchListener, RadioGroup.OnCheckedChangeListener, 
																		TimerControl.TriggerListener
{
	//=============================================================
	// Declare parameter
	//=============================================================
	protected final static int  iMsgWhat               = 10;
	
	/**
	 * Set to the running activity in onCreate and returned by getInstance.
	 */
	public static KeyboardMouseActivity     instance              = null;
	public static DisplayMetrics            dm                    = new DisplayMetrics();
	
    /**
     * Its pages are filled from the fragments list, whose index order must match the title
     * buttons.
     */
    private CustomViewPager                 mCustomViewPager;
    private PagerAdapter                    mPagerAdapter;
    private ArrayList<Fragment>             fragments;
    /**
     * Tab buttons in page order (0 mouse, 1 remote, 2 settings), indexed by page number in
     * onPageSelected and OnPageClickListener.
     */
    private ArrayList<RadioButton>          title = new ArrayList<RadioButton>();
    
    /**
     * Only the timer id in iIDLeftKeyDownTmr is acted on in Trigger; MOUSEMSG_HOLD_LEFT_KEY
     * travels as the message arg1 that MouseMsgHandler checks.
     */
    private TimerControl                    m_LeftKeyDownTimer = null;
    private int                             iIDLeftKeyDownTmr = 85;
    private byte                            MOUSEMSG_HOLD_LEFT_KEY = 1;
	private boolean                         bIsFranceFormat = false;
	private dlgMultiConnect                 dlgMultiConnect = null;
	
	private float                           fLastPosX           = 0.0f;
	private float                           fLastPosY           = 0.0f;
	private float                           fDownPosX           = 0.0f;
	private float                           fDownPosY           = 0.0f;
	private long                            lDownTime           = 0;
	
	float                                   fVelocityIndex      = 0.0f;
	float                                   fCumulativeOffset   = 0.0f;
	
	float                                   fM0                 = 0.0f;
	/**
	 * fV holds velocity thresholds and fM the multiplier for each, read from index 4 down by
	 * GetMultiple; fM0 is used below every threshold.
	 */
	float[]                                 fV=new float[5];
	float[]                                 fM=new float[5];
	private float                           fOldDist            = 0.0f;
	private float                           fAccumulateStretch  = 0.0f;
	
	private float                           fScrollLastPosY     = 0.0f;
	private float                           fScrollAccumulateOffsetY = 0.0f;
	
	/**
	 * Set to true on the main thread when the hold-left message arrives.
	 */
	private boolean                         bIsHoldLeftChanged = false;
	
	//=============================================================
	// Initial UI
	//=============================================================
	@Override
    public void onCreate(Bundle savedInstanceState) 
	{
        super.onCreate(savedInstanceState);

        // Stored first, so getInstance returns this activity rather than building one.
        KeyboardMouseActivity.instance = this;
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    	this.bIsFranceFormat = this.IsFranceFormat();
    	this.dlgMultiConnect = new dlgMultiConnect(this);

        setContentView(R.layout.activity_keyboard_mouse);
        
        // Fills the shared static metrics; MouseFragment reads the density from them.
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        MouseSettings.getInstance().Load();
        // Registered under EVENT_TYPE, the main connection's port; removed in onBackPressed and
        // onDestroy.
        WGSktCollection.getInstance().AddObserver( this.EVENT_TYPE, this );

        IsFranceFormat();

    	// initView must run before initViewPager, which needs the pager and fragments list;
    	// initTitle fills the title list before the pager's listener can index it in
    	// onPageSelected.
    	initView();
    	
        initTitle();
        
        initViewPager();
    }
	
	private void initView() {
		mCustomViewPager = (CustomViewPager) findViewById(R.id.viewpager);
        fragments = new ArrayList<Fragment>();
        // Adding order sets the page index: mouse 0, remote 1, settings 2.
        fragments.add(new MouseFragment());
        fragments.add(new RemoteFragment());
        fragments.add(new SettingsFragment());
	}

 

    private void initViewPager() {
    	mPagerAdapter = new PagerAdapter(getSupportFragmentManager(), fragments);
        mCustomViewPager.setAdapter(mPagerAdapter);
        mCustomViewPager.setOnPageChangeListener(this);
    	// Page 0, the mouse page, is shown first.
    	mCustomViewPager.setCurrentItem(0);
    	mCustomViewPager.setCanScroll(false);
	}
    
    private void initTitle() {
    	title.add((RadioButton) findViewById(R.id.rbtn_mouse));
    	title.add((RadioButton) findViewById(R.id.rbtn_remote));
    	title.add((RadioButton) findViewById(R.id.rbtn_settings));
    	title.get(0).setOnClickListener(new OnPageClickListener(0));
    	title.get(1).setOnClickListener(new OnPageClickListener(1));
    	title.get(2).setOnClickListener(new OnPageClickListener(2));
	}
    
    /**
     * Binds one tab button to one page index; a click selects that page and checks its button, the
     * reverse of onPageSelected.
     */
    private class OnPageClickListener implements View.OnClickListener {
    	
    	private int index;
    	
    	public OnPageClickListener(int index) {
    		this.index = index;
		}

		@Override
		public void onClick(View v) {
			mCustomViewPager.setCurrentItem(index);
			title.get(index).setChecked(true);
		}
    	
    }

    
    /**
     * Returns the instance stored by onCreate; only when none is stored does it construct one with
     * new.
     */
    public static synchronized KeyboardMouseActivity getInstance() 
	{
		if (KeyboardMouseActivity.instance == null) 
	    {
	    	KeyboardMouseActivity.instance = new KeyboardMouseActivity ();
	    }
	    return KeyboardMouseActivity.instance;
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {
	}
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}
	@Override
	public void onPageSelected(int position) {
		// Checks the tab matching the page, so a page change from any source updates the tabs.
		this.title.get (position).setChecked (true);
	}
	
	public void AttachUI()
	{
	}
	
	/**
	 * Returns null when the data is null or shorter than iLength; otherwise a new array of the
	 * serialized header followed by the first iLength bytes. If the header serializes to H bytes,
	 * a 20-byte payload gives H+20 bytes.
	 */
	public byte[] AddNIOHeader( byte[] ucRawData, int iLength )
	 {
	  byte[] bt = null;
	  if ( ucRawData != null && ucRawData.length >= iLength ) //validate parameter and illegal length
	  {
	   //---add size info
	   NIOPktHeader m_PktHdr = new NIOPktHeader();
	   m_PktHdr.iDataLen = iLength;
	   byte[] ucNIOHead = m_PktHdr.serialize();
	  
	   bt = new byte[ucNIOHead.length+iLength];
	  
	   System.arraycopy( ucNIOHead, 0, bt, 0, ucNIOHead.length );
	   System.arraycopy( ucRawData, 0, bt, ucNIOHead.length, iLength );
	  }
	  
	  return bt;
	 }
	
	/**
	 * Sends the text as a char array; iMsgLen counts chars, not bytes, so "abc" gives 3.
	 */
	public void SendText( CharSequence text_message )
	{
		String strText = text_message.toString();
		char[] array_Text = new char[strText.length()];
		
		strText.getChars( 0, strText.length(), array_Text, 0 );
		
		WGTextMessage m_TextMsg = new WGTextMessage();
		m_TextMsg.nCmdID = WGPktCmd.SCMDID_KM_TEXT_MESSAGE;
		m_TextMsg.iMsgLen = array_Text.length;
		m_TextMsg.pn_TextMessage = array_Text;
		
		byte[] pbtTextMsg = m_TextMsg.serialize();
		byte[] btSend = AddNIOHeader( pbtTextMsg, pbtTextMsg.length );
		
		CNotifyInfo m_NotifyInfo = new CNotifyInfo();
		
		// Same retry settings and channel 1 as SendKMValueInfo; every command here goes out this
		// way.
		m_NotifyInfo.iCmdRetryTimes = 3;
		m_NotifyInfo.iCmdRetryInterval = 10;
		m_NotifyInfo.SetCmdData( btSend );
		
		KMWiFiSocket.getInstance().CtrlPacket( 1, m_NotifyInfo );
	}
	
	/**
	 * Shared path for every mouse command: the command id picks the packet type and the two ints
	 * carry its values.
	 */
	public void SendKMValueInfo( short nCmd, int iValue1, int iValue2 )
	{
		WGKMValueInfo m_KMValueInfo = new WGKMValueInfo();
		m_KMValueInfo.nCmdID = nCmd;
		m_KMValueInfo.iValue1 = iValue1;
		m_KMValueInfo.iValue2 = iValue2;
		
		byte[] pbtKMValueInfo = m_KMValueInfo.serialize();
		byte[] btSend = AddNIOHeader( pbtKMValueInfo, pbtKMValueInfo.length );
		
		CNotifyInfo m_NotifyInfo = new CNotifyInfo();
		
		m_NotifyInfo.iCmdRetryTimes = 3;
		m_NotifyInfo.iCmdRetryInterval = 10;
		m_NotifyInfo.SetCmdData( btSend );
		
		KMWiFiSocket.getInstance().CtrlPacket( 1, m_NotifyInfo );
	}
	
	public void SendMouseKeyPressed( int iMouseKeyCode, int iMouseKeyAction )
	{
		this.SendKMValueInfo( WGPktCmd.SCMDID_KM_MOUSE_KEY_PRESSED, iMouseKeyCode, iMouseKeyAction );
	}
	
	protected void SendMouseMove( int iOffsetX, int iOffsetY )
	{
		this.SendKMValueInfo( WGPktCmd.SCMDID_KM_MOUSE_MOVE, iOffsetX, iOffsetY );
	}

	protected void SendMouseMoveToRegion( int iRegionID )
	{
		// Region id goes in the first value and the second is fixed at 0.
		this.SendKMValueInfo( WGPktCmd.SCMDID_KM_MOUSE_MOVE_TO_REGION, iRegionID, 0 );
	}
	
	protected void SendMouseWheelScroll( boolean bIsScrollUp )
	{
		// Step size comes from setting index 1, cast to short, and is negated for a downward
		// scroll: a setting of 3 sends 3 up or -3 down.
		short nScrollAmount = (short)MouseSettings.getInstance().GetValue( 1 );
		if (! bIsScrollUp )
			nScrollAmount *= -1;
		this.SendKMValueInfo( WGPktCmd.SCMDID_KM_MOUSE_WHEEL_SCROLL, nScrollAmount, 0 );
	}
	
	protected void SendMouseWheelScroll_Level( boolean bIsScrollUp, int iScrollLevel )
	{
		short nScrollAmount = (short)MouseSettings.getInstance().GetValue( 1 );
		if (! bIsScrollUp )
			nScrollAmount *= -1;
		// The short is widened before multiplying, so with a setting of 3, down, level 2, the
		// value sent is -6.
		this.SendKMValueInfo( WGPktCmd.SCMDID_KM_MOUSE_WHEEL_SCROLL, nScrollAmount * iScrollLevel, 0 );
	}
	
	public void onCheckedChanged (RadioGroup rgroup, int checked_id)
	{
	} // onCheckedChanged (RadioGroup, int)
	
	
	//=============================================================
	// MotionEvent Process
	//=============================================================
	
    private float GetMultiple(float fVelocity)
    {
        // Scans thresholds from highest to lowest and returns the multiplier of the first one the
        // velocity meets, so fV must rise with the index. With fV {1,2,4,8,16} a velocity of 5
        // stops at i=2 and returns fM[2]; a velocity under 1 falls through to fM0.
        for(int i=4;i>=0;i--)
        {
            if(fVelocity >= fV[i])
            {
                return fM[i];
            }
        }
        return fM0;
    }
    
	/**
	 * Distance between the first two pointers, so the event must hold at least two; pointers at dx
	 * 3 and dy 4 give 5.
	 */
	private float spacing(MotionEvent event) {
	    float x = event.getX(0) - event.getX(1);
	    float y = event.getY(0) - event.getY(1);
	    return FloatMath.sqrt(x * x + y * y);
	}
    
	@Override
	public boolean onTouch(View m_view, MotionEvent event) 
	{
		// Returning true consumes every touch on views that use this listener.
		return true;
	}	
	
	//=============================================================
	// OnCheckedChangeListener Process
	//=============================================================
	@Override
	public void onCheckedChanged (CompoundButton button_view, boolean is_checked)
	{
	} // onCheckedChanged (CompoundButton, boolean)
	
	public void CtrlLocateBtnEnabled (boolean is_enabled)
	{
	} // CtrlLocateBtnEnabled (boolean)
	public void HoldMouseLeftKey(boolean is_hold){

	}
	//=============================================================
	// Click Action Process
	//=============================================================
	@Override
	public void onClick (View button_view)
	{	
	} // onClick (View)
	
	@Override
	public void onRepeat (View view, int type, int value)
	{
		// Treats each repeat of a held repeat button as one more click.
		this.onClick (view);
	} // onRepeat (View, int, int)
	
	//=============================================================
	// Other Result Process
	//=============================================================
	public boolean IsFranceFormat ()
	{
		boolean bResult = false;
		
		Locale LocalLangs = Locale.getDefault();
		String language = LocalLangs.getLanguage();
		
		// Only the language code is checked, so any French locale, such as a Canadian one, counts.
		if (language.equals ("fr"))
		{
			bResult = true;
		} // if
		
		return bResult;
	} // IsFranceFormat ()
	
	//=============================================================
	// Basic Override Function
	//=============================================================
	@Override
    public void onResume() 
	{
        super.onResume();
		// Registers this activity as current; MouseMsgHandler reads it back through
		// CommonFunc.getActivity for its toast.
		CommonFunc.setActivity(this, WiFiGODefine.iActivityID_KEYBOARD_MOUSE);
		// Settings are read again on each resume, as well as in onCreate.
		MouseSettings.getInstance().Load();
    }
	
    @Override
    public void onPause() 
    {
        super.onPause();
        System.gc();
    }
    
    protected void ForceFreeResource()
	{
	} // ForceFreeResource ()
    
    @Override
	public void onDestroy() 
	{
		this.ForceFreeResource ();
		// Destroyed without the back key too, as on a rotation: no more socket events reach it.
		WGSktCollection.getInstance().DeleteObserver( this.EVENT_TYPE, this );
		super.onDestroy();
	} // onDestroy ()

    
    @Override
    public void onBackPressed()
    {
    	// Unregisters before destroying the socket and before super finishes the activity;
    	// onDestroy removes the observer again.
    	WGSktCollection.getInstance().DeleteObserver( this.EVENT_TYPE, this );
    	KMWiFiSocket.getInstance().Destroy();
        super.onBackPressed();
    }

	//=============================================================
	// Socket Relative Event Process
	//=============================================================
	private final static int EVENT_TYPE = WGPktCmd.PORT_MAIN;
	@Override
	public void update(Observable m_sender, Object event_arg) 
	{
		// The argument is cast without a check, so every event on this port must be a
		// NIONotifyInfo; only notify type 1 is parsed.
		NIONotifyInfo m_Notify = (NIONotifyInfo)event_arg;
		if (m_Notify.btNotifyType == 1)
		{
			WGPktHeader m_PktHdr = new WGPktHeader();
			m_PktHdr.Deserialize( m_Notify.pbtData );
			
			// 0x4A01 , new dlg.
			if ( m_PktHdr.nCmdID == WGPktCmd.CCMDID_RESP_MULTI_CONNECT )
			{
		        dlgMultiConnect.show( );
			}
			
			// The same bytes are read again as an extended header; the two checks are independent,
			// so one packet can both show the dialog and go back.
			WGPktHeaderEx m_PktHdrEx = new WGPktHeaderEx();
			m_PktHdrEx.Deserialize( m_Notify.pbtData );
			// POP Back
			if ( m_PktHdrEx.iCmdID == 0x4F00 )
				this.onBackPressed();
		}
	}
	
	//=============================================================
	// Hold Key Process
	//=============================================================
    protected class MouseMsgHandler extends Handler
    {
    	/**
    	 * Runs messages on the given looper; Trigger passes the main looper so the toast runs on
    	 * the UI thread.
    	 */
    	public MouseMsgHandler (Looper m_LooperInput)
    	{
    		super (m_LooperInput);
    	} // MouseMsgHandler
    	
		@Override
		public void handleMessage (Message msg)
		{
			// Any exception while handling, such as a failed toast, is dropped so the handler
			// never throws.
			try
			{
				if ( msg.arg1 == MOUSEMSG_HOLD_LEFT_KEY ) //hold left key
				{
					bIsHoldLeftChanged = true;
					Toast.makeText(CommonFunc.getActivity(), getString(R.string.km_mouse_holdleft), Toast.LENGTH_SHORT).show();
				} // if
			} // try
			catch (Exception e)
			{
			} // catch
		} // handleMessage (Message)
	} // MouseMsgHandler
    
	 @Override
     public void Trigger(int tmr_id, int param)
     {
		 if (tmr_id == this.iIDLeftKeyDownTmr)
		 {
			 // Stops the timer before posting, so the hold message is sent once per timer start.
			 this.m_LeftKeyDownTimer.StopTimer ();
			 MouseMsgHandler m_MsgHandler = new MouseMsgHandler (Looper.getMainLooper ());
	            
			 Message m_Msg = m_MsgHandler.obtainMessage (iMsgWhat, this.MOUSEMSG_HOLD_LEFT_KEY, 0, null);
			 m_MsgHandler.sendMessage (m_Msg);
		 } // if
     } // Trigger (int, int)
	 
	@Override
	public void onTabChanged(String tabId) {
	}
} // KeyboardMouseActivity
