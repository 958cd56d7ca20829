package com.teltario.vivo.stick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.teltario.wifi.go.main.configBank.configBank;
import com.teltario.wifi.go.main.packet.WGPktDevInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import pcstandin.StandInPC;

@RunWith(RobolectricTestRunner.class)
public class ConnectLanActivityTest
{
	private StandInPC m_PC;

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
		TestSupport.CloseAll();
		m_PC.stop();
	}

	@Test
	public void TypedIPIsRememberedAndConnectsIntoKeyboardMouse() throws Exception
	{
		ConnectLanActivity m_Lan = Robolectric.buildActivity(ConnectLanActivity.class).setup().get();
		m_Lan.findViewById(R.id.connect_add).performClick();
		Dialog m_Dlg = ShadowDialog.getLatestDialog();
		((EditText) m_Dlg.findViewById(R.id.connect_editIP)).setText("127.0.0.1");
		m_Dlg.findViewById(R.id.connect_btnOk).performClick();

		assertEquals("127.0.0.1", configBank.getInstance().getLastInputIP());
		assertNotNull(TestSupport.Await(m_PC, "client "));
		assertTrue(TestSupport.WaitFor(() -> shadowOf(m_Lan).peekNextStartedActivity() != null));
		Intent m_Next = shadowOf(m_Lan).getNextStartedActivity();
		assertEquals(KeyboardMouseActivity.class.getName(), m_Next.getComponent().getClassName());

		WGPktDevInfo[] p_DevInfo = { new WGPktDevInfo() };
		configBank.getInstance().getLastConnectDevice(p_DevInfo);
		assertEquals("TestPC", String.valueOf(p_DevInfo[0].wszDevName, 0, p_DevInfo[0].iDevNameLen));
	}
}
