/*
 * Groups helper routines shared by the app: sorting files into a small set of type codes, opening
 * local files with a matching viewer, and building the device-info packet that is sent over a
 * socket. GetFileType classifies a local file, and OpenFileByType turns that code into a MIME type
 * for an Intent. GetCloudFileType applies the same codes to a type string received from elsewhere.
 * SendDeviceInfo fills a packet through GetDeviceInfo, which also stores the device name in
 * VolatileSpace, then serializes the packet and sends it on the given port. GenerateUniqueID
 * hashes build properties and the WLAN MAC into a hex ID.
 */
package com.teltario.wifi.go.main;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.teltario.sbinlibs.network.NetworkHelp;
import com.teltario.sbinlibs.sysInfo.SysInfoHelp;
import com.teltario.wifi.go.main.globalVariable.globalVariable;
import com.teltario.wifi.go.main.packet.WGPktCmd;
import com.teltario.wifi.go.main.packet.WGPktDevInfo;
import com.teltario.wifi.go.main.socket.WGSktCollection;
import com.teltario.wifi.go.main.volatileSpace.VolatileSpace;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class WGCommonFunc {
	
	/**
	 * Type codes returned by both classifiers; FILETYPE_OTHERS is 255, the value used when no rule
	 * matches.
	 */
	public static final int FILETYPE_FOLDER = 0;
	public static final int FILETYPE_AUDIO = 1;	public static final int FILETYPE_VIDEO = 2;
	public static final int FILETYPE_IMAGE = 3;
	public static final int FILETYPE_TEXT = 4;
	public static final int FILETYPE_APK = 5;
	public static final int FILETYPE_OTHERS = 0xff;
	
	
	/**
	 * Lazily created shared instance; Destroy clears it, so the next getInstance call builds a new
	 * object.
	 */
	protected static WGCommonFunc m_instance = null;

	protected WGCommonFunc(){}
	public synchronized static WGCommonFunc getInstance() 
	{
		if ( m_instance == null )
		{
			m_instance = new WGCommonFunc();
		}
		
		return m_instance;
	}
	
	public void Destroy()
	{
		if ( m_instance != null )
		{
			m_instance = null;
		}
	}	
	
	public int GetFileType(File m_File)
	{
		// Directories are checked first, so a folder named "music.mp3" is still FILETYPE_FOLDER.
		if ( m_File.isDirectory() == true )
		{
			return FILETYPE_FOLDER;
		}
		else
		{
			String strFileName = m_File.getName();
			String strFileNameLower = strFileName.toLowerCase();
			int iType = FILETYPE_OTHERS;		
			
			// Suffixes are matched without a dot after lowercasing, so "Song.MP3" becomes
			// "song.mp3" and is audio, and "clip_mp4" also counts as video.
			if ( strFileNameLower.endsWith("3gp") || strFileNameLower.endsWith("mp4") )
			{
				iType = FILETYPE_VIDEO;
			}
			else if ( strFileNameLower.endsWith("mp3") || strFileNameLower.endsWith("wav") || strFileNameLower.endsWith("aac") )
			{
				iType = FILETYPE_AUDIO;	
			}
			else if ( strFileNameLower.endsWith("bmp") || strFileNameLower.endsWith("gif") || strFileNameLower.endsWith("jpg") || strFileNameLower.endsWith("png") )
			{
				iType = FILETYPE_IMAGE;
			}
			else if ( strFileNameLower.endsWith("txt") || strFileNameLower.endsWith("html") )
			{
				iType = FILETYPE_TEXT;
			}
			else if ( strFileNameLower.endsWith("apk") )
			{
				iType = FILETYPE_APK;				
			}
			else
				iType = FILETYPE_OTHERS;
			
			return iType;
		}
	}
	
	public void OpenFileByType(Activity m_Activity, File m_File)
	{
		Intent m_Intent = new Intent(Intent.ACTION_VIEW);
		
		int iType = GetFileType(m_File);
		if ( iType == FILETYPE_VIDEO )
		{
			m_Intent.setDataAndType(Uri.fromFile(m_File),"video/*");	
		}
		else if ( iType == FILETYPE_AUDIO )
		{
			m_Intent.setDataAndType(Uri.fromFile(m_File),"audio/*");	
		}
		else if ( iType == FILETYPE_IMAGE )
		{
			m_Intent.setDataAndType(Uri.fromFile(m_File),"image/*");			
		}
		else if ( iType == FILETYPE_TEXT )
		{
			m_Intent.setDataAndType(Uri.fromFile(m_File),"text/*");				
		}
		else if ( iType == FILETYPE_APK )
		{
			m_Intent.setDataAndType(Uri.fromFile(m_File),"application/vnd.android.package-archive");					
		}
		else
		{
			m_Intent.setDataAndType(Uri.fromFile(m_File),"application/*");								
		}			

			m_Activity.startActivity(m_Intent);		

	}
	
	public int GetCloudFileType(String strFileType)
	{
		int iType = FILETYPE_OTHERS;

		String strFileTypeLower = strFileType.toLowerCase();
		// "folder" is tested before "file", so a string containing both returns FILETYPE_FOLDER.
		if ( strFileTypeLower.contains("folder") == true )
		{
			return FILETYPE_FOLDER;
		}
		else
		{
			// An extension only counts when the string also contains "file": "file.mp4" gives
			// VIDEO, but "photo.png" stays FILETYPE_OTHERS.
			if ( strFileTypeLower.contains("file") == true )
			{
				if ( strFileTypeLower.endsWith("3gp") || strFileTypeLower.endsWith("mp4") 
						|| strFileTypeLower.endsWith("wmv") || strFileTypeLower.endsWith("mpg") 
						|| strFileTypeLower.endsWith("mpeg") || strFileTypeLower.endsWith("asf") 
						|| strFileTypeLower.endsWith("avi") )
				{
					iType = FILETYPE_VIDEO;
				}
				else if ( strFileTypeLower.endsWith("mp3") || strFileTypeLower.endsWith("wav") || strFileTypeLower.endsWith("aac") 
						|| strFileTypeLower.endsWith("pcm") || strFileTypeLower.endsWith("wma") )
				{
					iType = FILETYPE_AUDIO;	
				}
				else if ( strFileTypeLower.endsWith("bmp") || strFileTypeLower.endsWith("gif") || strFileTypeLower.endsWith("jpg") || strFileTypeLower.endsWith("png") 
						|| strFileTypeLower.endsWith("tif") )
				{
					iType = FILETYPE_IMAGE;
				}
				else if ( strFileTypeLower.endsWith("txt") || strFileTypeLower.endsWith("html") )
				{
					iType = FILETYPE_TEXT;
				}
				else if ( strFileTypeLower.endsWith("apk") )
				{
					iType = FILETYPE_APK;				
				}
			}		
			
			return iType;
		}
	}
		
	public void SendDeviceInfo(Context context, int iPort)
	{
		// The packet sits in a one-element array so GetDeviceInfo can fill its fields in place.
		WGPktDevInfo[] p_DevInfo = new WGPktDevInfo[]{new WGPktDevInfo()};
		GetDeviceInfo(context, p_DevInfo);
		// device info command
		p_DevInfo[0].nCmdID = WGPktCmd.SCMDID_SEND_CLIENT_INFO;
		
		byte[] pbtDevInfo = p_DevInfo[0].serialize();
		// The whole serialized buffer is sent, with its length passed alongside it.
		WGSktCollection.getInstance().SendData( iPort, pbtDevInfo.length, pbtDevInfo );
	}
	
	private boolean GetDeviceInfo(Context context, WGPktDevInfo[] p_DevInfo)
	{
		p_DevInfo[0].iDevType = WGPktCmd.DEVTYPE_ANDROID_PHONE;
		
		String strAccName = "";
		AccountManager accountManager = AccountManager.get(context);  
		Account account[] = accountManager.getAccounts();
		// With no accounts the name stays empty, and no account suffix is added.
		if ( account.length > 0 )
		{
			strAccName = account[0].name;						
		}
		
		// device name is the model, followed by the user part of the first account
		String[] strSplite = strAccName.split("@");	
		String strDevName = SysInfoHelp.getInstance().GetModel();

		// Splitting "user@host" gives "user", so the name becomes the model followed by " (user)";
		// an empty name splits to a single empty string and is skipped.
		if ( !strSplite[0].equals("") )
			strDevName += " (" + strSplite[0] + ")";
				
		// The name is stored before any network lookup, so it is saved even when an address lookup
		// below fails.
		VolatileSpace.getInstance().SetSelfDeviceName(strDevName);
		
		p_DevInfo[0].wszDevName = strDevName.toCharArray();
		p_DevInfo[0].iDevNameLen = strDevName.length();
		
		String strIP[] = new String[1];
		
		if ( globalVariable.getInstance().GetConnectMethod() == globalVariable.CONNECT_METHOD_LOCAL )
		{
			// A nonzero result means the lookup failed; returning here leaves the IP and MAC
			// fields unset.
			if ( NetworkHelp.getInstance().GetLocalIPAddr(strIP) != 0 )
				return false;
		}
		else 
		{
			// For other connect methods the packet reports the loopback address instead of the LAN
			// address.
			strIP[0] = "127.0.0.1";
		}

		
		p_DevInfo[0].wszIP = strIP[0].toCharArray();
		p_DevInfo[0].iIPLen = strIP[0].length();
		
		String[] strMac = new String[1];
		if ( NetworkHelp.getInstance().GetLocalMac(strMac) != 0 )
			return false;
		
		// A null MAC is replaced by an all-zero placeholder so the field and its length are always
		// set.
		if ( strMac[0] != null )
		{
			p_DevInfo[0].wszMac = strMac[0].toCharArray();
			p_DevInfo[0].iMacLen = strMac[0].length();
		}
		else
		{
			String strFakeMac = "00:00:00:00:00:00";
			p_DevInfo[0].wszMac = strFakeMac.toCharArray();
			p_DevInfo[0].iMacLen = strFakeMac.length();		
		}
		
		// Function flag 1 is set to 1 only on API level 9 or higher.
		if ( android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD )
		{
			p_DevInfo[0].ucFunctions[1] = 1;
		}
		else
		{
			p_DevInfo[0].ucFunctions[1] = 0;
		}

		
		return true;
	}
	
	public String GenerateUniqueID(Context m_Context)
	{
		// Each term adds one digit, the field length mod 10; a MODEL of "Pixel 3" (7 characters)
		// contributes 7.
		String m_szDevIDShort = "35" + (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10) + (Build.CPU_ABI.length() % 10) + (Build.DEVICE.length() % 10) + (Build.DISPLAY.length() % 10) + (Build.HOST.length() % 10) + (Build.ID.length() % 10) + (Build.MANUFACTURER.length() % 10) + (Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10) + (Build.TAGS.length() % 10) + (Build.TYPE.length() % 10) + (Build.USER.length() % 10); //13 digits
		
		WifiManager wm = (WifiManager) m_Context.getSystemService(Context.WIFI_SERVICE);
		String m_szWLANMAC = wm.getConnectionInfo().getMacAddress();
		
		String m_szLongID = m_szDevIDShort + m_szWLANMAC;
		
		MessageDigest msgDigest = null;
		
		try
		{
			msgDigest = MessageDigest.getInstance("MD5");
		}
		catch (NoSuchAlgorithmException e)
		{
			e.printStackTrace();
		}
		
		// The byte count passed is the string length, which equals the byte count when every
		// character is ASCII.
		msgDigest.update(m_szLongID.getBytes(), 0, m_szLongID.length());
		byte btMD5Data[] = msgDigest.digest();
		
		int iByte;
		String m_szUniqueID = new String();
		// Each of the 16 MD5 bytes becomes two hex digits, giving 32 characters.
		for (int ii=0; ii<btMD5Data.length; ii++)
		{
			iByte = (btMD5Data[ii] & 0xFF);
			// Values 0 to 15 give a single hex digit, so a leading zero is added: 0x0A becomes
			// "0a", then "0A" after upper-casing.
			if (iByte <= 15)
			{
				m_szUniqueID += "0";
			}
			m_szUniqueID += Integer.toHexString(iByte);
		}
		
		return m_szUniqueID.toUpperCase();
	}
}
