// Stand-in for the PC-side server program, used to run and test the app on this machine.
// It answers what the app sends, computed from what it receives (no canned replies).
// Run alone: java stubs/pcstandin/StandInPC.java [name] [password]
package pcstandin;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StandInPC
{
	//Ports and discovery keys
	public static final int		UDP_PORT = 6070;
	public static final int		MAIN_PORT = 6050;
	public static final int		KM_PORT = 6068;
	public static final String	CLIENT_KEY = "WiFi GO! Client Key Identify";
	public static final String	SERVER_KEY = "WiFi GO! Server Key Identify";

	//Screen the cursor lives on
	public static final int		SCREEN_W = 1920;
	public static final int		SCREEN_H = 1080;

	private static final int	HEADER_LEN = 16;
	private static final int	DEVINFO_LEN = 1632;
	private static final int	MAX_FRAME = 1 << 20;

	private final String	m_strName;
	private final String	m_strPassword;

	//Sockets and threads (lists guarded by this)
	private DatagramSocket			m_UdpSocket = null;
	private ServerSocket			m_ServerSocket = null;		// main connection
	private ServerSocket			m_KmServerSocket = null;	// keyboard/mouse
	private final List<Socket>		m_listMainSockets = new ArrayList<>();
	private final List<Socket>		m_listAllSockets = new ArrayList<>();
	private final List<Thread>		m_listThreads = new ArrayList<>();
	private volatile boolean		m_bRunning = false;

	//Events, and which of them await() has handed out
	private final List<String>	m_listEvents = new ArrayList<>();
	private final BitSet		m_bsConsumed = new BitSet();

	//PC state
	private int						iCursorX = SCREEN_W / 2;
	private int						iCursorY = SCREEN_H / 2;
	private final StringBuilder		m_sbTyped = new StringBuilder();
	private volatile boolean		bAnswerPings = true;
	private volatile int			iFuncSupport = 105;
	private volatile int			iVerMajor = 2, iVerSubMajor = 1, iVerMinor = 0;

	public StandInPC(String strName, String strPassword)
	{
		m_strName = strName == null ? "" : strName;
		m_strPassword = strPassword == null ? "" : strPassword;
	}

	//{{Start / stop
	public void start(String strTcpBindAddress) throws IOException
	{
		start(strTcpBindAddress, true);
	}

	// Without discovery the PC answers only at its own address, as a saved PC that no reply leads to.
	public synchronized void start(String strTcpBindAddress, boolean bDiscovery) throws IOException
	{
		if ( m_bRunning )
			return;
		try
		{
			InetAddress addr = InetAddress.getByName(strTcpBindAddress);
			if ( bDiscovery )
			{
				m_UdpSocket = new DatagramSocket(null);
				m_UdpSocket.setReuseAddress(true);
				m_UdpSocket.bind(new InetSocketAddress(UDP_PORT));
			}
			m_ServerSocket = bindServer(addr, MAIN_PORT);
			m_KmServerSocket = bindServer(addr, KM_PORT);
		}
		catch ( IOException e )
		{
			stop();
			throw e;
		}
		m_bRunning = true;
		if ( bDiscovery )
			startThread("pc-udp", this::runDiscovery);
		startThread("pc-accept-main", () -> runAccept(m_ServerSocket, true));
		startThread("pc-accept-km", () -> runAccept(m_KmServerSocket, false));
	}

	// Closes every socket, then waits for the threads to end.
	public void stop()
	{
		List<Thread> listThreads;
		synchronized ( this )
		{
			m_bRunning = false;
			closeQuietly(m_UdpSocket);
			closeQuietly(m_ServerSocket);
			closeQuietly(m_KmServerSocket);
			m_listAllSockets.forEach(StandInPC::closeQuietly);
			m_listAllSockets.clear();
			m_listMainSockets.clear();
			listThreads = new ArrayList<>(m_listThreads);
			m_listThreads.clear();
		}
		for ( Thread t : listThreads )
		{
			if ( t != Thread.currentThread() )
				try { t.join(2000); } catch ( InterruptedException e ) { Thread.currentThread().interrupt(); }
		}
	}

	private static ServerSocket bindServer(InetAddress addr, int iPort) throws IOException
	{
		ServerSocket ss = new ServerSocket();
		ss.setReuseAddress(true);
		ss.bind(new InetSocketAddress(addr, iPort));
		return ss;
	}

	private synchronized void startThread(String strName, Runnable r)
	{
		Thread t = new Thread(r, strName);
		t.setDaemon(true);
		m_listThreads.add(t);
		t.start();
	}

	private static void closeQuietly(AutoCloseable c) { try { if ( c != null ) c.close(); } catch ( Exception e ) { } }
	//}}

	//{{Events
	private void record(String strEvent)
	{
		System.out.println("[pc] " + strEvent);
		synchronized ( m_listEvents )
		{
			m_listEvents.add(strEvent);
			m_listEvents.notifyAll();
		}
	}

	// Next not-yet-awaited event starting with the prefix, or null after the timeout.
	public String await(String strPrefix, long lTimeoutMs)
	{
		long lDeadline = System.currentTimeMillis() + lTimeoutMs;
		synchronized ( m_listEvents )
		{
			while ( true )
			{
				for ( int i = m_bsConsumed.nextClearBit(0); i < m_listEvents.size(); i = m_bsConsumed.nextClearBit(i + 1) )
				{
					if ( m_listEvents.get(i).startsWith(strPrefix) )
					{
						m_bsConsumed.set(i);
						return m_listEvents.get(i);
					}
				}
				long lLeft = lDeadline - System.currentTimeMillis();
				if ( lLeft <= 0 )
					return null;
				try { m_listEvents.wait(lLeft); } catch ( InterruptedException e ) { Thread.currentThread().interrupt(); return null; }
			}
		}
	}

	public List<String> events() { synchronized ( m_listEvents ) { return new ArrayList<>(m_listEvents); } }
	public void clearEvents() { synchronized ( m_listEvents ) { m_listEvents.clear(); m_bsConsumed.clear(); } }
	//}}

	//{{State and settings
	public synchronized int getCursorX() { return iCursorX; }
	public synchronized int getCursorY() { return iCursorY; }
	public synchronized String getTypedText() { return m_sbTyped.toString(); }
	public void setAnswerPings(boolean b) { bAnswerPings = b; }
	public void setFuncSupport(int i) { iFuncSupport = i; }
	public synchronized void setVersion(int major, int subMajor, int minor) { iVerMajor = major; iVerSubMajor = subMajor; iVerMinor = minor; }
	//}}

	//{{Requests to every phone on the main connection
	public void sendMultiConnect() { sendToAllMain(newPacket(0x4A01, 0, 0).array()); }	// another phone is connected

	public void sendCloseScreen()
	{
		// Extended header: int cmd, int dataLen, int result1, int result2, 8 reserve bytes
		ByteBuffer bb = ByteBuffer.allocate(24).order(ByteOrder.LITTLE_ENDIAN);
		bb.putInt(0x4F00).putInt(0).putInt(0).putInt(0);
		sendToAllMain(bb.array());
	}

	private void sendToAllMain(byte[] payload)
	{
		List<Socket> list;
		synchronized ( this ) { list = new ArrayList<>(m_listMainSockets); }
		list.forEach(s -> send(s, payload));
	}
	//}}

	//{{UDP discovery
	private void runDiscovery()
	{
		byte[] buf = new byte[2048];
		while ( m_bRunning )
		{
			try
			{
				DatagramPacket pkt = new DatagramPacket(buf, buf.length);
				m_UdpSocket.receive(pkt);
				String str = new String(pkt.getData(), pkt.getOffset(), pkt.getLength(), StandardCharsets.US_ASCII);
				if ( !str.contains(CLIENT_KEY) )
					continue;
				byte[] reply = SERVER_KEY.getBytes(StandardCharsets.US_ASCII);
				m_UdpSocket.send(new DatagramPacket(reply, reply.length, pkt.getSocketAddress()));
				record("discover " + pkt.getAddress().getHostAddress());
			}
			catch ( IOException e )
			{
				if ( !m_bRunning )
					return;
			}
		}
	}
	//}}

	//{{TCP connections
	private void runAccept(ServerSocket ss, boolean bMain)
	{
		while ( m_bRunning )
		{
			try
			{
				Socket s = ss.accept();
				s.setTcpNoDelay(true);
				synchronized ( this )	// not while stop() is closing things
				{
					if ( !m_bRunning )
					{
						closeQuietly(s);
						return;
					}
					m_listAllSockets.add(s);
					if ( bMain )
						m_listMainSockets.add(s);
					startThread(bMain ? "pc-main" : "pc-km", () -> runConnection(s, bMain ? this::onMainFrame : this::onKmFrame));
				}
				record("accept " + ss.getLocalPort());
			}
			catch ( IOException e )
			{
				if ( !m_bRunning )
					return;
			}
		}
	}

	private interface FrameHandler { void onFrame(Socket s, ByteBuffer bb); }

	// Reads frames (4-byte LE length + payload) until the peer goes away.
	private void runConnection(Socket s, FrameHandler handler)
	{
		try
		{
			DataInputStream in = new DataInputStream(s.getInputStream());
			byte[] len = new byte[4];
			while ( m_bRunning )
			{
				in.readFully(len);
				int n = ByteBuffer.wrap(len).order(ByteOrder.LITTLE_ENDIAN).getInt();
				if ( n < 0 || n > MAX_FRAME )
				{
					System.out.println("[pc] bad frame length " + n + ", dropping connection");
					break;
				}
				byte[] payload = new byte[n];
				in.readFully(payload);
				if ( n < HEADER_LEN )
				{
					System.out.println("[pc] short frame (" + n + " bytes) ignored");
					continue;
				}
				try
				{
					handler.onFrame(s, ByteBuffer.wrap(payload).order(ByteOrder.LITTLE_ENDIAN));
				}
				catch ( RuntimeException e )
				{
					System.out.println("[pc] could not parse frame: " + e);
				}
			}
		}
		catch ( IOException e ) { }	// peer gone or socket closed by stop()
		finally
		{
			closeQuietly(s);
			synchronized ( this ) { m_listMainSockets.remove(s); m_listAllSockets.remove(s); }
		}
	}

	private static void send(Socket s, byte[] payload)
	{
		ByteBuffer bb = ByteBuffer.allocate(4 + payload.length).order(ByteOrder.LITTLE_ENDIAN);
		bb.putInt(payload.length).put(payload);
		try
		{
			synchronized ( s )
			{
				OutputStream out = s.getOutputStream();
				out.write(bb.array());
				out.flush();
			}
		}
		catch ( IOException e ) { }
	}

	// Header: short cmd, short dataLen, 8 reserve bytes, int result; position left at the data.
	private static ByteBuffer newPacket(int iCmd, int iDataLen, int iResult)
	{
		ByteBuffer bb = ByteBuffer.allocate(HEADER_LEN + iDataLen).order(ByteOrder.LITTLE_ENDIAN);
		bb.putShort((short) iCmd).putShort((short) iDataLen).put(new byte[8]).putInt(iResult);
		return bb;
	}

	// Int at iOff, or 0 when the payload is too short.
	private static int readInt(ByteBuffer bb, int iOff) { return iOff + 4 <= bb.limit() ? bb.getInt(iOff) : 0; }

	// String of iLen UTF-16LE chars (clamped to iMax and to what is there) starting at iOff.
	private static String readChars(ByteBuffer bb, int iOff, int iLen, int iMax)
	{
		int n = Math.max(0, Math.min(Math.min(iLen, iMax), (bb.limit() - iOff) / 2));
		char[] ch = new char[n];
		for ( int i = 0; i < n; i++ )
			ch[i] = bb.getChar(iOff + 2 * i);
		return new String(ch);
	}

	private static void putChars(ByteBuffer bb, String str)
	{
		int iPos = bb.position();
		String s = str.length() > 256 ? str.substring(0, 256) : str;
		bb.putInt(s.length());
		for ( int i = 0; i < s.length(); i++ )
			bb.putChar(s.charAt(i));
		bb.position(iPos + 4 + 512);
	}
	//}}

	//{{Main connection (6050)
	private void onMainFrame(Socket s, ByteBuffer bb)
	{
		int iCmd = bb.getShort(0) & 0xFFFF;
		switch ( iCmd )
		{
		case 0x0101:
			send(s, buildDevInfo(s));
			record("query");
			break;
		case 0x0103:
		{
			String strPw = readChars(bb, 20, readInt(bb, 16), 256);
			boolean bOk = strPw.equals(m_strPassword);
			send(s, newPacket(0x4103, 0, bOk ? 0xF002 : 0xF003).array());
			record("password " + strPw + (bOk ? " ok" : " refused"));
			break;
		}
		case 0x0201:
		{
			// Device info: macLen at 84, ipLen at 600, nameLen at 1116, chars follow each length
			String strIp = readChars(bb, 604, readInt(bb, 600), 256);
			String strName = readChars(bb, 1120, readInt(bb, 1116), 256);
			send(s, newPacket(0x4201, 0, 0).array());
			record("client " + strName + " " + strIp);
			break;
		}
		case 0x0FFE:
			record("ping");
			if ( bAnswerPings )
				send(s, newPacket(0x4FFE, 0, 0).array());
			break;
		case 0x010F: System.out.println("[pc] power-off requested"); record("power"); break;
		default: record(String.format("cmd 0x%04x", iCmd));
		}
	}

	private byte[] buildDevInfo(Socket s)
	{
		ByteBuffer bb = newPacket(0x4101, DEVINFO_LEN - HEADER_LEN, m_strPassword.isEmpty() ? 0xF001 : 0xF000);
		synchronized ( this )
		{
			bb.put(4, (byte) iFuncSupport);
			bb.put(5, (byte) osVersion());
			bb.put(6, (byte) (((iVerSubMajor & 0x0F) << 4) | (iVerMinor & 0x0F)));
			bb.put(7, (byte) iVerMajor);
			// [8] board model and [9] extended screen stay 0
		}
		InetAddress local = s.getLocalAddress();
		bb.putInt(0x81);		// devType
		bb.put(new byte[64]);	// sensors, functions
		putChars(bb, macOf(local));
		putChars(bb, local.getHostAddress());
		putChars(bb, m_strName);
		return bb.array();
	}

	private static int osVersion()
	{
		Matcher m = Pattern.compile("\\d+").matcher(String.valueOf(System.getProperty("os.version")));
		try { return m.find() ? Integer.parseInt(m.group()) : 0; } catch ( NumberFormatException e ) { return 0; }
	}

	private static String macOf(InetAddress addr)
	{
		try
		{
			NetworkInterface ni = NetworkInterface.getByInetAddress(addr);
			byte[] hw = ni == null ? null : ni.getHardwareAddress();
			if ( hw == null || hw.length == 0 )
				return "";
			StringBuilder sb = new StringBuilder();
			for ( byte b : hw )
				sb.append(sb.length() == 0 ? "" : ":").append(String.format("%02x", b & 0xFF));
			return sb.toString();
		}
		catch ( IOException e ) { return ""; }
	}
	//}}

	//{{Keyboard/mouse connection (6068)
	private void onKmFrame(Socket s, ByteBuffer bb)
	{
		int iCmd = bb.getShort(0) & 0xFFFF;
		int v1 = readInt(bb, 16), v2 = readInt(bb, 20);
		switch ( iCmd )
		{
		case 0x0701: record("key " + v1); break;
		case 0x0702:
		{
			String str = readChars(bb, 20, v1, Integer.MAX_VALUE);
			synchronized ( this ) { m_sbTyped.append(str); }
			record("text " + str);
			break;
		}
		case 0x0711: record("button " + v1 + " " + v2); break;
		case 0x0712:
			synchronized ( this )
			{
				iCursorX = clamp(iCursorX + v1, SCREEN_W - 1);
				iCursorY = clamp(iCursorY + v2, SCREEN_H - 1);
			}
			record("move " + v1 + " " + v2);
			break;
		case 0x0713:
			// Keypad layout: 1 2 3 on top, 7 8 9 at the bottom
			if ( v1 >= 1 && v1 <= 9 )
			{
				synchronized ( this )
				{
					iCursorX = ((v1 - 1) % 3) * (SCREEN_W - 1) / 2;
					iCursorY = ((v1 - 1) / 3) * (SCREEN_H - 1) / 2;
				}
			}
			record("corner " + v1);
			break;
		case 0x0714: record("wheel " + v1); break;
		case 0x0716: record("switch"); break;
		case 0x0724: record("launcher"); break;
		default: record(String.format("cmd 0x%04x", iCmd));
		}
	}

	private static int clamp(int i, int iMax) { return Math.max(0, Math.min(iMax, i)); }
	//}}

	public static void main(String[] args) throws IOException
	{
		String strName = args.length > 0 ? args[0] : null;
		if ( strName == null )
		{
			try { strName = InetAddress.getLocalHost().getHostName(); } catch ( IOException e ) { strName = "PC"; }
		}
		StandInPC pc = new StandInPC(strName, args.length > 1 ? args[1] : null);
		pc.start("0.0.0.0");
		System.out.println("listening");
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String strLine;
		while ( (strLine = in.readLine()) != null )
		{
			switch ( strLine.trim() )
			{
			case "multi": pc.sendMultiConnect(); break;
			case "close": pc.sendCloseScreen(); break;
			case "noping": pc.setAnswerPings(false); break;
			case "ping": pc.setAnswerPings(true); break;
			case "quit": pc.stop(); return;
			default: System.out.println("commands: multi, close, noping, ping, quit");
			}
		}
		// stdin closed (e.g. run in the background): keep serving until killed
		try { Thread.currentThread().join(); } catch ( InterruptedException e ) { }
	}
}
