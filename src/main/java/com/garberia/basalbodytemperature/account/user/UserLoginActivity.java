/*
 * Drives a multi-step account screen: password login, requesting a verification code (or, when
 * lan_set_code is "2", an email reset), checking the received code, resending it with a countdown,
 * and setting a new password. onCreate binds every field and button, hides all panels except the
 * main one, and attaches text watchers to the inputs. onClick dispatches on the view id and hands
 * each network action to a task queued by TaskRunner behind a loading dialog, passing the shared
 * sessionKey, phoneNumber and countryCode fields between steps. Four handlers are created at the
 * end of onCreate, and the one-shot Timer is cancelled in onDestroy.
 */
package com.garberia.basalbodytemperature.account.user;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garberia.basalbodytemperature.GuideActivity;
import com.garberia.basalbodytemperature.R;
import com.garberia.util.DataHelper;
import com.garberia.util.TaskRunner;
import com.garberia.util.common.StringChecker;
import com.garberia.util.dao.FamilyDao;
import com.garberia.util.dialog.LoadingDialogManager;
import com.garberia.util.entiy.FamilyDTO;
import com.garberia.util.toast.ToastUtil;
import com.garberia.util.myactivity.ActivityStack;
import com.garberia.util.myactivity.MyActivity;
import com.garberia.util.net.NetworkUtils;
import com.garberia.util.omeview.ClearEditText;

import java.util.Timer;

public class UserLoginActivity extends MyActivity implements View.OnClickListener {
    Button verifyButton;
    EditText phoneEdit;
    /**
     * Passed as the key argument to the code-check, resend and change-password tasks, so all three
     * steps use the same value.
     */
    String sessionKey;
    String phoneNumber;
    private int screenWidth;
    private Timer countdownTimer;
    Handler countdownHandler;
    Button registerButton;
    EditText newPasswordEdit;
    EditText confirmPasswordEdit;
    Handler loginHandler;
    EditText codeEdit;
    EditText passwordEdit;
    private Button loginButton;
    String cachedCode;
    InputMethodManager inputMethodManager;
    DataHelper dataHelper;
    FamilyDao storeHelper;
    FamilyDTO family;
    /**
     * Set to this activity in initServices; onClick passes it to NetworkUtils.isAvailableOrPrompt.
     */
    Activity currentActivity;
    LinearLayout mainLayout;
    LinearLayout phoneLoginLayout;
    LinearLayout secondaryLayout;
    LinearLayout tertiaryLayout;
    ClearEditText verifyCodeEdit;
    Button getCodeButton;
    /**
     * VerifyCodeHandler assigned at the end of onCreate; the get-code branch posts what 2000 to it
     * when showing the dialog or queuing the task throws.
     */
    Handler errorHandler;
    TextView tipText;
    private Button helpButton;
    Button resendCodeButton;
    boolean isTimerRunning = false;
    boolean isFirstRun = true;
    /**
     * Reset to 60 on each resend click, just before a new countdown thread starts.
     */
    int countdownSeconds = 60;
    boolean canResend = true;
    /**
     * Sent as the country-code argument of RequestVerifyCodeTask on every resend click.
     */
    String countryCode = "86";
    private final int stateIdle = 0;
    private final int stateCodeSent = 1;
    private final int stateVerified = 2;
    private final int minPasswordLength = 7;
    private final int maxCodeLength = 6;
    private final int maxNameLength = 25;
    private final int maxPhoneLength = 31;
    private final int msgLoginOk = 10017;
    private final int msgCodeOk = 10020;
    private final int msgRegisterOk = 10021;
    private final int msgRetry = 10023;
    private final int delayMillis = 2000;
    boolean isRegistration = false;

    /**
     * Enables the login button while both login fields are filled.
     */
    Boolean updateButtonState(EditText first, EditText second) {
        // Texts are not trimmed, so a space counts as filled. The returned value always matches
        // the enabled state just set, and btn_login in onClick relies on it as its gate.
        String firstText = first.getText().toString();
        String secondText = second.getText().toString();
        if (firstText.length() > 0) {
            if (secondText.length() > 0) {
                this.loginButton.setEnabled(true);
                this.loginButton.setTextColor(getResources().getColor(R.color.td_auto_creactMeasure_textview));
                return true;
            }
            this.loginButton.setEnabled(false);
            this.loginButton.setTextColor(getResources().getColor(R.color.td_auto_creactMeasure_cancel));
            return false;
        }
        this.loginButton.setEnabled(false);
        this.loginButton.setTextColor(getResources().getColor(R.color.td_auto_creactMeasure_cancel));
        return false;
    }

