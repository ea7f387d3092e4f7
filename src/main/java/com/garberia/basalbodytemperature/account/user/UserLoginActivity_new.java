/*
 * Shows an account-and-password login screen and routes to registration or password recovery.
 * initViews binds the two fields, sets the account input type to digits or email text from
 * lan_set_code, and attaches watchers to both fields. onClick opens ChinaRegistActivity_new or
 * EnglishRegistActivity_new with an IsRegistration extra of true for sign-up and false for a
 * forgotten password. For login, it checks the network and the password characters, then queues
 * LoginRequestTask behind a loading dialog. onCreate fixes the order: services, listeners, views,
 * the RegisterResultHandler, then initData.
 */
package com.garberia.basalbodytemperature.account.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.garberia.basalbodytemperature.GuideActivity;
import com.garberia.basalbodytemperature.R;
import com.garberia.util.DataHelper;
import com.garberia.util.TaskRunner;
import com.garberia.util.ViewHelper;
import com.garberia.util.common.StringChecker;
import com.garberia.util.dao.FamilyDao;
import com.garberia.util.dialog.LoadingDialogManager;
import com.garberia.util.entiy.FamilyDTO;
import com.garberia.util.toast.ToastUtil;
import com.garberia.util.myactivity.ActivityStack;
import com.garberia.util.myactivity.MyActivity;
import com.garberia.util.net.NetworkUtils;

public class UserLoginActivity_new extends MyActivity implements View.OnClickListener {
    EditText accountEdit;
    EditText passwordEdit;
    private Button loginButton;
    String cachedText;
    InputMethodManager inputManager;
    DataHelper dataHelper;
    FamilyDao storeHelper;
    FamilyDTO family;
    boolean isFirstLogin = false;
    boolean isActive = true;

    /**
     * Same enable rule as the other login screens, green when enabled and gray when not; texts are
     * untrimmed, so spaces count as filled.
     */
    Boolean updateButtonState(EditText first, EditText second) {
        String firstText = first.getText().toString();
        String secondText = second.getText().toString();
        if (firstText.length() > 0) {
            if (secondText.length() > 0) {
                this.loginButton.setEnabled(true);
                this.loginButton.setTextColor(getResources().getColor(R.color.green));
                return true;
            }
            this.loginButton.setEnabled(false);
            this.loginButton.setTextColor(getResources().getColor(R.color.gray));
            return false;
        }
        this.loginButton.setEnabled(false);
        this.loginButton.setTextColor(getResources().getColor(R.color.gray));
        return false;
    }

    /**
     * Queues IpAddressFetcher only when isAvailable2 reports a network; offline, no task is
     * started.
     */
    private void loadServerData() {
        if (NetworkUtils.isAvailable2(this)) {
            TaskRunner.execute(new IpAddressFetcher(this));
        }
    }

    @Override
    protected final void initServices() {
        loadServerData();
        // Assigns the inherited activity field, which onClick passes to
        // NetworkUtils.isAvailableOrPrompt.
        this.activity = this;
        this.inputManager = (InputMethodManager) getSystemService("input_method");
        this.dataHelper = new DataHelper(this);
        this.storeHelper = new FamilyDao(this.context);
    }

    @Override
    protected final void initHandler() {
        super.initHandler();
        // Replaces the superclass handler with a RegisterResultHandler; onCreate calls this after
        // initViews.
        this.handler = new RegisterResultHandler(this);
    }

    @Override
    protected final void initViews() {
        findViewById(R.id.txt_regist).setOnClickListener(this);
        findViewById(R.id.forget_password).setOnClickListener(this);
        this.accountEdit = (EditText) findViewById(R.id.code_login);
        this.passwordEdit = (EditText) findViewById(R.id.password_login);
        this.loginButton = (Button) findViewById(R.id.btn_login);
        if (getResources().getString(R.string.lan_set_code).equals("1")) {
            // lan_set_code "1" selects numeric input. Any other value uses email-address text.
            this.accountEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else {
            this.accountEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        }
        this.loginButton.setOnClickListener(this);
        // Starts disabled whatever the fields hold; the onClick login branch re-checks both fields
        // through updateButtonState.
        this.loginButton.setEnabled(false);
        this.accountEdit.addTextChangedListener(new RegisterInputWatcher(this));
        this.passwordEdit.addTextChangedListener(new RegisterFormWatcher(this));
    }

    @Override
    protected final void initListeners() {
        super.initListeners();
        ViewHelper.showContentLayout(this).setOnClickListener(new FinishOnClickListener(this));
        ViewHelper.setTitle(this, R.string.registe_two);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            // The target is chosen by the same lan_set_code "1" test that sets the numeric account
            // input, so numeric builds open ChinaRegistActivity_new. The IsRegistration key
            // matches the extra SetPassWordActivity reads.
            case R.id.txt_regist:
                if (getResources().getString(R.string.lan_set_code).equals("1")) {
                    Intent intent = new Intent(this, ChinaRegistActivity_new.class);
                    intent.putExtra("IsRegistration", true);
                    startActivity(intent);
                    break;
                } else {
                    Intent intent = new Intent(this, EnglishRegistActivity_new.class);
                    intent.putExtra("IsRegistration", true);
                    startActivity(intent);
                    break;
                }

            // Same targets as registration but with IsRegistration false; each branch breaks, so
            // nothing falls into btn_login.
            case R.id.forget_password:
                if (getResources().getString(R.string.lan_set_code).equals("1")) {
                    Intent intent = new Intent(this, ChinaRegistActivity_new.class);
                    intent.putExtra("IsRegistration", false);
                    startActivity(intent);
                    break;
                } else {
                    Intent intent = new Intent(this, EnglishRegistActivity_new.class);
                    intent.putExtra("IsRegistration", false);
                    startActivity(intent);
                    break;
                }
            case R.id.btn_login:
                // Three gates in order: the prompting network check, the filled-fields check that
                // also restyles the button, and isAvailable2; only the last one shows NO_NETWORK
                // here.
                if (NetworkUtils.isAvailableOrPrompt(this.activity)) {
                    if (updateButtonState(this.accountEdit, this.passwordEdit)) {
                        if (NetworkUtils.isAvailable2(this.context)) {
                            // Only the password is screened; the account text is passed to the
                            // task untrimmed, exactly as typed.
                            if (StringChecker.hasInvalidChars(this.passwordEdit.getText().toString())) {
                                ToastUtil.show(this.context, R.string.user_login_password_error_tips);
                                return;
                            }
                            String account = this.accountEdit.getText().toString();
                            String password = this.passwordEdit.getText().toString();
                            try {
                                LoadingDialogManager.showLoading(this, R.string.login_loading);
                                TaskRunner.execute(new LoginRequestTask(this, account, password));
                                return;
                            } catch (Exception e) {
                                // If showing the dialog or queuing the task throws, posts what
                                // 2000 through sendMessage, which this class inherits since it
                                // declares none.
                                sendMessage(2000, null);
                                e.printStackTrace();
                                return;
                            }
                        } else {
                            ToastUtil.show(this.context, R.string.NO_NETWORK);
                        }
                    }
                }
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.finishAbove(GuideActivity.class);
        setContentView(R.layout.a_person_center_login2);
        // Soft input mode 2 is SOFT_INPUT_STATE_HIDDEN, so the keyboard stays closed when the
        // screen opens.
        getWindow().setSoftInputMode(2);
        // this.activity is assigned inside initServices, before any click can reach onClick.
        initServices();
        initListeners();
        initViews();
        initHandler();
        initData();
    }
}
