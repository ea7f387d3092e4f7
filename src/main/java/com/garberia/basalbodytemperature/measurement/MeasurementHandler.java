/*
 * Runs on the looper of the thread that created it and turns timer ticks and other messages into
 * screen changes on MeasurementFragment. Message 1 maps the shared MainActivity.bleState onto a
 * showState value and the battery icon. Messages 4 and 200 reset parts of the screen. Messages
 * 1003, 1005 and 100000 carry temperatures to display, converted with toFahrenheit when the unit
 * preference is 1. Readings 1003 and 1005 are also passed on to the device manager's secondary
 * handler.
 */
package com.garberia.basalbodytemperature.measurement;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.garberia.basalbodytemperature.MainActivity;
import com.garberia.basalbodytemperature.R;
import com.garberia.basalbodytemperature.home.support.CycleCalculator;
import com.garberia.util.common.AppPrefs;
import com.garberia.util.myactivity.MyFragmentActivity;
import com.garberia.util.toast.ToastUtil;

import java.util.Timer;

/**
 * 体温界面Hander
 */
final class MeasurementHandler extends Handler {

	final MeasurementFragment fragment;
	MeasurementHandler(MeasurementFragment fragment) {
		this.fragment = fragment;
	}


	@Override
	public final void handleMessage(Message msg) {
		switch(msg.what) {
		case 1:
		    // Message 1 arrives every 100 ms from ProbeTimerTask. The screen follows
		    // MainActivity.bleState on each tick.
		    if (MainActivity.bleState != 2) this.fragment.initialPhase = true;
		    switch(MainActivity.bleState)
		    {
		    case 1:
		      // While MyFragmentActivity.popupShown is set, bleState 1 leaves the screen as it is.
		      if (!MyFragmentActivity.popupShown) {
		        if (!this.fragment.bluetoothAdapter.isEnabled())
		        {
		          this.fragment.statusText.setText(CycleCalculator.getString(this.fragment.context, R.string.measurement_bluetooth_close_text));
		          this.fragment.showState(0);
		        }
		        else
		        {
		          this.fragment.statusText.setText(CycleCalculator.getString(this.fragment.context, R.string.measurement_connecting_text));	          
		          this.fragment.showState(1);
		        }
		      }
		      break;
		    case 2:
		      // Example: bleState turns 2 at 0 ms. This tick shows the measuring state and starts
		      // a 3 s hold, and ticks within that window change nothing. The first tick after
		      // StableResetTask fires shows the toast and switches to state 4; later ticks only
		      // reassert state 4, unless a sync is in progress.
		      if (this.fragment.initialPhase)
		      {
		        this.fragment.toastPending = true;
		        this.fragment.initialPhase = false;
		        this.fragment.measureAllowed = false;
		        this.fragment.statusText.setText(this.fragment.context.getString(R.string.measurement_measuring_text));
		        this.fragment.showState(2);
		        // 3 秒后重新允许测量
		        Timer timer = new Timer();
		        // Each entry uses its own one-shot Timer, which StableResetTask cancels once it
		        // has run.
		        timer.schedule(new StableResetTask(this.fragment, timer), 3000L);
		      }
		      else if (this.fragment.measureAllowed)
		      {
		        if (MyFragmentActivity.syncInProgress)
		        {
		          this.fragment.statusText.setText(this.fragment.context.getString(R.string.measurement_measuring_text));
		          this.fragment.showState(2);
		        }
		        else
		        {
		          if (this.fragment.toastPending)
		          {
		            this.fragment.toastPending = false;
		            ToastUtil.show(this.fragment.context, R.string.measurement_measuring_toast);
		          }		          
		          this.fragment.statusText.setText(this.fragment.context.getString(R.string.measurement_stabilizing_text));
		          this.fragment.showState(4);
		        }
		      }
		      // Checked on every bleState-2 tick, held or not. Levels 3, 2 and 1 each get their
		      // own icon; 0 and any other value get the empty one.
		      if (MainActivity.batteryLevel == 3) {
		        this.fragment.indicatorView.setBackgroundResource(R.drawable.indicator_level_3);
		      } else if (MainActivity.batteryLevel == 2) {
		        this.fragment.indicatorView.setBackgroundResource(R.drawable.indicator_level_2);
		      } else if (MainActivity.batteryLevel == 1) {
		        this.fragment.indicatorView.setBackgroundResource(R.drawable.indicator_level_1);
		      } else if (MainActivity.batteryLevel == 0) {
		        this.fragment.indicatorView.setBackgroundResource(R.drawable.indicator_null);
		      }
		      else {
		        this.fragment.indicatorView.setBackgroundResource(R.drawable.indicator_null);
		      }
		      break;
		    case 3:
		      this.fragment.statusText.setText(CycleCalculator.getString(this.fragment.context, R.string.measurement_connecting_text));
		      // Clears the stable_value flag in the "garberia" preferences on every tick in this
		      // state.
		      this.fragment.context.getSharedPreferences("garberia", Context.MODE_PRIVATE).edit().putBoolean("stable_value", false).commit();
		      this.fragment.showState(1);
		      break;
		    default:
		      // Any bleState other than 1, 2 or 3, including 0, lands here.
		      this.fragment.statusText.setText(this.fragment.context.getString(R.string.measurement_disconnecting_text));
		      this.fragment.showState(0);
		    }
		  break;
		case 4:
			this.fragment.statusText.setText(CycleCalculator.getString(this.fragment.context, R.string.measurement_disconnect_text));
			this.fragment.showState(0);
			break;
		case 200:
			this.fragment.updateUnitLabel();
			// After a unit change, the old reading is blanked rather than converted.
			this.fragment.temperatureText.setText("--.--");
			break;
		case 1003: 
			// obj must be a Double. A reading is converted for unit 1 and shown as received for
			// other units, but it is displayed only while isTempPopupAllowed is set, which a 1005
			// message turns on.
			double d = ((Double)msg.obj).doubleValue();
			 if (AppPrefs.getTemperatureUnit( this.fragment.context) == 1) {
					if (MainActivity.isTempPopupAllowed) {
						CycleCalculator.showTemperature(this.fragment.temperatureText, CycleCalculator.toFahrenheit((float) d));
					}
				} else if (MainActivity.isTempPopupAllowed) {
					CycleCalculator.showTemperature(this.fragment.temperatureText, (float) d);
				}

			// The gauge is activated even when the reading itself is not shown.
			this.fragment.gaugeView.setActive(true);
			// The dispatched message is still in use until this method returns, so a fresh copy is
			// sent instead of msg.
			Message messages = Message.obtain();
			messages.what = msg.what;
			messages.obj = msg.obj;
			this.fragment.deviceManager.sendSecondaryMessage(messages);
			break;
		case 1005: 
			// Turns on display of later 1003 readings; this reading itself is always shown.
			MainActivity.isTempPopupAllowed = true;

			double obj = ((Double) msg.obj).doubleValue();
			if (AppPrefs.getTemperatureUnit(this.fragment.context) == 1) {
				CycleCalculator.showTemperature(this.fragment.temperatureText,
						CycleCalculator.toFahrenheit((float) obj));
			} else {
				CycleCalculator.showTemperature(this.fragment.temperatureText,
						(float) obj);
			}
			this.fragment.gaugeView.setActive(true);
			Message message = Message.obtain();
			message.what = msg.what;
			message.obj = msg.obj;
			this.fragment.deviceManager.sendSecondaryMessage(message);
            break;

		case 100000: 
			// This message carries a Float, unlike the Double of 1003 and 1005.
			float oldtemp = ((Float) msg.obj).floatValue();
			if(this.fragment.temperatureText!=null){
				if (AppPrefs.getTemperatureUnit( this.fragment.context) == 1) {
                    CycleCalculator.showTemperature(this.fragment.temperatureText, CycleCalculator.toFahrenheit(oldtemp));
                } else {
                    CycleCalculator.showTemperature(this.fragment.temperatureText, oldtemp);
                }
			}
			break;
		}
	}
}