    /**
     * Any non-empty text, even one character, enables the get-code button; the email format is
     * checked only on click, and only in the lan_set_code "2" path.
     */
    Boolean updateGetCodeButton(EditText input) {
        if (input.getText().toString().length() > 0) {
            this.getCodeButton.setEnabled(true);
            this.getCodeButton.setTextColor(getResources().getColor(R.color.td_auto_creactMeasure_textview));
            return true;
        }
        this.getCodeButton.setEnabled(false);
        this.getCodeButton.setTextColor(getResources().getColor(R.color.td_auto_creactMeasure_cancel));
        return false;
    }

    private void showToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_LONG).show();
    }

    /**
     * Sends to an explicit handler and skips a null one without error; obj becomes the message
     * payload.
     */
    protected static void sendMessage(int what, Object obj, Handler handler) {
        Message message = new Message();
        message.what = what;
        message.obj = obj;
        if (handler != null) {
            handler.sendMessage(message);
        }
    }

    /**
     * Length over 5 means six or more characters: "12345" keeps the verify button disabled, while
     * "123456" or anything longer enables it.
     */
    Boolean updateVerifyButton(EditText input) {
        if (input.getText().toString().length() > 5) {
            this.verifyButton.setEnabled(true);
            this.verifyButton.setTextColor(getResources().getColor(R.color.td_auto_creactMeasure_textview));
            return true;
        }
        this.verifyButton.setEnabled(false);
        this.verifyButton.setTextColor(getResources().getColor(R.color.td_auto_creactMeasure_cancel));
        return false;
    }

    /**
     * Same enable rule as the login button, applied to the set-password button, plus verbose
     * logging of both lengths. onClick calls it too, so a click both re-checks and restyles the
     * button.
     */
    Boolean updateRegisterButton(EditText first, EditText second) {
        Log.v("UserLoginActivity", "processingData4:::");
        String firstText = first.getText().toString();
        String secondText = second.getText().toString();
        Log.v("UserLoginActivity", "password1.length():::" + firstText.length());
        Log.v("UserLoginActivity", "password2.length():::" + secondText.length());
        if (firstText.length() > 0) {
            Log.v("UserLoginActivity", "password1.length():::" + firstText.length());
            if (secondText.length() > 0) {
                Log.v("UserLoginActivity", "password2.length():::" + secondText.length());
                this.registerButton.setEnabled(true);
                this.registerButton.setTextColor(getResources().getColor(R.color.td_auto_creactMeasure_textview));
                return true;
            }
            this.registerButton.setEnabled(false);
            this.registerButton.setTextColor(getResources().getColor(R.color.td_auto_creactMeasure_cancel));
            return false;
        }
        this.registerButton.setEnabled(false);
        this.registerButton.setTextColor(getResources().getColor(R.color.td_auto_creactMeasure_cancel));
        return false;
    }

    /**
     * Queues FetchIpTask only when isAvailable2 reports a network; offline, no task runs and
     * nothing here retries it.
     */
    private void loadServerData() {
        if (NetworkUtils.isAvailable2(this)) {
            TaskRunner.execute(new FetchIpTask(this));
        }
    }

    /**
     * Each call starts a separate thread with a new CountdownRunnable bound to this activity.
     */
    final void startCountdown() {
        new Thread(new CountdownRunnable(this)).start();
    }

    @Override
    protected final void initServices() {
        loadServerData();
        this.currentActivity = this;
        // "input_method" is the value of Context.INPUT_METHOD_SERVICE, so this returns the system
        // InputMethodManager.
        this.inputMethodManager = (InputMethodManager) getSystemService("input_method");
        this.dataHelper = new DataHelper(this);
        this.storeHelper = new FamilyDao(this.context);
    }

    @Override
    protected final void initHandler() {
        super.initHandler();
        // Replaces the handler set by the superclass with a LoginHandler; onCreate calls this only
        // after every view and listener is bound.
        this.handler = new LoginHandler(this);
    }

    @Override
    public void onClick(View view) {
        // Each case either returns or breaks, so no case falls into the next.
        switch (view.getId()) {
            case R.id.btn_title_back:
                finish();
                break;

            case R.id.btn_check_user_login: {
                // phoneNumber is kept and sent again in the set-password branch.
                this.phoneNumber = this.phoneEdit.getText().toString().trim();
                Log.d("test", "IsRegistration::" + this.isRegistration);
                try {
                    // parsed only to check that the entered code is numeric; other text is caught
                    // below and nothing is sent
                    Integer.parseInt(this.phoneNumber);
                    LoadingDialogManager.showLoading(this, R.string.registing);
                    // The task receives the activity and sessionKey; the typed code stays in
                    // phoneNumber for the later set-password step.
                    TaskRunner.execute(new CheckVerifyCodeTask(this, this.sessionKey));
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
            // Queues a new code request, then resets the countdown to 60 seconds and starts it
            // even when queuing threw, because those steps sit outside the try.
            case R.id.resend_code: {
                try {
                    TaskRunner.execute(new RequestVerifyCodeTask(this, this.sessionKey, this.countryCode));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                this.canResend = true;
                this.countdownSeconds = 60;
                startCountdown();
                break;
            }
            case R.id.set_password_submit_button: {
                // Reached from the set-password button. With either field empty,
                // updateRegisterButton returns false and nothing more happens.
                String pass = this.newPasswordEdit.getText().toString().trim();
                String pass3 = this.confirmPasswordEdit.getText().toString().trim();
                // && short-circuits, so the button is re-checked and restyled only after the
                // prompting network check passes.
                if (NetworkUtils.isAvailableOrPrompt(this.currentActivity) &&
                        updateRegisterButton(this.newPasswordEdit, this.confirmPasswordEdit)) {


                    if (NetworkUtils.isAvailable2(this.context)) {
                        // On a match, unsupported characters are reported before the
                        // isValidPassword check, so text failing both gets the character message.
                        if (pass.equals(pass3)) {
                            if (pass.equals(pass3)) {
                                if (StringChecker.hasInvalidChars(pass3)) {
                                    Toast.makeText(this.context, R.string.Userlogin_user_name_not_support, Toast.LENGTH_SHORT).show();
                                    return;
                                } else if (StringChecker.isValidPassword(pass)) {
                                    // phoneNumber holds the code checked in the verify branch.
                                    try {
                                        LoadingDialogManager.showLoading(this, R.string.registing);
                                        TaskRunner.execute(new ChangePasswordTask(this, this.sessionKey, this.phoneNumber, pass));
                                        return;
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        return;
                                    }
                                } else {
                                    Toast.makeText(this.context, R.string.Userlogin_user_name_not_support_two_lengh, Toast.LENGTH_SHORT).show();
                                    return;
                                }
                            }
                        }
                        // Reached only when the trimmed entries differ, because every branch
                        // inside the match returns.
                        showToast(R.string.Userlogin6);
                        return;
                    }

                    // Shown when the prompting check passed but isAvailable2 then reported no
                    // network.
                    showToast(R.string.NO_NETWORK);
                }
                break;
            }
            case R.id.btn_register:
                if (NetworkUtils.isAvailableOrPrompt(this.currentActivity)) {
                    // lan_set_code "2" selects the email path: the verifyCodeEdit text must pass
                    // isValidEmail, otherwise fy_register_02 is shown and nothing is sent. Any
                    // other value sends the text to SendVerifyCodeTask with no check beyond the
                    // non-empty rule that enables the button.
                    if (getResources().getString(R.string.lan_set_code).equals("2")) {
                        if (StringChecker.isValidEmail(this.verifyCodeEdit.getText().toString())) {
                            String email = this.verifyCodeEdit.getText().toString();
                            try {
                                LoadingDialogManager.showLoading(this, R.string.lan_country_code);
                                TaskRunner.execute(new ResetPasswordByEmailTask(this, email));
                                return;
                            } catch (Exception e) {
                                // Posts what 2000 with no payload to errorHandler so the failure
                                // is handled there rather than only printed.
                                sendMessage(2000, null, this.errorHandler);
                                e.printStackTrace();
                                return;
                            }
                        }
                        ToastUtil.show(this.context, R.string.fy_register_02);
                        return;
                    }

                    String ephone = this.verifyCodeEdit.getText().toString();
                    try {
                        LoadingDialogManager.showLoading(this, R.string.lan_country_code);
                        TaskRunner.execute(new SendVerifyCodeTask(this, ephone));
                        return;
                    } catch (Exception e) {
                        sendMessage(2000, null, this.errorHandler);
                        e.printStackTrace();
                        return;
                    }
                }
                break;


            // Switches from the main panel to the phone panel and moves focus to verifyCodeEdit,
            // the field the get-code button reads; the secondary and set-password panels stay
            // hidden.
            case R.id.layout_phone_login1:
                this.mainLayout.setVisibility(View.GONE);
                this.phoneLoginLayout.setVisibility(View.VISIBLE);
                this.verifyCodeEdit.setFocusable(true);
                this.verifyCodeEdit.requestFocus();
                return;
            case R.id.btn_login:
                if (NetworkUtils.isAvailableOrPrompt(this.currentActivity)) {
                    // updateButtonState both gates the login and restyles the button.
                    // hasInvalidChars screens the password only; the account text is sent as
                    // typed, untrimmed.
                    if (updateButtonState(this.codeEdit, this.passwordEdit)) {
                        if (NetworkUtils.isAvailable2(this.context)) {
                            if (StringChecker.hasInvalidChars(this.passwordEdit.getText().toString())) {
                                ToastUtil.show(this.context, R.string.user_login_password_error_tips);
                                return;
                            }
                            String userName = this.codeEdit.getText().toString();
                            String password = this.passwordEdit.getText().toString();
                            try {
                                LoadingDialogManager.showLoading(this, R.string.login_loading);
                                TaskRunner.execute(new LoginTask(this, userName, password));
                                return;
                            } catch (Exception e) {
                                sendMessage(2000, null);
                                e.printStackTrace();
                                return;
                            }
                        }

                        // Shown when the prompting check passed but isAvailable2 then reported no
                        // network.
                        ToastUtil.show(this.context, R.string.NO_NETWORK);
                    }
                }
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.finishAbove(GuideActivity.class);
        setContentView(R.layout.a_login);
        initServices();
        findViewById(R.id.btn_title_back).setOnClickListener(this);
        findViewById(R.id.layout_phone_login1).setOnClickListener(this);

        this.codeEdit = (EditText) findViewById(R.id.code_login);
        // lan_set_code "1" restricts both the login account field and verifyCodeEdit to numeric
        // input; any other value leaves their layout input types.
        if (getResources().getString(R.string.lan_set_code).equals("1")) {
            this.codeEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        this.passwordEdit = (EditText) findViewById(R.id.password_login);
        this.loginButton = (Button) findViewById(R.id.btn_login);
        this.loginButton.setEnabled(false);
        this.loginButton.setOnClickListener(this);
        this.codeEdit.addTextChangedListener(new LoginInputWatcher(this));
        this.passwordEdit.addTextChangedListener(new LoginFormWatcher(this));
        // Runs once after 1000 ms, not repeatedly; onDestroy cancels the Timer, which discards the
        // task if it is still pending.
        this.countdownTimer = new Timer();
        this.countdownTimer.schedule(new CountdownTimerTask(this), 1000);
        this.mainLayout = (LinearLayout) findViewById(R.id.register_layout_main);
        this.phoneLoginLayout = (LinearLayout) findViewById(R.id.register_layout31);
        // Only the main panel starts visible; within onClick, only layout_phone_login1 reveals one
        // of the hidden panels.
        this.phoneLoginLayout.setVisibility(View.GONE);
        this.secondaryLayout = (LinearLayout) findViewById(R.id.loder_first_layout2);
        this.secondaryLayout.setVisibility(View.GONE);
        this.tertiaryLayout = (LinearLayout) findViewById(R.id.layout_setPassword);
        this.tertiaryLayout.setVisibility(View.GONE);
        this.getCodeButton = (Button) findViewById(R.id.btn_register);
        this.getCodeButton.setOnClickListener(this);
        this.verifyCodeEdit = (ClearEditText) findViewById(R.id.et_one_register);
        this.verifyCodeEdit.addTextChangedListener(new LoginTextWatcher2(this));
        if (getResources().getString(R.string.lan_set_code).equals("1")) {
            this.verifyCodeEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        this.phoneEdit = (EditText) findViewById(R.id.et_recond_phone_login);
        this.tipText = (TextView) findViewById(R.id.hint_recond2);
        this.helpButton = (Button) findViewById(R.id.send_mobile_error_hind);
        this.resendCodeButton = (Button) findViewById(R.id.resend_code);
        this.verifyButton = (Button) findViewById(R.id.btn_check_user_login);
        this.resendCodeButton.setEnabled(false);
        this.verifyButton.setOnClickListener(this);
        this.resendCodeButton.setOnClickListener(this);
        this.screenWidth = getResources().getDisplayMetrics().widthPixels;
        // Screens at most 480 pixels wide, such as 480x800, set the resend label to 16sp; wider
        // screens keep the size from the layout.
        if (this.screenWidth <= 480) {
            this.resendCodeButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
        }
        this.phoneEdit.addTextChangedListener(new RegistrationTextWatcher(this));
        this.registerButton = (Button) findViewById(R.id.set_password_submit_button);
        // The set-password button uses the Userlogin14 label, the same string SetPassWordActivity
        // uses as its title when not registering.
        this.registerButton.setText(R.string.Userlogin14);
        this.registerButton.setEnabled(false);
        this.registerButton.setOnClickListener(this);
        this.newPasswordEdit = (EditText) findViewById(R.id.new_password_edit);
        this.confirmPasswordEdit = (EditText) findViewById(R.id.confirm_new_password_edit);
        this.newPasswordEdit.addTextChangedListener(new PasswordTextWatcher2(this));
        this.confirmPasswordEdit.addTextChangedListener(new LoginTextWatcher(this));
        // Clicks are dispatched only after onCreate returns, so errorHandler and the other
        // handlers below exist before any branch of onClick can use them.
        initHandler();
        this.errorHandler = new VerifyCodeHandler(this);
        this.countdownHandler = new CountdownHandler(this);
        this.loginHandler = new LoginHandler2(this);
        initData();
    }

    @Override
    protected void onDestroy() {
        if (this.countdownTimer != null) {
            this.countdownTimer.cancel();
        }
        super.onDestroy();
    }
}
