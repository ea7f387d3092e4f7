/*
 * Paints the items around currentItem, shifted by scrollingOffset pixels. doScroll turns the
 * offset into whole-item changes and keeps the remainder. justify animates the remainder to the
 * nearest item through the Scroller and a handler message. finishScrolling zeroes the offset and
 * notifies listeners. The package-private fields are shared with the handler and gesture listener
 * that init creates with this view.
 */
package com.garberia.util.omeview.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.List;

/**
 * Vertical wheel of text items (after the android-wheel widget): drag or fling to scroll, the
 * item in the middle band is the current one. Messages of animationHandler drive the scroller
 * (what 0 scrolls, then justifies to the nearest item; what 1 justifies, then finishes).
 */
public class WheelView extends View {
	static final int MESSAGE_SCROLL = 0;
	static final int MESSAGE_JUSTIFY = 1;
	private static final int VISIBLE_ITEMS = 5;
	/**
	 * justify stops once the remainder is 1 px or less; the same pixel is added when moving on to
	 * a neighbour.
	 */
	private static final int MIN_DELTA_FOR_SCROLLING = 1;

	WheelAdapter adapter;
	int currentItem = 0;
	boolean isCyclic = false;
	boolean isScrollingPerformed;
	int scrollingOffset;
	int lastScrollY;
	Scroller scroller;
	Handler animationHandler;
	GestureDetector gestureDetector;

	private String label;
	private int itemHeight;
	private final Paint itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint linePaint = new Paint();
	private final List<OnWheelChangedListener> changingListeners = new LinkedList<OnWheelChangedListener>();
	private final List<OnWheelScrollFinishedListener> scrollingListeners = new LinkedList<OnWheelScrollFinishedListener>();

