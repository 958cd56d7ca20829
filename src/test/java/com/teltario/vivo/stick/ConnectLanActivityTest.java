package com.teltario.vivo.stick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.teltario.wifi.go.main.configBank.configBank;
import com.teltario.wifi.go.main.devHistoryMgr;
import com.teltario.wifi.go.main.dialog.dlgDevFunc;
import com.teltario.wifi.go.main.dialog.dlgMultiConnect;
import com.teltario.wifi.go.main.globalVariable.globalVariable;
import com.teltario.wifi.go.main.packet.WGPktDevInfo;
import com.teltario.wifi.go.main.socket.WGSktCollection;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import pcstandin.StandInPC;

@RunWith(RobolectricTestRunner.class)
public class ConnectLanActivityTest
{
	private StandInPC m_PC;
	private ActivityController<ConnectLanActivity> m_Ctrl;

	@Before
	public void SetUp() throws Exception
	{
		m_PC = new StandInPC("TestPC", null);
		m_PC.start("127.0.0.1");
		TestSupport.StartApp();
		// These singletons keep their values between tests, so the push sensor and NFC timing are
		// zeroed before any screen starts.
		globalVariable.getInstance().SetPushSensor(0);
		globalVariable.getInstance().SetNFCOpenTiming(0);
	}

	@After
	public void TearDown()
	{
		// Stops the screen's ping thread and check-alive timer.
		if (m_Ctrl != null)
			m_Ctrl.pause().stop().destroy();
		TestSupport.CloseAll();
		m_PC.stop();
	}

	@Test
	public void ScanListsFoundAndSavedPCsAndTappedRowConnects() throws Exception
	{
		// A saved PC that answers only at its saved address, where no discovery reply leads
		StandInPC m_SavedPC = new StandInPC("SavedPC", null);
		m_SavedPC.start("127.0.0.3", false);
		try
		{
			// Nothing listens at GonePC's address, so it is listed as not found. Saved rows come
			// before the PC found by discovery.
			configBank.getInstance().setSavedServer(new WGPktDevInfo[] { TestSupport.Dev("GonePC", "127.0.0.2"), TestSupport.Dev("SavedPC", "127.0.0.3") });
			ConnectLanActivity m_Lan = StartLan();
			assertTrue(m_Lan.m_DlgProgress.isShowing());
			assertNotNull(TestSupport.Await(m_PC, "discover 127.0.0.1"));
			// The progress dialog closes when the scan ends, and the rows are counted only after
			// that.
			assertTrue(TestSupport.WaitFor(() -> !m_Lan.m_DlgProgress.isShowing()));
			assertEquals(3, m_Lan.listDevice.getItemNum());
			assertEquals("GonePC (" + Str(R.string.main_cannot_be_found) + ")", Row(m_Lan, 0));
			assertEquals("SavedPC (" + Str(R.string.main_online) + ")", Row(m_Lan, 1));
			assertEquals("TestPC (" + Str(R.string.main_online) + ")", Row(m_Lan, 2));

			List(m_Lan.listDevice).performItemClick(null, 2, 2);
			assertNotNull(TestSupport.Await(m_PC, "client "));
			assertEquals(KeyboardMouseActivity.class.getName(), NextStarted(m_Lan));
			assertEquals("127.0.0.1", configBank.getInstance().getLastInputIP());
			assertTrue(Saved(TestSupport.Dev("TestPC", "127.0.0.1")));
		}
		finally
		{
			m_SavedPC.stop();
		}
	}

	@Test
	public void ScanNeedsWifiAndStopTimerEndsIt() throws Exception
	{
		TestSupport.SetWifiAddress("0.0.0.0");
		ConnectLanActivity m_Lan = StartLan();
		assertNull(m_Lan.m_DlgProgress);

		TestSupport.SetWifiAddress("127.0.0.1");
		m_Lan.findViewById(R.id.connect_scan).performClick();
		assertTrue(m_Lan.m_DlgProgress.isShowing());
		// Event 119 ends the scan here, without waiting for discovery to finish.
		m_Lan.Trigger(119, 0);
		assertFalse(m_Lan.m_DlgProgress.isShowing());
	}

