/*
 * Checks the contact field after every change, reading the field itself rather than the callback
 * arguments. All-digit text records its length in inputLength and is cut back to 11 characters
 * once it reaches 12. Any Chinese character, or a letters-only string longer than 30, clears the
 * whole field with a toast.
 */
package com.garberia.basalbodytemperature.account.umengfb;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.util.Log;

import com.garberia.basalbodytemperature.R;
import com.garberia.util.common.StringChecker;
import com.garberia.util.toast.ToastUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 意见反馈页面输入文本监控
 * 
 */
final class InputTextWatcher implements TextWatcher {
    final CustomActivity activity;
    
    InputTextWatcher(final CustomActivity activity) {
		this.activity = activity;
	}

	@Override
    public final void afterTextChanged(Editable s) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        String string = this.activity.accountEdit.getText().toString();
        if (StringChecker.isDigits(string)) {
            int selectionEnd = 0;
            Editable editable = this.activity.accountEdit.getText();
            int length = editable.length();
            this.activity.inputLength = length;
            // For example, typing a 12th digit to make 138123456789 leaves 13812345678, with a
            // toast on each such change.
            if (length >= 12) {
                ToastUtil.show(this.activity.context, R.string.umeng_toast_limit);
                // The caret position is kept across setText and clamped to the new length, so a
                // caret at 12 becomes 11.
                selectionEnd = Selection.getSelectionEnd(editable);
                CharSequence truncated = editable.toString().substring(0, 11);
                // setText re-enters this watcher with 11 digits, which is below the limit, so the
                // truncation does not repeat.
                this.activity.accountEdit.setText(truncated);
                // Read again because setText replaced the text the old editable held.
                editable = this.activity.accountEdit.getText();
                int newLength = editable.length();
                if (selectionEnd > newLength) {
                    selectionEnd = editable.length();
                }
                Selection.setSelection(editable, selectionEnd);
                Log.i("strs", "大于长度12的数字");
            }
        }
        // This range covers the common CJK ideographs. A single one anywhere in the text clears
        // the whole field.
        Matcher matcherCN = Pattern.compile("[一-龥]").matcher(string);
        if (matcherCN.find()) {
            ToastUtil.show(this.activity.context, R.string.umeng_toast_ch);
            this.activity.accountEdit.getText().clear();
        }
        // matches() needs the whole string to be letters, so 31 letters are cleared but 31 mixed
        // letters and digits are not.
        Matcher matcherEnglish = Pattern.compile("[a-zA-Z]+").matcher(string);
        if ((matcherEnglish.matches()) && (string.length() > 30)) {
            ToastUtil.show(this.activity.context, R.string.umeng_toast_en);
            this.activity.accountEdit.getText().clear();
        }
    }
}