	public WheelView(Context context) {
		super(context);
		init(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		float density = context.getResources().getDisplayMetrics().density;
		// 40 dp rounded: density 2.75 gives 110.5, which becomes 110.
		itemHeight = (int) (40 * density + 0.5F);
		itemPaint.setTextSize(18 * density);
		itemPaint.setColor(0xFF999999);
		itemPaint.setTextAlign(Paint.Align.CENTER);
		centerPaint.setTextSize(20 * density);
		centerPaint.setColor(0xFF333333);
		centerPaint.setTextAlign(Paint.Align.CENTER);
		linePaint.setColor(0xFFDDDDDD);
		linePaint.setStrokeWidth(density);
		scroller = new Scroller(context, (Interpolator) null);
		animationHandler = new WheelScrollHandler(this);
		gestureDetector = new GestureDetector(context, new WheelGestureListener(this));
		gestureDetector.setIsLongpressEnabled(false);
	}

	public WheelAdapter getAdapter() {
		return adapter;
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		// Clamps the selection to a shorter adapter: item 10 with 4 items becomes 3, and an empty
		// adapter gives 0.
		if (adapter != null && currentItem >= adapter.getItemsCount()) {
			currentItem = Math.max(0, adapter.getItemsCount() - 1);
		}
		invalidate();
	}

	public void setLabel(String label) {
		this.label = label;
		invalidate();
	}

	/** Makes the wheel wrap around from the last item to the first. */
	public void setCyclic() {
		isCyclic = true;
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void addScrollingListener(OnWheelScrollFinishedListener listener) {
		scrollingListeners.add(listener);
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		int count = adapter.getItemsCount();
		if (index < 0 || index >= count) {
			if (!isCyclic) {
				return;
			}
			// The double modulo also wraps negative indexes: -1 with 12 items gives 11, and 25
			// gives 1.
			index = ((index % count) + count) % count;
		}
		// Listeners fire only on a real change. scrollingOffset is zeroed here, which is why
		// doScroll saves it first.
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			scrollingOffset = 0;
			for (OnWheelChangedListener l : changingListeners) {
				l.onChanged(old, currentItem);
			}
			invalidate();
		}
	}

	public int getItemHeight() {
		return itemHeight;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
			// With no width limit, the wheel is three item heights wide.
			width = itemHeight * 3;
		}
		// Five items tall unless the parent gives an exact height.
		int height = itemHeight * VISIBLE_ITEMS;
		if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
			height = MeasureSpec.getSize(heightMeasureSpec);
		}
		setMeasuredDimension(width, height);
	}

	private String itemAt(int index) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return null;
		}
		int count = adapter.getItemsCount();
		if (index < 0 || index >= count) {
			if (!isCyclic) {
				return null;
			}
			index = ((index % count) + count) % count;
		}
		return adapter.getItem(index);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int centerY = getHeight() / 2;
		int centerX = getWidth() / 2;
		canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, linePaint);
		canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, linePaint);
		// Rows drawn on each side: 550 / 110 / 2 + 1 = 3, so seven rows are drawn and partly
		// visible ones still appear while scrolling.
		int half = getHeight() / itemHeight / 2 + 1;
		for (int i = -half; i <= half; i++) {
			String text = itemAt(currentItem + i);
			if (text == null) {
				continue;
			}
			// A positive offset moves every row down.
			float y = centerY + i * itemHeight + scrollingOffset;
			Paint p = i == 0 ? centerPaint : itemPaint;
			// Shifting the baseline by half of ascent plus descent centres the text on y.
			canvas.drawText(text, centerX, y - (p.descent() + p.ascent()) / 2, p);
		}
		if (label != null) {
			Paint p = centerPaint;
			// The label sits right of the centre text, half a text size past its end.
			float x = centerX + p.measureText(itemAt(currentItem) == null ? "" : itemAt(currentItem)) / 2 + p.getTextSize() / 2;
			canvas.drawText(label, x, centerY - (p.descent() + p.ascent()) / 2, p);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (adapter == null) {
			return true;
		}
		// justify runs only if the detector did not consume the UP.
		if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP) {
			justify();
		}
		return true;
	}

	/** Moves the wheel by delta pixels, changing the current item every whole item height. */
	void doScroll(int delta) {
		scrollingOffset += delta;
		// Whole items crossed, truncated toward zero: offset 250 with 110 px items gives count 2,
		// so the item two earlier becomes current.
		int count = scrollingOffset / itemHeight;
		int pos = currentItem - count;
		int itemsCount = adapter == null ? 0 : adapter.getItemsCount();
		if (itemsCount == 0) {
			return;
		}
		if (isCyclic) {
			pos = ((pos % itemsCount) + itemsCount) % itemsCount;
		} else if (isScrollingPerformed) {
			if (pos < 0) {
				count = currentItem;
				pos = 0;
			} else if (pos >= itemsCount) {
				count = currentItem - itemsCount + 1;
				pos = itemsCount - 1;
			}
		} else {
			pos = Math.max(pos, 0);
			pos = Math.min(pos, itemsCount - 1);
		}
		// Saved because setCurrentItem zeroes scrollingOffset.
		int offset = scrollingOffset;
		if (pos != currentItem) {
			setCurrentItem(pos);
		} else {
			invalidate();
		}
		// Remainder after the whole items: 250 - 2 * 110 = 30.
		scrollingOffset = offset - count * itemHeight;
		// Offsets above the height are folded to between one and two heights: 1200 with height 550
		// gives 650.
		if (scrollingOffset > getHeight()) {
			scrollingOffset = scrollingOffset % getHeight() + getHeight();
		}
	}

	/** Starts a drag: marks the wheel as scrolling. */
	void startScrolling() {
		if (!isScrollingPerformed) {
			isScrollingPerformed = true;
		}
	}

	/** Sends the next scroller message, dropping earlier ones. */
	void setNextMessage(int message) {
		clearMessages();
		animationHandler.sendEmptyMessage(message);
	}

	void clearMessages() {
		animationHandler.removeMessages(MESSAGE_SCROLL);
		animationHandler.removeMessages(MESSAGE_JUSTIFY);
	}

	/** Scrolls to the nearest whole item. */
	void justify() {
		if (adapter == null) {
			return;
		}
		lastScrollY = 0;
		int offset = scrollingOffset;
		// For a positive offset this holds while currentItem is below the count; otherwise it
		// holds while currentItem is above 0.
		boolean needToIncrease = offset > 0 ? currentItem < adapter.getItemsCount() : currentItem > 0;
		// Past half an item, the target becomes the neighbour: offset 70 with 110 px items becomes
		// 70 - 111 = -41; otherwise the wheel returns by the whole offset.
		if ((isCyclic || needToIncrease) && Math.abs((float) offset) > (float) itemHeight / 2) {
			if (offset < 0) {
				offset += itemHeight + MIN_DELTA_FOR_SCROLLING;
			} else {
				offset -= itemHeight + MIN_DELTA_FOR_SCROLLING;
			}
		}
		if (Math.abs(offset) > MIN_DELTA_FOR_SCROLLING) {
			// The Scroller animates the offset over 400 ms; the justify message drives it, and
			// pending messages are dropped first.
			scroller.startScroll(0, 0, 0, offset, 400);
			setNextMessage(MESSAGE_JUSTIFY);
		} else {
			finishScrolling();
		}
	}

	/** Ends scrolling and tells the scrolling listeners. */
	void finishScrolling() {
		if (isScrollingPerformed) {
			isScrollingPerformed = false;
		}
		// The offset is zeroed and listeners are told on every call, even when no drag was
		// flagged.
		scrollingOffset = 0;
		invalidate();
		for (OnWheelScrollFinishedListener l : scrollingListeners) {
			l.onScrollingFinished(this);
		}
	}
}
