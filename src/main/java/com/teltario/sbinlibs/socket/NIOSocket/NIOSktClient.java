/*
 * Runs one TCP link and the LAN search for PCs on background threads, and reports to Observable
 * observers by posting to the main looper. Every frame on the wire is a 4-byte little-endian
 * length followed by the payload: SendData adds the length and the receive thread strips it. A
 * session counter under m_Lock ties each thread to the connect or search that started it. Destroy
 * and every new start raise the counter, so an older thread ends quietly instead of reporting.
 * Sends run in order on one executor whose first task is the connect.
 */
package com.teltario.sbinlibs.socket.NIOSocket;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.teltario.sbinlibs.network.NetworkHelp;

import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Observable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One TCP connection to a PC, and the UDP discovery of PCs on the LAN. Connecting, receiving and
 * sending run on their own threads; observers are told on the UI thread.
 */
@SuppressWarnings("deprecation")
public class NIOSktClient extends Observable
{
	protected static final String strLogTag = "[NIOSktClient]";
	/**
	 * In milliseconds; used for connecting and, during a search, for each read on a query socket.
	 */
	protected static final int iConnectTimeout = 5000;
	/**
	 * How long, in milliseconds, the search collects broadcast answers.
	 */
	protected static final int iFindReplyWait = 1500;

	/**
	 * Filled by QueryDeviceInfo during a search, and emptied when each search starts.
	 */
	public LinkedList<Object> listDevs = new LinkedList<Object>();
	/**
	 * Addresses that answered the broadcast with the server key, each once, plus any that
	 * AddSavedDevice adds.
	 */
	public LinkedList<String> listValidIP = new LinkedList<String>();

	/**
	 * The largest payload the receive thread accepts; a header giving a bigger length ends the
	 * connection.
	 */
	protected int iMaxPktSize = 65536;

	private final Object m_Lock = new Object();
	private final Handler m_UIHandler = new Handler(Looper.getMainLooper());
	// Raised by every Destroy and connect, so threads of an earlier connection stop telling.
	private int iSession = 0;
	private Socket m_Socket = null;
	/**
	 * Kept so that Destroy can close it and wake a search blocked in receive.
	 */
	private DatagramSocket m_UdpSocket = null;
	/**
	 * The single thread that runs the connect and then every send in order; null before
	 * BeginConnect and after Destroy.
	 */
	private ExecutorService m_SendExecutor = null;
	private String strSktIP = "";

	public void SetMaxPktSize(int iSize)
	{
		iMaxPktSize = iSize;
	}

	public String GetSktIP()
	{
		return strSktIP;
	}

	/**
	 * Asks the LAN for PCs and queries each answering or saved PC on port iSktID, then tells code
	 * 21. Returns false when the phone has no Wi-Fi address.
	 */
	public boolean BeginFindDevs(final int iSktID, final NIODiscoverIPInfo m_DiscoverInfo)
	{
		String[] strLocalIP = new String[1];
		if (NetworkHelp.getInstance().GetLocalIPAddr(strLocalIP) != 0)
			return false;

		// The LAN's broadcast address: the phone's own address with its last byte 255.
		final String strBroadcastIP = strLocalIP[0].substring(0, strLocalIP[0].lastIndexOf('.') + 1) + "255";
		// Search and connection share one session counter, so starting a search also ends an open
		// connection's receive loop after its next packet, without code 20.
		final int iMySession = NewSession();
		// The search can block for 1.5 s plus up to 5 s for each unreachable PC, so it runs on a
		// new thread and this call returns at once.
		new Thread(new Runnable() {
			@Override
			public void run() {
				FindDevs(iMySession, iSktID, m_DiscoverInfo, strBroadcastIP);
			}
		}).start();
		return true;
	}

