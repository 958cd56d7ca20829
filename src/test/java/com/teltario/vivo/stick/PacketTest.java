package com.teltario.vivo.stick;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.teltario.sbinlibs.socket.NIOSocket.NIONotifyInfo;
import com.teltario.sbinlibs.socket.NIOSocket.NIOSktClient;
import com.teltario.wifi.go.main.packet.WGPktHeader;
import com.teltario.wifi.go.main.packet.WGPktPWInfo;
import com.teltario.wifi.go.main.socket.WGSktClient;
import com.teltario.wifi.go.main.volatileSpace.VolatileSpace;
import com.teltario.wifi.go.wi_keyboard_mouse.mouseCtrl.MouseSettings;
import com.teltario.wifi.go.wi_keyboard_mouse.packet.WGKMValueInfo;
import com.teltario.wifi.go.wi_keyboard_mouse.packet.WGTextMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PacketTest
{
	private static ByteBuffer LE(byte[] pbtData)
	{
		return ByteBuffer.wrap(pbtData).order(ByteOrder.LITTLE_ENDIAN);
	}

	@Test
	public void PacketsAndFramesAreLittleEndianOnTheWire()
	{
		WGKMValueInfo m_Move = new WGKMValueInfo();
		m_Move.nCmdID = 0x0712;
		m_Move.iValue1 = -5;
		m_Move.iValue2 = 300;
		ByteBuffer m_Buf = LE(m_Move.serialize());
		assertEquals(24, m_Buf.limit());
		assertEquals(0x0712, m_Buf.getShort(0));
		assertEquals(8, m_Buf.getShort(2));
		assertEquals(-5, m_Buf.getInt(16));
		assertEquals(300, m_Buf.getInt(20));

		WGTextMessage m_Text = new WGTextMessage();
		m_Text.pn_TextMessage = "Hé€".toCharArray();
		m_Text.iMsgLen = 3;
		m_Buf = LE(m_Text.serialize());
		assertEquals(26, m_Buf.limit());
		assertEquals(10, m_Buf.getShort(2));
		assertEquals(3, m_Buf.getInt(16));
		assertEquals("Hé€", "" + m_Buf.getChar(20) + m_Buf.getChar(22) + m_Buf.getChar(24));

		WGPktPWInfo m_PW = new WGPktPWInfo();
		m_PW.nCmdID = 0x0103;
		m_PW.wszPassword = "pw".toCharArray();
		m_PW.iPasswordLen = 2;
		m_Buf = LE(m_PW.serialize());
		assertEquals(532, m_Buf.limit());
		assertEquals(516, m_Buf.getShort(2));
		assertEquals(2, m_Buf.getInt(16));
		assertEquals('w', m_Buf.getChar(22));
		assertEquals(0, m_Buf.getChar(24));

		// Both framers keep only the first iLength bytes behind a 4-byte LE length.
		byte[] pbtRaw = { 1, 2, 3, 4, 5 };
		byte[] pbtFrame = new NIOSktClient().AddNIOHeader(pbtRaw, 3);
		assertArrayEquals(new byte[] { 3, 0, 0, 0, 1, 2, 3 }, pbtFrame);
		KeyboardMouseActivity m_KM = Robolectric.buildActivity(KeyboardMouseActivity.class).get();
		assertArrayEquals(pbtFrame, m_KM.AddNIOHeader(pbtRaw, 3));
		assertNull(new NIOSktClient().AddNIOHeader(pbtRaw, 6));
		assertNull(m_KM.AddNIOHeader(pbtRaw, 6));
	}

	@Test
	public void SplitFrameArrivesWholeAndOversizedFrameEndsTheLink() throws Exception
	{
		List<NIONotifyInfo> listInfo = new ArrayList<NIONotifyInfo>();
		WGSktClient m_Client = new WGSktClient();
		try (ServerSocket m_Server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1")))
		{
			m_Client.SetMaxPktSize(1024);
			m_Client.addObserver((o, arg) -> listInfo.add((NIONotifyInfo) arg));
			m_Client.BeginConnect("127.0.0.1", m_Server.getLocalPort());
			Socket m_Peer = m_Server.accept();
			m_Peer.setTcpNoDelay(true);
			assertTrue(TestSupport.WaitFor(() -> listInfo.size() == 1));
			assertEquals(17, listInfo.get(0).btNotifyCode);

			WGPktHeader m_Reply = new WGPktHeader();
			m_Reply.nCmdID = 0x4101;
			byte[] pbtFrame = m_Client.AddNIOHeader(m_Reply.serialize(), WGPktHeader.iHeaderSize);
			OutputStream m_Out = m_Peer.getOutputStream();
			m_Out.write(pbtFrame, 0, 7);
			m_Out.flush();
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(1, listInfo.size());
			m_Out.write(pbtFrame, 7, pbtFrame.length - 7);
			m_Out.flush();
			assertTrue(TestSupport.WaitFor(() -> listInfo.size() == 2));
			assertEquals(1, listInfo.get(1).btNotifyType);
			assertArrayEquals(m_Reply.serialize(), listInfo.get(1).pbtData);

			// Length 1025, one past the limit.
			m_Out.write(new byte[] { 1, 4, 0, 0 });
			m_Out.flush();
			assertTrue(TestSupport.WaitFor(() -> listInfo.size() == 3));
			assertEquals(0, listInfo.get(2).btNotifyType);
			assertEquals(20, listInfo.get(2).btNotifyCode);
			m_Peer.close();
		}
		finally
		{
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
		assertEquals(10, m_Space.getWiFiGOSubMajorVersion());
		assertEquals(2, m_Space.getWiFiGOMinorVersion());

		m_Space.SetToDefault();
		assertEquals(0, m_Space.getWiFiGOMajorVersion() + m_Space.getWiFiGOSubMajorVersion() + m_Space.getWiFiGOMinorVersion());
		assertEquals(0, m_Space.getFuncSupport());
		assertNull(m_Space.GetRemoteDevInfo());
	}

	@Test
	public void MouseBarsMiddleIsUnchangedAndEndsDiffer()
	{
		MouseSettings m_Settings = MouseSettings.getInstance_2();
		int[][] iExpect = { { 25, 100, 175 }, { 1, 3, 5 } };
		for (int i = 0; i < 2; i++)
		{
			for (int iBar = 0; iBar <= 2; iBar++)
			{
				m_Settings.SetValue(i, iBar * 5);
				assertEquals(iExpect[i][iBar], m_Settings.GetValue(i));
			}
			m_Settings.SetValue(i, 5);
		}
	}
}
