/*
 * Loads at most three adapter views (the current page and its neighbours) and lays them side by
 * side. scrollX is measured from the first loaded child, and currentBufferIndex is the current
 * page's slot among them. A drag moves scrollX within the loaded children. Release picks a page,
 * and snapToScreen starts the Scroller. computeScroll steps the Scroller and, once it finishes,
 * rebuilds the children around the new adapter index. onScrollChanged turns the child offset into
 * the virtual offset sent to the indicator.
 */
package com.garberia.util.omeview.viewflow;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontally paging AdapterView (banner carousel). It keeps the current page and one page on
 * each side as children, snaps to a page after a drag or fling, can advance by itself on a timer,
 * and reports its scroll to a FlowIndicator. The side buffer is the number of real pages the
 * indicator shows (the adapter may report a much larger, wrapping count).
 */
public class ViewFlow extends AdapterView<Adapter> {

	/**
	 * Compared with getXVelocity() after computeCurrentVelocity(1000), so the unit is pixels per
	 * second.
	 */
	private static final int SNAP_VELOCITY = 1000;
	private static final long AUTO_FLOW_INTERVAL = 4000;

	private Adapter adapter;
	private FlowIndicator indicator;
	/**
	 * Only getPageCount reads this; the number of loaded children does not depend on it.
	 */
	private int sideBuffer = 1;
	private int currentAdapterIndex = 0;
	/**
	 * resetViews sets this to currentAdapterIndex minus the first loaded index, so it is 0 on the
	 * first page and 1 elsewhere.
	 */
	private int currentBufferIndex = 0;
	private final List<View> loadedViews = new ArrayList<View>();

	private final Scroller scroller;
	private VelocityTracker velocityTracker;
	private float lastMotionX;
	private boolean dragging = false;
	private final int touchSlop;
	/**
	 * -1 means no snap is pending for computeScroll to complete.
	 */
	private int nextScreen = -1;

	private final Handler flowHandler = new Handler(Looper.getMainLooper());
	private boolean autoFlow = false;
	private final Runnable autoFlowTask = new Runnable() {
		@Override
		public void run() {
			if (!autoFlow)
				return;
			// Stops advancing at the last adapter item and skips a tick while dragging, but always
			// reschedules itself while autoFlow is set.
			if (adapter != null && currentAdapterIndex + 1 < adapter.getCount() && !dragging)
				snapToScreen(currentBufferIndex + 1);
			flowHandler.postDelayed(this, AUTO_FLOW_INTERVAL);
		}
	};

