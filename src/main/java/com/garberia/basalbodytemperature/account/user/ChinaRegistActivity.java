/*
 * Runs a phone-number sign-up screen. The user picks a region and types a number, confirms a
 * dialog to request a code, enters that code, and then sets a password. onCreate wires everything
 * in a fixed order: initServices sets the mainland defaults, initViews prepares the phone step,
 * then the code and password fields, the handlers and initData follow. onClick dispatches on view
 * id, validates input and hands each network step to a TaskRunner task built with this activity.
 * The region choice comes back through onActivityResult. The fields phone, verifyCode,
 * countdownSeconds and canResend are shared state between onClick and those tasks and handlers.
 */
package com.garberia.basalbodytemperature.account.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garberia.basalbodytemperature.R;
import com.garberia.util.TaskRunner;
import com.garberia.util.common.StringChecker;
import com.garberia.util.dialog.DialogBuilder;
import com.garberia.util.dialog.LoadingDialogManager;
import com.garberia.util.entiy.Region;
import com.garberia.util.myactivity.ActivityStack;
import com.garberia.util.myactivity.MyActivity;
import com.garberia.util.net.NetworkUtils;
import com.garberia.util.omeview.ClearEditText;
import com.garberia.util.xml.RegionParser;

import java.io.InputStream;
import java.util.List;
import java.util.regex.Pattern;

public class ChinaRegistActivity extends MyActivity implements View.OnClickListener {
	LinearLayout emailLayout;
	LinearLayout passwordLayout;
	TextView hintText;
	EditText verifyCodeEdit;
	private TextView regionLabel;
	Button verifySubmitButton;
	Button resendButton;
	ClearEditText phoneEdit;
	private Button sendCodeButton;
	Button submitButton;
	EditText passwordEdit;
	EditText confirmPasswordEdit;
	/**
	 * Created in onCreate after the views exist. Until then it is null, and sendMessage quietly
	 * drops anything addressed to it.
	 */
	Handler resultHandler;
	Handler countdownHandler;
	/**
	 * Passed to the code check, resend and register tasks. onClick does not set it; the typed
	 * number goes into phoneNumber instead.
	 */
	String phone;
	private Button actionButton;
	/**
	 * These are the message what codes: 0 for success, 2000 for errors, and 1 and 2 for the
	 * countdown messages.
	 */
	private static final int MSG_SUCCESS = 0;
	private static final int MSG_ERROR = 2000;
	private static final int MSG_COUNTDOWN_PREPARE = 1;
	private static final int MSG_COUNTDOWN_UPDATE = 2;
	LinearLayout phoneLayout;
	InputMethodManager inputMethodManager;
	String verifyCode;
	/**
	 * Each resend resets this to 60 before the countdown thread starts.
	 */
	int countdownSeconds = 60;
	/**
	 * Set true whenever a resend restarts the countdown, and cleared by stopCountdown.
	 */
	boolean canResend = true;
	/**
	 * Only read in onCreate and in a log line here. When it is false, onCreate relabels the submit
	 * button as reset password.
	 */
	boolean isRegistration = true;
	/**
	 * Prefixed to the typed number before pattern matching, and shown after a plus sign in the
	 * confirm dialog.
	 */
	String regionCode;
	/** 公式化的手机号的正则表达式 */
	private String phoneRegex;

	private static final int MIN_PASSWORD_LENGTH = 7;
	private static final int CODE_LENGTH = 6;
	private static final int MAX_COUNTDOWN = 25;
	private static final int MAX_RESEND_COUNT = 31;
	private final int REQUEST_SEND_CODE = 10017;
	private final int REQUEST_VERIFY = 10020;
	private final int REQUEST_REGISTER = 10021;
	private final int REQUEST_RESET = 10023;
	private String regionName;
	private RegionParser regionParser;
	private List regions;

	String tempText;

	private int screenWidth;

	@Override
	protected final void initServices() {
		// These defaults, code 86 and its pattern, stay in force until a region is picked in
		// onActivityResult.
		super.initServices();
		regionName = "\u951f\u53eb\u7678\u62f7\u951f\u65a4\u62f7\u9646";
		regionCode = "86";
		// Matching runs on regionCode + number, so the optional leading 86 is accepted. Example:
		// "86" + "13812345678" = "8613812345678", which is 86, then 1, one more digit, then
		// nine digits.
		phoneRegex = "^(86){0,1}1[0-9]\\d{9}$";
		inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
	}

