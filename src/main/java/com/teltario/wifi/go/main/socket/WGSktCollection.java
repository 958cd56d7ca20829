/*
 * Keeps one process-wide registry that maps integer socket IDs to WGSktClient instances and holds
 * shared port numbers. An ID must be created with CreateSkt before other calls can act on it.
 * Otherwise those calls return false, null or "" and do nothing.
 */
package com.teltario.wifi.go.main.socket;

import com.teltario.sbinlibs.socket.NIOSocket.NIODiscoverIPInfo;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Observer;

@SuppressWarnings("deprecation")
public class WGSktCollection
{
	/**
	 * Created on first use by getInstance.
	 */
	private static WGSktCollection m_InsWGSkt = null;
	
	public int iSensorPort = 0;
	public int iMediaPort = 0;
	public int iFileToPadPort = 0;
	public int iFileToPCPort = 0;
	public int iKeyboardMousePort = 0;
	public int iRemoteDesktopPort = 0;
	public int iShotSendPort = 0;
	public int iCloudPort = 0;
	
	private Map<Integer, WGSktClient> mapSockets = null;
	
	protected WGSktCollection(){
		mapSockets = new HashMap<Integer, WGSktClient>();
	}
	
	public static synchronized WGSktCollection getInstance(){
		if(m_InsWGSkt == null){
			m_InsWGSkt = new WGSktCollection();
		}
		return m_InsWGSkt;
	}
	
	/**
	 * An existing client under the same ID is destroyed and removed first, so each ID maps to at
	 * most one client. Observers added to the old client are not moved to the new one.
	 */
	public void CreateSkt(int iSktID, int iMaxPktSize){
		WGSktClient m_SktClientNow = FindSocket(iSktID);
		if(m_SktClientNow != null){
			Disconnect(iSktID);
		}
		WGSktClient m_SktClient = new WGSktClient();
		m_SktClient.SetMaxPktSize(iMaxPktSize);
		mapSockets.put(iSktID, m_SktClient);
	}
	
	/**
	 * Each client loses its observers and is destroyed but stays in the map, so FindSocket still
	 * returns it until Disconnect or CreateSkt replaces it. Of the eight ports, only the sensor,
	 * media and both file ports are reset to 0.
	 */
	public void DestroyAllSkts(){
		Collection<WGSktClient> collection = mapSockets.values();
		Iterator<WGSktClient> iterator = collection.iterator();
		while(iterator.hasNext()){
			WGSktClient m_SktClient = iterator.next();
			if(m_SktClient != null){
				m_SktClient.deleteObservers();
				m_SktClient.Destroy();
			}
		}
		iSensorPort = 0;
		iMediaPort = 0;
		iFileToPadPort = 0;
		iFileToPCPort = 0;
	}
	
	public boolean AddObserver(int iSktID, Observer observer){
		WGSktClient m_SktClient = FindSocket(iSktID);
		if(m_SktClient == null){
			return false;
		}
		m_SktClient.addObserver(observer);
		return true;
	}

	public boolean DeleteObserver(int iSktID, Observer observer){
		WGSktClient m_SktClient = FindSocket(iSktID);
		if(m_SktClient == null){
			return false;
		}
		m_SktClient.deleteObserver(observer);
		return true;
	}
	
	/**
	 * Returns false when no client exists for the ID, otherwise the client's own result.
	 */
	public boolean BeginFindDevice(int iSktID, NIODiscoverIPInfo m_DiscoverInfo){
		WGSktClient m_SktClient = FindSocket(iSktID);
		if(m_SktClient == null){
			return false;
		}else{
			return m_SktClient.BeginFindDevs(iSktID, m_DiscoverInfo);
		}
	}

	/**
	 * Returns the client's own list, not a snapshot, so devices found later appear in it.
	 */
	public LinkedList<Object> GetDevList(int iSktID){
		WGSktClient m_SktClient = FindSocket(iSktID);
		if(m_SktClient == null){
			return null;
		}else{
			return m_SktClient.listDevs;
		}
	}	
	
	public boolean Connect(int iSktID, String strIP){
		WGSktClient m_SktClient = FindSocket(iSktID);
		if(m_SktClient == null){
			return false;
		}
		// A true result means only that a client existed and BeginConnect was called.
		m_SktClient.BeginConnect(strIP, iSktID);
		return true;		
	}
	
	/**
	 * After removal, every call with this ID fails until CreateSkt registers it again.
	 */
	public boolean Disconnect(int iSktID){
		WGSktClient m_SktClient = FindSocket(iSktID);
		if(m_SktClient == null){
			return false;
		}
		m_SktClient.Destroy();
		mapSockets.remove(iSktID);
		return true;
	}

	public boolean SendData(int iSktID, int iLen, byte[] data){
		WGSktClient m_SktClient = FindSocket(iSktID);
		if(m_SktClient == null){
			return false;
		}else{
			m_SktClient.SendData(iLen, data);
			return true;
		}
	}
	
	/**
	 * Returns "" when no client exists for the ID.
	 */
	public String GetSktIP(int iSktID){
		WGSktClient m_SktClient = FindSocket(iSktID);
		if(m_SktClient == null){
			return "";
		}else{
			return m_SktClient.GetSktIP();
		}
	}
	
	protected WGSktClient FindSocket(int iSktID){
		WGSktClient m_SktClient = mapSockets.get(iSktID);
		return m_SktClient;
	}
}
