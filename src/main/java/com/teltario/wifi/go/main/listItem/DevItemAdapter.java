/*
 * Turns device records into list rows. getView reuses or inflates a list_item_device row, picks
 * both the online or offline icon and the name suffix from the same status byte, and shows the
 * name and the IP in brackets.
 */
package com.teltario.wifi.go.main.listItem;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltario.vivo.stick.R;
import com.teltario.wifi.go.main.packet.WGPktDevInfo;

import java.util.List;

public class DevItemAdapter extends ArrayAdapter<WGPktDevInfo>{
	private LayoutInflater m_Inflater;
	
	public DevItemAdapter(Context context, int rid, List<WGPktDevInfo> list) {
		super(context, rid, list);
		m_Inflater = (LayoutInflater) context.getSystemService (Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
		WGPktDevInfo m_DevItem = getItem (position);
	    
        // Recycled rows are reused as they are, which is why every branch below sets the icon and
        // both texts anew.
        if (convertView == null) {
        	convertView = m_Inflater.inflate (R.layout.list_item_device, null);
        }

        /* Set the Device Status Image */
    	ImageView tvDevStatus = (ImageView) convertView.findViewById(R.id.iv_DevStatus);
    	// Only a value of 1 in ucReserve[1] counts as online; 0 or any other value shows the
    	// offline icon.
    	if (m_DevItem.ucReserve[1] == 1) {
    		tvDevStatus.setBackgroundResource(R.drawable.connect_online);
    	} else {
    		tvDevStatus.setBackgroundResource(R.drawable.connect_offline);
    	}

        /* Set the Device IP to Display */
        TextView tvDevIP = (TextView) convertView.findViewById(R.id.tv_DevIP);
        String strIP = "(" + String.valueOf (m_DevItem.wszIP, 0, m_DevItem.iIPLen) + ")";
        tvDevIP.setText (strIP);
        
        /* Set the Device Name to Display */
        TextView tvDevName = (TextView) convertView.findViewById(R.id.tv_DevName);
        String strName = String.valueOf (m_DevItem.wszDevName, 0, m_DevItem.iDevNameLen);
        if (m_DevItem.ucReserve[1] == 1) {
        	tvDevName.setText(strName + " (" + getContext().getString(R.string.main_online) + ")");
        } else {
        	tvDevName.setText(strName + " (" + getContext().getString(R.string.main_cannot_be_found) + ")");
        }
        
        return (convertView);
    }
}
