/*
 * Holds app-wide state in one lazily created instance. It builds folder paths on external storage
 * and creates the folders on demand, and it appends lines to a log file. It sets up NFC foreground
 * dispatch and parses connection commands that arrive by NFC tag or push message into a function
 * number, IP, password and relay id. CheckIfValidNDEFMsg and CheckIfValidPushMsg both clear those
 * four fields and then run the same SpliteCommand parser, after which callers read the results
 * through the Get methods. InitialNfcAdapter must run first, because dispatch and NDEF checks do
 * nothing while the adapter is null.
 */
package com.teltario.wifi.go.main.globalVariable;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.nfc.NdefMessage;
import android.nfc.NfcAdapter;
import android.os.Build;
import android.os.Environment;
import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.util.Log;

import com.teltario.sbinlibs.R;
import com.teltario.sbinlibs.logHelp.LogHelp;
import com.teltario.sbinlibs.logHelp.mailHelpInfo;
import com.teltario.sbinlibs.network.NetworkHelp;
import com.teltario.wifi.go.main.volatileSpace.VolatileSpace;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Every field is an instance field of the singleton, shared by all callers. Only getInstance and
 * ControlLastRespPingTime are synchronized, so the other accessors give no cross-thread ordering.
 */
public class globalVariable {
	//Control type for ControlLastRespPingTime
	public static int CTRLTYPE_READ		= 1;
	public static int CTRLTYPE_WRITE		= 2;
	public static int CTRLTYPE_UPDATE	= 3;	
	//Connect method for local and relay connection
	public static int CONNECT_METHOD_LOCAL		= 1;
	public static int CONNECT_METHOD_RELAY		= 2;
	//Push command type
	public static int PUSH_COMMAND_LOCAL		= 1;
	public static int PUSH_COMMAND_RELAY		= 2;
	//Define NFC OpenTiming
	public static final int NFCTIMING_NONE						= 0;
	public static final int NFCTIMING_MAIN						= 1;
	public static final int NFCTIMING_CONNECT				= 2;
	public static final int NFCTIMING_OTHER_APP				= 3;
	//Define PUSH OpenTiming
	public static final int PUSHTIMING_NONE						= 0;
	public static final int PUSHIMING_MAIN						= 1;
	public static final int PUSHIMING_CONNECT				= 2;
	public static final int PUSHIMING_OTHER_APP				= 3;
	// GCM Broadcast Extra Fuild
	public final static String BORADCAST_EXTRAID_GCM_MESSAGE = "Bundle Extra Id Gcm Message";
	public final static String BORADCAST_EXTRAID_GCM_COMMAND = "Bundle Extra Id Gcm Command";
	public final static String BORADCAST_EXTRAID_GCM_FUNC_TYPE = "Bundle Extra Id Gcm Function Type";
	
// === singleton mode object ===
	private static globalVariable m_InsGlobalVariable = null;
  // --- initial singleton mode --- 
	protected globalVariable() 
	{
		
	}
  // --- get class instance ---
	public synchronized static globalVariable getInstance() 
	{
		// getInstance is synchronized, so concurrent first calls cannot create two instances.
		if(m_InsGlobalVariable == null)
			m_InsGlobalVariable = new globalVariable();   
		
		return m_InsGlobalVariable;
	}
	
	public String GetProjectDir()
	{
		//Get file path
		File fileSDCard = Environment.getExternalStorageDirectory();      
		// The path ends with a separator, so callers append folder or file names straight onto it.
		String strWiFiGODir = fileSDCard.getPath() + File.separator + "Wi-Fi GO!" + File.separator;
		
		byte btSupport = VolatileSpace.getInstance().getFuncSupport();
		
		// These two function-support values switch the root folder, and every subfolder getter
		// follows because each one builds on GetProjectDir.
		if( (btSupport == 44) || 
				(btSupport == 108) ) {
			//Remote GO! uses its own folder
			strWiFiGODir = fileSDCard.getPath() + File.separator + "Remote GO!" + File.separator;	
		}
		
		// The path is returned whether or not mkdirs succeeds, so a write into it can still fail
		// later.
		File projectdir = new File(strWiFiGODir);
		if (!projectdir.isDirectory()) 
		{       
			projectdir.mkdirs();      
		}
		return strWiFiGODir;
	}
	
