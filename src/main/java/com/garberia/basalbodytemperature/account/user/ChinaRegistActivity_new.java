/*
 * Runs a one-screen phone form that either registers or resets a password, depending on the
 * IsRegistration intent extra (default true). updateButtons enables the send and submit buttons as
 * the phone and code fields fill. On the first press, send validates the number and confirms it in
 * registration mode, or requests a reset code directly in reset mode. Once setPhonelayoutVisible
 * clears isFirstStep, later presses re-request a code and restart a 60-second countdown thread.
 * Submit passes the phone and code to the check task for the current mode. Results come back
 * through static helpers that call the base class's two-argument sendMessage; the local static
 * sendMessage targets resultHandler.
 */
package com.garberia.basalbodytemperature.account.user;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.garberia.basalbodytemperature.GuideActivity;
import com.garberia.basalbodytemperature.R;
import com.garberia.util.TaskRunner;
import com.garberia.util.ViewHelper;
import com.garberia.util.dialog.DialogBuilder;
import com.garberia.util.dialog.LoadingDialogManager;
import com.garberia.util.myactivity.ActivityStack;
import com.garberia.util.myactivity.MyActivity;
import com.garberia.util.net.NetworkUtils;
import com.garberia.util.omeview.ClearEditText;

import java.util.regex.Pattern;

public class ChinaRegistActivity_new extends MyActivity implements View.OnClickListener {
	Button sendCodeButton;
	Button submitButton;
	ClearEditText phoneEdit;
	ClearEditText codeEdit;
	Handler resultHandler;
	private static final int MSG_SUCCESS = 0;
	private static final int MSG_ERROR = 2000;
	/**
	 * Posted by countDown.
	 */
	private static final int MSG_RESEND = 7;
	int countdownSeconds = 60;
	boolean canResend = true;
	boolean isRegistration = true;
	/**
	 * Fixed at 86; this screen has no region picker.
	 */
	private String regionCode = "86";
	/** 公式化的手机号的正则表达式 */
	private String phoneRegex;
	/**
	 * Decides what the send button does: the first press validates and confirms, later presses
	 * resend directly.
	 */
	boolean isFirstStep = true;
	private String phoneNumber;

	@Override
	protected final void initServices() {
		if (getIntent() != null) {
			// Must run before initListeners, which picks the title from this flag.
			isRegistration = getIntent().getBooleanExtra("IsRegistration",
					true);
		}
		phoneRegex = "^(86){0,1}1[0-9]\\d{9}$";
	}