	@Test
	public void TypedIPIsRememberedAndConnectsIntoKeyboardMouse() throws Exception
	{
		ConnectLanActivity m_Lan = StartLan();
		m_Lan.findViewById(R.id.connect_add).performClick();
		Dialog m_Dlg = ShadowDialog.getLatestDialog();
		((EditText) m_Dlg.findViewById(R.id.connect_editIP)).setText("127.0.0.9");
		// Cancel must store nothing and open no main connection: there is no last IP and no socket
		// on port 6050.
		m_Dlg.findViewById(R.id.connect_btnCancel).performClick();
		assertFalse(m_Dlg.isShowing());
		assertEquals("", configBank.getInstance().getLastInputIP());
		assertEquals("", WGSktCollection.getInstance().GetSktIP(6050));

		m_Lan.findViewById(R.id.connect_add).performClick();
		m_Dlg = ShadowDialog.getLatestDialog();
		((EditText) m_Dlg.findViewById(R.id.connect_editIP)).setText("127.0.0.1");
		m_Dlg.findViewById(R.id.connect_btnOk).performClick();

		assertEquals("127.0.0.1", configBank.getInstance().getLastInputIP());
		assertNotNull(TestSupport.Await(m_PC, "client "));
		assertEquals(KeyboardMouseActivity.class.getName(), NextStarted(m_Lan));

		// getLastConnectDevice fills the array's first element in place. The name is cut to
		// iDevNameLen because only that many chars of wszDevName count.
		WGPktDevInfo[] p_DevInfo = { new WGPktDevInfo() };
		configBank.getInstance().getLastConnectDevice(p_DevInfo);
		assertEquals("TestPC", String.valueOf(p_DevInfo[0].wszDevName, 0, p_DevInfo[0].iDevNameLen));
	}

	@Test
	public void ForeignServerGetsRemoteDeviceWarning() throws Exception
	{
		m_PC.setFuncSupport(3);
		// A stored last IP makes the screen connect on its first resume.
		configBank.getInstance().setLastInputIP("127.0.0.1");
		ConnectLanActivity m_Lan = StartLan();
		assertTrue(TestSupport.WaitFor(() -> Warned(R.string.main_remote_device_warning)));
		assertFalse(m_Lan.m_DlgProgress.isShowing());
		assertNull(m_PC.await("client ", 300));
		assertNull(shadowOf(m_Lan).getNextStartedActivity());
	}

	@Test
	public void RefusedConnectionWarnsAndRestartsDiscovery() throws Exception
	{
		configBank.getInstance().setLastInputIP("127.0.0.2");
		ConnectLanActivity m_Lan = StartLan();
		assertTrue(TestSupport.WaitFor(() -> Warned(R.string.main_disconnected)));
		assertTrue(m_Lan.m_DlgProgress.isShowing());
		assertNotNull(TestSupport.Await(m_PC, "discover "));
	}

	@Test
	public void AutoConnectAnswersWithRememberedPassword() throws Exception
	{
		m_PC.stop();
		m_PC = new StandInPC("TestPC", "pw1");
		m_PC.start("127.0.0.1");
		configBank.getInstance().setIsAutoConnect(true);
		configBank.getInstance().setLastConnectDevice(new WGPktDevInfo[] { TestSupport.Dev("TestPC", "127.0.0.1") });
		configBank.getInstance().setRememberMePW("TestPC", "bad");
		StartLan();
		assertEquals("password bad refused", TestSupport.Await(m_PC, "password "));
		assertTrue(TestSupport.WaitFor(() -> Warned(R.string.main_invalid_password)));
		// A refused password leaves no main connection open.
		assertEquals("", WGSktCollection.getInstance().GetSktIP(6050));

		configBank.getInstance().setRememberMePW("TestPC", "pw1");
		// A second screen run picks up the corrected password.
		StartLan();
		assertEquals("password pw1 ok", TestSupport.Await(m_PC, "password "));
		assertNotNull(TestSupport.Await(m_PC, "client "));
	}

	@Test
	public void LongPressedSavedPCIsRemovedOnYesOnly() throws Exception
	{
		// Two saved PCs share one unreachable address. With TestPC found by discovery, the list
		// reaches 3 once the scan finishes.
		configBank.getInstance().setSavedServer(new WGPktDevInfo[] { TestSupport.Dev("GonePC", "127.0.0.2"), TestSupport.Dev("OldPC", "127.0.0.2") });
		ConnectLanActivity m_Lan = StartLan();
		assertTrue(TestSupport.WaitFor(() -> m_Lan.listDevice.getItemNum() == 3));
		ListView m_List = List(m_Lan.listDevice);
		// Calls the long-click listener directly for row 0, GonePC.
		m_List.getOnItemLongClickListener().onItemLongClick(m_List, null, 0, 0);
		Dialog m_Dlg = ShadowDialog.getLatestDialog();
		assertEquals(Str(R.string.dialog_delete_msg) + " GonePC?", ((TextView) m_Dlg.findViewById(R.id.tv_delete_msg)).getText().toString());
		// No only closes the dialog; the row and the saved entry both stay.
		m_Dlg.findViewById(R.id.btnNo).performClick();
		assertFalse(m_Dlg.isShowing());
		assertEquals(3, m_Lan.listDevice.getItemNum());
		assertTrue(Saved(TestSupport.Dev("GonePC", "127.0.0.2")));

		m_List.getOnItemLongClickListener().onItemLongClick(m_List, null, 0, 0);
		// Yes removes GonePC from the screen and from storage, so OldPC becomes row 0.
		ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
		assertEquals(2, m_Lan.listDevice.getItemNum());
		assertTrue(TestSupport.Dev("OldPC", "127.0.0.2").IsTheSame(m_Lan.listDevice.GetItem(0)));
		assertFalse(Saved(TestSupport.Dev("GonePC", "127.0.0.2")));

		devHistoryMgr m_Mgr = new devHistoryMgr();
		m_Mgr.LoadList();
		// Opens the device-function dialog for row 0; its first item deletes that PC as well.
		dlgDevFunc m_Func = new dlgDevFunc(m_Lan, m_Mgr, m_Lan.listDevice, 0);
		m_Func.show();
		List(m_Func.findViewById(R.id.lv_dev_func)).performItemClick(null, 0, 0);
		assertFalse(m_Func.isShowing());
		assertEquals(1, m_Lan.listDevice.getItemNum());
		assertFalse(Saved(TestSupport.Dev("OldPC", "127.0.0.2")));
	}

