/*
 * EditText that shows a clear icon at its right end while it has focus and holds text, and empties
 * the field when a touch is released over that icon. The icon is the right compound drawable from
 * the layout, or a default resource when none is set. Visibility is toggled by filling or emptying
 * the right drawable slot. onTouchEvent checks that same slot to tell whether the icon is showing.
 */
package com.garberia.util.omeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import com.garberia.basalbodytemperature.R;

public class ClearEditText extends EditText implements TextWatcher, View.OnFocusChangeListener {
  private Drawable clearIcon;

  public ClearEditText(Context context) {
    this(context, null);
  }

  public ClearEditText(Context context, AttributeSet attrs) {
    this(context, attrs, android.R.attr.editTextStyle);
  }

  public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    // Compound drawables come in left, top, right, bottom order, so index 2 is the right one.
    this.clearIcon = getCompoundDrawables()[2];
    if (this.clearIcon == null) {
      this.clearIcon = getResources().getDrawable(R.drawable.ic_clear_text);
    }
    // setCompoundDrawables draws with the bounds already set, so the icon is sized to its
    // intrinsic width and height here.
    this.clearIcon.setBounds(0, 0, this.clearIcon.getIntrinsicWidth(), this.clearIcon.getIntrinsicHeight());
    // The icon starts hidden; focus or typing shows it later.
    setClearIconVisible(false);
    setOnFocusChangeListener(this);
    addTextChangedListener(this);
  }

  private void setClearIconVisible(boolean visible) {
    Drawable drawable = visible ? this.clearIcon : null;
    // Only the right slot changes; the left, top and bottom drawables are passed back as they are.
    setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], drawable, getCompoundDrawables()[3]);
  }

  @Override
  public void onFocusChange(View view, boolean hasFocus) {
    if (hasFocus) {
      setClearIconVisible(getText().length() > 0);
    } else {
      setClearIconVisible(false);
    }
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    // Runs on every text change, including setText, and checks only the length, not the focus.
    setClearIconVisible(s.length() > 0);
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public void afterTextChanged(Editable s) {
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (getCompoundDrawables()[2] != null && event.getAction() == MotionEvent.ACTION_UP) {
      // Clear the text when the touch is released over the clear icon
      boolean touchable = event.getX() > ((float) (getWidth() - getPaddingRight() - this.clearIcon.getIntrinsicWidth()))
          && event.getX() < ((float) (getWidth() - getPaddingRight()));
      // Example: with a width of 400, right padding 10 and a 40px icon, a release at x between 350
      // and 390 (both ends excluded) clears the text.
      if (touchable) {
        setText("");
      }
    }
    // The event still goes to EditText, so normal cursor and focus handling also happens.
    return super.onTouchEvent(event);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
  }
}