	/**
	 * Overrides the base String version; the int overload below is private.
	 */
	@Override
	public final void showToast(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	private void showToast(int messageId) {
		Toast.makeText(this, messageId, Toast.LENGTH_SHORT).show();
	}

	@Override
	protected final void initHandler() {
		handler = new NewCountdownHandler(this);
	}

	@Override
	protected final void initViews() {
		codeEdit = (ClearEditText) findViewById(R.id.et_resetpwd_phonenum);
		phoneEdit = (ClearEditText) findViewById(R.id.user_g_forget_pre_step_android_forget_phone_email_et);
		phoneEdit.setFocusable(true);
		phoneEdit.requestFocus();
		sendCodeButton = (Button) findViewById(R.id.user_regist_phone_action_send_code);
		sendCodeButton.setOnClickListener(this);
		submitButton = (Button) findViewById(R.id.user_forgot_reset_et);
		submitButton.setOnClickListener(this);
		codeEdit.addTextChangedListener(new NewPhoneWatcher(this));
		phoneEdit.addTextChangedListener(new NewCodeWatcher(this));
	}

	@Override
	protected final void initListeners() {
		super.initListeners();
		ViewHelper.showContentLayout(this).setOnClickListener(
				new CloseClickListener2(this));
		// onCreate calls initServices before this, so isRegistration already holds the intent's
		// value.
		ViewHelper.setTitle(this,
				isRegistration ? R.string.registration : R.string.reset_password);
	}

	/**
	 * Send needs a phone; submit needs both a phone and a code. For example, phone "1" with an
	 * empty code enables send, disables submit and returns false. An empty phone disables both,
	 * whatever the code holds.
	 */
	Boolean updateButtons(EditText phoneText, EditText codeText) {
		String phone = phoneText.getText().toString();
		String code = codeText.getText().toString();
		if (phone.length() > 0) {
			sendCodeButton.setEnabled(true);
			sendCodeButton.setTextColor(getResources().getColor(R.color.regist_button_enabled));
			if (code.length() > 0) {
				submitButton.setEnabled(true);
				submitButton.setTextColor(getResources().getColor(R.color.regist_button_enabled));
				return true;
			}
			submitButton.setEnabled(false);
			submitButton.setTextColor(getResources().getColor(R.color.regist_button_disabled));
			return false;
		}
		sendCodeButton.setEnabled(false);
		sendCodeButton.setTextColor(getResources().getColor(R.color.regist_button_disabled));
		submitButton.setEnabled(false);
		submitButton.setTextColor(getResources().getColor(R.color.regist_button_disabled));
		return false;
	}

	@Override
	public void onClick(View view) {
		Boolean result;
		int viewId = view.getId();
		switch (viewId) {
		case R.id.user_forgot_reset_et:
			String verifyCode = codeEdit.getText().toString().trim();
			Log.d("test", "IsRegistration::" + isRegistration);
			// Registration checks the code with parseInt: non-digit or over-long text is caught
			// below and nothing is sent. Both modes pass the trimmed text unchanged.
			if (isRegistration) {
				String phone = phoneEdit.getText().toString().trim();
				try {
					Integer.parseInt(verifyCode);
					LoadingDialogManager.showLoading(this, R.string.submit_data);
					TaskRunner.execute(new RegisterCodeCheckTask(this, phone, verifyCode));
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				String phone = phoneEdit.getText().toString().trim();
				String code = codeEdit.getText().toString().trim();
				try {
					LoadingDialogManager.showLoading(this, R.string.submit_data);
					// Reset mode skips the digit check. If starting the task throws, MSG_ERROR
					// goes to resultHandler.
					TaskRunner.execute(new VerifyCodeCheckTask(this, phone, code));
				} catch (Exception e) {
					sendMessage(MSG_ERROR, null, resultHandler);
					e.printStackTrace();
				}
			}
			break;
		case R.id.user_regist_phone_action_send_code:
			if (isFirstStep) {
				phoneNumber = phoneEdit.getText().toString().trim();
				String realPhone = regionCode + phoneNumber;
				if (NetworkUtils.isAvailableOrPrompt(activity)) {
					// Uses untrimmed length. For example, "  " passes here, but trimmed
					// phoneNumber is empty, so registration fails the pattern and reset mode sends
					// an empty phone.
					int phoneNumberLength = phoneEdit.getText().toString().length();
					if (phoneNumberLength > 0) {
						sendCodeButton.setEnabled(true);
						// These are gray_dark and gray_light, not the regist_button colours that
						// updateButtons uses.
						sendCodeButton.setTextColor(getResources().getColor(
								R.color.gray_dark));
						result = true;
					} else {
						sendCodeButton.setEnabled(false);
						sendCodeButton.setTextColor(getResources().getColor(
								R.color.gray_light));
						result = false;
					}
					if (result) {
						if (isRegistration) {
							if (Pattern.compile(phoneRegex).matcher(realPhone).matches()) {
								Context dialogContext = context;
								String code = regionCode;
								String number = phoneNumber;
								DialogBuilder dialog = new DialogBuilder(dialogContext);
								dialog.create();
								dialog.setTitle(R.string.user_register_dialog_tv_title);
								dialog.setMessage(getResources().getString(R.string.we_will_send_code) + "+" + code + "  " + number);
								dialog.setPositiveButton(R.string.user_register_dialog_btn_sure,
										new NewConfirmListener(this, number));
								dialog.setNegativeButton(new NewDismissListener(this));
								dialog.show();
							} else {
								showToast(R.string.wrong_cellphone_num1);
							}
						} else {
							// Reset mode skips the pattern check and the confirm dialog.
							String phone3 = phoneEdit.getText().toString().trim();
							sendResetRequest(phone3);
						}
					}
				} else {
					showToast(R.string.no_network);
				}
			} else {
				// Each later press requests a code again and restarts the countdown without
				// waiting for the reply.
				if (isRegistration) {
					String phone3 = phoneEdit.getText().toString().trim();
					submitRegistration(phone3);
				} else {
					String phone3 = phoneEdit.getText().toString().trim();
					sendResetRequest(phone3);
				}
				canResend = true;
				countdownSeconds = 60;
				startCountdown();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Static helper for a given handler; a null handler drops the message.
	 */
	protected static void sendMessage(int what, Object obj, Handler handler) {
		Message msg = new Message();
		msg.what = what;
		msg.obj = obj;
		if (handler != null) {
			handler.sendMessage(msg);
		}
	}

	private void sendResetRequest(String phone) {
		try {
			LoadingDialogManager.showLoading(this, R.string.getting_verify_code);
			TaskRunner.execute(new SendForgotCodeTask(this, phone));
		} catch (Exception e) {
			// A failure to start the task is reported as MSG_ERROR through the base two-argument
			// sendMessage.
			sendMessage(MSG_ERROR, null);
			e.printStackTrace();
		}
	}

	/**
	 * Only clears canResend, and always returns false.
	 */
	final boolean stopCountdown() {
		canResend = false;
		return false;
	}

	/**
	 * Lets the countdown thread post MSG_RESEND back through the activity.
	 */
	static void countDown(ChinaRegistActivity_new activity) {
		activity.sendMessage(MSG_RESEND, null);
	}

	/** A sent code starts the countdown (handler what 0); other codes are errors. */
	static void handleRequestResult(ChinaRegistActivity_new activity, int code) {
		activity.sendMessage(code, null);
	}

	static void postParseError(ChinaRegistActivity_new activity) {
		activity.sendMessage(MSG_ERROR, null);
	}

	static void postNoResponse(ChinaRegistActivity_new activity) {
		activity.sendMessage(MSG_ERROR, null);
	}

	final void sendRequestSucceedHandler() {
		sendMessage(MSG_SUCCESS, null);
	}

	/** After the first code was sent, the send button resends without asking again. */
	final void setPhonelayoutVisible() {
		isFirstStep = false;
	}

	final void sendRequestFailedHandler() {
		sendMessage(MSG_ERROR, null);
	}

	final void sendRequestNetErrorHandler() {
		sendMessage(MSG_ERROR, null);
	}

	/**
	 * Requests a code for the number behind a loading dialog; used for later sends in registration
	 * mode.
	 */
	final void submitRegistration(String phome) {
		LoadingDialogManager.showLoading(this, R.string.submit_data);
		TaskRunner.execute(new RequestVerifyCodeNewTask(this, phome));
	}

	final void startCountdown() {
		// Each call starts a new thread.
		final CountdownTask runnable = new CountdownTask(this, (byte) 0);
		new Thread(runnable).start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Closes activities stacked above GuideActivity before this screen shows.
		ActivityStack.finishAbove(GuideActivity.class);
		setContentView(R.layout.account_userregist_china_new);
		// Keeps the soft keyboard hidden when the screen opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		initServices();
		initListeners();
		initViews();
		// Handlers are created after the views, so nothing posts to them before the widgets exist.
		initHandler();
		resultHandler = new NewResultHandler(this);
		initData();
	}
}