	public String GetCameraDir()
	{
		//Get file path
		File fileSDCard = Environment.getExternalStorageDirectory();      
		String strCameraDir = ""; 
		
		// DIRECTORY_DCIM exists only from API 8, so older releases build the same name from a
		// literal. Unlike the project paths, this result has no trailing separator.
		if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO ) //Android 2.2
		{
			strCameraDir = fileSDCard.getPath() + File.separator + Environment.DIRECTORY_DCIM;      
		}
		else //Android 1.x - 2.1
		{
			strCameraDir = fileSDCard.getPath() + File.separator + "DCIM";      
		}
	
		File cameradir = new File(strCameraDir);
		if (!cameradir.isDirectory()) 
		{       
			cameradir.mkdirs();      
		}
		
		return strCameraDir;
	}
	
	public String GetShotSendDir()
	{
		// Calling GetProjectDir here also creates the root folder before the subfolder is made.
		String strProjectDir = GetProjectDir();
		String strShotSendDir = strProjectDir + "Capture & Send" + File.separator;
		
		File shotsenddir = new File(strShotSendDir);
		if (!shotsenddir.isDirectory()) 
		{       
			shotsenddir.mkdirs();      
		}
		
		return strShotSendDir;
	}
	
	public String GetCloudDir()
	{
		String strProjectDir = GetProjectDir();
		String strCloudDir = strProjectDir + "Cloud GO!" + File.separator;
		
		File shotsenddir = new File(strCloudDir);
		if (!shotsenddir.isDirectory()) 
		{       
			shotsenddir.mkdirs();      
		}
		
		return strCloudDir;
	}
	
	public String GetRecordDir()
	{
		String strProjectDir = GetProjectDir();
		String strRecordDir = strProjectDir + "Audio Record" + File.separator;
		
		File recorddir = new File(strRecordDir);
		if (!recorddir.isDirectory()) 
		{       
			recorddir.mkdirs();      
		}
		
		return strRecordDir;
	}
	
	/**
	 * fileWriter is reused by every WriteLog call and is opened and closed inside each call, so no
	 * stream stays open between calls.
	 */
	protected FileOutputStream fileWriter = null;
	public String strBackupPath = "";
	public void WriteLog(String strLog) {
		//Write log to file
		String strFilePath =this.GetProjectDir() + File.separator + "Log.txt";
		try 
		{    
			// Append mode adds each entry to the end of the existing file instead of replacing it.
			fileWriter = new FileOutputStream(strFilePath,true);
			// Each entry ends with CR LF, so every call writes exactly one line.
			strLog = strLog + "\r\n" ;
			fileWriter.write((strLog).getBytes());
			fileWriter.flush();
			fileWriter.close();      
			} 
		catch (IOException e) 
		{       
			e.printStackTrace(); 
			// A failed write or flush still closes the stream.
			try
			{
				if (fileWriter != null)
					fileWriter.close();
			}
			catch (IOException e1)
			{
			}
		}
	}
	
	//For NFC (Android 4.0 above)
	private int iNfcFuncOpen							= 0;
	private String strNfcIP							= "";
	private String strNfcPW							= "";
	private String strRelayMakeId						= "";
	private NfcAdapter mNfcAdapter					= null;
    private PendingIntent mNfcPendingIntent			= null;
    private IntentFilter[] mNdefExchangeFilters 	= null;
    private int iNFCOpenTiming				= 0;
    
    /**
     * ControlLastRespPingTime is the only code that reads or writes this field, under the instance
     * lock.
     */
    private long lLastRespPingTime		= 0;
    
    private boolean bIsDisconnected		= false;
    
    private int iConnectMethod			= CONNECT_METHOD_LOCAL;
    
    private int iPushSensor			= 0;
    private int iSensorTab					= 1;
    private int iPUSHOpenTiming		= 0;
    private int iPushRelay = 0;
    
    private String strUniqueDevId = "";
    
    //For extended screen
    private boolean bIsExtendedScreenEnabled = false;
    
    /**
     * The method returns true on API 14 or later whenever the activity is non-null, even if
     * getDefaultAdapter gave null on a device without NFC. The later calls then skip their work
     * because the adapter is null.
     */
    public boolean InitialNfcAdapter(Activity m_Activity)
    {
    	boolean bReturn = false;
    	
    	if( m_Activity != null ) 
    	{
	    	if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH ) //Android 4.0 
			{
	    		mNfcAdapter = NfcAdapter.getDefaultAdapter(m_Activity);   
	    		
	    		// The SINGLE_TOP intent for the same activity class lets a tag read while that
	    		// activity is on top reach the running instance instead of starting a new one.
	    		mNfcPendingIntent = PendingIntent.getActivity(m_Activity, 0,      
	    		              new Intent(m_Activity, m_Activity.getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0); 
	    		
	    		IntentFilter ndefDetected = new IntentFilter(NfcAdapter.ACTION_NDEF_DISCOVERED);
	    		
	    		try 
	    		{
	    			// If the MIME type is rejected, the exception is swallowed and the filter
	    			// keeps only the NDEF action.
	    			ndefDetected.addDataType("text/asus");
	    			}
	    		catch (IntentFilter.MalformedMimeTypeException e) 
	    		{
	    			
	    			}
	    		
	    		mNdefExchangeFilters = new IntentFilter[] { ndefDetected };
	    		
    			bReturn = true;
			}
    	}
    	
    	return bReturn;
    }
    
    /**
     * Parses space-separated flag/value pairs: -o takes a base-10 int, -i a colon-separated IP
     * list, -p a password, -makeid a relay id. A flag in last position with no value is skipped.
     * Returns false only when the -o value is not a number, the local IP is unusable or no listed
     * IP is in the local IP's network.
     */
    private boolean SpliteCommand(String strCmd, int iSplitMode)
    {
    	// The command is split on single spaces, so two spaces in a row give an empty token that
    	// matches no flag.
    	String[] pstrMessage = strCmd.split(" ");
		
    	int iIndx;
    	
    	for(iIndx = 0 ; iIndx < pstrMessage.length ; iIndx++)
    	{
    		if(pstrMessage[iIndx].compareTo("-o") == 0)
    		{
    			// The bounds check skips a trailing -o that has no value, leaving iNfcFuncOpen
    			// unchanged.
    			if( iIndx < (pstrMessage.length - 1) )
    			{
    				// A value that is not a base-10 int makes the whole command invalid.
    				try
    				{
    					iNfcFuncOpen = Integer.parseInt(pstrMessage[iIndx+1],10);
    				}
    				catch(NumberFormatException e)
    				{
    					return false;
    				}
    			}
    		}
    		else if( pstrMessage[iIndx].compareTo("-i") == 0)
    		{
    			// A one-element array acts as the output argument that GetLocalIPAddr writes the
    			// address into.
    			String[] strLocalIP = new String[1];
    			String[] pstrPartialIP;
    			String strLocalPartialIP;
    			//Check execute mode
    			if(iSplitMode == CONNECT_METHOD_LOCAL) {
    				if(NetworkHelp.getInstance().GetLocalIPAddr(strLocalIP) != 0)
    					return false;
    			}else if(iSplitMode == CONNECT_METHOD_RELAY) {
    				NetworkHelp.getInstance().GetLocalIPAddr(strLocalIP);
    			}
    			
    			pstrPartialIP = strLocalIP[0].split("(\\.)");
    			
    			// The local address must have exactly four dot-separated parts, or the command
    			// fails.
    			if(pstrPartialIP.length != 4)
    				return false;
    			
    			strLocalPartialIP = pstrPartialIP[0] + "." + pstrPartialIP[1] + "." + pstrPartialIP[2];
    			
    			if( iIndx < (pstrMessage.length - 1) )
    			{
					try
					{
						// The value after -i lists IPs separated by colons, and the first one on
						// the local network wins.
						String[] pstrIPs = pstrMessage[iIndx+1].split("(\\:)");
					
		    			for(int iIdx = 0 ; iIdx < pstrIPs.length ; iIdx++) {
		    				//find same LAN IP
		    				if( pstrIPs[iIdx].startsWith(strLocalPartialIP + ".") ) {
		    					strNfcIP = new String(pstrIPs[iIdx]);
		    					break;
		    				}
		    			}	    			
						
						// strNfcIP was cleared by the calling check, so it is still empty here
						// only when no listed IP matched.
						if(strNfcIP.compareTo("") == 0)
							return false;
					}
					catch(NumberFormatException e1)
					{
						throw new IllegalArgumentException("Invalid IP.");
					}
    			}
    		}
    		else if( pstrMessage[iIndx].compareTo("-p") == 0 )
    		{
    			if( iIndx < (pstrMessage.length - 1) )
    				strNfcPW = pstrMessage[iIndx+1];
    		}
    		else if( pstrMessage[iIndx].compareTo("-makeid") == 0 )
    		{
    			if( iIndx < (pstrMessage.length - 1) )
    				strRelayMakeId = pstrMessage[iIndx+1];
    		}
    		else if( iIndx == (pstrMessage.length - 1) && pstrMessage.length >= 1) //For Compatibility 
    		{
    			strRelayMakeId = pstrMessage[iIndx];
    		}
    	}   	
    	
    	return true;
    }
    
    public boolean CheckIfValidNDEFMsg(Intent intent)
    {
    	boolean bReturn = false;
    	
    	int iIndx;   	
		
		// The fields are cleared so that values from an earlier tag cannot survive into a failed
		// or partial parse.
		iNfcFuncOpen = 0;
		strNfcIP = "";
		strNfcPW = "";
		strRelayMakeId = "";
    	
    	if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH ) //Android 4.0 
		{
	    	if(mNfcAdapter != null)
	    	{
	    		if (NfcAdapter.ACTION_NDEF_DISCOVERED.equals(intent.getAction())) 
	    		{
	    			
	    			Parcelable[] rawMsgs = intent.getParcelableArrayExtra(            
	      	    	     NfcAdapter.EXTRA_NDEF_MESSAGES);
	    			if (rawMsgs != null) 
	    			{
	    				NdefMessage[] ndefMsgs = new NdefMessage[rawMsgs.length];
	    				
	    				for (iIndx = 0; iIndx < rawMsgs.length; iIndx++) 
	    				{
	    					ndefMsgs[iIndx] = (NdefMessage) rawMsgs[iIndx];
	    				}
	    				
	    				// Only the payload of the first record of the first message is parsed. It
	    				// is decoded with the platform default charset.
	    				byte[] btMsgs = ndefMsgs[0].getRecords()[0].getPayload();
	    				
	    				String strNdefMsg = new String(btMsgs);
	    				
	    				// NFC commands always parse in local mode, so the device must have a
	    				// usable local IP.
	    				bReturn = SpliteCommand(strNdefMsg,CONNECT_METHOD_LOCAL);     				

	    			}    			
	    		}
	    	}
		}
    	
    	return bReturn;
    }
    
    public boolean CheckIfValidPushMsg(Intent intent)
    {
    	boolean bReturn = false;
    	
    	//PUSH command extras
		String strPushContent = intent.getStringExtra(globalVariable.BORADCAST_EXTRAID_GCM_MESSAGE);
		String strPushCommand = intent.getStringExtra(globalVariable.BORADCAST_EXTRAID_GCM_COMMAND);
		// A missing function-type extra reads as -1, which matches neither accepted type and gives
		// false.
		int iPushFuncTypeFromNotify = intent.getIntExtra(BORADCAST_EXTRAID_GCM_FUNC_TYPE, -1);
		
		iNfcFuncOpen = 0;
		strNfcIP = "";
		strNfcPW = "";
		strRelayMakeId = "";
		
		// Only these two function types are accepted, and they differ only in the push sensor
		// value they store, 0 or 1. Both need the message and command extras, and both parse in
		// relay mode.
		if(iPushFuncTypeFromNotify == 0x11 ) {
			if(strPushContent != null && strPushCommand != null) {
				if(globalVariable.getInstance().SpliteCommand(strPushCommand, globalVariable.CONNECT_METHOD_RELAY)) {
					SetPushSensor(0);
					bReturn = true;
				}
			}
		}else if(iPushFuncTypeFromNotify == 0x02 ) {
			if(strPushContent != null && strPushCommand != null) {
				if(globalVariable.getInstance().SpliteCommand(strPushCommand, globalVariable.CONNECT_METHOD_RELAY)) {
					SetPushSensor(1);
					bReturn = true;
				}
			}
		}	
		
    	return bReturn;	
    	
    }
    
    /**
     * The fixed command sets iNfcFuncOpen to 32. Because the address is the last token, the
     * compatibility branch also stores it as the relay id. strNfcIP is set only if the device's
     * local prefix is 192.168.1.
     */
    public boolean CheckIfValidNDEFMsg_ForTest()
    {
    	boolean bReturn = false;
		
		iNfcFuncOpen = 0;
		strNfcIP = "";
		strNfcPW = "";
		strRelayMakeId = "";
    	
		String strNdefMsg = "-o 32 -i 192.168.1.13";
		
		bReturn = SpliteCommand(strNdefMsg,CONNECT_METHOD_LOCAL);
    	
    	return bReturn;
    }
    
    /**
     * While dispatch is enabled, NDEF intents that match mNdefExchangeFilters go to this activity
     * through mNfcPendingIntent. DisableForegroundDispatch undoes this for the same activity.
     */
    public void EnableForegroundDispatch(Activity m_Activity)
    {
    	if( m_Activity != null ) 
    	{
	    	if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH ) //Android 4.0 
			{
				if (mNfcAdapter != null)       
					mNfcAdapter.enableForegroundDispatch(m_Activity, mNfcPendingIntent, mNdefExchangeFilters, null);      
			}
    	}
    }
    
    public void DisableForegroundDispatch(Activity m_Activity)
    {
    	if( m_Activity != null ) 
    	{
	    	if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH ) //Android 4.0 
			{
				if (mNfcAdapter != null)       
					mNfcAdapter.disableForegroundDispatch(m_Activity);      
			}
    	}
    }
    
    /**
     * These getters return what the last successful or partial parse left, or the reset values.
     */
    public int GetNfcFuncOpen()
    {
    	return iNfcFuncOpen; 
    }
    
    public void SetNfcFuncOpen(int iFunc)
    {
    	iNfcFuncOpen = iFunc; 
    }
    
    public int GetNFCOpenTiming()
    {
    	return iNFCOpenTiming;
    }
    
    public void SetNFCOpenTiming(int iValue)
    {
    	iNFCOpenTiming = iValue;
    }   
    
    public String GetNfcIP()
    {
    	return strNfcIP;
    }
    
    public String GetNfcPW()
    {
    	return strNfcPW;
    }
    
    public String GetRelayMakeCallId()
    {
    	return strRelayMakeId;
    }
    
    //For mail log
    public void MailLog(Activity m_Activity) 
    {
    	// Any failure is logged under GetLogTag and swallowed, including the package lookup and a
    	// null activity.
    	try
    	{    		
    		mailHelpInfo m_mailHelpInfo = new mailHelpInfo();
    		
    		PackageInfo pkgInfo = m_Activity.getPackageManager().getPackageInfo(m_Activity.getPackageName(), 0);
    		
    		DisplayMetrics dm = new DisplayMetrics();
    		m_Activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
    		
    		m_mailHelpInfo.iDisplayWidth = dm.widthPixels;
    		m_mailHelpInfo.iDisplayHeight = dm.heightPixels;
    		m_mailHelpInfo.fDensity = m_Activity.getResources().getDisplayMetrics().density;
    		//Set receiver
    		m_mailHelpInfo.strReceiver = "problem.report@mail.example";
    		//Set title
    		m_mailHelpInfo.strTitle = "Wi-Fi GO! Problem Report";
    		//Set content
    		m_mailHelpInfo.strContent = m_Activity.getString(com.teltario.vivo.stick.R.string.log_write_problem_here) + "\n\n\n" + 
    															"===================" + "\n" +
    															m_Activity.getString(R.string.app_name) + " Version: " + pkgInfo.versionName + "\n" +
    															"Model: " + Build.MODEL + " (" + Build.BRAND + ")" + "\n" +
    															"OS Version: " + Build.VERSION.SDK + " (" + Build.ID + ")" + "\n" +
    															"Manufacturer: " + Build.MANUFACTURER + "\n" +
    															"CPU Arch: " + System.getProperty("os.arch") + "\n" +
    															"Resolution: " + m_mailHelpInfo.iDisplayWidth + "x" + m_mailHelpInfo.iDisplayHeight + "(" + m_mailHelpInfo.fDensity + ")";
    		//Set attached file path   		
    		File fileSDCard = Environment.getExternalStorageDirectory();
    		// The attachment is SystemLog.txt in the storage root, not the Log.txt that WriteLog
    		// fills under the project folder.
    		m_mailHelpInfo.strAttachedFile = fileSDCard.getPath() + File.separator + "SystemLog.txt";
    		
    		LogHelp.getInstance().MailLog(m_Activity, m_mailHelpInfo);     		
    	} 
    	catch(Exception e) 
		{
    		//Print exception 
    		Log.d(this.GetLogTag(),"[globalVariable.java] Send Problem Log Exception:: ",e);
		}
    }
    
    public String GetLogTag() {
    	return "[WiFi_GO!_Log]";
    }
    
    /**
     * UPDATE stores the current time and WRITE stores lValue. READ, or any other type, leaves the
     * value alone and only returns it. For example, (CTRLTYPE_WRITE, 0) resets the value and
     * returns 0.
     */
    public synchronized long ControlLastRespPingTime(int iCtrlType, long lValue) 
    {
    	if( iCtrlType == CTRLTYPE_UPDATE ) 
    	{
    		lLastRespPingTime = System.currentTimeMillis();
    	}
    	else if( iCtrlType == CTRLTYPE_WRITE ) 
    	{
    		lLastRespPingTime = lValue;
    	}
    	
    	return lLastRespPingTime;
    }
    
    public boolean GetIsDisconnected() 
    {
    	return bIsDisconnected;
    }
    
    public void SetIsDisconnected(boolean bValue) {
    	bIsDisconnected = bValue;
    }
    
    public int GetPUSHOpenTiming() 
    {
    	return iPUSHOpenTiming;
    }
    
    public void SetPUSHOpenTiming(int iValue) 
    {
    	iPUSHOpenTiming = iValue;
    }

	public int GetConnectMethod() {
		return iConnectMethod;
	}
	
	public int GetPushRelay() {
		return iPushRelay;
	}
	
	public void SetPushRelay(int iValue) {
		iPushRelay = iValue;
	}

	public int GetPushSensor() {
		return iPushSensor;
	}

	public void SetPushSensor(int iValue) {
		iPushSensor = iValue;
	}
	
	public int GetSensorTab() {
		return iSensorTab;
	}

	public void SetSensorTab(int iValue) {
		iSensorTab = iValue;
	}

	public void SetConnectMethod(int iConnectMethodIn) {
		iConnectMethod = iConnectMethodIn;
	}
	
	public String GetUniqueDevId() {
		return strUniqueDevId;
	}
	public void SetUniqueDevId(String strUniqueDevId) {
		this.strUniqueDevId = strUniqueDevId;
	}
	
	public boolean GetIsExtendedScreenEnabled() {
		return bIsExtendedScreenEnabled;
	}
	public void SetIsExtendedScreenEnabled(boolean bValue) {
		this.bIsExtendedScreenEnabled = bValue;
	}
	//for share
	private Uri uriFile = null;
	private boolean bReceiveShareMSG = false;
	/**
	 * Only ACTION_SEND with a MIME type counts as a share. The saved URI and the share flag are
	 * cleared first, so a rejected intent leaves both empty.
	 */
	public boolean CheckIfValidFileMsg(Intent intent){
		 uriFile = null;
		 bReceiveShareMSG = false;
		  boolean bReturn = false;
		  String strAction = intent.getAction();
	      String strType = intent.getType();

		  if (Intent.ACTION_SEND.equals(strAction) && strType != null) {
			  bReturn = true;
	      }
		  if(bReturn){
			  uriFile = intent.getParcelableExtra(Intent.EXTRA_STREAM);
			  // The stream extra is removed after it is saved, so checking the same intent again
			  // stores a null URI.
			  intent.removeExtra(Intent.EXTRA_STREAM);
			  bReceiveShareMSG = true;
		  }
		  
		  return bReturn;
	  }
	public Uri getShareFileURI(){
		return uriFile;
	}
	/**
	 * The share flag can also be set or cleared by callers, apart from CheckIfValidFileMsg.
	 */
	public void SetOpenShare(boolean bOpen){
		 bReceiveShareMSG = bOpen;
	}
	public boolean IsOpenByShare(){
		 return bReceiveShareMSG;
	}
	private boolean bShareCompletion = false;
	public void SetShareCompletion(boolean bShare){
		bShareCompletion = bShare;
	}
	public boolean GetShareCompletion(){
		 return bShareCompletion;
	}
	/**
	 * bIsFirstStart starts true, and only SetIsFirstStart changes it.
	 */
	private boolean bIsFirstStart = true;
	public void SetIsFirstStart(boolean bShare){
		bIsFirstStart = bShare;
	}
	public boolean GetIsFirstStart(){
		 return bIsFirstStart;
	}
}
