/*
 * Runs a two-panel email sign-up: an email panel, then a second panel with the password fields.
 * Next shows the second panel only when the typed address passes StringChecker.isEmail. That step
 * makes no network call; it stores the email and sets verifyCode to "000". Register parses that
 * stored code to the int 0 and passes it to RegisterRequestTask with the email and password.
 * onCreate wires the password fields after initViews and then replaces the inherited handler with
 * RegistResultHandler.
 */
package com.garberia.basalbodytemperature.account.user;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garberia.basalbodytemperature.R;
import com.garberia.util.TaskRunner;
import com.garberia.util.common.StringChecker;
import com.garberia.util.dialog.LoadingDialogManager;
import com.garberia.util.myactivity.ActivityStack;
import com.garberia.util.myactivity.MyActivity;
import com.garberia.util.net.NetworkUtils;
import com.garberia.util.omeview.EmailAutoCompleteTextView;
import com.garberia.util.toast.ToastUtil;

public class EnglishRegistActivity extends MyActivity implements View.OnClickListener {
	Button nextButton;
	EmailAutoCompleteTextView emailEdit;
	EditText passwordEdit;
	EditText confirmPasswordEdit;
	private Button registerButton;
	private LinearLayout codeStepLayout;
	private LinearLayout emailStepLayout;

	private String verifyCode;
	private String email;
	private boolean isCodeSent;

	private static final int MSG_SUCCESS = 0;
	private static final int MSG_ERROR = 2000;

	@Override
	protected final void initServices() {
		super.initServices();
	}

	@Override
	protected final void initViews() {
		super.initViews();
		emailStepLayout = (LinearLayout) findViewById(R.id.register_p_3);
		codeStepLayout = (LinearLayout) findViewById(R.id.register_step3);
		// The second panel stays hidden until an address is accepted.
		codeStepLayout.setVisibility(View.GONE);
		((TextView) findViewById(R.id.tv_user_regist_e_title)).setText(R.string.new_account);
		((TextView) findViewById(R.id.tv_user_regist_e_info)).setText(R.string.please_enter_your_email);
		emailEdit = (EmailAutoCompleteTextView) findViewById(R.id.et_regist_email);
		nextButton = (Button) findViewById(R.id.regist_email_next_android1);
		nextButton.setText(R.string.next);
		nextButton.setOnClickListener(this);
		emailEdit.setFocusable(true);
		emailEdit.requestFocus();
		// Keyboard toggling waits 1000 ms, the same as the China screen.
		showKeyboardDelayed(emailEdit.isFocused(), emailEdit);
		findViewById(R.id.btn_user_regist_e_tl_return).setOnClickListener(this);
		emailEdit.addTextChangedListener(new EnglishRegistInputWatcher(this));
	}

	@Override
	public void onClick(View view) {
		Boolean result;
		int id = view.getId();
		switch (id) {
		case R.id.btn_user_regist_e_tl_return:
			finish();
			break;
		case R.id.regist_email_next_android1:
			// Tests and stores the text untrimmed, exactly as typed.
			if (StringChecker.isEmail(emailEdit.getText().toString())) {
				email = emailEdit.getText().toString();
				isCodeSent = true;
				// A fixed value rather than a user-entered code. It later parses to the int 0.
				verifyCode = "000";
				emailStepLayout.setVisibility(View.GONE);
				codeStepLayout.setVisibility(View.VISIBLE);
			} else {
				ToastUtil.show(context, R.string.wrong_email);
			}
			break;
		case R.id.regist_step5_submit_andorid1:
			String password = passwordEdit.getText().toString().trim();
			String confrimPassword = confirmPasswordEdit.getText().toString().trim();
			if (NetworkUtils.isAvailableOrPrompt(activity)) {
				// Both fields must be non-empty counting spaces. The equality and blank checks
				// then use the trimmed text, so two fields of only spaces reach the password_null
				// toast.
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
								// Parsed outside the try block. "000" becomes 0, so this parse
								// succeeds for the only value Next stores.
								int verifyCode2 = Integer.parseInt(verifyCode);
								try {
									LoadingDialogManager.showLoading(this,
											R.string.submit_data);
									TaskRunner.execute(new RegisterRequestTask(this, email, verifyCode2,
											password));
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
		}
	}

	/**
	 * Enabled and dark only when both fields hold text. An empty field on either side disables and
	 * greys the button.
	 */
	Boolean updateRegisterButton(EditText editText1, EditText editText2) {
		if (editText1.getText().toString().length() > 0) {
			if (editText2.getText().toString().length() > 0) {
				registerButton.setEnabled(true);
				registerButton.setTextColor(getResources().getColor(
						R.color.gray_dark));
				return true;
			} else {
				registerButton.setEnabled(false);
				registerButton.setTextColor(getResources().getColor(
						R.color.gray_light));
				return false;
			}
		} else {
			registerButton.setEnabled(false);
			registerButton.setTextColor(getResources().getColor(
					R.color.gray_light));
			return false;
		}
	}

	/**
	 * Toggles Next by untrimmed length, so spaces alone enable it. Validity is checked only on
	 * click.
	 */
	void processingData(EditText editText) {
		String text = editText.getText().toString();
		Log.v("processingData", "processingData is called");
		if (text.length() > 0) {
			nextButton.setEnabled(true);
			nextButton.setTextColor(getResources().getColor(R.color.gray_dark));
		} else {
			nextButton.setEnabled(false);
			nextButton.setTextColor(getResources().getColor(R.color.gray_light));
		}
	}

	private void showToast(int messageId) {
		Toast.makeText(this, messageId, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Posts the toggle task on a Handler for the current thread after 1000 ms.
	 */
	private void showKeyboardDelayed(boolean flag, View view) {
		new Handler().postDelayed(new SoftInputToggleTask(this, view, flag),
				1000);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityStack.push(this);
		setContentView(R.layout.account_userregist_english2);
		// Calls the base initServices directly; the override here only forwards to it anyway.
		super.initServices();
		initListeners();
		initViews();
		// Found after initViews, so updateRegisterButton relies on onCreate having finished before
		// any click.
		registerButton = (Button) findViewById(R.id.regist_step5_submit_andorid1);
		registerButton.setEnabled(false);
		registerButton.setOnClickListener(this);
		passwordEdit = (EditText) findViewById(R.id.regist_password_android1);
		confirmPasswordEdit = (EditText) findViewById(R.id.confrim_password_android1);
		passwordEdit.addTextChangedListener(new EnglishRegistCodeWatcher(this));
		confirmPasswordEdit.addTextChangedListener(new EnglishRegistPhoneWatcher(this));
		initHandler();
		// Replaces the handler that initHandler just built; later messages go to
		// RegistResultHandler.
		handler = new RegistResultHandler(this);
		initData();
	}
}
