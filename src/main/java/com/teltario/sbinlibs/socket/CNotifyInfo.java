/*
 * A plain record for one command; SetCmdData keeps the given array itself, not a copy.
 */
package com.teltario.sbinlibs.socket;

/**
 * One command to send: its bytes, how often to retry a failed send and how many ms to wait
 * between tries.
 */
public class CNotifyInfo
{
	public int iCmdRetryTimes = 0;
	public int iCmdRetryInterval = 0;
	public byte[] pbtCmdData = null;

	public void SetCmdData(byte[] pbtData)
	{
		pbtCmdData = pbtData;
	}
}
