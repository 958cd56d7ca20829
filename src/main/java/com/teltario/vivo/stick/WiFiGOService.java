/*
 * Keeps a registry of socket clients keyed by integer ID, reached by callers through the binder
 * that onBind returns. onCreate builds the map, so every socket method depends on it having run.
 * onStartCommand puts the service in the foreground with a notification that opens MainActivity.
 * CreateSkt must register an ID before AddObserver, BeginFindDevice, Connect, SendData and the
 * other lookups can act on it; for an unknown ID they return false, null or an empty string. The
 * public port fields are shared state that callers read and set.
 */
package com.teltario.vivo.stick;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Binder;
import android.os.IBinder;
import android.os.PowerManager;

import com.teltario.sbinlibs.socket.NIOSocket.NIODiscoverIPInfo;
import com.teltario.wifi.go.main.socket.WGSktClient;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Observer;

public class WiFiGOService extends Service
{
	private WifiManager.WifiLock	wifiLock = null;
	private PowerManager.WakeLock	wakeLock = null;
	
	//Connection ID
	public int	iSensorPort = 0;
	public int	iMediaPort = 0;
	public int	iFileToPadPort = 0;
	public int	iFileToPCPort = 0;
	public int	iKeyboardMousePort = 0;
	public int	iRemoteDesktopPort = 0;
	public int	iShotSendPort = 0;
	public int	iCloudPort = 0;
	
	//Sockets by ID
	private Map<Integer, WGSktClient>	mapSockets = null;
	
	/**
	 * Binder handed to bound clients; getService returns this service instance so they call its
	 * methods directly, which works only within the same process.
	 */
	public class WiFiGOServiceBinder extends Binder
	{
		public WiFiGOService getService()
		{
			return WiFiGOService.this;
		}
	}
	private final IBinder mBinder = new WiFiGOServiceBinder();
	
	//{{Override of lifecircle
	@Override
	public void onCreate()
	{
		super.onCreate();

		mapSockets = new HashMap<Integer, WGSktClient>();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		super.onStartCommand(intent, flags, startId);

		//Prevent the service from kill
		Notification notification = new Notification(R.drawable.icon, getText(R.string.app_name), System.currentTimeMillis());
		Intent notificationIntent = new Intent(this, MainActivity.class);
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);
		notification.setLatestEventInfo(this, getText(R.string.app_name), getText(R.string.app_name), pendingIntent);
		// Id 0 would leave the service in the background.
		startForeground(1, notification);
		
