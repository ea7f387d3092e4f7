package com.garberia.basalbodytemperature.account.password;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.garberia.basalbodytemperature.R;
import com.garberia.util.ViewHelper;
import com.garberia.util.common.AppPrefs;
import com.garberia.util.myactivity.ActivityStack;
import com.garberia.util.myactivity.MyActivity;
import com.garberia.util.omeview.SwitchButton;

/**
 * 应用锁密码设置页面
 * 
 */
public class PasswordActivity extends MyActivity implements View.OnClickListener {
	/**
	 * 打开开关时是否需要先设置手势密码
	 */
	boolean ready = true;
	
	/** 密码图案 */
	private RelativeLayout resetLayout;
	/** 应用需要密码 */
	SwitchButton switchButton;
	private LinearLayout passwordLayout;

	@Override
	protected final void initServices() {
		super.initServices();
	}

	@Override
	protected final void initViews() {
		super.initViews();
		resetLayout = (RelativeLayout) findViewById(R.id.password_reset_layout);
		resetLayout.setOnClickListener(this);
		passwordLayout = (LinearLayout) findViewById(R.id.password_update_layout);
		switchButton = (SwitchButton) findViewById(R.id.item_switch_password);
		// The listener is attached only after the saved state is applied, so restoring the switch
		// does not open the pattern page.
		switchButton.setChecked(AppPrefs.isPasswordEnabled(context));
		switchButton.setOnCheckedChangeListener(new SwitchCheckedListener(this));
		setPasswordEnabled(AppPrefs.isPasswordEnabled(context));
	}

	/**
	 * Shows the change-pattern row only while the lock is on. Turning it on also ticks the switch,
	 * which can re-enter SwitchCheckedListener.
	 */
	final void setPasswordEnabled(final boolean passwordEnabled) {
		if (!passwordEnabled) {
			passwordLayout.setVisibility(View.GONE);
		} else {
			passwordLayout.setVisibility(View.VISIBLE);
			switchButton.setChecked(true);
		}
	}

	@Override
	protected final void initData() {
		super.initData();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 20 is the result code ResultHandler sets after a confirmed pattern. Any other result,
		// such as backing out, leaves the saved state as it was and only re-syncs the view.
		if (resultCode == 20) {
			Bundle bundle = data.getBundleExtra("Key");
			AppPrefs.setPasswordEnabled(this.context, Boolean.valueOf(bundle
					.getBoolean("open")));
			// 保存手势密码
			this.context.getSharedPreferences("garberia", Context.MODE_PRIVATE).edit()
					.putString("gesture_password", bundle.getString("mPaseeWord")).commit();
			// Must be cleared before the setPasswordEnabled call below, so the switch being ticked
			// there is not taken as a request to draw a new pattern. A switch that is already on
			// (a changed pattern) is not ticked again, so the flag stays set.
			this.ready = this.switchButton.isChecked();
		}
		setPasswordEnabled(AppPrefs.isPasswordEnabled(this.context));
	}

	@Override
	public void onClick(final View v) {
		if (v.getId() == R.id.password_reset_layout) {
			// Started for a result like the switch, so the new pattern is saved in
			// onActivityResult.
			final Intent intent = new Intent(PasswordActivity.this,
					SudokuActivity.class);
			startActivityForResult(intent, 1000);
		}
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_password);
		// Clears the tracked activity stack before this page builds its own views.
		ActivityStack.finishAll();
		super.initServices();
		initViews();
		super.initListeners();
		ViewHelper.showContentLayout(this).setOnClickListener(
				new FinishOnClickListener(this));
		ViewHelper.setTitle(this, R.string.app_lock);
		super.initData();
	}
}
