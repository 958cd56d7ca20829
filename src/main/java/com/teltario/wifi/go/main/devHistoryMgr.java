/*
 * Keeps an in-memory list of saved PCs that LoadList fills from configBank and SaveToList writes
 * back whole. Changes made through AddToList and DeleteFromList stay in memory until SaveToList is
 * called. Lookups scan the list with IsTheSame, so the index IsDevInList returns is a list
 * position.
 */
package com.teltario.wifi.go.main;

import com.teltario.wifi.go.main.configBank.configBank;
import com.teltario.wifi.go.main.packet.WGPktDevInfo;

import java.util.LinkedList;

/**
 * The saved PCs, kept in the settings through configBank. PCs match by name and IP
 * (WGPktDevInfo.IsTheSame).
 */
public class devHistoryMgr
{
	private LinkedList<WGPktDevInfo> listDevHistory = new LinkedList<WGPktDevInfo>();

	public void LoadList()
	{
		// getSavedServer fills only an array of exactly the saved count, with every slot set.
		WGPktDevInfo[] p_DevInfo = new WGPktDevInfo[configBank.getInstance().getSavedServerNum()];
		// Each slot gets an object before the load, so the saved entries are written into existing
		// objects.
		for (int i = 0; i < p_DevInfo.length; i++)
		{
			p_DevInfo[i] = new WGPktDevInfo();
		}
		configBank.getInstance().getSavedServer(p_DevInfo);

		// Cleared only after the read, so a read that throws leaves the old list in place.
		listDevHistory.clear();
		for (int i = 0; i < p_DevInfo.length; i++)
		{
			listDevHistory.add(p_DevInfo[i]);
		}
	}

	public void SaveToList()
	{
		configBank.getInstance().setSavedServer(listDevHistory.toArray(new WGPktDevInfo[listDevHistory.size()]));
	}

	/**
	 * Returns the live list, not a copy, so edits change what SaveToList writes.
	 */
	public LinkedList<WGPktDevInfo> GetDevList()
	{
		return listDevHistory;
	}

	/**
	 * Returns the PC's index in the list, or -1 when it is not there.
	 */
	public int IsDevInList(WGPktDevInfo m_DevInfo)
	{
		for (int i = 0; i < listDevHistory.size(); i++)
		{
			if (listDevHistory.get(i).IsTheSame(m_DevInfo))
			{
				return i;
			}
		}
		return -1;
	}

	/**
	 * Keeps a copy, and only of a PC that is not listed yet.
	 */
	public void AddToList(WGPktDevInfo m_DevInfo)
	{
		if (IsDevInList(m_DevInfo) < 0)
		{
			WGPktDevInfo m_DevInfoCopy = new WGPktDevInfo();
			// Stored as a copy, so later changes to the caller's object do not alter the saved
			// entry.
			m_DevInfoCopy.copy(m_DevInfo);
			listDevHistory.add(m_DevInfoCopy);
		}
	}

	public void DeleteFromList(WGPktDevInfo m_DevInfo)
	{
		int iIdx = IsDevInList(m_DevInfo);
		if (iIdx >= 0)
		{
			// Removes only the first match; when nothing matches, the list is unchanged.
			listDevHistory.remove(iIdx);
		}
	}
}
