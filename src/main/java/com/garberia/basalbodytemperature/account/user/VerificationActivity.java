/*
 * Verification-code screen shared by the registration and forgot-password flows, chosen by the
 * IsRegistration extra. onCreate reads the Phone, Code and IsRegistration extras, builds the
 * views, installs a CountdownHandler2 and starts a VerificationTicker thread. canResend and
 * countdownSeconds are reset on each resend, and stopCountdown clears canResend. Next starts a
 * check task only when the input parses as an int, and Resend starts a request task and restarts
 * the 60-second countdown. The static post helpers let tasks report a result code through
 * sendMessage.
 */
package com.garberia.basalbodytemperature.account.user;

import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.garberia.basalbodytemperature.R;
import com.garberia.util.TaskRunner;
import com.garberia.util.dialog.LoadingDialogManager;
import com.garberia.util.myactivity.MyActivity;

//验证码页面(注册和忘记密码)
public class VerificationActivity extends MyActivity implements View.OnClickListener {
	EditText codeEdit;
	Button nextButton;
	Button resendButton;
	private Button b_back;
	
	private int screenWidth;
	//发送验证码的确认信息
	String phone;
	private String countryCode;
	String inputCode;
	// true:注册; false:忘记密码
	boolean isRegistration;
	//倒数60秒
	int countdownSeconds = 60;
	boolean canResend = true;
	
	private final int CODE_SUCCESS = 0;
	private final int CODE_PENDING = 1;
	private final int CODE_RETRY = 2;
	private final int CODE_SEND_TIMEOUT = 7;
	private final int CODE_VERIFY_TIMEOUT = 6;
	private final int CODE_LENGTH_LIMIT = 25;
	
	private final int CODE_RESEND_LIMIT = 31;
	
	//请求验证码接口错误码
	private final int ERROR_CODE_INVALID = 10017;
	private final int ERROR_CODE_EXPIRED = 10020;
	private final int ERROR_CODE_LIMIT = 10021;
	private final int ERROR_CODE_BLOCKED = 10023;
	
	private final int TIMEOUT_MS = 2000;
	
