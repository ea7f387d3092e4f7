/*
 * Takes an account identifier and requests a password-recovery code for it, by email or by SMS
 * depending on the onlyCn string resource. ForgetPasswordTextWatcher and updateNextButton keep the
 * next button in step with the field. Once the field has focus, the keyboard is toggled after a
 * one-second delay. On click, network availability is checked first. When onlyCn is "2", the text
 * must pass StringChecker.isEmail; otherwise it goes to the SMS task unchecked. Either task runs
 * on TaskRunner behind a loading dialog, with ForgetPasswordHandler installed as the message
 * handler.
 */
package com.garberia.basalbodytemperature.account.user;

import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.garberia.basalbodytemperature.R;
import com.garberia.util.TaskRunner;
import com.garberia.util.common.StringChecker;
import com.garberia.util.dialog.LoadingDialogManager;
import com.garberia.util.myactivity.ActivityStack;
import com.garberia.util.myactivity.MyActivity;
import com.garberia.util.net.NetworkUtils;
import com.garberia.util.omeview.ClearEditText;
import com.garberia.util.toast.ToastUtil;

public class ForgetPasswordActivity extends MyActivity implements View.OnClickListener {

    Button nextButton;

    ClearEditText accountInput;

    /**
     * <p>
     * 根据输入框内容更新下一步按钮的状态
     * </p>
     *
     * @param text 账号输入框
     * @return true --输入框有内容 false --输入框内容为空
     */
    Boolean updateNextButton(EditText text) {
        // The text is not trimmed, so a field holding only spaces counts as filled; the returned
        // flag mirrors the enabled state set here.
        if (text.getText().toString().length() > 0) {
            this.nextButton.setEnabled(true);
            this.nextButton.setTextColor(this.getResources().getColor(R.color.text_red));
            return true;
        }
        this.nextButton.setEnabled(false);
        this.nextButton.setTextColor(this.getResources().getColor(R.color.text_gray));
        return false;
    }

    /**
     * <p>
     * 根据状态打开或关闭当前EditText的输入法
     * <br>延时一秒执行
     * </p>
     *
     * @param isFocused true为打开输入框，false为关闭输入框
     */
    private void showKeyboardDelayed(final boolean isFocused, View view) {
        final int delayMillis = 1000;
        // The no-argument Handler binds to the calling thread's looper, so this must be called on
        // the UI thread; a new one is made per call.
        Handler handler = new Handler();
        handler.postDelayed(new SoftInputToggleTask2(this, view, isFocused), delayMillis);
    }

    @Override
    protected final void initHandler() {
        super.initHandler();
        this.handler = new ForgetPasswordHandler(this);
    }

    @Override
    protected final void initViews() {
        this.nextButton = (Button) findViewById(R.id.next_getcheckcode_button);
        this.nextButton.setOnClickListener(this);
        findViewById(R.id.ime_back_one).setOnClickListener(this);
        this.accountInput = (ClearEditText) findViewById(R.id.find_password_email_getinput);
        this.accountInput.addTextChangedListener(new ForgetPasswordTextWatcher(this));
        // An onlyCn value of "1" limits the keyboard to digits, and "2" selects the email path in
        // onClick; any other value keeps the default input type and uses the SMS path.
        String language = this.getResources().getString(R.string.onlyCn);
        if (language.equals("1")) {
            this.accountInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        }

        this.accountInput.setFocusable(true);
        // Focus is requested first so that isFocused() below reports true and the delayed task
        // opens the keyboard rather than closing it.
        this.accountInput.requestFocus();

        /* 弹出/关闭输入框 */
        this.showKeyboardDelayed(this.accountInput.isFocused(), this.accountInput);
    }

    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.next_getcheckcode_button: {
                // Without a network, the click ends here and no task is started.
                boolean isConnected = NetworkUtils.isAvailableOrPrompt(this.activity);
                if (isConnected) {
                    if (getResources().getString(R.string.onlyCn).equals("2")) {
                        boolean email = StringChecker.isEmail(this.accountInput.getText().toString());
                        if (email) {
                            // Not trimmed, unlike the English registration screen, so the raw
                            // text, spaces included, must pass isEmail and is sent as typed.
                            final String oEmail = this.accountInput.getText().toString();
                            try {
                                LoadingDialogManager.showLoading(this, R.string.str_send_message_number);
                                TaskRunner.execute(new ForgetPasswordEmailTask(this, oEmail));
                            } catch (Exception e) {
                                sendMessage(2000, null);
                                e.printStackTrace();
                            }
                        } else {
                            ToastUtil.show(context, R.string.str_self_notice_errorAccount);
                        }
                    } else {
                        // This path has no format check: whatever is in the field is handed to the
                        // SMS task.
                        String oPhone = this.accountInput.getText().toString();
                        try {
                            LoadingDialogManager.showLoading(this, R.string.str_send_message_number);
                            TaskRunner.execute(new ForgetPasswordSmsTask(this, oPhone));
                        } catch (Exception e) {
                            // A failure to start either task is reported to the handler as message
                            // 2000.
                            sendMessage(2000, null);
                            e.printStackTrace();
                        }
                    }
                }
            }
            break;
            case R.id.ime_back_one: {
                finish();
            }
            break;
            default:
                break;
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.push(this);
        setContentView(R.layout.act_forget_pwd);
        initServices();
        initHandler();
        initViews();
        initHandler();
        initData();

    }
}
