/*
 * Close-button listener for the region picker that finishes UserRegionSelectActivity without
 * calling setResult, unlike RegionItemClickListener, which returns code 20.
 */
package com.garberia.basalbodytemperature.account.user;

import android.view.View;

/**
 * 关闭按钮点击监听器
 */
final class RegionCloseClickListener implements View.OnClickListener {
    final UserRegionSelectActivity activity;

    RegionCloseClickListener(UserRegionSelectActivity activity) {
        this.activity = activity;
    }

     @Override
    public void onClick(View v) {
        // 关闭界面
        activity.finish();

    }
}
