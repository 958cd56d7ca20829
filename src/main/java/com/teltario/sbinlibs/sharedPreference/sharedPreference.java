/*
 * Reads or writes one int or String key in a private SharedPreferences file named by the caller.
 * Any action other than the two constants touches nothing and just returns the value passed in.
 */
package com.teltario.sbinlibs.sharedPreference;

import android.content.Context;
import android.content.SharedPreferences;

// Reads or writes one value in a named SharedPreferences file (action 2 reads, 1 writes)
public class sharedPreference
{
	public static final int ACTION_WRITE = 1;
	public static final int ACTION_READ = 2;
	
	protected static sharedPreference m_instance = null;
	
	protected sharedPreference(){}
	public synchronized static sharedPreference getInstance()
	{
		if ( m_instance == null )
		{
			m_instance = new sharedPreference();
		}
		
		return m_instance;
	}
	
	// Read: iValue is the default. Write: iValue is stored and returned.
	public int CtrlValue_Int(int iAction, Context context, String strPrefName, String strKey, int iValue)
	{
		SharedPreferences m_Pref = context.getSharedPreferences(strPrefName, Context.MODE_PRIVATE);
		if ( iAction == ACTION_READ )
		{
			// Returns iValue when the key is absent; a key stored with another type makes getInt
			// throw a ClassCastException.
			return m_Pref.getInt(strKey, iValue);
		}
		else if ( iAction == ACTION_WRITE )
		{
			// commit writes synchronously and blocks until the file is saved; its success flag is
			// ignored.
			m_Pref.edit().putInt(strKey, iValue).commit();
		}
		
		// On a write the caller gets back what it passed, so reads and writes return the same
		// shape.
		return iValue;
	}
	
	// Read: strValue is the default. Write: strValue is stored and returned.
	public String CtrlValue_String(int iAction, Context context, String strPrefName, String strKey, String strValue)
	{
		SharedPreferences m_Pref = context.getSharedPreferences(strPrefName, Context.MODE_PRIVATE);
		if ( iAction == ACTION_READ )
		{
			return m_Pref.getString(strKey, strValue);
		}
		else if ( iAction == ACTION_WRITE )
		{
			m_Pref.edit().putString(strKey, strValue).commit();
		}
		
		return strValue;
	}
}
