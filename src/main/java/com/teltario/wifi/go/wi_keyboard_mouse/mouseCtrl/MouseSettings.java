/*
 * Holds the two bar positions in memory, loads and saves them under fixed keys in one
 * shared-preference group, and turns them into command values. SetValue changes only memory, so
 * Save must follow for a change to outlive the process.
 */
package com.teltario.wifi.go.wi_keyboard_mouse.mouseCtrl;

import android.content.Context;

import com.teltario.sbinlibs.sharedPreference.sharedPreference;

/**
 * Mouse speed (0) and scroll step (1), held as settings-bar positions 0 to 10 and kept in the
 * shared preferences. GetValue gives what the commands use.
 */
public class MouseSettings
{
	public static final String MOUSE_SETTINGS = "Mouse Settings";
	private static final String[] SAVE_KEYS = { "Mouse Speed", "Scroll Sensitivity" };
	// The bars' middle: moves unchanged and 3 wheel steps a level.
	private static final int DEFAULT_UI_VALUE = 5;

	private static MouseSettings m_Instance = null;

	private Context m_context = null;
	private int[] iValueUI = { DEFAULT_UI_VALUE, DEFAULT_UI_VALUE };

	protected MouseSettings(){}

	public static synchronized MouseSettings getInstance()
	{
		if (m_Instance == null)
		{
			m_Instance = new MouseSettings();
		}
		return m_Instance;
	}

	/**
	 * Must run before Load and Save; the splash screen calls it.
	 */
	public void Initialize(Context context)
	{
		m_context = context;
		Load();
	}

	public void Load()
	{
		for (int i = 0; i < iValueUI.length; i++)
		{
			// A key that was never saved reads as 5.
			iValueUI[i] = sharedPreference.getInstance().CtrlValue_Int(sharedPreference.ACTION_READ, m_context, MOUSE_SETTINGS, SAVE_KEYS[i], DEFAULT_UI_VALUE);
		}
	}

	public void Save()
	{
		for (int i = 0; i < iValueUI.length; i++)
		{
			sharedPreference.getInstance().CtrlValue_Int(sharedPreference.ACTION_WRITE, m_context, MOUSE_SETTINGS, SAVE_KEYS[i], iValueUI[i]);
		}
	}

	/**
	 * Any index other than 0 or 1 throws ArrayIndexOutOfBoundsException, both here and in
	 * SetValue.
	 */
	public int GetValue_UI(int iIdx)
	{
		return iValueUI[iIdx];
	}

	public void SetValue(int iIdx, int iBarValue)
	{
		iValueUI[iIdx] = iBarValue;
	}

	/**
	 * 0: move percentage, 25 to 175 with 100 (unchanged) in the middle. 1: wheel step per scroll
	 * level, 1 to 5.
	 */
	public int GetValue(int iIdx)
	{
		if (iIdx == 0)
		{
			return 25 + iValueUI[0] * 15;
		}
		// Integer division truncates, so bar 3 gives 1 + 6/5 = 2 and bar 4 gives 1 + 8/5 = 2.
		// Every index other than 0 ends up here.
		return 1 + iValueUI[1] * 2 / 5;
	}
}
