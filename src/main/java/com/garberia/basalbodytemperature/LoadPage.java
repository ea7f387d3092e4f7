/*
 * A splash screen that stores a default temperature unit when none is set. After 500 ms it posts
 * one of four runnables, chosen from the stored member ID, the is_base_info preference and a
 * family lookup.
 */
package com.garberia.basalbodytemperature;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.garberia.util.dao.FamilyDao;
import com.garberia.util.entiy.FamilyDTO;
import com.garberia.util.myactivity.MyActivity;
import com.garberia.util.common.AppPrefs;

public class LoadPage extends MyActivity {

    @Override
    public void finish() {
        // The exit animations are set right after finish so they replace the default transition.
        super.finish();
        overridePendingTransition(R.anim.secondactivity_finish1,
                R.anim.secondactivity_finish2);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since Android requires window features to be requested
        // before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow()
                .setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_loadpage);
        //未设置温度单位时按平台设置默认单位
        if (AppPrefs.getTemperatureUnit(context) == 0) {
            if (getResources().getString(R.string.platform).equals("1"))
                AppPrefs.setTemperatureUnit(context, 2);
            else
                AppPrefs.setTemperatureUnit(context, 1);
        }
        // The member ID of -1 is checked first, then the preference; the database is queried only
        // when both checks fail.
        if (AppPrefs.getMemberId(context) == -1) {
            // A Handler created on the main thread posts to its looper, so each runnable runs on
            // the UI thread after 500 ms.
            new Handler().postDelayed(new LoadPageToGuideRunnableAlt(this), 500);
        } else if (context.getSharedPreferences("garberia", MODE_PRIVATE).getBoolean("is_base_info", false)) {
            new Handler().postDelayed(new LoadPageToMainRunnable(this), 500);
        } else {
            FamilyDTO familyDTO = new FamilyDao(context).findFamily(1000000,
                    1000000);
            Log.e("familyDTO", familyDTO.toString() + "");
            if (familyDTO.getFamilyID() == 1000000) {
                new Handler().postDelayed(new LoadPageToGuideRunnable(this), 500);
            } else {
                new Handler().postDelayed(new LoadPageToPerfectRunnable(this), 500);
            }
        }
    }
}
