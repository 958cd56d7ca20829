/*
 * Provides a base Android activity that reports back presses and destruction to one static
 * listener, shared by every instance of every subclass. It also tracks whether the activity is
 * being left through the back key. onBackPressed clears bIsNeedBackToMain, and each onResume sets
 * it true again.
 */
package com.teltario.vivo.stick;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.teltario.sbinlibs.common.CommonFunc;

public class BaseActivity extends Activity {
	public interface OnActivityEventListener{
		void OnActivityEvent(int iEventType);
	}
	
	//#################################
	//Constant
	//#################################

	public static final int ACTIVITY_BACK_PRESSED = 1;
	public static final int ACTIVITY_DESTROY = 2;

	//#################################
	//Variable
	//#################################

	private static OnActivityEventListener m_ActivityEventListener = null;	
	/**
	 * False only between a back press and the next onResume, so subclasses can tell a back exit
	 * from other pauses.
	 */
	public boolean bIsNeedBackToMain = true;
	
	private boolean bIsNeedJumpToMain = false;
	
	
	//#################################
	//Init Function
	//#################################
	
	/** Called when the activity is first created. */	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	//#################################
	//Override Function
	//#################################
	public static void setOnActivityEventListener(OnActivityEventListener listener){
		// A later call replaces the earlier listener for all instances, and passing null turns
		// notification off.
		m_ActivityEventListener = listener;
	}
	
	@Override
	public void onBackPressed() {
		bIsNeedBackToMain = false;
		// Notifies before super.onBackPressed, which may finish the activity.
		if (m_ActivityEventListener != null)
			m_ActivityEventListener.OnActivityEvent(ACTIVITY_BACK_PRESSED);
		super.onBackPressed();
	}

	@Override
	public void onDestroy() {
		// Runs before super.onDestroy, while the activity is still intact.
		if (m_ActivityEventListener != null)
			m_ActivityEventListener.OnActivityEvent(ACTIVITY_DESTROY);
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		if (bIsNeedBackToMain)
		{
			Activity m_CurActivity = CommonFunc.getActivity();
			if ((m_CurActivity != null) &&
				(CommonFunc.getActivityID()>=8))
			{
			}
				
		}
		
	}

	@Override
	public void onStop() {		
		super.onStop();
	}

	@Override
	public void onResume() {	
		if (this.bIsNeedJumpToMain)
		{
			// Cleared before the jump, so one request opens MainActivity only once; SINGLE_TOP
			// with CLEAR_TOP reuses a running MainActivity and finishes the activities above it.
			bIsNeedJumpToMain = false;
			Activity m_CurActivity = CommonFunc.getActivity();
			Intent intentMain = new Intent(m_CurActivity, MainActivity.class);
			intentMain.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intentMain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
            startActivity(intentMain);
		}
		
		bIsNeedBackToMain = true;
		super.onResume();
	}
}