	private TextView phoneTipView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.verification_activity);
		// initServices must run first, because initViews builds the phone tip from the fields it
		// sets.
		initServices();
		initViews();
		initHandler();
		startCountdown();
	}

	// 验证码长度大于5位时才可点击下一步
	static Boolean checkCodeInput(VerificationActivity activity, EditText text) {
		// Untrimmed characters are counted, so Next needs at least 6: "12345" disables it and
		// "123456" enables it. Spaces count too.
		if (text.getText().toString().length() > 5) {
			activity.nextButton.setEnabled(true);
			activity.nextButton.setTextColor(activity.getResources().getColor(R.color.title_button_enabled));
			return Boolean.TRUE;
		}
		activity.nextButton.setEnabled(false);
		activity.nextButton.setTextColor(activity.getResources().getColor(R.color.title_button));
		return Boolean.FALSE;
	}

	/**
	 * postCheckResult, postRequestResult and postResendResult all pass the code through unchanged,
	 * with no message object.
	 */
	static void postCheckResult(VerificationActivity activity, int code) {
		activity.sendMessage(code, null);
	}

	static void postRequestResult(VerificationActivity activity, int code) {
		activity.sendMessage(code, null);
	}

	static void postResendResult(VerificationActivity activity, int code) {
		activity.sendMessage(code, null);
	}

	private void startCountdown() {
		// Each call starts a new thread, and the resend path calls it again after resetting the
		// counter.
		Thread thread = new Thread(new VerificationTicker(this));
		thread.start();
	}

	@Override
	protected void onDestroy() {
		// Clears canResend as the screen closes.
		stopCountdown(this);
		super.onDestroy();
	}

	static boolean stopCountdown(VerificationActivity activity) {
		activity.canResend = false;
		return false;
	}

	/**
	 * Fixed codes: 7 for a send timeout, 0 for success, 2 for retry, and 2000 for the connection,
	 * request, check and resend errors.
	 */
	static void postSendTimeout(VerificationActivity activity) {
		activity.sendMessage(7, null);
	}

	static void postSuccess(VerificationActivity activity) {
		activity.sendMessage(0, null);
	}

	static void postConnectionError(VerificationActivity activity) {
		activity.sendMessage(2000, null);
	}

	static void postRetry(VerificationActivity activity) {
		activity.sendMessage(2, null);
	}

	static void postRequestError(VerificationActivity activity) {
		activity.sendMessage(2000, null);
	}

	static void postRequestSuccess(VerificationActivity activity) {
		activity.sendMessage(0, null);
	}

	static void postCheckError(VerificationActivity activity) {
		activity.sendMessage(2000, null);
	}

	static void postResendError(VerificationActivity activity) {
		activity.sendMessage(2000, null);
	}

	@Override
	protected final void initServices() {
		// Width in pixels of the default display; initViews uses it to shrink the resend text on
		// narrow screens.
		screenWidth = this.getWindowManager().getDefaultDisplay().getWidth();
		// The screen must be started with extras, because getExtras returns null otherwise and the
		// next line throws. A missing IsRegistration selects the forgot-password flow.
		Bundle bundle = getIntent().getExtras();
		//从需要判断是注册页面跳过来，还是忘记密码页面跳过来的
		isRegistration = bundle.getBoolean("IsRegistration", false);
		phone = bundle.getString("Phone");
		countryCode = bundle.getString("Code");
	}
	
	@Override
	protected final void initHandler() {
		handler = new CountdownHandler2(this);
	}
	
	@Override
	protected final void initViews() {
		codeEdit = (EditText) findViewById(R.id.verification_et_code);
		phoneTipView = (TextView) findViewById(R.id.verification_tips_phone);
		b_back = (Button) findViewById(R.id.verification_back_btn);
		resendButton = (Button) findViewById(R.id.verification_btn_resend);
		nextButton = (Button) findViewById(R.id.verification_btn_next);
		
		// Example: Code "1" and Phone "5550100" give "+1 5550100".
		String tips = "+"+countryCode+" "+phone;
		phoneTipView.setText(tips);
		// Resend starts disabled while the first countdown runs.
		resendButton.setEnabled(false);
		
		b_back.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		resendButton.setOnClickListener(this);
		// At 480 px wide or less, the resend label drops to 16sp.
		if (screenWidth <= 480) {
			resendButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		}
		codeEdit.addTextChangedListener(new VerificationInputWatcher(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.verification_back_btn:
			finish();
			break;
		case R.id.verification_btn_next:
			// Stored in the field before any task starts; the forgot-password task does not
			// receive the code as an argument.
			inputCode = codeEdit.getText().toString().trim();
			Log.d("test", "IsRegistration::"+isRegistration);
			if (isRegistration) {
				// Non-digit or over-long input is caught below and nothing is sent. The code is
				// sent as typed, leading zeros included.
				try {
					Integer.parseInt(inputCode);
					//调用检验注册验证码
					LoadingDialogManager.showLoading(VerificationActivity.this,
							R.string.verification_tips_checking);
					TaskRunner.execute(new CheckRegisterCodeTask(this, phone,
							inputCode));
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			} else {
				try {
					// This is the same digit check as the registration branch, and a failure skips
					// both the loading dialog and the task.
					Integer.parseInt(inputCode);
					LoadingDialogManager.showLoading(VerificationActivity.this,
							R.string.verification_tips_checking);
					TaskRunner.execute(new CheckForgotCodeTask(this, phone));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		case R.id.verification_btn_resend:
			if (isRegistration) {
				TaskRunner.execute(new RequestRegisterCodeTask(this, phone));
			} else {
				try {
					// countryCode goes only to the forgot-password request; the registration
					// request gets the phone alone.
					TaskRunner.execute(new RequestForgotCodeTask(this, phone,countryCode));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The reset runs whatever the task's outcome, so each resend tap restarts a full
			// 60-second countdown on a new thread.
			canResend = true;
			countdownSeconds = 60;
			startCountdown();
			break;
		}
	}
}