	@Test
	public void MultiConnectDialogOpensKeyboardMouseOnce() throws Exception
	{
		// iPort is static, so it is reset before this screen uses it.
		ConnectLanActivity.iPort = 0;
		ConnectLanActivity m_Lan = StartLan();
		m_Lan.OnDevConnect("127.0.0.1");
		// Not idling the UI thread: the PC reports another phone before the app handles anything of this connection.
		assertNotNull(m_PC.await("accept " + StandInPC.MAIN_PORT, 10000));
		m_PC.sendMultiConnect();
		// The multi-connect notice sets iPort to 6068 and shows a dlgMultiConnect, but no screen
		// starts until OK is pressed.
		assertTrue(TestSupport.WaitFor(() -> ConnectLanActivity.iPort == 6068));
		Dialog m_Dlg = null;
		// Keeps the last dlgMultiConnect among all the dialogs shown so far.
		for (Dialog m_Shown : ShadowDialog.getShownDialogs())
			m_Dlg = m_Shown instanceof dlgMultiConnect ? m_Shown : m_Dlg;
		assertTrue(m_Dlg.isShowing());
		assertNull(shadowOf(m_Lan).getNextStartedActivity());

		m_Dlg.findViewById(R.id.btnOk).performClick();
		assertEquals(KeyboardMouseActivity.class.getName(), NextStarted(m_Lan));
		// A second OK starts nothing, so the keyboard/mouse screen opens only once.
		m_Dlg.findViewById(R.id.btnOk).performClick();
		assertNull(shadowOf(m_Lan).getNextStartedActivity());
	}

	private ConnectLanActivity StartLan()
	{
		// The controller is kept so TearDown can pause, stop and destroy the screen started last.
		m_Ctrl = Robolectric.buildActivity(ConnectLanActivity.class).setup();
		return m_Ctrl.get();
	}

	private static boolean Saved(WGPktDevInfo m_Dev)
	{
		devHistoryMgr m_Mgr = new devHistoryMgr();
		m_Mgr.LoadList();
		return m_Mgr.IsDevInList(m_Dev) >= 0;
	}

	private static String Str(int iID)
	{
		return RuntimeEnvironment.getApplication().getString(iID);
	}

	private static ListView List(View m_Parent)
	{
		// The list view is taken to be the first child of listDevice.
		return (ListView) ((ViewGroup) m_Parent).getChildAt(0);
	}

	private static String Row(ConnectLanActivity m_Lan, int i)
	{
		ListView m_List = List(m_Lan.listDevice);
		// Builds row i's view through the adapter and reads its name text, which includes the
		// online or not-found suffix.
		return ((TextView) m_List.getAdapter().getView(i, null, m_List).findViewById(R.id.tv_DevName)).getText().toString();
	}

	private static String NextStarted(ConnectLanActivity m_Lan)
	{
		// Polls until a start is recorded. peek leaves the intent in place and get then removes
		// it, so the next call sees only a later start.
		assertTrue(TestSupport.WaitFor(() -> shadowOf(m_Lan).peekNextStartedActivity() != null));
		Intent m_Next = shadowOf(m_Lan).getNextStartedActivity();
		return m_Next.getComponent().getClassName();
	}

	/** Whether a message dialog with this text is showing. */
	private static boolean Warned(int iMsg)
	{
		for (Dialog m_Dlg : ShadowDialog.getShownDialogs())
		{
			// The message is compared as a String, since getMessage returns a CharSequence.
			// Dialogs that are no longer showing are skipped.
			if (m_Dlg instanceof AlertDialog && m_Dlg.isShowing() && Str(iMsg).equals(String.valueOf(shadowOf((AlertDialog) m_Dlg).getMessage())))
				return true;
		}
		return false;
	}
}
