/*
 * Takes a new password twice and submits it either as a registration or as a password reset, as
 * chosen by the IsRegistration extra. initServices reads the phone number, verification code and
 * mode flag from the launching intent; it must run before initViews, because the button label
 * depends on the flag. Two text watchers keep the confirm button in step through
 * updateConfirmButton. On click, the code checks the network, that both fields are filled, that
 * they match, that they aren't blank and StringChecker.isValidPassword, in that order. It then
 * runs SetKeyRegisterTask or SetKeyResetPasswordTask behind a loading dialog.
 */
package com.garberia.basalbodytemperature.account.user;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.garberia.basalbodytemperature.R;
import com.garberia.util.TaskRunner;
import com.garberia.util.common.StringChecker;
import com.garberia.util.dialog.LoadingDialogManager;
import com.garberia.util.myactivity.ActivityStack;
import com.garberia.util.myactivity.MyActivity;
import com.garberia.util.net.IpUtil;
import com.garberia.util.net.NetworkUtils;

/**
 * <p>Title:SetKeyActivity</p>
 * <p>Description:密码设置</p>
 */
public class SetKeyActivity extends MyActivity implements View.OnClickListener {

    /**
     * 密码框
     */
    EditText passwordInput;

    /**
     * 确认密码框
     */
    EditText confirmPasswordInput;

    /**
     * 确认按钮
     */
    private Button confirmButton;

    /**
     * 手机号码
     */
    private String phoneNumber;

    /**
     * 校验码
     */
    private String verifyCode;

    /**
     * Filled from IpUtil in initServices; stays null if that call throws.
     */
    String clientKey;

    /**
     * Read with Bundle.getBoolean, so a missing extra gives false and the screen acts as a
     * password reset, unlike the English registration screen's default of true.
     */
    boolean isRegistration;

    /**
     * 立即执行（毫秒）
     */
    private final int immediateDelay = 0;

    /**
     * 两秒后延时执行（毫秒）
     */
    private final int delayMillis = 2000;

    /**
     * <p>
     * 更新按钮和之前输入框状态
     * </p>
     *
     * @param passwordInput        密码框
     * @param confirmPasswordInput 确认密码框
     * @return true --密码框都有内容 false --密码框内容为空
     */
    Boolean updateConfirmButton(EditText passwordInput, EditText confirmPasswordInput) {
        // Nothing is trimmed here, so spaces count as content; onClick trims the text and checks
        // for blanks afterwards.
        String password = passwordInput.getText().toString();
        String confirmPassword = confirmPasswordInput.getText().toString();
        if (password.length() > 0) {
            if (confirmPassword.length() > 0) {
                this.confirmButton.setEnabled(true);
                this.confirmButton.setTextColor(this.getResources().getColor(R.color.text_red));
                return true;
            } else {
                this.confirmButton.setEnabled(false);
                this.confirmButton.setTextColor(this.getResources().getColor(R.color.text_gray));
                return false;
            }
        } else {
            this.confirmButton.setEnabled(false);
            this.confirmButton.setTextColor(this.getResources().getColor(R.color.text_gray));
            return false;
        }
    }