	/**
	 * Runs on the search thread in order: broadcast the client key, collect the replying IPs, let
	 * AddSavedDevice add saved ones, then open TCP to each on iSktID and pass the socket to
	 * QueryDeviceInfo. A UDP failure still goes on to the saved PCs, and a failing PC is only
	 * skipped.
	 */
	private void FindDevs(int iMySession, int iSktID, NIODiscoverIPInfo m_DiscoverInfo, String strBroadcastIP)
	{
		// Each search starts from empty lists, so its results never mix with an earlier search.
		listDevs.clear();
		listValidIP.clear();
		// Closed on every path, also when the send fails.
		try (DatagramSocket m_Udp = new DatagramSocket())
		{
			synchronized (m_Lock)
			{
				// Stored so that Destroy can close it; the try-with-resources also closes it, and
				// a second close has no effect.
				m_UdpSocket = m_Udp;
			}
			m_Udp.setBroadcast(true);
			byte[] pbtKey = m_DiscoverInfo.strClientKey.getBytes("US-ASCII");
			m_Udp.send(new DatagramPacket(pbtKey, pbtKey.length, InetAddress.getByName(strBroadcastIP), m_DiscoverInfo.iUdpPort));

			// Answers are collected for a short while; each PC is listed once.
			long lEndTime = System.currentTimeMillis() + iFindReplyWait;
			// A reply longer than 1024 bytes is cut to fit the buffer.
			byte[] pbtBuf = new byte[1024];
			while (IsSession(iMySession))
			{
				long lLeft = lEndTime - System.currentTimeMillis();
				if (lLeft <= 0)
					break;
				// The timeout is whatever time is left, so the whole wait stays 1500 ms however
				// many replies arrive; a reply at 400 ms leaves 1100 ms.
				m_Udp.setSoTimeout((int) lLeft);
				DatagramPacket m_Reply = new DatagramPacket(pbtBuf, pbtBuf.length);
				try
				{
					m_Udp.receive(m_Reply);
				}
				catch (SocketTimeoutException e)
				{
					break;
				}
				String strReply = new String(m_Reply.getData(), 0, m_Reply.getLength(), "US-ASCII");
				String strIP = m_Reply.getAddress().getHostAddress();
				// The check uses contains, not equals, so the reply may carry other text around
				// the key; an IP that is already listed is ignored.
				if (strReply.contains(m_DiscoverInfo.strServerKey) && !listValidIP.contains(strIP))
					listValidIP.add(strIP);
			}
		}
		catch (Exception e)
		{
			Log.d(strLogTag, "Discovery failed: " + e);
		}

		AddSavedDevice();

		// The loop works on a copy, so hooks that change listValidIP do not break the iteration.
		for (String strIP : new ArrayList<String>(listValidIP))
		{
			// A Destroy or a new start during the loop ends the search with no code 21.
			if (!IsSession(iMySession))
				return;
			Socket m_Sock = new Socket();
			try
			{
				m_Sock.connect(new InetSocketAddress(strIP, iSktID), iConnectTimeout);
				// The read timeout frees the thread after 5 s when a PC accepts the connection but
				// never answers.
				m_Sock.setSoTimeout(iConnectTimeout);
				QueryDeviceInfo(m_Sock);
			}
			catch (Exception e)
			{
				// A saved PC that is off is simply not listed as found.
				Log.d(strLogTag, "No device at " + strIP + ": " + e);
			}
			// The socket is closed right after the query, so QueryDeviceInfo must read everything
			// it needs before it returns.
			Close(m_Sock);
		}

		// Code 21 is sent even when nothing was found, but not when the session has changed.
		if (IsSession(iMySession))
			Notify(new NIONotifyInfo((byte) 0, (byte) 21, iSktID, null));
	}

	/**
	 * Connects on its own thread and tells code 17 (or 18), then every received packet (type 1)
	 * until the link drops (20). Any earlier connection of this client is closed first.
	 */
	public void BeginConnect(final String strIP, final int iPort)
	{
		// Closes the previous socket and shuts down its send executor, so sends still queued for
		// the old link are dropped.
		Destroy();
		final int iMySession = NewSession();
		strSktIP = strIP;
		ExecutorService m_Executor = Executors.newSingleThreadExecutor();
		synchronized (m_Lock)
		{
			m_SendExecutor = m_Executor;
		}
		// The connect is the first task of the send thread, so data sent meanwhile waits for it.
		m_Executor.execute(new Runnable() {
			@Override
			public void run() {
				Socket m_Sock = new Socket();
				try
				{
					m_Sock.connect(new InetSocketAddress(strIP, iPort), iConnectTimeout);
					// Disables Nagle's algorithm so that small command frames go out at once.
					m_Sock.setTcpNoDelay(true);
				}
				catch (Exception e)
				{
					Close(m_Sock);
					if (IsSession(iMySession))
						Notify(new NIONotifyInfo((byte) 0, (byte) 18, iPort, null));
					return;
				}
				// The session check and the store happen under one lock, so either Destroy sees
				// this socket and closes it, or the session has already changed and the socket is
				// closed here.
				synchronized (m_Lock)
				{
					if (iSession != iMySession)
					{
						Close(m_Sock);
						return;
					}
					m_Socket = m_Sock;
				}
				// Code 17 is posted before any packet, because the receive thread starts only
				// afterwards and the handler delivers posts in order.
				Notify(new NIONotifyInfo((byte) 0, (byte) 17, iPort, null));
				StartReceive(iMySession, m_Sock, iPort);
			}
		});
	}

	/**
	 * Reads frames on a new thread: exactly 4 header bytes, then exactly that many payload bytes,
	 * with each payload posted as type 1. readFully waits through partial reads and throws at the
	 * end of the stream, which ends the loop.
	 */
	private void StartReceive(final int iMySession, final Socket m_Sock, final int iPort)
	{
		new Thread(new Runnable() {
			@Override
			public void run() {
				try
				{
					DataInputStream m_In = new DataInputStream(m_Sock.getInputStream());
					byte[] pbtHeader = new byte[NIOPktHeader.iPktHeaderSize];
					NIOPktHeader m_PktHdr = new NIOPktHeader();
					while (IsSession(iMySession))
					{
						m_In.readFully(pbtHeader);
						m_PktHdr.Deserialize(pbtHeader);
						// A length past the packet limit means the stream is out of step.
						if (m_PktHdr.iDataLen < 0 || m_PktHdr.iDataLen > iMaxPktSize)
							break;
						// Header bytes 05 00 00 00 give an iDataLen of 5, so five payload bytes
						// are read next.
						byte[] pbtPkt = new byte[m_PktHdr.iDataLen];
						m_In.readFully(pbtPkt);
						Notify(new NIONotifyInfo((byte) 1, (byte) 0, iPort, pbtPkt));
					}
				}
				catch (Exception e)
				{
				}
				// A remote close, an I/O error, a bad length or Destroy all end up here; only a
				// session that is still current reports code 20.
				Close(m_Sock);
				if (IsSession(iMySession))
					Notify(new NIONotifyInfo((byte) 0, (byte) 20, iPort, null));
			}
		}).start();
	}

