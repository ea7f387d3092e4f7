package com.garberia.util.omeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.garberia.basalbodytemperature.home.support.CycleCalculator;
import com.garberia.util.common.AppPrefs;

/**
 * Temperature axis beside the charts: a label every 0.2 degrees from 35.7 (bottom) upwards, in
 * the unit chosen in the settings. In chart mode it matches SlideView (baseline 42 dp above the
 * bottom, shifted down 20 px as SlideView draws, 1.8675 degrees to the top); in cycle mode (PeriodicActivity) it spans two unit heights
 * for 1.9 degrees, like CycleCurve, and shows the cycle's first and last date underneath.
 */
public class ScaleView extends View {
	private static final float BASE = 35.7F;
	private boolean cycleMode;
	private String startDate;
	private String endDate;
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint linePaint = new Paint();

	public ScaleView(Context context) {
		this(context, null);
	}

	public ScaleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		textPaint.setColor(0xFF666666);
		textPaint.setTextSize(CycleCalculator.dpToPx(context, 10.0F));
		textPaint.setTextAlign(Paint.Align.RIGHT);
		linePaint.setColor(0xFFCCCCCC);
	}

	public void setCycleMode() {
		cycleMode = true;
		invalidate();
	}

	/** Height of one unit of the cycle chart, which is two units tall. */
	public int getUnitHeight() {
		return CycleCalculator.dpToPx(getContext(), 120.0F);
	}

	/** First day (yyyyMMdd) shown under the cycle chart; null hides it. */
	public void setStartDate(String date) {
		this.startDate = date;
		invalidate();
	}

	public void setEndDate(String date) {
		this.endDate = date;
		invalidate();
	}

	String label(float celsius) {
		float value = AppPrefs.getTemperatureUnit(getContext()) == 2 ? celsius : CycleCalculator.toDisplayTemp(celsius);
		return String.format(java.util.Locale.US, "%.1f", value);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float x = getWidth() - CycleCalculator.dpToPx(getContext(), 4.0F);
		float baseline;
		float perTenth;
		if (cycleMode) {
			baseline = getUnitHeight() * 2;
			perTenth = baseline / 19.0F;
		} else {
			// SlideView draws 20 px lower than its top
			perTenth = (getHeight() - CycleCalculator.dpToPx(getContext(), 42.0F)) / 18.675F;
			baseline = getHeight() - CycleCalculator.dpToPx(getContext(), 42.0F) + 20;
		}
		for (int i = 0; i <= 18; i += 2) {
			float y = baseline - i * perTenth;
			canvas.drawLine(x, y, getWidth(), y, linePaint);
			canvas.drawText(label(BASE + i / 10.0F), x, y - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
		}
		if (cycleMode) {
			float y = baseline + textPaint.getTextSize() * 1.5F;
			if (startDate != null) {
				canvas.drawText(CycleCalculator.startDateOf(startDate).substring(5), x, y, textPaint);
			}
			if (endDate != null) {
				canvas.drawText(CycleCalculator.startDateOf(endDate).substring(5), x, y + textPaint.getTextSize() * 1.3F, textPaint);
			}
		}
	}
}
