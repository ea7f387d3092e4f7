/*
 * Collects a new password twice and, once both entries match and pass the character and password
 * checks, starts either a registration task or a password-reset task for the phone number and code
 * taken from the launching Intent. initServices reads those extras. initListeners picks the screen
 * title from the IsRegistration flag. initViews attaches two text watchers to the password fields.
 * onClick repeats the button-enable rule itself before validating, so a click with an empty field
 * only greys the button. The chosen task is queued through TaskRunner while a loading dialog is
 * shown.
 */
package com.garberia.basalbodytemperature.account.user;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.garberia.basalbodytemperature.GuideActivity;
import com.garberia.basalbodytemperature.R;
import com.garberia.util.TaskRunner;
import com.garberia.util.ViewHelper;
import com.garberia.util.common.StringChecker;
import com.garberia.util.dialog.LoadingDialogManager;
import com.garberia.util.myactivity.ActivityStack;
import com.garberia.util.myactivity.MyActivity;
import com.garberia.util.net.NetworkUtils;
import com.garberia.util.omeview.ClearEditText;

public class SetPassWordActivity extends MyActivity implements View.OnClickListener {
    ClearEditText firstPasswordEdit;
    ClearEditText secondPasswordEdit;
    Button submitButton;
    private String code;
    private String phoneNum;
    Handler handler2;
    private final int defaultValue = 0;
    private final int versionCode = 20150105;
    private final int delayMillis = 2000;
    /**
     * Defaults to true, so without an IsRegistration extra the registration path runs;
     * initServices overwrites it from the extra, again defaulting to true.
     */
    boolean isRegistration = true;

    /**
     * Both texts are taken untrimmed, so a single space counts as filled. The returned Boolean
     * always equals the enabled state just set on the submit button, and the colour changes with
     * it.
     */
    Boolean updateButtonState(EditText first, EditText second) {
        String firstText = first.getText().toString();
        String secondText = second.getText().toString();
        if (firstText.length() > 0) {
            if (secondText.length() > 0) {
                this.submitButton.setEnabled(true);
                this.submitButton.setTextColor(getResources().getColor(R.color.submit_text_enabled));
                return Boolean.TRUE;
            }
            this.submitButton.setEnabled(false);
            this.submitButton.setTextColor(getResources().getColor(R.color.gray));
            return Boolean.FALSE;
        }
        this.submitButton.setEnabled(false);
        this.submitButton.setTextColor(getResources().getColor(R.color.gray));
        return Boolean.FALSE;
    }

    private void showToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * Builds a fresh Message with no payload; a null handler makes it a no-op instead of throwing.
     */
    protected static void sendMessage(int what, Handler handler) {
        Message message = new Message();
        message.what = what;
        message.obj = null;
        if (handler != null) {
            handler.sendMessage(message);
        }
    }

    @Override
    protected final void initServices() {
        // Without an Intent, code and phoneNum stay null and isRegistration keeps its true
        // default.
        if (getIntent() != null) {
            this.code = getIntent().getStringExtra("code");
            this.phoneNum = getIntent().getStringExtra("phonenum");
            this.isRegistration = getIntent().getBooleanExtra("IsRegistration", true);
        }
    }

    @Override
    protected final void initViews() {
        this.firstPasswordEdit = (ClearEditText) findViewById(R.id.set_new_password);
        this.secondPasswordEdit = (ClearEditText) findViewById(R.id.shut_down_again);
        this.submitButton = (Button) findViewById(R.id.btns_set_new_password);
        this.submitButton.setOnClickListener(this);
        this.firstPasswordEdit.addTextChangedListener(new SetPassWordTextWatcher(this));
        this.secondPasswordEdit.addTextChangedListener(new PasswordTextWatcher(this));
    }

    @Override
    protected final void initListeners() {
        super.initListeners();
        ViewHelper.showContentLayout(this).setOnClickListener(new SetPassWordCancelListener(this));
        // Reads isRegistration, so initServices must run before this, which onCreate does.
        ViewHelper.setTitle(this, this.isRegistration ? R.string.register : R.string.Userlogin14);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btns_set_new_password) {
            // These trimmed copies are what get compared, validated and sent. The untrimmed text
            // below only decides whether both fields count as filled, so a field of spaces passes
            // that step and is then judged by the later checks.
            String userName = this.firstPasswordEdit.getText().toString().trim();
            String str = this.secondPasswordEdit.getText().toString().trim();
            if (NetworkUtils.isAvailableOrPrompt(this.activity)) {
                String account = this.firstPasswordEdit.getText().toString();
                String password = this.secondPasswordEdit.getText().toString();
                Boolean filled;
                // Same rule as updateButtonState, inlined so the click also restyles the button;
                // with either field empty the click ends after greying it.
                if (account.length() <= 0 || password.length() <= 0) {
                    this.submitButton.setEnabled(false);
                    this.submitButton.setTextColor(getResources().getColor(R.color.gray));
                    filled = Boolean.FALSE;
                } else {
                    this.submitButton.setEnabled(true);
                    this.submitButton.setTextColor(getResources().getColor(R.color.submit_text_enabled));
                    filled = Boolean.TRUE;
                }
                if (filled) {
                    if (NetworkUtils.isAvailable2(this.context)) {
                        // hasInvalidChars is tested before isValidPassword, so text failing both
                        // gets the unsupported-character message. defaultValue is 0, the value of
                        // Toast.LENGTH_SHORT.
                        if (userName.equals(str)) {
                            if (StringChecker.hasInvalidChars(str)) {
                                Toast.makeText(this.context, R.string.Userlogin_user_name_not_support, defaultValue).show();
                                return;
                            } else if (StringChecker.isValidPassword(userName)) {
                                // Both branches send the same phone number, code and trimmed
                                // password; only the task type differs, chosen by the
                                // IsRegistration extra.
                                if (this.isRegistration) {
                                    try {
                                        LoadingDialogManager.showLoading(this, R.string.registing);
                                        TaskRunner.execute(new RegisterTask(this, this.phoneNum, this.code, userName));
                                        return;
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        return;
                                    }
                                } else {
                                    try {
                                        LoadingDialogManager.showLoading(this, R.string.registing);
                                        TaskRunner.execute(new ResetPasswordTask(this, this.phoneNum, this.code, userName));
                                        return;
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        return;
                                    }
                                }
                            } else {
                                Toast.makeText(this.context, R.string.Userlogin_user_name_not_support_two_lengh, defaultValue).show();
                                return;
                            }
                        }
                        // Reached only when the trimmed entries differ, because every branch
                        // inside the match check returns.
                        showToast(R.string.Userlogin6);
                        return;
                    }
                    // Shown when isAvailableOrPrompt passed but isAvailable2 then reported no
                    // network.
                    showToast(R.string.NO_NETWORK);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.finishAbove(GuideActivity.class);
        setContentView(R.layout.a_set_password);
        // Soft input mode 2 is SOFT_INPUT_STATE_HIDDEN, so the keyboard is not opened when the
        // screen appears.
        getWindow().setSoftInputMode(2);
        // initServices must precede initListeners, which reads isRegistration; initViews then
        // binds the fields that the watchers and onClick use.
        initServices();
        initListeners();
        initViews();
        // handler2 is assigned only here, after the three init calls, and initData runs last.
        this.handler2 = new SetPassWordHandler(this);
        initData();
    }
}