	/**
	 * Frames the first iLen bytes and queues them; the call never blocks.
	 */
	public void SendData(int iLen, byte[] data)
	{
		// The frame is built on the caller's thread; null data, or an iLen larger than the array,
		// makes AddNIOHeader return null, and SendRaw then drops the send.
		SendRaw(AddNIOHeader(data, iLen), 0, 0);
	}

	/**
	 * Queues bytes that are already framed, tried again up to iRetryTimes times iRetryInterval ms
	 * apart when a write fails.
	 */
	protected void SendRaw(final byte[] pbtData, final int iRetryTimes, final int iRetryInterval)
	{
		ExecutorService m_Executor;
		synchronized (m_Lock)
		{
			m_Executor = m_SendExecutor;
		}
		// Nothing is queued before BeginConnect or after Destroy.
		if (m_Executor == null || pbtData == null)
			return;
		try
		{
			m_Executor.execute(new Runnable() {
				@Override
				public void run() {
					// An iRetryTimes of 2 means up to three writes, and every failed write is
					// followed by an iRetryInterval sleep.
					for (int i = 0; i <= iRetryTimes; i++)
					{
						try
						{
							// If the connect failed, m_Socket is still null, so this throws and
							// counts as a failed write.
							OutputStream m_Out = m_Socket.getOutputStream();
							m_Out.write(pbtData);
							m_Out.flush();
							return;
						}
						catch (Exception e)
						{
							try
							{
								Thread.sleep(iRetryInterval);
							}
							catch (InterruptedException e1)
							{
								// Interrupted by shutdownNow in Destroy, so the send gives up
								// without further tries.
								return;
							}
						}
					}
				}
			});
		}
		catch (Exception e)
		{
			// Destroyed meanwhile: nothing is sent.
		}
	}

	/**
	 * Returns a new array of 4 + iLength bytes with the length first in little-endian order;
	 * iLength 3 gives 03 00 00 00 followed by the three data bytes. Returns null when ucRawData is
	 * null or shorter than iLength.
	 */
	public byte[] AddNIOHeader(byte[] ucRawData, int iLength)
	{
		if (ucRawData == null || ucRawData.length < iLength)
			return null;
		ByteBuffer m_Buf = ByteBuffer.allocate(NIOPktHeader.iPktHeaderSize + iLength).order(ByteOrder.LITTLE_ENDIAN);
		m_Buf.putInt(iLength).put(ucRawData, 0, iLength);
		return m_Buf.array();
	}

	/**
	 * Closes the connection and the discovery and stops their threads; the client can connect
	 * again afterwards.
	 */
	public void Destroy()
	{
		synchronized (m_Lock)
		{
			// Raising the session stops every earlier thread from reporting, so no code 18, 20 or
			// 21 follows a Destroy.
			iSession++;
			Close(m_Socket);
			m_Socket = null;
			// Closing the UDP socket wakes a search blocked in receive; the search then reaches
			// the saved-PC step, where the session check stops it.
			if (m_UdpSocket != null)
				m_UdpSocket.close();
			m_UdpSocket = null;
			// shutdownNow interrupts a running send and discards the queued ones.
			if (m_SendExecutor != null)
				m_SendExecutor.shutdownNow();
			m_SendExecutor = null;
		}
	}

	/** Fills listDevs from one PC's answer; the app's client reads the device info here. */
	public void QueryDeviceInfo(Socket sock)
	{
	}

	/** Adds the addresses of saved PCs to listValidIP before they are queried. */
	public void AddSavedDevice()
	{
	}

	protected void Notify(final Object data)
	{
		// Observers touch views, so they are told on the UI thread.
		m_UIHandler.post(new Runnable() {
			@Override
			public void run() {
				// Observable skips notifyObservers unless setChanged has been called first.
				setChanged();
				notifyObservers(data);
			}
		});
	}

	/**
	 * Sessions only grow; each thread compares the number it got at its start with the current
	 * one.
	 */
	private int NewSession()
	{
		synchronized (m_Lock)
		{
			return ++iSession;
		}
	}

	private boolean IsSession(int iMySession)
	{
		synchronized (m_Lock)
		{
			return iSession == iMySession;
		}
	}

	/**
	 * Ignores null and close errors so that cleanup paths never throw.
	 */
	private static void Close(Socket m_Sock)
	{
		try
		{
			if (m_Sock != null)
				m_Sock.close();
		}
		catch (Exception e)
		{
		}
	}
}
