/*
 * Checks how globalVariable handles push commands, a built-in NFC message, share intents and the
 * log mail. The parsed results land in the singleton, so each check reads them back through its
 * getters.
 */
package com.teltario.vivo.stick;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.teltario.wifi.go.main.globalVariable.globalVariable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GlobalVariableTest
{
	private MainActivity m_Main;
	private globalVariable m_Global;

	@Before
	public void SetUp() throws Exception
	{
		m_Main = TestSupport.StartApp();
		m_Global = globalVariable.getInstance();
	}

	@After
	public void TearDown()
	{
		// The parsed results stay in the singleton (push sensor 1 stops later handshakes): clear them.
		m_Global.CheckIfValidPushMsg(new Intent());
		m_Global.CheckIfValidFileMsg(new Intent());
		m_Global.SetPushSensor(0);
	}

	private static Intent Push(String strCmd, int iFuncType)
	{
		// Every push here carries the message Connect; only the command string and the function
		// type change.
		return new Intent().putExtra(globalVariable.BORADCAST_EXTRAID_GCM_MESSAGE, "Connect")
				.putExtra(globalVariable.BORADCAST_EXTRAID_GCM_COMMAND, strCmd)
				.putExtra(globalVariable.BORADCAST_EXTRAID_GCM_FUNC_TYPE, iFuncType);
	}

	@Test
	public void PushCommandPicksTheIPOnThePhonesLan()
	{
		String strCmd = "-o 32 -i 10.0.0.9:127.0.0.5 -p secret -makeid abc";
		assertTrue(m_Global.CheckIfValidPushMsg(Push(strCmd, 0x11)));
		assertEquals(32, m_Global.GetNfcFuncOpen());
		assertEquals("127.0.0.5", m_Global.GetNfcIP());
		assertEquals("secret", m_Global.GetNfcPW());
		assertEquals("abc", m_Global.GetRelayMakeCallId());
		assertEquals(0, m_Global.GetPushSensor());

		// The same command with function type 0x02 is accepted as well but sets the push sensor to
		// 1, while 0x11 leaves it at 0.
		assertTrue(m_Global.CheckIfValidPushMsg(Push(strCmd, 0x02)));
		assertEquals(1, m_Global.GetPushSensor());

		assertFalse(m_Global.CheckIfValidPushMsg(Push("-o 32 -i 10.0.0.9 -p secret", 0x11)));
		assertEquals("", m_Global.GetNfcPW());
		assertFalse(m_Global.CheckIfValidPushMsg(Push(strCmd, 0x05)));
		// A function number that is not a whole number makes the command invalid.
		assertFalse(m_Global.CheckIfValidPushMsg(Push("-o open -i 127.0.0.5", 0x11)));
	}

	@Test
	public void NfcCommandNeedsThePhoneOnItsLan() throws Exception
	{
		assertFalse(m_Global.CheckIfValidNDEFMsg_ForTest());
		TestSupport.SetWifiAddress("192.168.1.20");
		assertTrue(m_Global.CheckIfValidNDEFMsg_ForTest());
		assertEquals("192.168.1.13", m_Global.GetNfcIP());
		assertEquals(32, m_Global.GetNfcFuncOpen());
	}

	@Test
	public void ShareIntentGivesTheFileOnce()
	{
		Uri m_Uri = Uri.parse("content://media/external/images/7");
		Intent m_Share = new Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, m_Uri);
		assertTrue(m_Global.CheckIfValidFileMsg(m_Share));
		assertEquals(m_Uri, m_Global.getShareFileURI());
		assertTrue(m_Global.IsOpenByShare());
		// The stream extra is taken out of the intent, so handing in the same intent again cannot
		// deliver the file a second time.
		assertFalse(m_Share.hasExtra(Intent.EXTRA_STREAM));

		// An intent that is not a share clears both the URI and the share flag.
		assertFalse(m_Global.CheckIfValidFileMsg(new Intent(Intent.ACTION_VIEW, m_Uri)));
		assertNull(m_Global.getShareFileURI());
		assertFalse(m_Global.IsOpenByShare());
	}

	@Test
	public void MailLogOpensAMailWithTheReport()
	{
		m_Global.MailLog(m_Main);
		Intent m_Chooser = shadowOf(m_Main).getNextStartedActivity();
		// The mail is wrapped in a chooser. Its body starts with the prompt to describe the
		// problem and carries the version line.
		assertEquals(Intent.ACTION_CHOOSER, m_Chooser.getAction());
		Intent m_Mail = m_Chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, m_Mail.getAction());
		assertArrayEquals(new String[] { "problem.report@mail.example" }, m_Mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		String strText = m_Mail.getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(strText, strText.startsWith(m_Main.getString(R.string.log_write_problem_here)));
		assertTrue(strText, strText.contains(" Version: 1.0.0"));
	}
}