    /**
     * <p>
     * Toast一个信息
     * </p>
     *
     * @param message 提示信息的字符串资源ID
     */
    private void showToast(int message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected final void initServices() {
        // Assumes the intent carries extras; phonenum and verifyCode come back null if their keys
        // are absent.
        final Bundle phone = getIntent().getExtras();
        this.phoneNumber = phone.getString("phonenum");

        try {
            clientKey = IpUtil.getIpAddress(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.verifyCode = phone.getString("verifyCode");

       this.isRegistration = phone.getBoolean("IsRegistration");
    }

    @Override
    protected final void initHandler() {
        SetKeyActivity.this.handler = new SetKeyHandler(this);
    }


    @Override
    protected final void initViews() {
        /**
         * 该界面返回的按钮
         */
        View backButton = findViewById(R.id.ime_back_one);
        backButton.setOnClickListener(this);
/**
 * 完成设置按钮
 */
        confirmButton = (Button) this.findViewById(R.id.next_getcheckcode_button);
        // In reset mode the button shows the retrieve-password label instead.
        if (!this.isRegistration)
            this.confirmButton.setText(R.string.lay_login_retrievepassword);
        // Stays disabled until updateConfirmButton finds text in both fields.
        confirmButton.setEnabled(false);
        confirmButton.setOnClickListener(this);
       //密码框
        this.passwordInput = (EditText) findViewById(R.id.password_input);
        this.confirmPasswordInput = (EditText) findViewById(R.id.confirm_password_input);

        /**
         * 添加监听，EditText中文本的变化
         */
        this.passwordInput.addTextChangedListener(new SetKeyTextWatcher(this));
        this.confirmPasswordInput.addTextChangedListener(new SetKeyPasswordTextWatcher(this));
    }

    /**
     * 校验两次输入的密码并提交注册或找回密码
     * @param view 当前按钮
     */

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.next_getcheckcode_button: // 点击确定按钮
            // Both values are trimmed, so leading or trailing spaces are removed from the password
            // that is submitted.
            final String password = passwordInput.getText().toString().trim();// 明文输入密码
            final String proeconfirmation = confirmPasswordInput.getText().toString().trim();

            //未联网提示
            boolean connect = NetworkUtils.isAvailableOrPrompt(this.activity);
            // Two network checks run: the one here, then isAvailable2 below, which shows
            // setkey_no_network when it fails.
            if (connect) {
                // 更新按钮状态并且核查是否密码框和确认密码框是否都有内容
                boolean tag = this.updateConfirmButton(this.passwordInput, this.confirmPasswordInput);

            // updateConfirmButton also refreshes the button, so a click with either field empty
            // only disables it and does nothing else.
            if (tag) {
                if (NetworkUtils.isAvailable2(this.context)) {
                    // 确认密码不一致
                    if (!password.equals(proeconfirmation)) {
                        this.showToast(R.string.str_password_inconformity);
                        return;
                    }
                    // 检查密码是否为空
                    if (password.equals(proeconfirmation)) {
                        // This catches fields holding only spaces: "   " in both fields passes the
                        // length check above, trims to "" and is rejected here.
                        if (StringChecker.isBlank(proeconfirmation)) {
                            Toast.makeText(this.context, R.string.str_password_blank, Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // 检查密码格式
                        if (StringChecker.isValidPassword(password)) {
                            //注册
                            if (isRegistration) {
                                // verifyCode is sent as the previous screen took it, leading
                                // zeros included.
                                try {
                                    LoadingDialogManager.showLoading(this, R.string.save_data);
                                    // Registration sends the phone number, the verification code
                                    // and the trimmed password; the loading dialog is shown before
                                    // the task starts.
                                    TaskRunner.execute(new SetKeyRegisterTask(this, this.phoneNumber, this.verifyCode, password));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                //找回密码
                                try {
                                    LoadingDialogManager.showLoading(this, R.string.save_data);
                                    Log.v("changePasswordForForgotPWD::registByPhone", "registByPhone被调用！");
                                    // The reset path takes the same three values as registration
                                    // but runs the reset task instead.
                                    TaskRunner.execute(new SetKeyResetPasswordTask(this, this.phoneNumber, this.verifyCode, password));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            // A password that fails StringChecker.isValidPassword gets the
                            // digit-rule toast, and no request is made.
                            Toast.makeText(this.context, R.string.str_password_digit, Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    this.showToast(R.string.setkey_no_network);
                    return;
                }
            }
          }
            break;

            case R.id.ime_back_one: // 关闭按钮点击事件
                this.finish();
                break;

            default:
                break;
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_password_layout);
        ActivityStack.push(this);
        // initServices runs before initViews so that the button label can read isRegistration.
        this.initServices();
        this.initViews();
        this.initHandler();
    }


}
