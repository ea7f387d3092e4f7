/*
 * Sets up the unlock screen: it inflates the locus_unlock layout, finds its LocusPassWordView, and
 * attaches an UnLockListener built with this activity to receive the view's completion callback.
 */
package com.garberia.basalbodytemperature;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.garberia.util.omeview.LocusPassWordView;

/**
 * 手势密码解锁
 * 
 */
public class UnLockActivity extends Activity {

	private LocusPassWordView passwordView;

	private Context appContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.locus_unlock);
		appContext = this.getApplicationContext();
		passwordView = (LocusPassWordView) findViewById(R.id.unlockview);
		passwordView.setOnCompleteListener(new UnLockListener(this));
	}
}
