/*
 * Jumps the region list to the first entry for the letter picked on the index bar. The section's
 * first character goes to the adapter, and a result of -1 means no entry, leaving the list where
 * it is.
 */
package com.garberia.basalbodytemperature.account.user;

import com.garberia.util.omeview.OnInputListener;

/**
 * 字母滚动监听器
 */
final class SectionScrollListener implements OnInputListener {
    final UserRegionSelectActivity activity;

    SectionScrollListener(UserRegionSelectActivity activity) {
        this.activity = activity;
    }

     @Override
    public void onInput(String section) {
        // 根据字母滚动到指定位置
        int position = activity.adapter.getPositionForSection(section.charAt(0));
        if (position != -1) {
            activity.listView.setSelection(position);
        }

    }
}
