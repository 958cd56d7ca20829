/*
 * The message handed to NIOSktClient's observers; iPort carries the port or socket number the
 * client was started with, and pbtData is null for events.
 */
package com.teltario.sbinlibs.socket.NIOSocket;

/**
 * What a socket tells its observers: an event (type 0) with its code (17 connected, 18 connect
 * failed, 20 connection lost, 21 find finished), or one received packet (type 1) with the frame
 * header removed.
 */
public class NIONotifyInfo
{
	public byte btNotifyType = 0;
	public byte btNotifyCode = 0;
	public int iPort = 0;
	public byte[] pbtData = null;

	public NIONotifyInfo(byte btType, byte btCode, int iPort, byte[] pbtData)
	{
		this.btNotifyType = btType;
		this.btNotifyCode = btCode;
		this.iPort = iPort;
		this.pbtData = pbtData;
	}
}
