package com.teltario.vivo.stick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;

import com.teltario.wifi.go.main.configBank.configBank;
import com.teltario.wifi.go.main.globalVariable.globalVariable;
import com.teltario.wifi.go.main.packet.WGPktHeader;
import com.teltario.wifi.go.main.socket.WGSktCollection;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import pcstandin.StandInPC;

@RunWith(RobolectricTestRunner.class)
public class KeepAliveTest
{
	private StandInPC m_PC;
	private ActivityController<ConnectLanActivity> m_LanCtrl;
	private ConnectLanActivity m_Lan;

	@Before
	public void SetUp() throws Exception
	{
		m_PC = new StandInPC("TestPC", null);
		m_PC.start("127.0.0.1");
		TestSupport.StartApp();
	}

	@After
	public void TearDown()
	{
		// The ping thread and the check-alive timer outlive the test otherwise
		if (m_Lan != null)
			m_Lan.StopCheckAlive();
		TestSupport.CloseAll();
		m_PC.stop();
	}

	/** The LAN screen connects to the typed IP on its first resume, up to starting the keyboard/mouse screen. */
	private void Connect()
	{
		configBank.getInstance().setLastInputIP("127.0.0.1");
		m_LanCtrl = Robolectric.buildActivity(ConnectLanActivity.class).setup();
		m_Lan = m_LanCtrl.get();
		assertNotNull(TestSupport.Await(m_PC, "client "));
		assertTrue(TestSupport.WaitFor(() -> shadowOf(m_Lan).peekNextStartedActivity() != null));
		// Takes the keyboard/mouse start off the queue so later checks see only what comes after
		// it.
		shadowOf(m_Lan).getNextStartedActivity();
	}

	/** Waits for the "disconnected" alert (the progress dialogs are alerts too). */
	private AlertDialog AwaitDisconnected()
	{
		// Waits until the latest alert is not a progress dialog, since a progress dialog can still
		// be the newest one when the link drops.
		assertTrue(TestSupport.WaitFor(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog)));
		AlertDialog m_Dlg = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(m_Dlg.isShowing());
		assertEquals(m_Lan.getString(R.string.main_disconnected), shadowOf(m_Dlg).getMessage().toString());
		return m_Dlg;
	}

	@Test
	public void PingReplyKeepsAliveAndTimeoutDisconnectsBackToSplash()
	{
		Connect();
		assertNotNull(TestSupport.Await(m_PC, "ping"));
		// The check-alive start reset the time to 0; the reply sets it again
		assertTrue(TestSupport.WaitFor(() -> globalVariable.getInstance().ControlLastRespPingTime(globalVariable.CTRLTYPE_READ, 0L) != 0));

		Dialog m_Before = ShadowDialog.getLatestDialog();
		// With a fresh reply time, event 0x88 brings no new dialog.
		m_Lan.Trigger(0x88, 0);
		assertSame(m_Before, ShadowDialog.getLatestDialog());

		// A reply time 31 seconds old is enough for the same event to raise the disconnected
		// alert.
		globalVariable.getInstance().ControlLastRespPingTime(globalVariable.CTRLTYPE_WRITE, System.currentTimeMillis() - 31000);
		m_Lan.Trigger(0x88, 0);
		AlertDialog m_Dlg = AwaitDisconnected();

		WGPktHeader m_Ping = new WGPktHeader();
		m_Ping.nCmdID = 0x0FFE;
		byte[] pbtPing = m_Ping.serialize();
		WGSktCollection.getInstance().SendData(6050, pbtPing.length, pbtPing);
		assertNull(m_PC.await("ping", 500));

		m_Dlg.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs the main-looper work posted by the click before the started intent is read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent m_Next = shadowOf(m_Lan).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), m_Next.getComponent().getClassName());
		assertTrue((m_Next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
	}

	@Test
	public void FailedPingWarnsOnTheScreen()
	{
		Connect();
		assertNotNull(TestSupport.Await(m_PC, "ping"));
		// The main connection is gone without a notice, and the ping thread starts again.
		WGSktCollection.getInstance().Disconnect(6050);
		// Restarting check-alive makes the ping thread try the closed connection.
		m_Lan.StopCheckAlive();
		m_Lan.StartCheckAlive();
		AwaitDisconnected();
	}

	@Test
	public void DestroyedScreenTakesNoMoreNotices() throws Exception
	{
		Connect();
		// Left with the back key, or turned, while the PC stays connected
		m_LanCtrl.pause().stop().destroy();
		m_PC.stop();
		// The sleep gives the close time to reach the app, and idle runs whatever it posted. The
		// latest alert must still be a progress dialog, meaning no disconnected alert appeared.
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog);
	}

	@Test
	public void VersionOneGetsNoPingAndPCClosingDisconnects()
	{
		m_PC.setVersion(1, 9, 9);
		Connect();
		assertNull(m_PC.await("ping", 1000));

		m_PC.stop();
		AwaitDisconnected();
	}
}
