/*
 * Encodes a wider 24-byte header with four int fields followed by the reserve bytes. Unlike
 * WGPktHeader, the reserve comes last. serialize and Deserialize keep the same order and pass each
 * int through swapInt.
 */
package com.teltario.wifi.go.main.packet;

import com.teltario.sbinlibs.socket.NIOSocket.NIOPktBase;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

public class WGPktHeaderEx extends NIOPktBase  
{
	protected static final int iReserveSize = 8;
	/**
	 * 4 ints × 4 bytes + 8 reserve bytes = 24.
	 */
	protected static final int iHeaderExSize = 24;
	public int iCmdID;
	public int iDataLen;
	public int iResult1;
	public int iResult2;
	public byte[] ucReserve;
	
	public WGPktHeaderEx()
	{
		iCmdID = 0;
		iDataLen = 0;
		iResult1 = 0;
		iResult2 = 0;
		ucReserve = new byte[iReserveSize];
		for(int i=0; i<iReserveSize; i++){
			ucReserve[i] = 0;
		}
	}
	
	@Override
	public byte[] serialize() {
		byte[] bs = null;
		try{
			outArray = new ByteArrayOutputStream();
			out = new DataOutputStream(outArray);
			
			out.writeInt(swapInt(iCmdID));
			out.writeInt(swapInt(iDataLen));
			out.writeInt(swapInt(iResult1));
			out.writeInt(swapInt(iResult2));
			out.write(ucReserve);
			
			out.flush();
			out.close();
			outArray.close();
			
			data = outArray.toByteArray();
			bs = data;
		}catch(Exception e){
			
		}

		return bs;
	}

	@Override
	public void Deserialize(byte[] data) {
		try{
			inArray = new ByteArrayInputStream(data);
			in = new DataInputStream(inArray);
			
			iCmdID = swapInt(in.readInt());
			iDataLen = swapInt(in.readInt());
			iResult1 = swapInt(in.readInt());
			iResult2 = swapInt(in.readInt());
			// The reserve is read last. Input shorter than 24 bytes throws before this point and
			// is swallowed, leaving the earlier ints updated and the reserve unchanged.
			in.read(ucReserve, 0, iReserveSize);
			
			in.close();
			inArray.close();
		}catch(Exception e){
			
		}
	}

}
