/*
 * Holds the stream fields and the byte array that subclasses reuse in serialize and Deserialize;
 * here both just pass the raw array through. Reading the little-endian bytes 10 00 00 00 with
 * readInt gives 0x10000000, and swapInt turns that into 16.
 */
package com.teltario.sbinlibs.socket.NIOSocket;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * Base of every packet. Java's data streams are big-endian while the wire is little-endian, so the
 * packets pass each value through the swap helpers on the way in and out.
 */
public class NIOPktBase
{
	protected ByteArrayOutputStream outArray = null;
	protected DataOutputStream out = null;
	protected ByteArrayInputStream inArray = null;
	protected DataInputStream in = null;
	protected byte[] data = null;

	public byte[] serialize()
	{
		return data;
	}

	public void Deserialize(byte[] data)
	{
		this.data = data;
	}

	public static short swapShort(short nValue)
	{
		return Short.reverseBytes(nValue);
	}

	public static int swapInt(int iValue)
	{
		return Integer.reverseBytes(iValue);
	}

	public static char swapChar(char cValue)
	{
		return Character.reverseBytes(cValue);
	}
}
