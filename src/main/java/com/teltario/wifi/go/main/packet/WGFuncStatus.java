/*
 * Carries a function-status packet: the common WGPktHeader fields, followed by a body holding a
 * client maximum, a port base and one byte per seat. serialize writes the header through the
 * superclass and appends the body, passing both ints through swapInt before writing them.
 * Deserialize reads the same layout back from a byte array, and LogPkt prints the fields.
 */
package com.teltario.wifi.go.main.packet;

import android.util.Log;

import com.teltario.wifi.go.main.globalVariable.globalVariable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

public class WGFuncStatus extends WGPktHeader{
	public static final int iFuncStatusSize = 40;
	
	protected String strLog = "";

	public int iMaxClients;
	public int iPortBase;
	public byte[] ucSeats;
	
	public WGFuncStatus() {
		super();
		nDataLen = 24;
		
		iMaxClients = 0;
		iPortBase = 0;
		
		ucSeats = new byte[WGPktCmd.FUNCTION_MAX_SEATS];
		for (int i=0; i<WGPktCmd.FUNCTION_MAX_SEATS; i++)
		{
			ucSeats[i] = 0;
		}
	}
	
	/* Override Functions */
	public byte[] serialize()
	{
		byte[] bs = null;
		// Any exception is swallowed, so the caller gets null instead of a packet and has to check
		// for it.
		try{
			// Header bytes come first, followed by the body
			byte[] ucBuf = super.serialize();
			byte[] ucHeader = new byte[ucBuf.length];
			System.arraycopy(ucBuf, 0, ucHeader, 0, ucHeader.length);
			
			outArray = new ByteArrayOutputStream();
			out = new DataOutputStream (outArray);

			out.writeInt (swapInt (iMaxClients));
			out.writeInt (swapInt (iPortBase));
			out.write (ucSeats);

			out.flush ();
			out.close ();
			outArray.close ();

			byte[] ucBody = outArray.toByteArray ();
			
			data = new byte[ucHeader.length + ucBody.length];
			System.arraycopy(ucHeader,0,data,0,ucHeader.length);
			System.arraycopy(ucBody,0,data,ucHeader.length,ucBody.length);
			bs = data;
		}catch(Exception e) {
		}

		return (bs);
	}
	
	public void Deserialize(byte[] data) {
		try {
			// data must hold at least iHeaderSize bytes; a shorter array throws inside the try,
			// which is swallowed and leaves the fields as they were.
			byte[] ucHeader = new byte[iHeaderSize];
			System.arraycopy(data, 0, ucHeader, 0, ucHeader.length);
			super.Deserialize(ucHeader);
			
			byte[] ucBody = new byte[data.length - iHeaderSize];
			System.arraycopy(data, iHeaderSize, ucBody, 0, ucBody.length);
			
			inArray = new ByteArrayInputStream (ucBody);
			in = new DataInputStream (inArray);
			
			iMaxClients = swapInt (in.readInt ());
			iPortBase = swapInt (in.readInt ());
			
			// A short body fills fewer seats and leaves the rest with their old values.
			in.read(ucSeats, 0, WGPktCmd.FUNCTION_MAX_SEATS);

			in.close ();
			inArray.close ();
		}catch(Exception ex) {
		
		}
	}
	
	public void LogPkt() {
		super.LogPkt();
		this.strLog = "";
		
		this.strLog += "MaxClients: " + iMaxClients + "\n";
		this.strLog += "PortBase: " + iPortBase + "\n";

		this.strLog += "Seats: ";
		for (int i=0; i<WGPktCmd.FUNCTION_MAX_SEATS; i++)
		{ 
			// Masking with 0xFF prints each byte as 0 to ff, for example -1 as "ff" rather than
			// "ffffffff".
			this.strLog += Integer.toHexString(ucSeats[i] & 0xFF) + " : ";
		}

		Log.d(globalVariable.getInstance().GetLogTag(), "[WGFuncStatus.java] Func Status :" + this.strLog);			
	}
}
