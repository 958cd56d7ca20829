/*
 * Tests the main socket client's framing against a raw ServerSocket, and the version and reset
 * logic of VolatileSpace. The first test collects every notification from the client. It sends a
 * frame in two parts to show that the client waits for the whole frame, then sends a header whose
 * length is over the SetMaxPktSize limit and expects a notification of type 0, code 20. The second
 * test checks that the second version byte is split into two nibbles without sign trouble.
 */
package com.teltario.vivo.stick;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.teltario.sbinlibs.socket.NIOSocket.NIONotifyInfo;
import com.teltario.wifi.go.main.packet.WGPktHeader;
import com.teltario.wifi.go.main.socket.WGSktClient;
import com.teltario.wifi.go.main.volatileSpace.VolatileSpace;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PacketTest
{
	@Test
	public void SplitFrameArrivesWholeAndOversizedFrameEndsTheLink() throws Exception
	{
		List<NIONotifyInfo> listInfo = new ArrayList<NIONotifyInfo>();
		WGSktClient m_Client = new WGSktClient();
		// Port 0 lets the system pick a free port; a backlog of 1 is enough for the single client.
		try (ServerSocket m_Server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1")))
		{
			m_Client.SetMaxPktSize(1024);
			m_Client.addObserver((o, arg) -> listInfo.add((NIONotifyInfo) arg));
			m_Client.BeginConnect("127.0.0.1", m_Server.getLocalPort());
			Socket m_Peer = m_Server.accept();
			m_Peer.setTcpNoDelay(true);
			// The first notification, code 17, comes when the client connects; the frame's
			// notifications are counted after it.
			assertTrue(TestSupport.WaitFor(() -> listInfo.size() == 1));
			assertEquals(17, listInfo.get(0).btNotifyCode);

			WGPktHeader m_Reply = new WGPktHeader();
			m_Reply.nCmdID = 0x4101;
			// AddNIOHeader wraps the serialized header in the same framing the client reads.
			byte[] pbtFrame = m_Client.AddNIOHeader(m_Reply.serialize(), WGPktHeader.iHeaderSize);
			OutputStream m_Out = m_Peer.getOutputStream();
			// Only 7 bytes go out first. After 100 ms and a UI idle the count is still 1, so a
			// partial frame is not delivered.
			m_Out.write(pbtFrame, 0, 7);
			m_Out.flush();
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(1, listInfo.size());
			m_Out.write(pbtFrame, 7, pbtFrame.length - 7);
			m_Out.flush();
			assertTrue(TestSupport.WaitFor(() -> listInfo.size() == 2));
			assertEquals(1, listInfo.get(1).btNotifyType);
			// The payload handed on equals the serialized header, with the framing removed.
			assertArrayEquals(m_Reply.serialize(), listInfo.get(1).pbtData);

			// Length 1025, one past the limit.
			m_Out.write(new byte[] { 1, 4, 0, 0 });
			m_Out.flush();
			// No payload follows the four bytes; the length alone is enough for the client to
			// report type 0, code 20.
			assertTrue(TestSupport.WaitFor(() -> listInfo.size() == 3));
			assertEquals(0, listInfo.get(2).btNotifyType);
			assertEquals(20, listInfo.get(2).btNotifyCode);
			m_Peer.close();
		}
		finally
		{
			// Destroy runs even when an assertion fails, so the client's socket does not carry
			// over into other tests.
			m_Client.Destroy();
		}
	}

	@Test
	public void VersionSplitsNibblesAndSetToDefaultForgets()
	{
		VolatileSpace m_Space = VolatileSpace.getInstance();
		m_Space.setFuncSupport((byte) 105);
		m_Space.setWiFiGOVersion((byte) 2, (byte) 0x13);
		assertEquals("2.1.3", m_Space.getWiFiGOMajorVersion() + "." + m_Space.getWiFiGOSubMajorVersion() + "." + m_Space.getWiFiGOMinorVersion());
		// A high nibble of 8 or more must not come out negative.
		m_Space.setWiFiGOVersion((byte) 3, (byte) 0xA2);
		// (byte) 0xA2 is -94, and shifting it right by 4 without a mask would give -6 rather than
		// 10.
		assertEquals(10, m_Space.getWiFiGOSubMajorVersion());
		assertEquals(2, m_Space.getWiFiGOMinorVersion());

		// SetToDefault clears the version, the function support byte and the remote device info.
		m_Space.SetToDefault();
		assertEquals(0, m_Space.getWiFiGOMajorVersion() + m_Space.getWiFiGOSubMajorVersion() + m_Space.getWiFiGOMinorVersion());
		assertEquals(0, m_Space.getFuncSupport());
		assertNull(m_Space.GetRemoteDevInfo());
	}
}
