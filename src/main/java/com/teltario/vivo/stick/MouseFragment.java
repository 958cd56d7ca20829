/*
 * Turns touches and button presses on a mouse screen into remote mouse and keyboard commands, sent
 * through the `cmd` instance and, for the home button, straight through the `KMWiFiSocket`
 * singleton. `onCreateView` wires every control to this fragment and prepares a long-press timer.
 * `onTouch` handles three views: touchpad drags become accelerated relative moves and quick taps
 * become left clicks; slider drags build up into wheel-scroll levels; left-button presses start
 * the timer. When the timer fires, `Trigger` posts a message to a main-looper handler, which
 * checks the hidden hold-left box, whose listener sends the hold press. The position, time and
 * offset fields carry state from one event of a gesture to the next.
 */
package com.teltario.vivo.stick;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.FloatMath;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.teltario.sbinlibs.common.CommonFunc;
import com.teltario.sbinlibs.compound_control.ImageCheckBox;
import com.teltario.sbinlibs.socket.CNotifyInfo;
import com.teltario.sbinlibs.timer.TimerControl;
import com.teltario.wifi.go.main.packet.WGPktCmd;
import com.teltario.wifi.go.main.packet.WGPktHeader;
import com.teltario.wifi.go.wi_keyboard_mouse.mouseCtrl.MouseSettings;
import com.teltario.wifi.go.wi_keyboard_mouse.socket.KMWiFiSocket;

