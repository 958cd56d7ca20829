/*
 * Wraps a ListView of strings in a RelativeLayout so a screen can hold a list of function names
 * and be told about taps on them. The constructor builds an empty DevFuncItemAdapter and a
 * full-size ListView with no dividers, and AddItem, RemoveItem, ClearAllItems and GetItem then act
 * on that adapter, which refreshes the list. Taps go through onItemClick to the
 * DevFuncSelectedListener. Long presses reach the DevLongClickListener only after
 * setDevLongClickListener has hooked the list up.
 */
package com.teltario.wifi.go.main.listItem;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class DevFuncListView extends RelativeLayout implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener{
	/* Public Classes */
	public interface DevFuncSelectedListener {  
		public void OnDevFuncSelected(AdapterView<?> parent, View view, int position, long id);  
    }  
	
	public interface DevLongClickListener {  
		public void OnDevLongClick(AdapterView<?> parent, View view, int position, long id);  
    }  
	
	/* Private Fields */
	private DevFuncSelectedListener m_DevFuncSelectedListener = null;;
	private DevLongClickListener m_DevLongClickListener = null;;

	private Context mContext = null;
	
	private DisplayMetrics dm = new DisplayMetrics();
	
	private ArrayAdapter<String> adptDevFuncItem = null;
	private ListView lvDevFuncItems = null;
	
	/* Public Methods */
	public DevFuncListView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Must be set before MakeListView, which hands it to both the adapter and the ListView.
		mContext = context;
		
		/* Get Display Infomation */
		//WindowManager是一个接口，它继承自ViewManager接口
		//列出 View Hierarchy 的 整体资讯
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		//getMetrics()取得螢幕資訊
		wm.getDefaultDisplay().getMetrics(dm);
		
		MakeListView ();
	}
	
	public DevFuncListView(Context context) {
		this (context, null);
	}

	public void setDevSelectedListener(DevFuncSelectedListener l) {
		m_DevFuncSelectedListener = l;
	}
	
	public void setDevLongClickListener(DevLongClickListener l) {
		m_DevLongClickListener = l;
		// The list takes long presses only from here, so without a listener a long press still
		// ends in a click.
		lvDevFuncItems.setOnItemLongClickListener(this);
	}
	
	public int getItemNum() {
		return (adptDevFuncItem.getCount ());
	}
	
	/**
	 * Duplicates are kept, so the same string added twice shows as two rows.
	 */
	public void AddItem(String strData) {
		adptDevFuncItem.add(strData);
	}
	
	/**
	 * Removes only the first row equal to strData; a string not in the list changes nothing.
	 */
	public void RemoveItem(String strData) {
		adptDevFuncItem.remove(strData);
	}
	
	public void ClearAllItems() {
		adptDevFuncItem.clear();
	}

    /**
     * Positions run from 0 to getItemNum() - 1; outside that range the adapter's list throws
     * IndexOutOfBoundsException.
     */
    public String GetItem (int iPosition) {
        return (adptDevFuncItem.getItem (iPosition));
    }
	    
	    
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (m_DevFuncSelectedListener != null) {
			m_DevFuncSelectedListener.OnDevFuncSelected(parent, view, position, id);
		}
	}

	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		if (m_DevLongClickListener != null) {
			m_DevLongClickListener.OnDevLongClick(parent, view, position, id);
		}
		// Returning true consumes the long press even when no listener is set, so no item click
		// follows it.
		return (true);
	}
	    
	/**
	 * Each call creates a new empty adapter and adds another ListView, and the item methods then
	 * act on the newest one only.
	 */
	public void MakeListView() {
		List<String> listDevFunc = new ArrayList<String>();
		adptDevFuncItem = new DevFuncItemAdapter(mContext, 0, listDevFunc);
	    
	    lvDevFuncItems = new ListView(mContext);
	    lvDevFuncItems.setAdapter(adptDevFuncItem);
	    // Only item clicks are registered on the list here; setDevLongClickListener adds long clicks.
	    lvDevFuncItems.setOnItemClickListener(this);
	    lvDevFuncItems.setDivider(null);
	    LayoutParams param = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	    
	    addView(lvDevFuncItems,param);
	}
}
