/*
 * Keeps one process-wide record of values learned from the PC: its device info, function-support
 * byte, OS and motherboard bytes, the split WiFiGO version, and this phone's own name. getInstance
 * creates the record on first use, the setters overwrite single fields as the connection reports
 * them, and SetToDefault puts every field back to its starting value so nothing carries over into
 * the next connection.
 */
package com.teltario.wifi.go.main.volatileSpace;

import com.teltario.wifi.go.main.packet.WGPktDevInfo;

/**
 * What the app learns about the connected PC during one connection; SetToDefault forgets it on
 * disconnect.
 */
public class VolatileSpace
{
	private static VolatileSpace m_InsVolatileSpace = null;

	private WGPktDevInfo m_RemoteDevInfo = null;
	private byte btFuncSupport = 0;
	private byte btPCOSVersion = 0;
	private byte btWiFiGOMajorVersion = 0;
	private byte btWiFiGOSubMajorVersion = 0;
	private byte btWiFiGOMinorVersion = 0;
	private byte btMBModel = 0;
	private String strSelfDeviceName = "";

	protected VolatileSpace(){}

	/**
	 * Synchronized so two first callers cannot create two instances. The getters and setters
	 * themselves are not synchronized.
	 */
	public static synchronized VolatileSpace getInstance()
	{
		if(m_InsVolatileSpace == null)
		{
			m_InsVolatileSpace = new VolatileSpace();
		}
		return m_InsVolatileSpace;
	}

	public void SetToDefault()
	{
		m_RemoteDevInfo = null;
		btFuncSupport = 0;
		btPCOSVersion = 0;
		btWiFiGOMajorVersion = 0;
		btWiFiGOSubMajorVersion = 0;
		btWiFiGOMinorVersion = 0;
		btMBModel = 0;
		strSelfDeviceName = "";
	}

	public WGPktDevInfo GetRemoteDevInfo()
	{
		return m_RemoteDevInfo;
	}

	public void SetRemoteDevInfo(WGPktDevInfo m_DevInfo)
	{
		m_RemoteDevInfo = m_DevInfo;
	}

	public byte getFuncSupport()
	{
		return btFuncSupport;
	}

	public void setFuncSupport(byte btValue)
	{
		btFuncSupport = btValue;
	}

	public void setPCOSVersion(byte btValue)
	{
		btPCOSVersion = btValue;
	}

	/**
	 * The first byte is the major version; the second holds the sub-major version in its high
	 * nibble and the minor version in its low nibble, so 2 and 0x13 give 2.1.3.
	 */
	public void setWiFiGOVersion(byte btMajor, byte btSubMajorMinor)
	{
		btWiFiGOMajorVersion = btMajor;
		// The & 0x0f is needed because the byte is sign-extended before the shift. For 0x93
		// (-109), >> 4 gives -7 and -7 & 0x0f gives 9, so sub-major is 9 and minor is 3 rather
		// than a negative value.
		btWiFiGOSubMajorVersion = (byte) ((btSubMajorMinor >> 4) & 0x0f);
		btWiFiGOMinorVersion = (byte) (btSubMajorMinor & 0x0f);
	}

	public byte getWiFiGOMajorVersion()
	{
		return btWiFiGOMajorVersion;
	}

	public byte getWiFiGOSubMajorVersion()
	{
		return btWiFiGOSubMajorVersion;
	}

	public byte getWiFiGOMinorVersion()
	{
		return btWiFiGOMinorVersion;
	}

	public void setMBModel(byte btValue)
	{
		btMBModel = btValue;
	}

	public void SetSelfDeviceName(String strName)
	{
		strSelfDeviceName = strName;
	}
}
