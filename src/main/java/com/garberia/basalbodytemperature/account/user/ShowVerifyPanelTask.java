/*
 * Moves the login screen to its verification step. VerifyCodeHandler runs it one second after
 * receiving code 0.
 */
package com.garberia.basalbodytemperature.account.user;

import android.view.View;

import com.garberia.basalbodytemperature.R;

// Runnable to show verify panel after handler delay
final class ShowVerifyPanelTask implements Runnable {
    final VerifyCodeHandler handler;

    ShowVerifyPanelTask(VerifyCodeHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void run() {
        // When geshi is "2", it only swaps to mainLayout and opens the keyboard on codeEdit; no
        // countdown is started.
        if (handler.activity.getResources().getString(R.string.geshi).equals("2")) {
            handler.activity.mainLayout.setVisibility(View.VISIBLE);
            handler.activity.phoneLoginLayout.setVisibility(View.GONE);
            handler.activity.inputMethodManager.showSoftInput(
                    handler.activity.codeEdit, 1);
        } else {
            handler.activity.phoneLoginLayout.setVisibility(View.GONE);
            handler.activity.secondaryLayout.setVisibility(View.VISIBLE);
            // The text of verifyCodeEdit becomes sessionKey and is shown after the country code.
            // For example, countryCode 44 and text 123 give "+44 123".
            handler.activity.sessionKey = handler.activity.verifyCodeEdit
                    .getText().toString();
            handler.activity.tipText.setText("+" + handler.activity.countryCode
                    + " " + handler.activity.sessionKey);
            // startCountdown is called before focus moves to phoneEdit.
            handler.activity.startCountdown();
            handler.activity.phoneEdit.setFocusable(true);
            handler.activity.phoneEdit.requestFocus();
            handler.activity.inputMethodManager.showSoftInput(
                    handler.activity.phoneEdit, 1);
        }
    }
}
