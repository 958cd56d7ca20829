/*
 * Wraps one NIOSktClient for keyboard/mouse traffic, created on the first getInstance with its
 * packet size capped at the keyboard/mouse limit. Callers connect it once and then push
 * ready-framed command bytes through CtrlPacket.
 */
package com.teltario.wifi.go.wi_keyboard_mouse.socket;

import com.teltario.sbinlibs.socket.CNotifyInfo;
import com.teltario.sbinlibs.socket.NIOSocket.NIOSktClient;
import com.teltario.wifi.go.main.packet.WGPktCmd;

/**
 * The keyboard/mouse connection to the PC (port 6068), shared by the keyboard/mouse pages.
 */
public class KMWiFiSocket extends NIOSktClient
{
	private static KMWiFiSocket m_Instance = null;

	protected KMWiFiSocket()
	{
		SetMaxPktSize(WGPktCmd.MAXPKT_KEYBOARD_MOUSE);
	}

	public static synchronized KMWiFiSocket getInstance()
	{
		if (m_Instance == null)
		{
			m_Instance = new KMWiFiSocket();
		}
		return m_Instance;
	}

	/**
	 * Observers get code 17 with iPort once the link is up.
	 */
	public void Connect(String strIP, int iPort)
	{
		BeginConnect(strIP, iPort);
	}

	/**
	 * Type 1 sends the command's bytes, which the callers have already framed.
	 */
	public void CtrlPacket(int iCtrlType, CNotifyInfo m_NotifyInfo)
	{
		// Every other control type is ignored. The retry count and interval come in with the
		// notify info.
		if (iCtrlType == 1)
		{
			SendRaw(m_NotifyInfo.pbtCmdData, m_NotifyInfo.iCmdRetryTimes, m_NotifyInfo.iCmdRetryInterval);
		}
	}
}
