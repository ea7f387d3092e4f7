/*
 * Rewrites the watched EditText's text from inside onTextChanged; the before and after callbacks
 * do nothing.
 */
package com.garberia.basalbodytemperature.home.support;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

// keeps at most two decimals, turns "." into "0." and drops digits after a leading zero
final class DecimalTextWatcher
        implements TextWatcher {
    final EditText textView;

    DecimalTextWatcher(EditText textView) {
        this.textView = textView;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // The three checks run in turn on s, so later checks see the truncated text. For example,
        // "36.578" becomes "36.57" with the caret at the end.
        if ((s.toString().contains(".")) && (s.length() - 1 - s.toString().indexOf(".") > 2)) {
            s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
            this.textView.setText(s);
            this.textView.setSelection(s.length());
        }
        // A lone "." becomes "0.", and the caret is placed after the dot at index 2.
        if (s.toString().trim().substring(0).equals(".")) {
            s = "0" + s;
            this.textView.setText(s);
            this.textView.setSelection(2);
        }
        // Any second character after a leading zero is dropped unless it is a dot: "05" becomes
        // "0", while "0.5" is kept.
        if ((s.toString().startsWith("0")) && (s.toString().trim().length() > 1) && (!s.toString().substring(1, 2).equals("."))) {
            this.textView.setText(s.subSequence(0, 1));
            this.textView.setSelection(1);
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }
}
