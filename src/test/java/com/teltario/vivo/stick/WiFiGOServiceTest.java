/*
 * Checks WiFiGOService end to end against a StandInPC listening on loopback. The test starts and
 * binds the service, then makes sure that Connect and SendData fail before CreateSkt. It then
 * creates the socket, watches it through an observer, connects, sends a 0x0101 header query and
 * reads the PC's 0x4101 reply from the notifications. SetUp and TearDown start a fresh PC for each
 * test and stop it afterwards.
 */
package com.teltario.vivo.stick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.teltario.sbinlibs.socket.NIOSocket.NIONotifyInfo;
import com.teltario.wifi.go.main.packet.WGPktHeader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import pcstandin.StandInPC;

@RunWith(RobolectricTestRunner.class)
public class WiFiGOServiceTest
{
	private StandInPC m_PC;
	private WiFiGOService m_Service;

	@Before
	public void SetUp() throws Exception
	{
		// The null password becomes empty in StandInPC, and start() also binds UDP discovery on
		// port 6070 next to TCP ports 6050 and 6068.
		m_PC = new StandInPC("TestPC", null);
		m_PC.start("127.0.0.1");
	}

	@After
	public void TearDown()
	{
		// The field stays null when a test fails before binding, so the service is only torn down
		// when it exists; stop() then closes the PC's sockets and joins each thread for up to 2 s.
		if (m_Service != null)
			m_Service.DestroyAllSkts();
		m_PC.stop();
	}

	@Test
	public void BoundClientCreatesConnectsAndSends()
	{
		WiFiGOService m_Created = Robolectric.buildService(WiFiGOService.class).create().startCommand(0, 1).get();
		// Started, it runs in the foreground: Android takes no notification id 0 for that.
		assertNotEquals(0, shadowOf(m_Created).getLastForegroundNotificationId());
		m_Service = ((WiFiGOService.WiFiGOServiceBinder) m_Created.onBind(new Intent())).getService();
		WGPktHeader m_Query = new WGPktHeader();
		m_Query.nCmdID = 0x0101;
		byte[] pbtQuery = m_Query.serialize();
		// No socket yet under this ID: nothing to connect or send with.
		assertFalse(m_Service.Connect(6050, "127.0.0.1"));
		assertFalse(m_Service.SendData(6050, pbtQuery.length, pbtQuery));

		// Socket ID 6050 is the same number as StandInPC.MAIN_PORT.
		m_Service.CreateSkt(6050, 65536);
		List<NIONotifyInfo> listInfo = new ArrayList<NIONotifyInfo>();
		assertTrue(m_Service.AddObserver(6050, (o, arg) -> listInfo.add((NIONotifyInfo) arg)));
		assertTrue(m_Service.Connect(6050, "127.0.0.1"));
		// Notifications arrive on another thread, so the test polls the list instead of reading it
		// at once.
		assertTrue(TestSupport.WaitFor(() -> !listInfo.isEmpty()));
		assertEquals(17, listInfo.get(0).btNotifyCode);
		assertEquals("127.0.0.1", m_Service.GetSktIP(6050));

		assertTrue(m_Service.SendData(6050, pbtQuery.length, pbtQuery));
		// StandInPC records "query" only after it has sent its device info reply.
		assertNotNull(TestSupport.Await(m_PC, "query"));
		assertTrue(TestSupport.WaitFor(() -> listInfo.size() > 1));
		WGPktHeader m_Reply = new WGPktHeader();
		m_Reply.Deserialize(listInfo.get(1).pbtData);
		assertEquals(1, listInfo.get(1).btNotifyType);
		assertEquals(0x4101, m_Reply.nCmdID);
	}
}
