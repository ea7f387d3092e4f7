/*
 * Restores full window opacity when the share popup closes, undoing the 0.5 dimming that the
 * details handler applied when showing it.
 */
package com.garberia.basalbodytemperature.community;

import android.widget.PopupWindow;

/**
 * popup关闭监听类
 */
final class PopupDismissListener implements PopupWindow.OnDismissListener {

    final DetailsMessageHandler handler;

    PopupDismissListener(DetailsMessageHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onDismiss() {
        handler.activity.setWindowAlpha(1f);
    }
}
