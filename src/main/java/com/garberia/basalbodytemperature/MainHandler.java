/*
 * Main-screen message handler: each what code drives one action on the shared MainActivity, such
 * as selecting a tab, showing or hiding the tab bar, presenting a temperature reading with
 * optional sound and vibration, requesting Bluetooth and polling until it is on, or ending a sync.
 * Other codes, including 1005, do nothing.
 */
package com.garberia.basalbodytemperature;

import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;

import com.garberia.basalbodytemperature.home.support.CycleCalculator;
import com.garberia.basalbodytemperature.home.support.SoundPlayer;
import com.garberia.util.common.AppPrefs;

import java.util.Timer;

final class MainHandler extends Handler {
  final MainActivity activity;

  MainHandler(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void handleMessage(Message msg) {
    switch (msg.what) {
      // obj must be an Integer tab index; it is stored in the static currentTab before selectTab
      // uses it.
      case 1200:
        Log.v("tkz1", "Position::::" + msg.obj);
        MainActivity.currentTab = (Integer)msg.obj;
        this.activity.selectTab(MainActivity.currentTab);
        return;
      // Code 1 reserves a 60 dp bottom margin on the view pager for the visible tab bar; code 99
      // drops the margin to 0 and hides the bar, and both reuse the same params object ps.
      case 1:
        this.activity.ps.setMargins(0, 0, 0,
          CycleCalculator.dipToPx(this.activity.appContext, 60.0F));
        this.activity.viewPager.setLayoutParams(this.activity.ps);
        this.activity.tabBar.setVisibility(View.VISIBLE);
        return;
      case 99:
        this.activity.ps.setMargins(0, 0, 0, 0);
        this.activity.viewPager.setLayoutParams(this.activity.ps);
        this.activity.tabBar.setVisibility(View.GONE);
        return;
      case 1003:
        // Readings arrive as a Double in obj and are shown only while isTempPopupAllowed is set;
        // the popup mode is 2 when today's stored record already has a temperature above zero,
        // otherwise 1.
        if (MainActivity.isTempPopupAllowed) {
          Log.e("config.getMemberId();", this.activity.appConfig.getChannel() +
            ", " + CycleCalculator.getCurrentDate() +
            ", " + String.valueOf(this.activity.tempDao));
          this.activity.currentTemp = this.activity.tempDao.getTempByTempId(
            CycleCalculator.getCurrentDate(), this.activity.appConfig.getChannel());

          if (this.activity.currentTemp.getTemp() > 0.0F)
            this.activity.showTempPopup((Double)msg.obj, 2);
          else {
            this.activity.showTempPopup((Double)msg.obj, 1);
          }

          Log.e("声音的状态", AppPrefs.isOpen(this.activity.appContext) + "mainActivity\u5982\u679c\u662ftrue");

          // Sound and a one-second vibration follow the popup, each gated by its own preference.
          if (AppPrefs.isOpen(this.activity.appContext))
            SoundPlayer.playSound(this.activity.appContext);
          if (AppPrefs.isVibrateEnabled(this.activity.appContext)) {
            Vibrator vibrator = (Vibrator)this.activity.getSystemService("vibrator");
            vibrator.vibrate(1000L);
          }
        }
        return;
      case 103:
        // After asking to enable Bluetooth, a new Timer checks after 500 ms and then every second;
        // BluetoothCheckTask cancels that timer once the adapter is on.
        MainActivity.requestBluetoothEnable(this.activity);
        // poll until Bluetooth has been switched on
        Timer timer = new Timer();
        timer.schedule(new BluetoothCheckTask(this, timer),
          500L, 1000L);
        return;
      case 120:
        this.activity.sendSyncEnd();
        return;
      case 1005:
    }
  }
}
