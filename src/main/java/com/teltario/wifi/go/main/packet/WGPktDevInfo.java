/*
 * Builds and parses the fixed-size device-info packet: a WGPktHeader followed by a body with the
 * device type, the sensor and function byte arrays, and three length-prefixed character strings
 * (MAC, IP, device name). serialize writes the header through super.serialize and then the body,
 * passing each multi-byte field through swapInt or swapChar. Deserialize hands the first
 * iHeaderSize bytes to the header and reads the body back in the same field order. copy
 * round-trips another instance through those two methods, and IsTheSame compares only the name and
 * IP.
 */
package com.teltario.wifi.go.main.packet;

import android.util.Log;

import com.teltario.wifi.go.main.globalVariable.globalVariable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

public class WGPktDevInfo extends WGPktHeader
{
	protected String strLog = "";
	/**
	 * Total packet size, header included; the constructor announces 1632 - 16 = 1616 body bytes in
	 * nDataLen.
	 */
	public static final int iDevInfoSize = 1632;
	public int iDevType;
	public byte[] ucSensors;
	public byte[] ucFunctions;
	public int iMacLen;
	public char[] wszMac;
	public int iIPLen;
	public char[] wszIP;
	public int iDevNameLen;
	public char[] wszDevName;

	public WGPktDevInfo()
	{
		nDataLen = iDevInfoSize - iHeaderSize;
		iDevType = 0;
		ucSensors = new byte[WGPktCmd.SENSOR_MAX_NUM];
		for(int i=0; i<WGPktCmd.SENSOR_MAX_NUM; i++){
			ucSensors[i] = 0;
		}
		ucFunctions = new byte[WGPktCmd.FUNCTION_MAX_NUM];
		for(int i=0; i<WGPktCmd.FUNCTION_MAX_NUM; i++){
			ucFunctions[i] = 0;
		}
		iMacLen = 0;
		wszMac = new char[WGPktCmd.MAXSTR_NORMAL];
		for(int i=0; i<WGPktCmd.MAXSTR_NORMAL; i++){
			wszMac[i] = 0;
		}
		iIPLen = 0;
		wszIP = new char[WGPktCmd.MAXSTR_NORMAL];
		for(int i=0; i<WGPktCmd.MAXSTR_NORMAL; i++){
			wszIP[i] = 0;
		}
		iDevNameLen = 0;
		wszDevName = new char[WGPktCmd.MAXSTR_NORMAL];
		for(int i=0; i<WGPktCmd.MAXSTR_NORMAL; i++){
			wszDevName[i] = 0;
		}
	}

	/**
	 * Deep copy through the wire format. If the other packet's serialize returns null, the first
	 * arraycopy in Deserialize throws, the catch swallows it, and this object keeps its old
	 * fields.
	 */
	public void copy(WGPktDevInfo m_DevInfo){
		byte[] pbDevInfo = m_DevInfo.serialize();
		Deserialize(pbDevInfo);
	}

	/**
	 * Two packets match when their device names are equal and then their IPs are equal; MAC, type,
	 * sensors and functions are ignored. Each length must lie within its char array, or
	 * String.valueOf throws.
	 */
	public boolean IsTheSame(WGPktDevInfo m_DevInfo){
		boolean bIsTheSame = true;
		String strNameThis = String.valueOf(wszDevName, 0, iDevNameLen);
		String strName = String.valueOf(m_DevInfo.wszDevName, 0, m_DevInfo.iDevNameLen);
		if(strNameThis.compareTo(strName) != 0){
			bIsTheSame = false;
		}else{
			String strIPThis = String.valueOf(wszIP, 0, iIPLen);
			String strIP = String.valueOf(m_DevInfo.wszIP, 0, m_DevInfo.iIPLen);
			if(strIPThis.compareTo(strIP) !=0){
				bIsTheSame = false;
			}
		}
		return bIsTheSame;
	}

