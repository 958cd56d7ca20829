/*
 * Supplies the rows for a list of plain strings: for each position getView inflates the
 * list_item_device_func layout and puts the string at that position into its tv_DevFuncName text
 * view.
 */
package com.teltario.wifi.go.main.listItem;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.teltario.vivo.stick.R;

import java.util.List;

public class DevFuncItemAdapter extends ArrayAdapter<String>{
	private LayoutInflater m_Inflater;
	
	public DevFuncItemAdapter(Context context, int rid, List<String> devFuncList) {
		super(context, rid);
		m_Inflater = (LayoutInflater) context.getSystemService (Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
    public View getView(int position, View convertView, ViewGroup parent)	{
		String strDevItem = getItem (position);
	    
    	// A fresh row is inflated on every call, whatever convertView holds.
    	View view=m_Inflater.inflate(R.layout.list_item_device_func, null);
    	TextView tvDevFuncName = (TextView) view.findViewById(R.id.tv_DevFuncName);
    	tvDevFuncName.setText(strDevItem);
    	
        return (view);
    }
}
