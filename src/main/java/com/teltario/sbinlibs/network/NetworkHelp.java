/*
 * Reads the phone's Wi-Fi IPv4 and MAC addresses through WifiManager and sends wake-on-LAN packets
 * over UDP. The lookups need setActivity to have been called, because until then the stored
 * context is null and both return -1. Results come back through a one-element array, and the int
 * return value is the status. SendMagicPacket instead logs any failure and returns nothing.
 */
package com.teltario.sbinlibs.network;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

// Wi-Fi address lookups and wake-on-LAN
public class NetworkHelp
{
	private static final String TAG = "NetworkHelp";
	
	// Application context, so no activity is held
	private Context m_Context = null;
	
	protected static NetworkHelp m_instance = null;
	
	protected NetworkHelp(){}
	public synchronized static NetworkHelp getInstance()
	{
		if ( m_instance == null )
		{
			m_instance = new NetworkHelp();
		}
		
		return m_instance;
	}
	
	public void setActivity(Activity m_Activity)
	{
		m_Context = m_Activity.getApplicationContext();
	}
	
	// Fills strIP[0] with the Wi-Fi IPv4 address; 0 on success
	public int GetLocalIPAddr(String[] strIP)
	{
		// Cleared first, so a failed call leaves an empty string rather than an earlier address.
		strIP[0] = "";
		
		WifiInfo m_Info = GetWifiInfo();
		if ( m_Info == null )
			return -1;
		
		int iIP = m_Info.getIpAddress();
		// Zero means no address is assigned.
		if ( iIP == 0 )
			return -1;
		
		// The int holds the first octet in its low byte.
		strIP[0] = (iIP & 0xFF) + "." + ((iIP >> 8) & 0xFF) + "." + ((iIP >> 16) & 0xFF) + "." + ((iIP >> 24) & 0xFF);
		return 0;
	}
	
	// Fills strMac[0] with the Wi-Fi MAC text (may be null); 0 on success
	public int GetLocalMac(String[] strMac)
	{
		WifiInfo m_Info = GetWifiInfo();
		if ( m_Info == null )
			return -1;
		
		strMac[0] = m_Info.getMacAddress();
		return 0;
	}
	
	// Wake-on-LAN: 6 x 0xFF, then the MAC 16 times, as one UDP datagram
	public void SendMagicPacket(String strIP, String strMac, int iPort)
	{
		DatagramSocket m_Socket = null;
		try
		{
			// Colons and dashes both work as separators, as in 00-1A-2B-3C-4D-5E; anything other
			// than six parts is rejected.
			String[] strParts = strMac.split("[:-]");
			if ( strParts.length != 6 )
				throw new IllegalArgumentException("Bad MAC: " + strMac);
			
			byte[] btMac = new byte[6];
			for ( int i = 0; i < 6; i++ )
			{
				int iByte = Integer.parseInt(strParts[i], 16);
				// parseInt accepts a sign, so "-1" parses to -1; this check rejects it, along with
				// values above FF.
				if ( iByte < 0 || iByte > 0xFF )
					throw new IllegalArgumentException("Bad MAC: " + strMac);
				btMac[i] = (byte) iByte;
			}
			
			// The packet is 102 bytes: 6 sync bytes, then 16 copies of the 6-byte MAC at offsets
			// 6, 12, and so on up to 96.
			byte[] btPkt = new byte[6 + 16 * 6];
			for ( int i = 0; i < 6; i++ )
			{
				btPkt[i] = (byte) 0xFF;
			}
			for ( int i = 6; i < btPkt.length; i += 6 )
			{
				System.arraycopy(btMac, 0, btPkt, i, 6);
			}
			
			m_Socket = new DatagramSocket();
			// Broadcast must be enabled before sending to a broadcast address such as one ending
			// in .255.
			m_Socket.setBroadcast(true);
			m_Socket.send(new DatagramPacket(btPkt, btPkt.length, InetAddress.getByName(strIP), iPort));
		}
		catch (Exception e)
		{
			Log.e(TAG, "SendMagicPacket failed", e);
		}
		finally
		{
			// The socket is closed whether or not the send worked.
			if ( m_Socket != null )
				m_Socket.close();
		}
	}
	
	private WifiInfo GetWifiInfo()
	{
		if ( m_Context == null )
			return null;
		
		WifiManager m_Wifi = (WifiManager) m_Context.getSystemService(Context.WIFI_SERVICE);
		if ( m_Wifi == null )
			return null;
		
		return m_Wifi.getConnectionInfo();
	}
}
