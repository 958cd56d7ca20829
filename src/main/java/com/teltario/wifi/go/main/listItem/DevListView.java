/*
 * Wraps a ListView of device records in a RelativeLayout, with DevItemAdapter drawing each row.
 * The constructor builds the adapter and a full-size list with no dividers. It registers this view
 * for both taps and long presses, and forwards them to the DevSelectedListener and
 * DevLongClickListener when those are set. AddItem skips a device that IsTheSame matches in the
 * list, so repeated adds of one device leave one row.
 */
package com.teltario.wifi.go.main.listItem;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.teltario.wifi.go.main.packet.WGPktDevInfo;

import java.util.ArrayList;
import java.util.List;

public class DevListView extends RelativeLayout implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener{
	/* Public Classes */
	public interface DevSelectedListener {
		public void OnDevSelected(AdapterView<?> parent, View view, int position, long id);
	}	    
	
	public interface DevLongClickListener {  
		public void OnDevLongClick(AdapterView<?> parent, View view, int position, long id);  
    }  
	
	/* Private Fields */
	private DevSelectedListener m_DevSelectedListener = null;;
	private DevLongClickListener m_DevLongClickListener = null;;
	
	private Activity m_parentActivity = null;

	private DisplayMetrics dm = new DisplayMetrics();
	
	private ArrayAdapter<WGPktDevInfo> adptDevItem = null;
	private ListView lvDevItems = null;
	
	/* Public Methods */
	public DevListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		/* Get Parent Activity */
		m_parentActivity = (Activity) context;
				
		/* Get Display Infomation */
		//WindowManager是一个接口，它继承自ViewManager接口
		//列出 View Hierarchy 的 整体资讯
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		//getMetrics()取得螢幕資訊
		wm.getDefaultDisplay().getMetrics(dm);
		
		MakeListView ();
	}
	
	public DevListView(Context context) {
		this (context, null);
	}

	public void setDevSelectedListener(DevSelectedListener l) {
		m_DevSelectedListener = l;
	}
	
	public void setDevLongClickListener(DevLongClickListener l) {
		m_DevLongClickListener = l;
	}

	public int getItemNum() {
		return (adptDevItem.getCount ());
	}
	
	/**
	 * Scans the rows in order, so each add costs one IsTheSame check per row already listed. For
	 * example, with 3 rows and a match at position 1, the loop stops after two checks and nothing
	 * is added.
	 */
	public void AddItem(WGPktDevInfo m_Device) {
		boolean bIsInList = false;
		int iDevNum = getItemNum();
		for (int i=0; i<iDevNum; i++) {
			WGPktDevInfo m_DevInfoInList = GetItem(i);
			if (m_DevInfoInList.IsTheSame(m_Device)) {
				bIsInList = true;
				break;
			}
		}
		
		if(!bIsInList) {
			adptDevItem.add(m_Device);
		}
	}
	
	/**
	 * Removal uses the list's equals match rather than IsTheSame, so the record passed must be
	 * equal to the listed one for its row to go.
	 */
	public void RemoveItem(WGPktDevInfo m_Device) {
		adptDevItem.remove(m_Device);
	}
	
	public void ClearAllItems() {
		adptDevItem.clear ();
	}

    public WGPktDevInfo GetItem(int iPosition) {
        return (adptDevItem.getItem (iPosition));
    }
    
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (m_DevSelectedListener != null) {
			m_DevSelectedListener.OnDevSelected(parent, view, position, id);
		}
	}	    

	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		if (m_DevLongClickListener != null) {
			m_DevLongClickListener.OnDevLongClick(parent, view, position, id);
		}
		// True consumes every long press, with or without a listener, so a long press never also
		// fires onItemClick.
		return (true);
	}
	    
	public void MakeListView() {
		List<WGPktDevInfo> listDev = new ArrayList<WGPktDevInfo>();
		adptDevItem = new DevItemAdapter(m_parentActivity, 0, listDev);
	    
	    lvDevItems = new ListView(m_parentActivity);
	    lvDevItems.setAdapter(adptDevItem);
	    lvDevItems.setOnItemClickListener(this);
	    lvDevItems.setOnItemLongClickListener(this);
	    lvDevItems.setDivider(null);
	    LayoutParams param = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	    
	    addView(lvDevItems,param);
	}
}
