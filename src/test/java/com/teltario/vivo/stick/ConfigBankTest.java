/*
 * Checks that configBank writes its values straight through to shared preferences and does not
 * store passwords as typed. Also checks that devHistoryMgr keeps saved PCs across instances
 * without duplicates and can delete them.
 */
package com.teltario.vivo.stick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.teltario.sbinlibs.encrypt.encryptAES;
import com.teltario.wifi.go.main.configBank.configBank;
import com.teltario.wifi.go.main.devHistoryMgr;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConfigBankTest
{
	private configBank m_Bank;

	@Before
	public void SetUp() throws Exception
	{
		TestSupport.StartApp();
		m_Bank = configBank.getInstance();
	}

	private static SharedPreferences Prefs()
	{
		// Opens the same preference file that configBank writes, read directly so the tests see
		// the stored form rather than what the getters return.
		return RuntimeEnvironment.getApplication().getSharedPreferences(configBank.ASUS_WIFIGO_REMOTE_SETTINGS, Context.MODE_PRIVATE);
	}

	@Test
	public void ValuesPersistAndRelayPasswordIsStoredEncoded()
	{
		m_Bank.setLastInputIP("10.0.0.7");
		m_Bank.setIsAutoConnect(true);
		m_Bank.setRelayRememberPw("s3cret");
		assertEquals("10.0.0.7", Prefs().getString(configBank.LAST_INPUT_IP, ""));
		assertEquals(1, Prefs().getInt(configBank.IS_AUTO_CONNECT_FLAG, 0));

		String strStored = Prefs().getString(configBank.RELAY_REMEMBER_PW, "");
		assertNotEquals("", strStored);
		assertNotEquals("s3cret", strStored);
		// Decoding with a different key does not give the password back, so the stored text
		// depends on the key.
		assertEquals("", new encryptAES().Decode("another key", strStored));
		// The remember-me password of a PC is kept encoded too.
		m_Bank.setRememberMePW("TestPC", "pw1");
		// The default of pw1 also makes this check fail when no entry was written at all.
		assertNotEquals("pw1", Prefs().getString(configBank.REMEMBER_ME_SERVER_PW + "TestPC", "pw1"));

		// Reading the values back after Initialize shows they come through storage, with the
		// passwords decoded; a PC with no entry gives an empty string.
		m_Bank.Initialize(RuntimeEnvironment.getApplication());
		assertEquals("10.0.0.7", m_Bank.getLastInputIP());
		assertTrue(m_Bank.getIsAutoConnect());
		assertEquals("s3cret", m_Bank.getRelayRememberPw());
		assertEquals("pw1", m_Bank.getRememberMePW("TestPC"));
		assertEquals("", m_Bank.getRememberMePW("OtherPC"));
	}

	@Test
	public void SavedPCsSurviveNewInstanceOnceEachAndCanBeDeleted()
	{
		devHistoryMgr m_Mgr = new devHistoryMgr();
		m_Mgr.LoadList();
		m_Mgr.AddToList(TestSupport.Dev("Office", "10.0.0.2"));
		// The same name and address a second time is not added, while the same name at another
		// address is a separate entry, which makes 2.
		m_Mgr.AddToList(TestSupport.Dev("Office", "10.0.0.2"));
		m_Mgr.AddToList(TestSupport.Dev("Office", "10.0.0.3"));
		m_Mgr.SaveToList();

		devHistoryMgr m_Loaded = new devHistoryMgr();
		m_Loaded.LoadList();
		assertEquals(2, m_Loaded.GetDevList().size());
		assertEquals(1, m_Loaded.IsDevInList(TestSupport.Dev("Office", "10.0.0.3")));

		m_Loaded.DeleteFromList(TestSupport.Dev("Office", "10.0.0.2"));
		m_Loaded.SaveToList();
		m_Mgr.LoadList();
		assertEquals(1, m_Mgr.GetDevList().size());
		assertEquals(-1, m_Mgr.IsDevInList(TestSupport.Dev("Office", "10.0.0.2")));
		assertEquals(0, m_Mgr.IsDevInList(TestSupport.Dev("Office", "10.0.0.3")));
	}
}
