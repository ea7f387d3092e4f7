/*
 * Collects an email address and either opens the password-setting screen for a new registration or
 * sends a password-reset request, depending on the IsRegistration extra read at start-up. The
 * submit button starts disabled, and an InputEnableWatcher on the email field drives its state.
 * Each click is checked with StringChecker.isEmail before anything is sent. The reset path runs
 * EnglishResetPasswordTask on TaskRunner behind a loading dialog, and RegistNewResultHandler is
 * installed as the message handler.
 */
package com.garberia.basalbodytemperature.account.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.garberia.basalbodytemperature.GuideActivity;
import com.garberia.basalbodytemperature.R;
import com.garberia.util.TaskRunner;
import com.garberia.util.ViewHelper;
import com.garberia.util.common.StringChecker;
import com.garberia.util.dialog.LoadingDialogManager;
import com.garberia.util.myactivity.ActivityStack;
import com.garberia.util.myactivity.MyActivity;
import com.garberia.util.omeview.EmailAutoCompleteTextView;
import com.garberia.util.toast.ToastUtil;

public class EnglishRegistActivity_new extends MyActivity implements View.OnClickListener {
  /**
   * Defaults to registration mode; only an explicit IsRegistration=false extra switches the screen
   * to password retrieval.
   */
  private boolean isRegistration = true;

  @Override
  protected final void initServices() {
    if (getIntent() != null) {
      // A missing extra falls back to true, so a plain launch behaves as registration.
      this.isRegistration = getIntent().getBooleanExtra("IsRegistration", true);
    }
  }

  @Override
  protected final void initHandler() {
    super.initHandler();
    this.handler = new RegistNewResultHandler(this);
  }

  Button submitButton;
  EmailAutoCompleteTextView emailInput;

  @Override
  protected final void initViews() {
    this.emailInput = (EmailAutoCompleteTextView) findViewById(R.id.autocomplete_emailP);
    this.submitButton = (Button) findViewById(R.id.next_register_button);
    this.submitButton.setOnClickListener(this);
    // Stays disabled until the watcher added below changes it, so an untouched field can't be
    // submitted.
    this.submitButton.setEnabled(false);
    this.emailInput.addTextChangedListener(new InputEnableWatcher(this));
  }

  @Override
  protected final void initListeners() {
    super.initListeners();
    ViewHelper.showContentLayout(this).setOnClickListener(new CloseClickListener(this));
    ViewHelper.setTitle(this, this.isRegistration ? R.string.str_regi_new_register : R.string.lay_login_retrievepassword);
  }


  public void onClick(View paramView) {
    int i = paramView.getId();
    switch (i) {
      case R.id.next_register_button:
        // The trimmed text is checked here and also sent below, so surrounding spaces never reach
        // the next screen or the reset task.
        boolean email = StringChecker.isEmail(this.emailInput.getText().toString().trim());
        if (email) {
          if (isRegistration) {
            Intent intent = new Intent(EnglishRegistActivity_new.this, SetPassWordActivity.class);
            // The email is passed on under the phonenum key, together with the mode flag.
            intent.putExtra("phonenum", emailInput.getText().toString().trim());
            intent.putExtra("IsRegistration", isRegistration);
            startActivity(intent);
          } else {
            String email1 = emailInput.getText().toString().trim();
            try {
              LoadingDialogManager.showLoading(this, R.string.str_send_message_number);
              TaskRunner.execute(new EnglishResetPasswordTask(this, email1));
            } catch (Exception localException) {
              // If starting the task throws, message 2000 goes to the handler instead.
              sendMessage(2000, null);
              localException.printStackTrace();
            }
          }
        } else {
          ToastUtil.show(context, R.string.str_self_notice_errorAccount);
        }
      default:
        break;
    }
  }

  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ActivityStack.finishAbove(GuideActivity.class);
    setContentView(R.layout.english_regist_layout_new);//布局文件
    getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    // initServices must run before initListeners, because the title chosen there reads
    // isRegistration.
    initServices();
    initListeners();
    initViews();
    initHandler();//初始化消息处理器
    initData();//初始化数据
  }

}
