/*
 * Shows a remote-control panel and turns its button presses into commands for the connected host.
 * onCreateView inflates the layout and registers the fragment as click listener for the text
 * buttons and as touch listener for the five image buttons. It also keeps each image button's
 * starting bitmap for hit testing. onClick sends the launcher and window-switch commands as bare
 * header packets through the KMWiFiSocket singleton, opens the power dialog, and sends every other
 * button as a key-pressed value through cmd. onTouch finds the pressed image button from bitmap
 * opacity, swaps its pressed or normal image, and sends a key value only on press.
 */
package com.teltario.vivo.stick;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import com.teltario.sbinlibs.socket.CNotifyInfo;
import com.teltario.wifi.go.main.dialog.dlgPower;
import com.teltario.wifi.go.main.packet.WGPktCmd;
import com.teltario.wifi.go.main.packet.WGPktHeader;
import com.teltario.wifi.go.wi_keyboard_mouse.socket.KMWiFiSocket;

public class RemoteFragment extends Fragment
											implements View.OnClickListener,
														View.OnTouchListener
{
	private View	mView = null;
	private Context	mContext = null;
	
	/**
	 * Helper whose AddNIOHeader and SendKMValueInfo methods frame and send every command this
	 * fragment issues.
	 */
	private KeyboardMouseActivity cmd = new KeyboardMouseActivity();
	
	//Top Buttons ------------------------
	private Button btnHome = null;
	private Button btnWindows = null;
	private Button btnTabAlt = null;
	private Button btnPower = null;

	//Middle Buttons ---------------------
    private Button btnPrevious = null;
    private Button btnPlayPause = null;
    private Button btnNext = null;
    private Button btnStop = null;
    private Button btnVolumeMute = null;
    private Button btnVolumeDown = null;
    private Button btnVolumeUp = null;
    
    //Bottom Buttons -----------------------
    private ImageButton ibtn_up = null;
    private ImageButton ibtn_down = null;
    private ImageButton ibtn_left = null;
    private ImageButton ibtn_right = null;
    private ImageButton ibtn_enter = null;
    
    /**
     * Taken from each image button's drawable once in onCreateView; onTouch reads their pixels for
     * hit testing, and they are not refreshed when setImageResource later swaps the images.
     */
    private Bitmap bmp_up;
    private Bitmap bmp_down;
    private Bitmap bmp_left;
    private Bitmap bmp_right;
    private Bitmap bmp_enter;
    
    //Dialogs ---------------------------    
    private dlgPower dlgPower = null;
    
    //Created
    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		// With no parent container no view is built, every widget field stays null, and none of
		// the listeners below are registered.
		if (container == null)
		{
			return null;
		}
		
		// The container's context is kept so onClick can build the power dialog.
		mContext = container.getContext();
		// attachToRoot is false because the fragment framework adds the returned view to the
		// container itself.
		mView = inflater.inflate(R.layout.remote_fragment, container, false);
		
		//Top Buttons
		btnHome = (Button) mView.findViewById(R.id.btnHome);
		btnHome.setOnClickListener(this);
		btnWindows = (Button) mView.findViewById(R.id.btnWindows);
		btnWindows.setOnClickListener(this);
		btnTabAlt = (Button) mView.findViewById(R.id.btnTabAlt);
		btnTabAlt.setOnClickListener(this);
		btnPower = (Button) mView.findViewById(R.id.btnPower);
		btnPower.setOnClickListener(this);
		
    	//Middle Buttons
    	btnPrevious = (Button) mView.findViewById(R.id.btnPrevious);
    	btnPrevious.setOnClickListener(this);
    	btnPlayPause = (Button) mView.findViewById(R.id.btnPlayPause);
    	btnPlayPause.setOnClickListener(this);
    	btnNext = (Button) mView.findViewById(R.id.btnNext);
    	btnNext.setOnClickListener(this);
    	btnStop = (Button) mView.findViewById(R.id.btnStop);
    	btnStop.setOnClickListener(this);
    	btnVolumeMute = (Button) mView.findViewById(R.id.btnVolumeMute);
    	btnVolumeMute.setOnClickListener(this);
    	btnVolumeDown = (Button) mView.findViewById(R.id.btnVolumeDown);
    	btnVolumeDown.setOnClickListener(this);
    	btnVolumeUp = (Button) mView.findViewById(R.id.btnVolumeUp);
    	btnVolumeUp.setOnClickListener(this);
    	    	
    	//Bottom Buttons
		ibtn_up = (ImageButton) mView.findViewById(R.id.btn_up);
		// The arrow and enter buttons take touch listeners rather than click listeners so onTouch
		// can see press, move and release separately and swap the pressed image.
		ibtn_up.setOnTouchListener(this);		
		ibtn_down = (ImageButton) mView.findViewById(R.id.btn_down);
		ibtn_down.setOnTouchListener(this);		
		ibtn_left = (ImageButton) mView.findViewById(R.id.btn_left);
		ibtn_left.setOnTouchListener(this);
		ibtn_right = (ImageButton) mView.findViewById(R.id.btn_right);
		ibtn_right.setOnTouchListener(this);		
		ibtn_enter = (ImageButton) mView.findViewById(R.id.btn_enter);
		ibtn_enter.setOnTouchListener(this);		
	
		//Set Button BMP
		bmp_up = ((BitmapDrawable)ibtn_up.getDrawable()).getBitmap();
		// Like the cast above, each of these requires the image button's layout drawable to be a
		// BitmapDrawable; any other drawable type throws ClassCastException here.
		bmp_down = ((BitmapDrawable)ibtn_down.getDrawable()).getBitmap();
		bmp_left = ((BitmapDrawable)ibtn_left.getDrawable()).getBitmap();
		bmp_right = ((BitmapDrawable)ibtn_right.getDrawable()).getBitmap();
		bmp_enter = ((BitmapDrawable)ibtn_enter.getDrawable()).getBitmap();
		
		return mView;
	}
    
    //Interfaces
  	//onClick-Top
  	@Override
  	public void	onClick(View v)
  	{
  		// Buttons are matched by reference against the stored fields; a view that matches none
  		// falls through and nothing is sent.
  		if (v == btnHome)
  		{
  			// Launcher and window-switch requests carry only a header holding the command ID.
  			// AddNIOHeader wraps that header, and the result goes to KMWiFiSocket with 3 retries
  			// at interval 10 instead of through SendKMValueInfo.
  			WGPktHeader	m_Header = new WGPktHeader();
  			m_Header.nCmdID = WGPktCmd.SCMDID_KM_OPEN_LAUNCHER;
  			byte[]	pbtHeader = m_Header.serialize();

  			byte[] btSend = cmd.AddNIOHeader(pbtHeader, pbtHeader.length);
  			CNotifyInfo	m_NotifyInfo = new CNotifyInfo();
  			m_NotifyInfo.iCmdRetryTimes = 3;
  			m_NotifyInfo.iCmdRetryInterval = 10;
  			m_NotifyInfo.SetCmdData(btSend);
  			
  			KMWiFiSocket.getInstance().CtrlPacket(1, m_NotifyInfo);
  		}
  		else if (v == btnWindows)
  		{
  			// Win key
  			cmd.SendKMValueInfo(WGPktCmd.SCMDID_KM_KEY_PRESSED, 91, 0);
  		}
  		else if (v == btnTabAlt)
  		{
  			// Same packet path as the Home branch, differing only in the command ID.
  			WGPktHeader	m_Header = new WGPktHeader();
  			m_Header.nCmdID = WGPktCmd.SCMDID_KM_SWITCH_WINDOW;
  			byte[]	pbtHeader = m_Header.serialize();

  			byte[] btSend = cmd.AddNIOHeader(pbtHeader, pbtHeader.length);
  			CNotifyInfo	m_NotifyInfo = new CNotifyInfo();
  			m_NotifyInfo.iCmdRetryTimes = 3;
  			m_NotifyInfo.iCmdRetryInterval = 10;
  			m_NotifyInfo.SetCmdData(btSend);

  			KMWiFiSocket.getInstance().CtrlPacket(1, m_NotifyInfo);
  		}
  		else if (v == btnPower)
  		{
  			// A new dialog is built on every click and replaces the one held in the field.
  			dlgPower = new dlgPower(mContext);
  			dlgPower.show();
  		}
  		//Middle
  		else if (v == btnPrevious)
  		{
  			// Previous
  			cmd.SendKMValueInfo(WGPktCmd.SCMDID_KM_KEY_PRESSED, 177, 0);
  		}
  		else if (v == btnPlayPause)
  		{
  			// Play / Pause
  			cmd.SendKMValueInfo(WGPktCmd.SCMDID_KM_KEY_PRESSED, 179, 0);
  		}
  		else if (v == btnNext)
  		{
  			// Next
  			cmd.SendKMValueInfo(WGPktCmd.SCMDID_KM_KEY_PRESSED, 176, 0);
  		}
  		else if (v == btnStop)
  		{
  			// Stop
  			cmd.SendKMValueInfo(WGPktCmd.SCMDID_KM_KEY_PRESSED, 178, 0);
  		}
  		else if (v == btnVolumeMute)
  		{
  			// Volume Mute
  			cmd.SendKMValueInfo(WGPktCmd.SCMDID_KM_KEY_PRESSED, 173, 0);
  		}
  		else if (v == btnVolumeDown)
  		{
  			// Volume Down
  			cmd.SendKMValueInfo(WGPktCmd.SCMDID_KM_KEY_PRESSED, 174, 0);
  		}
  		else if (v == btnVolumeUp)
  		{
  			// Volume Up
  			cmd.SendKMValueInfo(WGPktCmd.SCMDID_KM_KEY_PRESSED, 175, 0);
  		}
  	}
  	//onTouch-Bottom
  	public boolean onTouch(View v, MotionEvent event) {
  		// Masking strips the pointer-index bits so the switch sees only the action code;
  		// secondary-pointer actions keep their own codes and match no case.
  		int action = event.getAction() & MotionEvent.ACTION_MASK;
      	// Coordinates are relative to the touched view v but are looked up in all five bitmaps,
      	// with fractions truncated by the int casts, e.g. x 12.7 reads column 12.
      	float x =  event.getX();
      	float y =  event.getY();
      	
      	// Negative coordinates, which occur once a finger slides past the left or top edge, return
      	// false before any bitmap is read.
      	if(x < 0 || y < 0)
      	{
      		return false;
      	}
      	
      	// getPixel throws IllegalArgumentException when a coordinate is past a bitmap's width or
      	// height, which ends handling of that event in the catch below.
      	try
        {
          // Only opaque pixels of each button bitmap count as a hit
          switch (action)
          {
          case MotionEvent.ACTION_DOWN:
			{
				// Checks run in the order up, down, left, right, enter, and the first bitmap with
				// a non-transparent pixel at the point wins, so at most one key value is sent per
				// press.
				if (bmp_up.getPixel((int) x, (int) y) != Color.TRANSPARENT)
				{
					ibtn_up.setImageResource(R.drawable.up_d);
					// Each press branch shows the button's _d image and sends its paired key value
					// as key-pressed with 0 as the last argument; release and move never send
					// anything.
					cmd.SendKMValueInfo(WGPktCmd.SCMDID_KM_KEY_PRESSED, 38, 0);
				}
				else if (bmp_down.getPixel((int) x, (int) y) != Color.TRANSPARENT)
				{
					ibtn_down.setImageResource(R.drawable.down_d);
					cmd.SendKMValueInfo(WGPktCmd.SCMDID_KM_KEY_PRESSED, 40, 0);
				}
				else if (bmp_left.getPixel((int) x, (int) y) != Color.TRANSPARENT)
				{
					ibtn_left.setImageResource(R.drawable.left_d);
					cmd.SendKMValueInfo(WGPktCmd.SCMDID_KM_KEY_PRESSED, 37, 0);
				}
				else if (bmp_right.getPixel((int) x, (int) y) != Color.TRANSPARENT)
				{
					ibtn_right.setImageResource(R.drawable.right_d);
					cmd.SendKMValueInfo(WGPktCmd.SCMDID_KM_KEY_PRESSED, 39, 0);
				}
				else if (bmp_enter.getPixel((int) x, (int) y) != Color.TRANSPARENT)
				{
					ibtn_enter.setImageResource(R.drawable.enter_d);
					cmd.SendKMValueInfo(WGPktCmd.SCMDID_KM_KEY_PRESSED, 13, 0);
				}
				break;
			}
            // Release restores the normal image only for the button whose bitmap is opaque at the
            // final point; if all five are transparent there, the pressed image stays.
            case MotionEvent.ACTION_UP:
			{
				if (bmp_up.getPixel((int) x, (int) y) != Color.TRANSPARENT)
				{
					ibtn_up.setImageResource(R.drawable.up_n);
				}
				else if (bmp_down.getPixel((int) x, (int) y) != Color.TRANSPARENT)
				{
					ibtn_down.setImageResource(R.drawable.down_n);
				}
				else if(bmp_left.getPixel((int)x, (int)y) != Color.TRANSPARENT)
				{
					ibtn_left.setImageResource(R.drawable.left_n);
				}
				else if(bmp_right.getPixel((int)x, (int)y) != Color.TRANSPARENT)
				{
					ibtn_right.setImageResource(R.drawable.right_n);
				}
				else if(bmp_enter.getPixel((int)x, (int)y) != Color.TRANSPARENT)
				{
					ibtn_enter.setImageResource(R.drawable.enter_n);
				}
				break;
			}
            // A move over an opaque pixel also restores the normal image, so sliding the finger
            // ends the pressed look before release without sending more.
            case MotionEvent.ACTION_MOVE:
			{
				if (bmp_up.getPixel((int) x, (int) y) != Color.TRANSPARENT)
				{
					ibtn_up.setImageResource(R.drawable.up_n);
				}
				else if (bmp_down.getPixel((int) x, (int) y) != Color.TRANSPARENT)
				{
					ibtn_down.setImageResource(R.drawable.down_n);
				}
				else if(bmp_left.getPixel((int)x, (int)y) != Color.TRANSPARENT)
				{
					ibtn_left.setImageResource(R.drawable.left_n);
				}
				else if(bmp_right.getPixel((int)x, (int)y) != Color.TRANSPARENT)
				{
					ibtn_right.setImageResource(R.drawable.right_n);
				}
				else if(bmp_enter.getPixel((int)x, (int)y) != Color.TRANSPARENT)
				{
					ibtn_enter.setImageResource(R.drawable.enter_n);
				}
				break;
			}
          }
        }
        catch (Exception e)
        {
        	// The message is read and discarded, so an exception from any step still lets the
        	// method return true.
        	e.getMessage();
        }
		
        // Every event that passes the negative-coordinate check is reported as handled.
        return true;
  	}

}
