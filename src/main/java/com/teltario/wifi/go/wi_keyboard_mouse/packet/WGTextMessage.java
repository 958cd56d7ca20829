/*
 * Serializes typed text into a packet whose length follows the text. Callers fill pn_TextMessage
 * and iMsgLen before calling serialize, which returns null on any exception.
 */
package com.teltario.wifi.go.wi_keyboard_mouse.packet;

import com.teltario.wifi.go.main.packet.WGPktHeader;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

/**
 * Text to type on the PC: the 16-byte header, the character count, then that many 2-byte
 * characters.
 */
public class WGTextMessage extends WGPktHeader
{
	public int iMsgLen;
	public char[] pn_TextMessage;

	public WGTextMessage()
	{
		iMsgLen = 0;
		pn_TextMessage = new char[0];
	}

	@Override
	public byte[] serialize() {
		byte[] bs = null;
		try{
			// The body length follows the text, so it is set before the header is written.
			nDataLen = (short) (4 + iMsgLen * 2);
			byte[] ucHeader = super.serialize();

			outArray = new ByteArrayOutputStream();
			out = new DataOutputStream(outArray);
			out.write(ucHeader);
			out.writeInt(swapInt(iMsgLen));
			// pn_TextMessage needs at least iMsgLen chars. A shorter array throws inside the try,
			// and serialize then returns null.
			for(int i=0; i<iMsgLen; i++){
				out.writeShort(swapChar(pn_TextMessage[i]));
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
