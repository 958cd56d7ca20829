/*
 * Serializes the two int values behind the inherited header into a new array on each call, also
 * kept in the inherited data field; any exception makes serialize return null.
 */
package com.teltario.wifi.go.wi_keyboard_mouse.packet;

import com.teltario.wifi.go.main.packet.WGPktHeader;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

/**
 * A keyboard/mouse command with two values: the 16-byte header, then two 4-byte ints.
 */
public class WGKMValueInfo extends WGPktHeader
{
	public int iValue1;
	public int iValue2;

	public WGKMValueInfo()
	{
		// The body is two 4-byte ints, so a whole packet is 16 + 8 = 24 bytes.
		nDataLen = 8;
		iValue1 = 0;
		iValue2 = 0;
	}

	@Override
	public byte[] serialize() {
		byte[] bs = null;
		try{
			byte[] ucHeader = super.serialize();

			outArray = new ByteArrayOutputStream();
			out = new DataOutputStream(outArray);
			out.write(ucHeader);
			out.writeInt(swapInt(iValue1));
			out.writeInt(swapInt(iValue2));
			out.flush();
			out.close();
			outArray.close();
			data = outArray.toByteArray();
			bs = data;
		}catch(Exception e){

		}
		return bs;
	}

}
