/*
 * Popup menu of actions for one device in a DevListView. Its root layout is resized, before the
 * first draw, to the pixel size of the popup background bitmap. The only item added is the
 * localised "delete" string. Selecting it removes the device at the stored index from
 * devHistoryMgr, saves the history, removes the entry from the list view and closes, the same
 * sequence as the delete confirmation dialog.
 */
package com.teltario.wifi.go.main.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import com.teltario.vivo.stick.KeyboardMouseActivity;
import com.teltario.vivo.stick.R;
import com.teltario.wifi.go.main.devHistoryMgr;
import com.teltario.wifi.go.main.listItem.DevFuncListView;
import com.teltario.wifi.go.main.listItem.DevListView;
import com.teltario.wifi.go.main.packet.WGPktDevInfo;

public class dlgDevFunc extends Dialog implements DevFuncListView.DevFuncSelectedListener {

	private KeyboardMouseActivity cmd = new KeyboardMouseActivity();

	private DisplayMetrics dm = new DisplayMetrics();
	private Context mContext = null;
	private LinearLayout mLayout = null;
	private DevListView mDevList = null;
	private int mDevIndex = -1;
	private ArrayAdapter<String> adptDevFuncItem = null;
	private DevFuncListView lvDevFunc = null;
	private devHistoryMgr mDevHistoryMgr = null;
	private String strDelete = new String();

	public dlgDevFunc(Context context, devHistoryMgr devHistoryMgr, DevListView devList, int devindex) {
		super(context, R.style.TranparentDialog);
		mContext = context;
		mDevList = devList;
		mDevIndex = devindex;
		mDevHistoryMgr = devHistoryMgr;
		WindowManager manager = (WindowManager) context
				.getSystemService(context.WINDOW_SERVICE);
		manager.getDefaultDisplay().getMetrics(dm);
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dlg_dev_func);

		final LinearLayout layout = (LinearLayout) findViewById(R.id.main_layout);
		// Decoded only to read its size; the bitmap itself is not drawn here.
		final Bitmap bmpPopupMsg = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.bg_popup_msg);
		ViewTreeObserver vto = layout.getViewTreeObserver();
		// Runs once, just before the first draw, when the layout params exist. It sets width and
		// height to the bitmap's pixel size, for example a 400×300 bitmap gives a 400×300 layout,
		// then returns true so the draw goes ahead.
		ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
				layoutParams.width = bmpPopupMsg.getWidth();
				layoutParams.height = bmpPopupMsg.getHeight();
				layout.setLayoutParams(layoutParams);

				// The observer is fetched again rather than using the outer vto, because a
				// ViewTreeObserver can stop being alive once the view is attached. Removing the
				// listener stops it resizing on every frame.
				ViewTreeObserver vto = layout.getViewTreeObserver();
				vto.removeOnPreDrawListener(this);
				return true;
			}
		};

		vto.addOnPreDrawListener(preDrawListener);

		lvDevFunc = (DevFuncListView)findViewById(R.id.lv_dev_func);
		lvDevFunc.setDevSelectedListener(this);

		// Kept as a field so the selection handler can recognise the delete item.
		strDelete = (String)getContext().getResources().getText(R.string.main_delete);
		lvDevFunc.AddItem(strDelete);
	}

	public void OnDevFuncSelected(AdapterView<?> parent, View view, int position,long id) {
		// The device is looked up before the item check, using the index given at construction.
		WGPktDevInfo m_DevInfo = mDevList.GetItem(mDevIndex);
		String item = lvDevFunc.GetItem(position);
		// This is a reference comparison, so it matches only if GetItem returns the very String
		// object added with AddItem; an equal but separate string would not delete anything.
		if(item == strDelete){
			mDevHistoryMgr.DeleteFromList(m_DevInfo);
			mDevHistoryMgr.SaveToList();
			mDevList.RemoveItem(m_DevInfo);
			dismiss();
		}
	}
}
