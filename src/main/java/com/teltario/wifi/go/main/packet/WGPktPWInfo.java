/*
 * Builds the password packet's bytes on each call. It writes the inherited header and then the
 * body into a fresh stream, and also keeps the result in the inherited data field; any exception
 * makes serialize return null.
 */
package com.teltario.wifi.go.main.packet;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * Password packet (0x0103): the 16-byte header, the password length, then 256 chars of which
 * the first iPasswordLen count, laid out like the strings of WGPktDevInfo.
 */
public class WGPktPWInfo extends WGPktHeader
{
	/**
	 * 16 header bytes + 4 for the length + 256 chars × 2 bytes = 532, so nDataLen becomes 516.
	 */
	public static final int iPWInfoSize = 532;
	public int iPasswordLen;
	public char[] wszPassword;

	public WGPktPWInfo()
	{
		nDataLen = iPWInfoSize - iHeaderSize;
		iPasswordLen = 0;
		wszPassword = new char[WGPktCmd.MAXSTR_NORMAL];
	}

	@Override
	public byte[] serialize() {
		byte[] bs = null;
		try{
			byte[] ucHeader = super.serialize();

			outArray = new ByteArrayOutputStream();
			out = new DataOutputStream(outArray);
			out.write(ucHeader);
			out.writeInt(swapInt(iPasswordLen));
			for(int i=0; i<WGPktCmd.MAXSTR_NORMAL; i++){
				// Slots past iPasswordLen are written as zero, so characters beyond the length
				// never leave the phone and the body is always 256 slots long.
				if(i < iPasswordLen){
					out.writeShort(swapChar(wszPassword[i]));
				}else{
					out.writeShort(0);
				}
			}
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