public class MouseFragment extends Fragment implements View.OnClickListener,
		View.OnTouchListener, TimerControl.TriggerListener,
		CompoundButton.OnCheckedChangeListener {
	/**
	 * Passed as `what` on hold messages; `handleMessage` reads only `arg1`, not this value.
	 */
	protected static final int iMsgWhat = 10;
	private KeyboardMouseActivity cmd = new KeyboardMouseActivity();
	private TimerControl m_LeftKeyDownTimer = null;
	/**
	 * Timer type number that `Trigger` compares against, so it reacts only to this fragment's
	 * left-key timer.
	 */
	private int iIDLeftKeyDownTmr = 85;
	/**
	 * Put in the message's `arg1` and checked again by `MouseMsgHandler`.
	 */
	private byte MOUSEMSG_HOLD_LEFT_KEY = 1;

	private View mView = null;

	/**
	 * Set true or false by the hold box listener, and cleared on each left-button press down.
	 */
	private boolean bHoldLeft = false;

	private EditText txtMsg = null;
	private Button btnSend = null, btnClear = null, btnHome = null,
			btnWindows = null, btnFuncEnter = null, btnBackspace = null;
	private ImageButton btnMouseLeft = null;
	private Button btnMouseRight = null;
	private ImageView imgTouchpad = null;

	private ImageCheckBox HoldLeft = null;
	private TextView tvHoldLeft = null;
	private Button btnTouchpad_left_top = null;
	private Button btnTouchpad_left_bottom = null;
	private Button btnTouchpad_right_top = null;
	private Button btnTouchpad_right_bottom = null;

	private ImageButton btnMouseSlider = null;

	private float fLastPosX = 0, fLastPosY = 0;
	private float fDownPosX = 0, fDownPosY = 0;
	private long lDownTime = 0;
	float fVelocityIndex = 0;
	float fCumulativeOffset = 0; // accumulative offset in dp
	float fM0 = 0;
	/**
	 * Ascending velocity thresholds (`fV`) paired with multipliers (`fM`); both are refilled on
	 * every touchpad `ACTION_DOWN`.
	 */
	float fV[] = new float[5];
	float fM[] = new float[5];

	private float fOldDist = 0;
	private float fAccumulateStretch = 0;

	private float fScrollLastPosY = 0; // Mouse scroll
	/**
	 * Scroll pixels left over between move events that have not yet made a full level.
	 */
	private float fScrollAccumulateOffsetY = 0;

	/**
	 * True when the timer turned hold on during the current press, so that press's release does
	 * not turn it off again.
	 */
	private boolean bIsHoldLeftChanged = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = null;
		// Without a container nothing is inflated, `null` is returned and every widget field stays
		// unset.
		if (container == null)
			view = null;
		else {
			mView = inflater.inflate(R.layout.mouse_fragment, container, false);
			txtMsg = (EditText) mView.findViewById(R.id.txtMsg);

			btnSend = (Button) mView.findViewById(R.id.btnSend);
			btnSend.setOnClickListener(this);
			btnClear = (Button) mView.findViewById(R.id.btnClear);
			btnClear.setOnClickListener(this);
			btnHome = (Button) mView.findViewById(R.id.btnHome);
			btnHome.setOnClickListener(this);
			btnWindows = (Button) mView.findViewById(R.id.btnWindows);
			btnWindows.setOnClickListener(this);
			btnFuncEnter = (Button) mView.findViewById(R.id.btnFuncEnter);
			btnFuncEnter.setOnClickListener(this);
			btnBackspace = (Button) mView.findViewById(R.id.btnBackspace);
			btnBackspace.setOnClickListener(this);

			btnMouseLeft = (ImageButton) mView.findViewById(R.id.btnMouseLeft);
			btnMouseLeft.setOnTouchListener(this);
			btnMouseRight = (Button) mView.findViewById(R.id.btnMouseRight);
			btnMouseRight.setOnClickListener(this);
			imgTouchpad = (ImageView) mView.findViewById(R.id.imgTouchpad);
			imgTouchpad.setOnTouchListener(this);

			btnTouchpad_left_top = (Button) mView
					.findViewById(R.id.btnTouchpad_left_top);
			btnTouchpad_left_top.setOnClickListener(this);
			btnTouchpad_left_bottom = (Button) mView
					.findViewById(R.id.btnTouchpad_left_bottom);
			btnTouchpad_left_bottom.setOnClickListener(this);
			btnTouchpad_right_top = (Button) mView
					.findViewById(R.id.btnTouchpad_right_top);
			btnTouchpad_right_top.setOnClickListener(this);
			btnTouchpad_right_bottom = (Button) mView
					.findViewById(R.id.btnTouchpad_right_bottom);
			btnTouchpad_right_bottom.setOnClickListener(this);

			btnMouseSlider = (ImageButton) mView
					.findViewById(R.id.btnMouseSlider);
			btnMouseSlider.setOnTouchListener(this);

			HoldLeft = (ImageCheckBox) mView
					.findViewById(R.id.mouse_cboxHoldLeft);
			// The box and its label stay invisible but still change state; the timer handler and
			// left-button releases check and uncheck them.
			HoldLeft.setVisibility(View.INVISIBLE);
			tvHoldLeft = (TextView) mView.findViewById(R.id.mouse_tvHoldLeft);
			tvHoldLeft.setVisibility(View.INVISIBLE);
			HoldLeft.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					// Key code 1 with action 2 when checked and 3 when unchecked. Calls to
					// `setChecked` from the handler or from `onTouch` also land here and send
					// these packets.
					short nMouseKeyCode = 1;
					short nMouseKeyAction;
					if (HoldLeft.isChecked()) {
						nMouseKeyAction = 2;
						bHoldLeft = true;
					} else {
						nMouseKeyAction = 3;
						bHoldLeft = false;
					}
					cmd.SendMouseKeyPressed(nMouseKeyCode, nMouseKeyAction);
				}
			});

			m_LeftKeyDownTimer = new TimerControl();
			m_LeftKeyDownTimer.SetTriggerType(iIDLeftKeyDownTmr);
			m_LeftKeyDownTimer.setTriggerListener(MouseFragment.this);
			// Fires `Trigger` once the first delay passes; `ACTION_DOWN` sets the delay again
			// before each start.
			m_LeftKeyDownTimer.SetFirstDelaySec(1000);

			view = mView;
		}

		return view;
	}

	protected void SendMouseWheelScroll(boolean bIsScrollUp) {
		// Setting index 1 is the wheel step. It is negated for downward scrolling and cast to
		// short before sending.
		short nScrollAmount = (short) MouseSettings.getInstance().GetValue(1);
		if (!bIsScrollUp) {
			nScrollAmount *= -1;
		}
		cmd.SendKMValueInfo(WGPktCmd.SCMDID_KM_MOUSE_WHEEL_SCROLL, nScrollAmount, 0);
	}

	protected void SendMouseWheelScroll_Level(boolean bIsScrollUp,
			int iScrollLevel) {
		short nScrollAmount = (short) MouseSettings.getInstance().GetValue(1);
		if (!bIsScrollUp) {
			nScrollAmount *= -1;
		}

		// The product is an int. For example, step 3, level 2, downward gives -6.
		cmd.SendKMValueInfo(WGPktCmd.SCMDID_KM_MOUSE_WHEEL_SCROLL, nScrollAmount * iScrollLevel, 0);
	}

	@Override
	public void onClick(View v) {
		if (v == btnSend) {
			cmd.SendText(txtMsg.getText());
			txtMsg.setText("");
		} else if (v == btnClear) {
			txtMsg.setText("");
		} else if (v == btnHome) {
			// Home sends a bare header with its command id, wrapped by `AddNIOHeader`, queued with
			// 3 retries at interval 10.
			WGPktHeader m_Header = new WGPktHeader();
			m_Header.nCmdID = WGPktCmd.SCMDID_KM_OPEN_LAUNCHER;
			byte[] pbtHeader = m_Header.serialize();
			byte[] btSend = cmd
					.AddNIOHeader(pbtHeader, pbtHeader.length);
			CNotifyInfo m_NotifyInfo = new CNotifyInfo();
			m_NotifyInfo.iCmdRetryTimes = 3;
			m_NotifyInfo.iCmdRetryInterval = 10;
			m_NotifyInfo.SetCmdData(btSend);
			KMWiFiSocket.getInstance().CtrlPacket(1, m_NotifyInfo);
		} else if (v == btnWindows) {
			cmd.SendKMValueInfo(WGPktCmd.SCMDID_KM_KEY_PRESSED, 91, 0);
		} else if (v == btnFuncEnter) {
			cmd.SendKMValueInfo(WGPktCmd.SCMDID_KM_KEY_PRESSED, 13, 0);
		} else if (v == btnBackspace) {
			cmd.SendKMValueInfo(WGPktCmd.SCMDID_KM_KEY_PRESSED, 8, 0);
		} else if (v == btnMouseLeft) {
			cmd.SendMouseKeyPressed(1, 1);
		} else if (v == btnMouseRight) {
			cmd.SendMouseKeyPressed(2, 1);
		} else if (v == btnTouchpad_left_top) {
			// Each corner button sends its own region number; the mapping is decided on the
			// receiving side.
			cmd.SendMouseMoveToRegion(1);
		} else if (v == btnTouchpad_left_bottom) {
			cmd.SendMouseMoveToRegion(7);
		} else if (v == btnTouchpad_right_top) {
			cmd.SendMouseMoveToRegion(3);
		} else if (v == btnTouchpad_right_bottom) {
			cmd.SendMouseMoveToRegion(9);
		}
	}

	/**
	 * Scans thresholds from highest to lowest and returns the multiplier of the first one the
	 * velocity reaches. For example, 6 passes `fV[2]`=5 and gives 4; 0.5 is below `fV[0]`, so
	 * `fM0` = 2 is returned.
	 */
	private float GetMultiple(float fVelocity) {
		for (int i = 4; i >= 0; i--) {
			if (fVelocity >= fV[i])
				return fM[i];
		}
		return fM0;
	}

	/** Determine the space between the first two fingers */
	private float spacing(MotionEvent event) {
		// Reads pointers 0 and 1, so the event must hold at least two pointers; the caller checks
		// for exactly two.
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}

	@Override
	public boolean onTouch(View m_view, MotionEvent event) {
		int iPointerCount = event.getPointerCount();
		// Masking drops the pointer index bits, so that `ACTION_POINTER_DOWN` and
		// `ACTION_POINTER_UP` match their cases.
		int action = (event.getAction() & MotionEvent.ACTION_MASK);
		if (m_view == imgTouchpad) {
			switch (action) {
			case MotionEvent.ACTION_DOWN: {
				fM0 = 2.0F;
				fV[0] = 1.0F;
				fV[1] = 3.0F;
				fV[2] = 5.0F;
				fV[3] = 7.0F;
				fV[4] = 10.0F;
				fM[0] = 2.0F;
				fM[1] = 3.0F;
				fM[2] = 4.0F;
				fM[3] = 5.0F;
				fM[4] = 6.0F;
				fLastPosX = event.getX();
				fLastPosY = event.getY();
				fDownPosX = event.getX();
				fDownPosY = event.getY();
				// The down time and the reset offset make velocity an average over the whole drag,
				// not a per-event speed.
				lDownTime = System.currentTimeMillis();
				fCumulativeOffset = 0;
				break;
			}
			case MotionEvent.ACTION_UP: {
				long lUpTime = System.currentTimeMillis();
				float fUpOffsetX = event.getX() - fDownPosX;
				float fUpOffsetY = event.getY() - fDownPosY;
				float fDistanceSquareUp = fUpOffsetX * fUpOffsetX + fUpOffsetY
						* fUpOffsetY;

				// A tap lasts under 500 ms and ends within 10 px of the down point. An offset of
				// (6, 8) gives a squared distance of 100, which is not below 100, so no click is
				// sent.
				if ((lUpTime - lDownTime < 500)
						&& (fDistanceSquareUp < (10 * 10))) {
					cmd.SendMouseKeyPressed(1, 1);
				}
				fAccumulateStretch = 0;
				break;
			}
			case MotionEvent.ACTION_MOVE:
				// Only one-finger drags move the pointer; moves with two fingers send nothing.
				if (iPointerCount == 1) {
					long lCurMoveTime = System.currentTimeMillis();
					float fCurPosX = event.getX();
					float fCurPosY = event.getY();
					// Dividing by the display density turns pixels into dp, so speed feels the
					// same across screens.
					float fOffsetX = (fCurPosX - fLastPosX)
							/ KeyboardMouseActivity.dm.density;
					float fOffsetY = (fCurPosY - fLastPosY)
							/ KeyboardMouseActivity.dm.density;

					long lTimeOffset = (lCurMoveTime - lDownTime);

					float fVelocity = 0;
					// Skips the division when no milliseconds have passed, leaving velocity 0.
					if (lTimeOffset > 0) {
						double dDistance = Math.sqrt(fOffsetX * fOffsetX
								+ fOffsetY * fOffsetY);
						fCumulativeOffset += dDistance;
						fVelocity = fCumulativeOffset / (lTimeOffset);
					}

					// Dp per ms times 10. For example, 30 dp over 100 ms gives 3, which meets
					// `fV[1]` and picks multiplier 3.
					fVelocity = fVelocity * 10;
					float fMultiple = GetMultiple(fVelocity);
					fOffsetX *= fMultiple;
					fOffsetY *= fMultiple;

					// Setting index 0 is a percentage. Continuing the example, a 2 dp step becomes
					// 2 × 3 × 50/100 = 3 at a setting of 50.
					float fMoveFactor = MouseSettings.getInstance().GetValue(0)
							/ 100.0f;
					fOffsetX = fOffsetX * fMoveFactor;
					fOffsetY = fOffsetY * fMoveFactor;

					// The int cast truncates toward zero. A scaled step under 1 sends 0, and since
					// the last position still advances, that motion is dropped.
					cmd.SendMouseMove((int) fOffsetX, (int) fOffsetY);

					fLastPosX = fCurPosX;
					fLastPosY = fCurPosY;
				}
				break;

			case MotionEvent.ACTION_POINTER_DOWN: {
				if (iPointerCount == 2) {
					fOldDist = spacing(event);
				}
				break;
			}
			case MotionEvent.ACTION_POINTER_UP: {
				int iActUpIndex = event.getActionIndex();
				// The next move is measured from the finger that stays.
				if (iPointerCount == 2) {
					// With two pointers, `1 - index` picks the finger that stays down.
					fLastPosX = event.getX(1 - iActUpIndex);
					fLastPosY = event.getY(1 - iActUpIndex);
				}
				break;
			}
			}
		} else if (m_view == btnMouseSlider) {
			switch (action) {
			case MotionEvent.ACTION_DOWN: {
				btnMouseSlider.setImageResource(R.drawable.mouse_slider_d);
				fScrollLastPosY = event.getY();
			}
				break;
			case MotionEvent.ACTION_UP: {
				btnMouseSlider.setImageResource(R.drawable.mouse_slider_n);
				fScrollAccumulateOffsetY = 0;
			}
				break;
			case MotionEvent.ACTION_MOVE: {
				btnMouseSlider.setImageResource(R.drawable.mouse_slider_d);
				float fScrollThisPosY = event.getY();
				float fOffsetY = fScrollThisPosY - fScrollLastPosY;
				int iScrollPerLv = 5; // per Lv should scroll 5 pixel;
				// A product of zero or more means the same direction or an empty total. A reversal
				// drops the leftover and starts again from this offset.
				if (fScrollAccumulateOffsetY * fOffsetY >= 0) {
					// On forward scroll direction, and growing.
					fScrollAccumulateOffsetY += fOffsetY;
				} else {
					fScrollAccumulateOffsetY = fOffsetY;
				}
				if (Math.abs(fScrollAccumulateOffsetY) >= iScrollPerLv) {
					// Scrolled a full Level.
					int iWheelLevel = (int) (Math.abs(fScrollAccumulateOffsetY) / iScrollPerLv);

					if (fScrollAccumulateOffsetY > 0) {
						// To send W-Scroll command
						SendMouseWheelScroll_Level(false, iWheelLevel);
						fScrollAccumulateOffsetY -= iWheelLevel * iScrollPerLv;
					} else {
						// To send W+Scroll command
						SendMouseWheelScroll_Level(true, iWheelLevel);
						fScrollAccumulateOffsetY += iWheelLevel * iScrollPerLv;
					}
				}

				fScrollLastPosY = fScrollThisPosY;
			}
				break;
			}
		} else if (m_view == btnMouseLeft) {
			switch (action) {
			case MotionEvent.ACTION_DOWN: {
				btnMouseLeft.setImageResource(R.drawable.mouse_left_d);

				// Clears the flag without unchecking the box; only the listener sets it true
				// again, and only if the timer checks the box during this press.
				if (bHoldLeft) {
					bHoldLeft = false;
				}

				bIsHoldLeftChanged = false;

				// The long-press timer runs only when hold is off; after the delay, `Trigger`
				// turns hold on.
				if (HoldLeft.isChecked() == false) {
					m_LeftKeyDownTimer.SetFirstDelaySec(1000);
					m_LeftKeyDownTimer.StartTimer();
				}

			}
				break;
			case MotionEvent.ACTION_UP: {
				if (bHoldLeft) {
					btnMouseLeft.setImageResource(R.drawable.mouse_left_d);
				} else {
					btnMouseLeft.setImageResource(R.drawable.mouse_left_n);
				}
				m_LeftKeyDownTimer.StopTimer();

				// With hold off, releasing sends a click. With hold on and not turned on by this
				// press, the release unchecks the box, so the listener sends action 3 and ends
				// hold.
				if (HoldLeft.isChecked() == false) {
					cmd.SendMouseKeyPressed(1, 1);
				} else {
					if (bIsHoldLeftChanged == false) {
						HoldLeft.setChecked(false);
					}
				}
			}
				break;
			case MotionEvent.ACTION_CANCEL: {
				// A cancelled press sends nothing, and must not switch hold on a second later.
				if (!bHoldLeft) {
					btnMouseLeft.setImageResource(R.drawable.mouse_left_n);
				}
				m_LeftKeyDownTimer.StopTimer();
			}
				break;
			}
		}

		return true;
	}

	@Override
	public void Trigger(int iType, int iValue) {
		if (iType == iIDLeftKeyDownTmr) {
			// Stopped at once, so it fires at most once per press.
			m_LeftKeyDownTimer.StopTimer();

			// Left key held long enough: switch to hold mode on the main thread
			MouseMsgHandler h = new MouseMsgHandler(Looper.getMainLooper());
			// The hold code goes in `arg1`, the field that `handleMessage` tests.
			Message m = h.obtainMessage(MouseFragment.iMsgWhat,
					MOUSEMSG_HOLD_LEFT_KEY, 0, null);
			h.sendMessage(m);
		}
	}

	protected class MouseMsgHandler extends Handler {

		public MouseMsgHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			// Any exception is swallowed. For example, `getString` throws `IllegalStateException`
			// when the fragment is no longer attached.
			try {
				if (msg.arg1 == MOUSEMSG_HOLD_LEFT_KEY) {
					// Set before `setChecked`, so that the `ACTION_UP` of the same press keeps
					// hold on. `setChecked` calls the box listener, which sends action 2.
					bIsHoldLeftChanged = true;
					HoldLeft.setChecked(true);
					Toast.makeText(CommonFunc.getActivity(),
							getString(R.string.km_mouse_holdleft),
							Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {

			}
		}

	}

	/**
	 * Left empty; the hold box uses its own anonymous listener, not this one.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	}

}