	private final DataSetObserver dataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			// Any data change rebuilds the children around the same adapter index, which
			// resetViews clamps if the count shrank.
			resetViews(currentAdapterIndex);
		}
	};

	public ViewFlow(Context context) {
		this(context, null);
	}

	public ViewFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setSideBuffer(int buffer) {
		this.sideBuffer = buffer;
	}

	/** Number of real pages, as shown by the indicator. */
	public int getPageCount() {
		return sideBuffer;
	}

	public void setFlowIndicator(FlowIndicator flowIndicator) {
		this.indicator = flowIndicator;
		flowIndicator.setViewFlow(this);
	}

	public void startAutoFlowTimer() {
		autoFlow = true;
		// Removing first keeps repeated calls from stacking several runnables.
		flowHandler.removeCallbacks(autoFlowTask);
		flowHandler.postDelayed(autoFlowTask, AUTO_FLOW_INTERVAL);
	}

	public void stopAutoFlowTimer() {
		autoFlow = false;
		flowHandler.removeCallbacks(autoFlowTask);
	}

	@Override
	public Adapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(Adapter newAdapter) {
		if (adapter != null)
			adapter.unregisterDataSetObserver(dataObserver);
		adapter = newAdapter;
		if (adapter != null)
			adapter.registerDataSetObserver(dataObserver);
		resetViews(0);
	}

	@Override
	public View getSelectedView() {
		return currentBufferIndex < loadedViews.size() ? loadedViews.get(currentBufferIndex) : null;
	}

	@Override
	public void setSelection(int position) {
		resetViews(position);
	}

	/** Rebuilds the children around adapterIndex: the page itself and one on each side. */
	private void resetViews(int adapterIndex) {
		// The old children are reused in order as convertViews for the new window.
		List<View> old = new ArrayList<View>(loadedViews);
		loadedViews.clear();
		removeAllViewsInLayout();
		if (adapter == null || adapter.getCount() == 0) {
			requestLayout();
			return;
		}
		// Clamps into range: index 7 with 5 items becomes 4.
		currentAdapterIndex = Math.max(0, Math.min(adapterIndex, adapter.getCount() - 1));
		// Example: index 4 of 5 loads 3..4 with buffer index 1; index 0 loads 0..1 with buffer
		// index 0.
		int first = Math.max(0, currentAdapterIndex - 1);
		int last = Math.min(adapter.getCount() - 1, currentAdapterIndex + 1);
		for (int i = first; i <= last; i++) {
			View convert = old.isEmpty() ? null : old.remove(0);
			View child = adapter.getView(i, convert, this);
			ViewGroup.LayoutParams params = child.getLayoutParams();
			if (params == null)
				params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT);
			addViewInLayout(child, -1, params, true);
			loadedViews.add(child);
		}
		currentBufferIndex = currentAdapterIndex - first;
		// With width 0 before layout this scrolls to 0; onLayout aligns again once the size
		// changes.
		scrollTo(currentBufferIndex * getWidth(), 0);
		requestLayout();
		// Virtual offset is index times width: index 3 at 720 px gives 2160.
		if (indicator != null)
			indicator.onScrolled(currentAdapterIndex * getWidth());
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
		// Children are exactly as wide as the flow; their height is exact unless the parent leaves
		// it unspecified.
		int childHeightSpec = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
				? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
				: MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		int maxHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(childWidthSpec, childHeightSpec);
			maxHeight = Math.max(maxHeight, getChildAt(i).getMeasuredHeight());
		}
		// Without an exact height, the tallest child is used, capped by an AT_MOST limit.
		if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY)
			height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST ? Math.min(maxHeight, height)
					: maxHeight;
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int left = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
			left += child.getMeasuredWidth();
		}
		// Aligns only after a size change and only when no snap is running, so an animation is not
		// cut short.
		if (changed && scroller.isFinished())
			scrollTo(currentBufferIndex * getWidth(), 0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			lastMotionX = ev.getX();
			// A down during a running snap is intercepted at once, so the child never gets the
			// gesture.
			dragging = !scroller.isFinished();
			return false;
		}
		// A horizontal move beyond touch slop takes the gesture from the children.
		if (ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - lastMotionX) > touchSlop) {
			dragging = true;
			lastMotionX = ev.getX();
			return true;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (getChildCount() == 0)
			return false;
		if (velocityTracker == null)
			velocityTracker = VelocityTracker.obtain();
		velocityTracker.addMovement(ev);
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (!scroller.isFinished())
				scroller.abortAnimation();
			lastMotionX = ev.getX();
			dragging = true;
			break;
		case MotionEvent.ACTION_MOVE:
			// dx is positive when the finger moves left, which scrolls toward the next page.
			int dx = (int) (lastMotionX - ev.getX());
			lastMotionX = ev.getX();
			int target = getScrollX() + dx;
			// The drag is limited to the loaded children: three children at 720 px allow 0..1440.
			int max = (getChildCount() - 1) * getWidth();
			scrollTo(Math.max(0, Math.min(max, target)), 0);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			velocityTracker.computeCurrentVelocity(1000);
			float velocity = velocityTracker.getXVelocity();
			int width = Math.max(1, getWidth());
			// Positive velocity means the finger flung right, so the previous page is shown; a
			// slow release rounds to the nearest page, e.g. (1100 + 360) / 720 = 2.
			if (velocity > SNAP_VELOCITY && currentBufferIndex > 0)
				snapToScreen(currentBufferIndex - 1);
			else if (velocity < -SNAP_VELOCITY && currentBufferIndex < getChildCount() - 1)
				snapToScreen(currentBufferIndex + 1);
			else
				snapToScreen((getScrollX() + width / 2) / width);
			velocityTracker.recycle();
			velocityTracker = null;
			dragging = false;
			break;
		}
		return true;
	}

	private void snapToScreen(int screen) {
		// Clamping to the loaded children limits each snap to one page from the middle slot.
		screen = Math.max(0, Math.min(screen, getChildCount() - 1));
		nextScreen = screen;
		int delta = screen * getWidth() - getScrollX();
		// Duration is 2 ms per pixel, capped at 600: 720 px takes 600 ms and 100 px takes 201 ms.
		// The +1 keeps it above zero.
		scroller.startScroll(getScrollX(), 0, delta, 0, Math.min(600, Math.abs(delta) * 2 + 1));
		invalidate();
		// Without a width there is nothing to animate, so the snap is completed at once.
		if (getWidth() == 0)
			computeScroll();
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		} else if (nextScreen != -1) {
			// moved is -1, 0 or 1. Example: at adapter 3 with buffer index 1, snapping to slot 2
			// calls resetViews(4).
			int moved = nextScreen - currentBufferIndex;
			nextScreen = -1;
			if (moved != 0)
				resetViews(currentAdapterIndex + moved);
		}
	}

	@Override
	protected void onScrollChanged(int h, int v, int oldh, int oldv) {
		super.onScrollChanged(h, v, oldh, oldv);
		if (indicator != null)
			indicator.onScrolled(h + (currentAdapterIndex - currentBufferIndex) * getWidth());
	}

	@Override
	protected void onDetachedFromWindow() {
		// autoFlow stays true, so onAttachedToWindow restarts the timer.
		flowHandler.removeCallbacks(autoFlowTask);
		super.onDetachedFromWindow();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (autoFlow)
			startAutoFlowTimer();
	}
}
