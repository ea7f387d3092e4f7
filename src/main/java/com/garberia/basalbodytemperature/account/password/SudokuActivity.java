/*
 * Gesture pattern setup screen that asks for the same pattern twice. SetPassWordView reports each
 * drawn pattern to onResult. The first one is kept in firstPassword. A matching second one is
 * marked confirmed, and 600 ms later a ResultTimerTask calls sendResultMessage, which sends
 * message 0, the code ResultHandler acts on. initHandler must run before any result is sent, and
 * onCreate calls it before the views exist.
 */
package com.garberia.basalbodytemperature.account.password;

import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garberia.basalbodytemperature.R;
import com.garberia.util.myactivity.ActivityStack;
import com.garberia.util.myactivity.MyActivity;
import com.garberia.util.omeview.OnResultListener;
import com.garberia.util.omeview.SetPassWordView;

import java.util.Timer;

/**
 * 应用锁手势密码设置页面
 * 
 */
public class SudokuActivity extends MyActivity implements OnResultListener {

	/**
	 * Pattern from the first draw, or null if there is none yet. ResultHandler reads it and sets
	 * it back to null.
	 */
	String firstPassword = null;
	/** 密码图案 */
	private SetPassWordView passwordView;
	private TextView titleView;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sudoku);
		ActivityStack.push(this);
		super.initServices();
		initHandler();
		initViews();
		initListeners();
	}

	@Override
	protected final void initServices() {
		super.initServices();
	}

	@Override
	protected final void initViews() {
		passwordView = ((SetPassWordView) findViewById(R.id.sudoku_pwdView));
		passwordView.setOnResultListener(this);
		Log.v("test", "mPwdView.mGetHight()::" + passwordView.getPanelHeight());
		// The hint title takes the pattern panel's height, cast to int, as its width, and fills
		// its parent's height.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				(int) passwordView.getPanelHeight(), LinearLayout.LayoutParams.MATCH_PARENT);
		titleView = (TextView)findViewById(R.id.sudoku_hint_title);
		titleView.setLayoutParams(layoutParams);
	}

	@Override
	protected final void initData() {
	}

	@Override
	protected final void initListeners() {
		// Despite the name, this only sets the content background colour.
		final View layout = findViewById(R.id.layout_sudoku_content);
		Resources resource = this.getResources();
		layout.setBackgroundColor(resource.getColor(R.color.password_back_color));
	}

	@Override
	public final void onResult(String password) {
		if (firstPassword == null) {
			firstPassword = password;
			this.passwordView.markFirstInput();
		} else {
			// Only an exact string match confirms. The return skips the reset below, so the
			// confirmed pattern stays on the panel until the timer fires.
			if (firstPassword.equals(password)) {
				this.passwordView.markConfirmed();
				Timer timer = new Timer();
				timer.schedule(new ResultTimerTask(this), 600L);
				return;
			}
		}
		// Reached after the first draw and after a mismatch. A mismatch keeps firstPassword, so
		// the next draw is compared with the same first pattern.
		this.passwordView.resetPattern();
	}

	@Override
	protected final void initHandler() {
		handler = new ResultHandler(this);
	}

	/** 供定时任务发送结果消息 */
	final void sendResultMessage() {
		sendMessage(0, null);
	}
}
