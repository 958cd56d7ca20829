/*
 * Specializes NIOSktClient for this protocol. The device probe sends a query header wrapped in the
 * NIO header, reads a reply of fixed length, decodes it as WGPktDevInfo and appends it to
 * listDevs. AddSavedDevice seeds listValidIP with IPs from the saved device history. Notify
 * refreshes the last-response time before the base class handles incoming data.
 */
package com.teltario.wifi.go.main.socket;

import com.teltario.sbinlibs.socket.NIOSocket.NIOPktHeader;
import com.teltario.sbinlibs.socket.NIOSocket.NIOSktClient;
import com.teltario.wifi.go.main.devHistoryMgr;
import com.teltario.wifi.go.main.globalVariable.globalVariable;
import com.teltario.wifi.go.main.packet.WGPktCmd;
import com.teltario.wifi.go.main.packet.WGPktDevInfo;
import com.teltario.wifi.go.main.packet.WGPktHeader;

import java.io.EOFException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.LinkedList;

public class WGSktClient extends NIOSktClient
{
	@Override
	public void Destroy() {
		super.Destroy();
	}
	
	@Override
	public void QueryDeviceInfo(Socket sock) {
		try{
			InputStream isIn = sock.getInputStream();
			OutputStream osOut = sock.getOutputStream();
			if(isIn != null && osOut != null){
				WGPktHeader m_Header = new WGPktHeader();
				// device info query command
				m_Header.nCmdID = WGPktCmd.SCMDID_QUERY_SERVER_INFO;
				// The query has no body, so only the 16-byte header is sent.
				m_Header.nDataLen = 0;
				byte[] ucWGHead = m_Header.serialize();
				byte[] ucSend = AddNIOHeader(ucWGHead, ucWGHead.length);
				osOut.write(ucSend);
				
				// A read may return fewer bytes than asked, so the loop repeats until the NIO
				// header plus all 1632 device-info bytes are in. For example, if the first read
				// returns 1000 bytes, the next read fills from offset 1000 with the remainder.
				int iCurPos = 0;
				byte[] unDevInfoPkt = new byte[NIOPktHeader.iPktHeaderSize + WGPktDevInfo.iDevInfoSize];
				do{
					int iRecvLength = isIn.read(unDevInfoPkt, iCurPos, (unDevInfoPkt.length - (iCurPos)));
					// The PC closed before the whole reply came: no device.
					if(iRecvLength < 0)
						throw new EOFException();
					iCurPos += iRecvLength;
				}while(iCurPos < unDevInfoPkt.length);
				// Drops the NIO header and keeps exactly iDevInfoSize bytes for the packet parser.
				byte[] unDevInfo = new byte[WGPktDevInfo.iDevInfoSize];
				System.arraycopy(unDevInfoPkt, NIOPktHeader.iPktHeaderSize, unDevInfo, 0, unDevInfo.length);
				WGPktDevInfo m_DevInfo = new WGPktDevInfo();
				m_DevInfo.Deserialize(unDevInfo);
				// Each complete reply is appended; repeated devices are not filtered here.
				listDevs.add(m_DevInfo);
				
				// Closing a socket's input or output stream also closes the socket itself.
				isIn.close();
				osOut.close();
			}
		}catch(Exception e){
			// Any failure, including the early EOF, only prints the stack trace, so no device is
			// added for this socket.
			e.printStackTrace();
		}
	}

	@Override
	public void AddSavedDevice() {
		devHistoryMgr m_devHistoryMgr = new devHistoryMgr();
		m_devHistoryMgr.LoadList();
		LinkedList<WGPktDevInfo> listDevHistory = m_devHistoryMgr.GetDevList();
		if(listDevHistory != null){
			for(int i=0; i<listDevHistory.size(); i++){
				WGPktDevInfo m_DevInfoInList = listDevHistory.get(i);
				// Only the first iIPLen characters form the IP, and an IP already in listValidIP
				// is not added again.
				String strIPSaved = String.copyValueOf(m_DevInfoInList.wszIP, 0, m_DevInfoInList.iIPLen);
				if(!listValidIP.contains(strIPSaved)){
					listValidIP.add(strIPSaved);
				}
			}
		}
	}

	@Override
	protected synchronized void Notify(Object data) {
		// The last-response time is updated before the base class handles the data.
		globalVariable.getInstance().ControlLastRespPingTime(globalVariable.CTRLTYPE_UPDATE, 0L);
		super.Notify(data);
	}
}