	@Override
	public byte[] serialize() {
		byte[] bs = null;
		try{
			byte[] ucBuf = super.serialize();
			byte[] ucHeader = new byte[ucBuf.length];
			System.arraycopy(ucBuf, 0, ucHeader, 0, ucHeader.length);

			outArray = new ByteArrayOutputStream();
			out = new DataOutputStream(outArray);
			out.writeInt(swapInt(iDevType));
			out.write(ucSensors);
			out.write(ucFunctions);
			out.writeInt(swapInt(iMacLen));
			// Each string always takes MAXSTR_NORMAL characters on the wire, so the body size
			// never depends on the stored lengths. For example, iMacLen 17 writes 17 characters
			// and then MAXSTR_NORMAL - 17 zero shorts; a length above MAXSTR_NORMAL still writes
			// only MAXSTR_NORMAL characters.
			for(int i=0; i<WGPktCmd.MAXSTR_NORMAL; i++){
				if(i < iMacLen){
					out.writeShort(swapChar(wszMac[i]));
				}else{
					out.writeShort(0);
				}
			}
			out.writeInt(swapInt(iIPLen));
			for(int i=0; i<WGPktCmd.MAXSTR_NORMAL; i++){
				if(i < iIPLen){
					out.writeShort(swapChar(wszIP[i]));
				}else{
					out.writeShort(0);
				}
			}
			out.writeInt(swapInt(iDevNameLen));
			for(int i=0; i<WGPktCmd.MAXSTR_NORMAL; i++){
				if(i < iDevNameLen){
					out.writeShort(swapChar(wszDevName[i]));
				}else{
					out.writeShort(0);
				}
			}

			out.flush();
			out.close();
			outArray.close();

			byte[] ucBody = outArray.toByteArray();

			// The header bytes come first and the body follows. Any exception leaves bs null, so
			// callers get null rather than a partial packet.
			data = new byte[ucHeader.length + ucBody.length];
			System.arraycopy(ucHeader, 0, data, 0, ucHeader.length);
			System.arraycopy(ucBody, 0, data, ucHeader.length, ucBody.length);
			bs = data;
		}catch(Exception e){

		}
		return bs;
	}

	@Override
	public void Deserialize(byte[] data) {
		try{
			// The data must hold at least iHeaderSize bytes. Otherwise the copy throws before any
			// field changes, and the exception is swallowed.
			byte[] ucHeader = new byte[iHeaderSize];
			System.arraycopy(data, 0, ucHeader, 0, ucHeader.length);
			super.Deserialize(ucHeader);

			byte[] ucBody = new byte[data.length - iHeaderSize];
			System.arraycopy(data, iHeaderSize, ucBody, 0, ucBody.length);

			inArray = new ByteArrayInputStream(ucBody);
			in = new DataInputStream(inArray);
			iDevType = swapInt(in.readInt());
			in.read(ucSensors, 0, WGPktCmd.SENSOR_MAX_NUM);
			in.read(ucFunctions, 0, WGPktCmd.FUNCTION_MAX_NUM);
			iMacLen = swapInt(in.readInt());
			// All MAXSTR_NORMAL slots are consumed whatever the length, so the next length field
			// stays aligned. Slots at or beyond the new length keep their previous contents. A
			// truncated body throws EOFException here, and the fields already read keep their new
			// values.
			for(int i=0; i<WGPktCmd.MAXSTR_NORMAL; i++){
				if(i < iMacLen){
					wszMac[i] = swapChar(in.readChar());
				}else{
					in.readChar();
				}
			}
			iIPLen = swapInt(in.readInt());
			for(int i=0; i<WGPktCmd.MAXSTR_NORMAL; i++){
				if(i < iIPLen){
					wszIP[i] = swapChar(in.readChar());
				}else{
					in.readChar();
				}
			}
			iDevNameLen = swapInt(in.readInt());
			for(int i=0; i<WGPktCmd.MAXSTR_NORMAL; i++){
				if(i < iDevNameLen){
					wszDevName[i] = swapChar(in.readChar());
				}else{
					in.readChar();
				}
			}

			in.close();
			inArray.close();
		}catch(Exception e){

		}
	}

	@Override
	public void LogPkt() {
		super.LogPkt();
		strLog = "";
		strLog += "DevType: ";
		strLog += Integer.toHexString(iDevType);
		strLog += "\n";

		strLog += "Sensors: ";
		for(int i=0; i<WGPktCmd.SENSOR_MAX_NUM; i++){
			strLog += Integer.toHexString(ucSensors[i] & 0xff);
			strLog += " : ";
		}
		strLog += "\n";

		strLog += "Functions: ";
		for(int i=0; i<WGPktCmd.FUNCTION_MAX_NUM; i++){
			strLog += Integer.toHexString(ucFunctions[i] & 0xff);
			strLog += " : ";
		}
		strLog += "\n";

		strLog += "Mac: ";
		strLog += "(";
		strLog += iMacLen;
		strLog += ")";
		strLog += String.valueOf(wszMac);
		strLog += "\n";

		strLog += "IP: ";
		strLog += "(";
		strLog += iIPLen;
		strLog += ")";
		strLog += String.valueOf(wszIP);
		strLog += "\n";

		strLog += "DevName: ";
		strLog += "(";
		strLog += iDevNameLen;
		strLog += ")";
		strLog += String.valueOf(wszDevName);
		strLog += "\n";

		Log.d(globalVariable.getInstance().GetLogTag(), "[WGPktDevInfo.java] Device Info :" + strLog);
	}

}
