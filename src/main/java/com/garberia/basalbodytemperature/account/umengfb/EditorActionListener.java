/*
 * Consumes every editor action on the contact field by returning true, so the keyboard action key
 * gets no default handling.
 */
package com.garberia.basalbodytemperature.account.umengfb;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * 意见反馈页面联系方式输入框的编辑动作监听器，拦截所有编辑动作
 * 
 */
final class EditorActionListener implements TextView.OnEditorActionListener {
	final CustomActivity activity;

	EditorActionListener(final CustomActivity activity) {
		this.activity = activity;
	}

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        return true;
    }
}
