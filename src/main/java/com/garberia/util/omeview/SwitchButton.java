package com.garberia.util.omeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.CompoundButton;

/**
 * On/off switch: a rounded track with a knob that slides to the checked side. A tap toggles
 * the state (through performClick, so the OnCheckedChangeListener is told).
 */
public class SwitchButton extends CompoundButton {
	/** True while the knob slides; SwitchAnimTask steps it until it arrives. */
	boolean animating;
	private float knobPosition;
	private final Handler handler = new SwitchHandler(this);
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF rect = new RectF();

	public SwitchButton(Context context) {
		this(context, null);
	}

	public SwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
		setButtonDrawable(null);
		setBackground(null);
	}

	@Override
	public void setChecked(boolean checked) {
		boolean changed = checked != isChecked();
		super.setChecked(checked);
		if (changed && handler != null) {
			animating = true;
			postAnimation(new SwitchAnimTask(this, (byte) 0));
		}
	}

	/** Moves the knob one step towards the side of the current state. */
	static void doAnimation(SwitchButton button) {
		float target = button.isChecked() ? 1f : 0f;
		float step = 0.2f;
		if (Math.abs(target - button.knobPosition) <= step) {
			button.knobPosition = target;
			button.animating = false;
		} else {
			button.knobPosition += target > button.knobPosition ? step : -step;
		}
		button.invalidate();
	}

	/** Runs the task on the UI thread after a short delay (message 1000 of SwitchHandler). */
	void postAnimation(Runnable task) {
		handler.sendMessageDelayed(handler.obtainMessage(1000, task), 16L);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && isEnabled()) {
			post(new SwitchClickTask(this, (byte) 0));
			return true;
		}
		return isEnabled();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float d = getResources().getDisplayMetrics().density;
		setMeasuredDimension(resolveSize((int) (52 * d), widthMeasureSpec), resolveSize((int) (30 * d), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (!animating) {
			knobPosition = isChecked() ? 1f : 0f;
		}
		float h = getHeight();
		float w = getWidth();
		rect.set(0, 0, w, h);
		paint.setColor(isChecked() ? 0xFF66BB6A : 0xFFBDBDBD);
		canvas.drawRoundRect(rect, h / 2, h / 2, paint);
		paint.setColor(0xFFFFFFFF);
		float r = h / 2 - 3;
		float cx = h / 2 + knobPosition * (w - h);
		canvas.drawCircle(cx, h / 2, r, paint);
	}
}
