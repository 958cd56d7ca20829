/*
 * Settings passed to BeginFindDevs; both keys are sent and compared as US-ASCII, and a reply
 * counts when it contains the server key anywhere.
 */
package com.teltario.sbinlibs.socket.NIOSocket;

/**
 * UDP discovery settings: the port the PCs listen on, the key a PC answers with and the key the
 * phone asks with.
 */
public class NIODiscoverIPInfo
{
	public int iUdpPort = 0;
	public String strServerKey = "";
	public String strClientKey = "";

	public NIODiscoverIPInfo(int iUdpPort, String strServerKey, String strClientKey)
	{
		this.iUdpPort = iUdpPort;
		this.strServerKey = strServerKey;
		this.strClientKey = strClientKey;
	}
}
