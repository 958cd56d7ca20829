/*
 * Handles the 16-byte command header that WGPktDevInfo puts before its body and that the socket
 * client sends as a bare query. serialize and Deserialize use the same field order, and both work
 * through the stream and data fields inherited from NIOPktBase.
 */
package com.teltario.wifi.go.main.packet;

import android.util.Log;

import com.teltario.sbinlibs.socket.NIOSocket.NIOPktBase;
import com.teltario.wifi.go.main.globalVariable.globalVariable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

public class WGPktHeader extends NIOPktBase
{
	protected String strLog = "";
	protected static final int iReserveSize = 8;
	/**
	 * 2 (nCmdID) + 2 (nDataLen) + 8 (ucReserve) + 4 (iResult) = 16 bytes; this must match the
	 * order in serialize.
	 */
	public static final int iHeaderSize = 16;
	public short nCmdID;
	public short nDataLen;
	public byte[] ucReserve;
	public int iResult;
	
	public WGPktHeader()
	{
		nCmdID = 0;
		nDataLen = 0;
		ucReserve = new byte[iReserveSize];
		for(int i=0; i<iReserveSize; i++){
			ucReserve[i] = 0;
		}
		iResult = 0;
	}

	@Override
	public byte[] serialize() {
		byte[] bs = null;
		try{
			outArray = new ByteArrayOutputStream();
			out = new DataOutputStream(outArray);
			out.writeShort(swapShort(nCmdID));
			out.writeShort(swapShort(nDataLen));
			out.write(ucReserve);
			out.writeInt(swapInt(iResult));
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
			nCmdID = swapShort(in.readShort());
			nDataLen = swapShort(in.readShort());
			in.read(ucReserve, 0, iReserveSize);
			iResult = swapInt(in.readInt());
			in.close();
			inArray.close();
		}catch(Exception e){
			
		}
	}
	
	public void LogPkt(){
		strLog = "";
		strLog += "CmdID: ";
		// The short is widened to int with its sign, so a command ID of 0x8001 prints as ffff8001.
		strLog += Integer.toHexString(nCmdID);
		strLog += "\n";
		strLog += "DataLen: ";
		strLog += nDataLen;
		strLog += "\n";
		for(int i=0; i< iReserveSize; i++){
			strLog += Integer.toHexString(ucReserve[i] & 0xff);
			strLog += " : ";
		}
		strLog += "\n";
		strLog += "Result: ";
		strLog += Integer.toHexString(iResult);
		strLog += "\n";
		Log.d(globalVariable.getInstance().GetLogTag(), "[WGPktHeader.java] WG Packet Header" + strLog);
	}
}
