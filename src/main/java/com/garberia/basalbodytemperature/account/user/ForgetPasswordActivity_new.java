/*
 * Shows the retrieve-password layout with the keyboard initially hidden, then runs the MyActivity
 * init hooks in the order services, listeners, views, handler and data.
 */
package com.garberia.basalbodytemperature.account.user;

import android.os.Bundle;
import android.view.View;

import com.garberia.basalbodytemperature.R;
import com.garberia.util.myactivity.MyActivity;

public class ForgetPasswordActivity_new extends MyActivity implements View.OnClickListener {
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.account_retrieve_password_layout_new);
    getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    initServices();
    initListeners();
    initViews();
    initHandler();
    initData();
  }


  public void onClick(View v) {
  }
}
