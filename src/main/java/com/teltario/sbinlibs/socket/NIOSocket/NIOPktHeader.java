/*
 * serialize writes iDataLen as four little-endian bytes and Deserialize reads them back.
 * NIOSktClient uses the reading side, while AddNIOHeader writes the same layout with a ByteBuffer.
 * Errors are swallowed, so a failed serialize returns null.
 */
package com.teltario.sbinlibs.socket.NIOSocket;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * The 4-byte frame header in front of every TCP packet: the payload length, little-endian.
 */
public class NIOPktHeader extends NIOPktBase
{
	public static final int iPktHeaderSize = 4;
	public int iDataLen = 0;

	@Override
	public byte[] serialize()
	{
		byte[] bs = null;
		try
		{
			outArray = new ByteArrayOutputStream();
			out = new DataOutputStream(outArray);
			// A length of 300 (0x12C) goes out as 2C 01 00 00.
			out.writeInt(swapInt(iDataLen));
			out.flush();
			out.close();
			data = outArray.toByteArray();
			bs = data;
		}
		catch (Exception e)
		{
		}
		return bs;
	}

	@Override
	public void Deserialize(byte[] data)
	{
		// Fewer than 4 bytes leaves iDataLen unchanged.
		try
		{
			inArray = new ByteArrayInputStream(data);
			in = new DataInputStream(inArray);
			iDataLen = swapInt(in.readInt());
			in.close();
		}
		catch (Exception e)
		{
		}
	}
}