	@Override
	protected final void initHandler() {
		// Replaces the inherited handler. onActivityResult calls this again, so every return from
		// the region picker installs a fresh one.
		handler = new RegistStepHandler(this);
	}

	@Override
	protected final void initViews() {
		phoneLayout = (LinearLayout) findViewById(R.id.register_phone);
		emailLayout = (LinearLayout) findViewById(R.id.register_step1);
		passwordLayout = (LinearLayout) findViewById(R.id.register_step3);
		// Only the phone section shows at first; the other two sections stay hidden.
		emailLayout.setVisibility(View.GONE);
		passwordLayout.setVisibility(View.GONE);
		findViewById(R.id.tl_btn_return).setOnClickListener(this);
		findViewById(R.id.ll_regist_china_region).setOnClickListener(this);
		regionLabel = (TextView) findViewById(R.id.register_phone_region);
		sendCodeButton = (Button) findViewById(R.id.user_regist_phone_action_send_code);
		sendCodeButton.setOnClickListener(this);
		// Stays disabled until updateSendCodeButton sees text in the phone field.
		sendCodeButton.setEnabled(false);
		phoneEdit = (ClearEditText) findViewById(R.id.regist_pone_et);
		phoneEdit.setFocusable(true);
		phoneEdit.requestFocus();
		// Passes whether the field actually took focus, so the delayed task knows the focus state
		// one second later.
		showKeyboardDelayed(phoneEdit.isFocused(), phoneEdit);
		phoneEdit.addTextChangedListener(new ChinaRegistTextWatcher2(this));

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Region data is reparsed from the asset on every return. A parse failure is swallowed,
		// and regions keeps whatever value it had before.
		initHandler();
		InputStream inputStream = null;
		try {
			inputStream = getAssets().open("regions.xml");
			regionParser = new RegionParser();
			regions = regionParser.parseRegions(inputStream);
		} catch (Exception e) {

		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (Exception ignored) {
				}
			}
		}
		// A result code of 20 carries the chosen region name as the string "Region" inside the
		// bundle "Key". Any other result leaves the region unchanged.
		if (resultCode == 20) {
			Bundle extras = data.getBundleExtra("Key");
			regionName = extras.getString("Region");
			String check = regionName;
			// Matching is by name with no break, so the last matching entry wins. A name not in
			// the list keeps the old pattern and code, while the label still shows the new name.
			for (int i = 0; i <= regions.size() - 1; i++) {
				if (check.equals(((Region) regions.get(i)).getName())) {
					phoneRegex = ((Region) regions.get(i)).getRegex();
					regionCode = ((Region) regions.get(i)).getCode();
				}
			}
			regionLabel.setText(regionName + " +" + regionCode);
		}
	}

	/**
	 * Gates the send step. The test uses untrimmed length, so a field holding only spaces counts
	 * as filled and returns true.
	 */
	Boolean updateSendCodeButton(EditText editText) {
		if (editText.getText().toString().length() > 0) {
			sendCodeButton.setEnabled(true);
			sendCodeButton.setTextColor(getResources().getColor(R.color.gray_dark));
			return true;
		} else {
			sendCodeButton.setEnabled(false);
			sendCodeButton.setTextColor(getResources().getColor(R.color.gray_light));
			return false;
		}
	}

	/**
	 * Same rule as updateSendCodeButton, applied to the code-step button.
	 */
	Boolean updateVerifyButton(EditText editText) {
		if (editText.getText().toString().length() > 0) {
			verifySubmitButton.setEnabled(true);
			verifySubmitButton.setTextColor(getResources().getColor(R.color.gray_dark));
			return true;
		}
		verifySubmitButton.setEnabled(false);
		verifySubmitButton.setTextColor(getResources().getColor(R.color.gray_light));
		return false;
	}

	/**
	 * Returns true only when both fields are non-empty, counting spaces. If either is empty, the
	 * button is disabled and greyed.
	 */
	Boolean updateRegisterButton(EditText editText1, EditText editText2) {
		String text1 = editText1.getText().toString();
		String text2 = editText2.getText().toString();
		if (text1.length() > 0) {
			if (text2.length() > 0) {
				submitButton.setEnabled(true);
				submitButton.setTextColor(getResources().getColor(R.color.gray_dark));
				return true;
			}
			submitButton.setEnabled(false);
			submitButton.setTextColor(getResources().getColor(R.color.gray_light));
			return false;
		}
		submitButton.setEnabled(false);
		submitButton.setTextColor(getResources().getColor(R.color.gray_light));
		return false;
	}

	@Override
	public void onClick(View view) {
		Boolean result;
		int id = view.getId();
		switch (id) {
		case R.id.tl_btn_return:
			finish();
			break;
		case R.id.ll_regist_china_region:
			// Request code 100. onActivityResult only acts on the result code, not on this request
			// code.
			startActivityForResult(new Intent(this, UserRegionSelectActivity.class), 100);
			break;
		case R.id.user_regist_phone_action_send_code:
			phoneNumber = phoneEdit.getText().toString().trim();
			String realPhone = regionCode + phoneNumber;
			// The network check comes first; with no network, only the connection toast appears.
			if (NetworkUtils.isAvailableOrPrompt(activity)) {
				result = updateSendCodeButton(phoneEdit);
				if (result) {
					// The pattern is compiled on each click and tested against region code plus
					// number. A mismatch shows an error toast and no dialog.
					if (Pattern.compile(phoneRegex).matcher(realPhone).matches()) {
						Context dialogContext = context;
						String code = regionCode;
						String number = phoneNumber;
						DialogBuilder dialog = new DialogBuilder(dialogContext);
						dialog.create();
						dialog.setTitle(R.string.user_register_dialog_tv_title);
						dialog.setMessage(getResources().getString(R.string.we_will_send_code) + "+" + code + "  " + number);
						// The listener receives the bare number, without the region code.
						dialog.setPositiveButton(R.string.user_register_dialog_btn_sure, new ConfirmDialogListener(this, number));
						dialog.setNegativeButton(new DismissDialogListener(this));
						dialog.show();
					} else {
						showToast(R.string.user_register_phone_error);
					}
				}
			} else {
				showToast(R.string.checknet_login);
			}
			break;
		case R.id.regist_haveverifycode_nextstep_android1:
			verifyCode = verifyCodeEdit.getText().toString().trim();
			Log.d("test", "IsRegistration::" + isRegistration);
			// Empty, non-digit or over-long text is caught below and nothing is sent. The code is
			// sent as typed, leading zeros included.
			try {
				Integer.parseInt(verifyCode);
				LoadingDialogManager.showLoading(this, R.string.submit_data);
				// Sends the phone field, not phoneNumber, together with the code exactly as typed.
				TaskRunner.execute(new CheckVerifyCodeTask2(this, phone, verifyCode));
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.regist_resend_verifycode_android1:
			// Fires the request and restarts the 60-second countdown straight away, without
			// waiting for the reply.
			TaskRunner.execute(new RequestVerifyCodeTask2(this, phone));
			canResend = true;
			countdownSeconds = 60;
			startCountdown();
			break;
		case R.id.regist_step5_submit_andorid1:
			String password = passwordEdit.getText().toString().trim();
			String confrimPassword = confirmPasswordEdit.getText().toString().trim();
			if (NetworkUtils.isAvailableOrPrompt(activity)) {
				// Gates on both fields being non-empty before trimming. The equality and blank
				// checks below use the trimmed values. For example, two fields holding only spaces
				// pass this gate, trim to equal empty strings, and show the password_null toast.
				result = updateRegisterButton(passwordEdit, confirmPasswordEdit);
				if (result) {
					if (NetworkUtils.isAvailable2(context)) {
						if (!password.equals(confrimPassword)) {
							showToast(R.string.password_differ);
						} else if (password.equals(confrimPassword)) {
							if (StringChecker.isBlank(confrimPassword)) {
								Toast.makeText(context, R.string.password_null,
										Toast.LENGTH_SHORT).show();
							} else if (StringChecker.isValidPassword(password)) {
								try {
									LoadingDialogManager.showLoading(this, R.string.submit_data);
									// verifyCode is whatever the code step last stored; it is not
									// read again from the field here.
									TaskRunner.execute(new RegisterTask2(this, phone, verifyCode, password));
								} catch (Exception e) {
									e.printStackTrace();
								}
							} else {
								Toast.makeText(context, R.string.password_too_simple,
										Toast.LENGTH_SHORT).show();
							}
						}
					} else {
						showToast(R.string.no_network);
					}
				}
			}
			break;
		default:
			break;
		}
	}

	private void showToast(int messageId) {
		Toast.makeText(this, messageId, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Static so that tasks can post to any handler. A null handler makes the call do nothing.
	 */
	protected static void sendMessage(int what, Object obj, Handler handler) {
		Message msg = new Message();
		msg.what = what;
		msg.obj = obj;
		if (handler != null) {
			handler.sendMessage(msg);
		}
	}

	/**
	 * The Handler binds to the calling thread's looper, so the toggle task runs there 1000 ms
	 * later.
	 */
	private void showKeyboardDelayed(boolean flag, View view) {
		new Handler().postDelayed(new SoftKeyboardToggleTask(this, view, flag),
				1000);
	}

	/**
	 * The countdown runs on its own thread rather than the UI thread; each call starts a new one.
	 */
	final void startCountdown() {
		final CountdownTicker runnable = new CountdownTicker(this);
		new Thread(runnable).start();
	}

	/**
	 * Only clears canResend, and always returns false.
	 */
	final boolean stopCountdown() {
		canResend = false;
		return false;
	}

	/**
	 * Shows the loading dialog before the SMS task starts, so the dialog is up while the request
	 * runs.
	 */
	void sendVerifyCode(String phone) {
		LoadingDialogManager.showLoading(this, R.string.submit_data);
		TaskRunner.execute(new ChinaSmsCodeTask(this, phone));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Pushes this activity onto ActivityStack before any views are set.
		ActivityStack.push(this);
		setContentView(R.layout.account_userregist_china2);
		initServices();
		initListeners();
		initViews();
		// The code and password views are looked up here, after initViews, and must exist before
		// the handlers below are built.
		verifyCodeEdit = (EditText) findViewById(R.id.regist_verifycode_android1);
		hintText = (TextView) findViewById(R.id.regist_verifycode_hint_android1);
		actionButton = (Button) findViewById(R.id.china_regist_action_button);
		resendButton = (Button) findViewById(R.id.regist_resend_verifycode_android1);
		verifySubmitButton = (Button) findViewById(R.id.regist_haveverifycode_nextstep_android1);
		resendButton.setEnabled(false);
		verifySubmitButton.setOnClickListener(this);
		resendButton.setOnClickListener(this);
		verifySubmitButton.setEnabled(false);
		screenWidth = getResources().getDisplayMetrics().widthPixels;
		// Screens 480 px wide or narrower get 16sp text on the resend button.
		if (screenWidth <= 480) {
			resendButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16F);
		}
		verifyCodeEdit.addTextChangedListener(new CodeTextWatcher(this));
		submitButton = (Button) findViewById(R.id.regist_step5_submit_andorid1);
		// Checked before the button is labelled, so the reset label only applies if isRegistration
		// is already false at this point.
		if (!isRegistration) {
			submitButton.setText(R.string.reset_password);
		}
		submitButton.setEnabled(false);
		submitButton.setOnClickListener(this);
		passwordEdit = (EditText) findViewById(R.id.regist_password_android1);
		confirmPasswordEdit = (EditText) findViewById(R.id.confrim_password_android1);
		passwordEdit.addTextChangedListener(new ChinaRegistTextWatcher(this));
		confirmPasswordEdit.addTextChangedListener(new PhoneTextWatcher(this));
		initHandler();
		resultHandler = new ResultHandler(this);
		countdownHandler = new CountdownHandler3(this);
		// initData runs last, after every view and handler exists.
		initData();
	}

	/**
	 * The typed number without the region code, set when the send-code button is clicked.
	 */
	String phoneNumber;

}