		// START_STICKY asks the system to recreate the service after it is killed, calling
		// onStartCommand again, possibly with a null intent.
		return START_STICKY;
	}

	@Override
	public void onDestroy()
	{
		// After the superclass call, stopForeground(true) also removes the notification posted in
		// onStartCommand.
		super.onDestroy();

		//Release of trying to prevent the service from kill
		stopForeground(true);
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		return mBinder;
	}

	@Override
	public boolean onUnbind(Intent intent)
	{
		return super.onUnbind(intent);
	}
	//}}Override of lifecircle
	
	public void	CreateSkt(int iSktID, int iMaxPktSize)
	{
		WGSktClient	m_SktClientNow;
		// An ID already in use is disconnected first, which destroys and removes its old client,
		// so the new client replaces it; observers of the old client are not carried over.
		m_SktClientNow = FindSocket(iSktID);
		if(m_SktClientNow != null)
		{//Exist
			Disconnect(iSktID);
		}
		
		WGSktClient	m_SktClient = new WGSktClient();
		
		//PktMaxSize Setting
		m_SktClient.SetMaxPktSize(iMaxPktSize);
		// The new client is only configured and stored here; nothing connects until Connect is
		// called with this ID.
		mapSockets.put(iSktID, m_SktClient);
	}
	
	//{{Function of handling
	public void	DestroyAllSkts()
	{
		//Destroy First
		Collection<WGSktClient>	collection = mapSockets.values();
		// Each client has its observers removed before Destroy, but the entries stay in the map,
		// so FindSocket still returns these clients afterwards.
		Iterator<WGSktClient>	iter = collection.iterator();
		WGSktClient	m_SktClient;

		while(iter.hasNext())
		{
			m_SktClient = iter.next();
			if(m_SktClient != null)
			{
				m_SktClient.deleteObservers();
				m_SktClient.Destroy();
			}
		}
		
		//Initial
		iSensorPort = 0;
		// Only the first four port fields are reset; iKeyboardMousePort, iRemoteDesktopPort,
		// iShotSendPort and iCloudPort keep their values.
		iMediaPort = 0;
		iFileToPadPort = 0;
		iFileToPCPort = 0;
	}
	
	public boolean	AddObserver(int iSktID, Observer observer)
	{
		WGSktClient	m_SktClient;
		boolean		bResult = false;
		
		m_SktClient = FindSocket(iSktID);
		if(m_SktClient == null)		return bResult;
		
		m_SktClient.addObserver(observer);
		
		bResult = true;
		return bResult;
	}
	
	public boolean	DeleteObserver(int iSktID, Observer observer)
	{
		WGSktClient	m_SktClient;
		boolean		bResult = false;
		
		m_SktClient = FindSocket(iSktID);
		if(m_SktClient == null)		return bResult;
		
		m_SktClient.deleteObserver(observer);
		
		bResult = true;
		return bResult;
	}
	
	public boolean BeginFindDevice(int iSktID, NIODiscoverIPInfo m_DiscoverInfo)
	{
		WGSktClient	m_SktClient;
		boolean		bResult = false;
		
		m_SktClient = FindSocket(iSktID);
		if(m_SktClient == null)		return bResult;
		
		// The socket's own ID is passed along with the discovery info, and the result is whatever
		// BeginFindDevs reports.
		bResult = m_SktClient.BeginFindDevs(iSktID, m_DiscoverInfo);

		return bResult;
	}
	
	public LinkedList<Object>	GetDevList(int iSktID)
	{
		WGSktClient	m_SktClient;
		
		m_SktClient = FindSocket(iSktID);
		if(m_SktClient == null)		return null;
		
		// Returns the client's listDevs field itself, not a copy.
		return m_SktClient.listDevs;
	}
	
	public boolean	Connect(int iSktID, String strIP)
	{
		WGSktClient	m_SktClient;
		boolean		bResult = false;
		
		m_SktClient = FindSocket(iSktID);
		if(m_SktClient == null)		return bResult;
		
		// true only means the ID is registered; nothing from BeginConnect affects the result.
		bResult = true;
		m_SktClient.BeginConnect(strIP, iSktID);
		
		return bResult;
	}
	
	public boolean	Disconnect(int iSktID)
	{
		WGSktClient	m_SktClient;
		boolean		bResult = false;
		
		m_SktClient = FindSocket(iSktID);
		if(m_SktClient == null)		return bResult;
		
		// Destroy runs before the map entry is removed, and unlike DestroyAllSkts this leaves
		// observers attached.
		m_SktClient.Destroy();
		
		//Delete Socket from Map
		mapSockets.remove(iSktID);
		
		bResult = true;
		return bResult;
	}
	
	public boolean	SendData(int iSktID, int iLen, byte[] data)
	{
		WGSktClient	m_SktClient;
		boolean	bResult = false;
		
		m_SktClient = FindSocket(iSktID);
		if(m_SktClient == null)		return bResult;
		
		// true means the data was handed to the client for this ID, not that it was delivered.
		m_SktClient.SendData(iLen, data);
		bResult = true;
		
		return bResult;
	}
	
	public String GetSktIP(int iSktID)
	{
		WGSktClient	m_SktClient;
				
		m_SktClient = FindSocket(iSktID);
		if(m_SktClient == null)		return "";
		
		return m_SktClient.GetSktIP();
	}
	//}}Function of handling
	
	//{{Protected Function
	protected WGSktClient	FindSocket(int iSktID)
	{
		// HashMap.get returns null for an ID never created or already disconnected, and every
		// caller checks for that before use.
		WGSktClient	m_SktClientNow = mapSockets.get(iSktID);

		return m_SktClientNow;
	}
	//}}Protected Function
}
