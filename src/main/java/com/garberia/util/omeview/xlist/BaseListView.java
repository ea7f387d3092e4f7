/*
 * Shows rows in pages: load, refresh and loadMore all go through loadPage, which runs the
 * ListLoader on a new thread and posts the returned map back to the main thread, where applyPage
 * fills the adapter and updates the paging state. The loading flag is set before the thread starts
 * and cleared only in applyPage, so one fetch runs at a time. Touch handling turns a downward pull
 * at the top of the list into a refresh. The list's own scroll listener asks for the next page
 * once the last row comes into view. init must come before prepare, since prepare attaches the
 * adapter given to init.
 */
package com.garberia.util.omeview.xlist;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garberia.basalbodytemperature.R;

import java.util.HashMap;
import java.util.List;

/**
 * Paged list with pull-to-refresh. Its own refresh header is list position 0, so rows added by
 * callers with addHeaderView come after it. Pages are fetched by a ListLoader on a worker thread
 * and applied to the BaseListAdapter on the main thread.
 */
public class BaseListView extends ListView implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

	private ListLoader loader;
	private BaseListAdapter adapter;
	private ListItemClickCallback itemClickCallback;
	private AbsListView.OnScrollListener outerScrollListener;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	private LinearLayout refreshHeader;
	private TextView refreshLabel;
	private boolean loadMoreEnabled = true;
	/**
	 * While true, further loads, pull handling and load-more are all skipped.
	 */
	boolean loading = false;
	boolean hasMore = true;
	/**
	 * Stays -1 until a page's map carries an Integer "total"; while it is -1, hasMore turns false
	 * after the first page.
	 */
	int total = -1;
	int page = 0;

	private float downY = -1;
	private int pullDistance = 0;
	private final int refreshThreshold;

	public BaseListView(Context context) {
		this(context, null);
	}

	public BaseListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Pull needed to trigger a refresh: 60 dp in pixels, e.g. 120 px at density 2.0.
		refreshThreshold = (int) (60 * context.getResources().getDisplayMetrics().density);
		refreshHeader = new LinearLayout(context);
		refreshHeader.setGravity(Gravity.CENTER);
		refreshLabel = new TextView(context);
		refreshLabel.setGravity(Gravity.CENTER);
		refreshLabel.setText(R.string.pull_to_refresh_pull_label);
		refreshLabel.setVisibility(View.GONE);
		refreshHeader.addView(refreshLabel, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		// Added first, so it is list position 0; the false argument keeps it from being selectable
		// as an item.
		addHeaderView(refreshHeader, null, false);
		// super is called because the override below only stores a caller's listener, so the list
		// itself stays the registered listener.
		super.setOnScrollListener(this);
	}

	public void init(ListLoader loader, BaseListAdapter adapter) {
		this.loader = loader;
		this.adapter = adapter;
	}

	public void setItemClickListener(ListItemClickCallback callback) {
		this.itemClickCallback = callback;
	}

	/** Attaches the adapter and the row tap handling; call after init. */
	public void prepare() {
		setAdapter(adapter);
		setOnItemClickListener(this);
	}

	public void setLoadMoreEnabled(boolean enabled) {
		this.loadMoreEnabled = enabled;
	}

	public boolean isLoading() {
		return loading;
	}

	/** Loads the first page. */
	public void load() {
		loadPage(0);
	}

	/** Loads the first page again, replacing the rows. */
	public void refresh() {
		loadPage(0);
	}

	/** Loads the page after the rows shown. */
	public void loadMore() {
		// skip is the number of rows held: with 20 rows shown this calls loadPage(20).
		if (hasMore)
			loadPage(adapter.getCount());
	}

	private void loadPage(final int skip) {
		if (loader == null || adapter == null || loading)
			return;
		loading = true;
		if (skip == 0)
			showRefreshLabel(R.string.pull_to_refresh_refreshing_label);
		new Thread(new Runnable() {
			@Override
			public void run() {
				HashMap result = null;
				try {
					// A thrown exception leaves result null, so applyPage only clears the loading
					// state and keeps the current rows.
					result = loader.loadPage(skip);
				} catch (Exception e) {
					e.printStackTrace();
				}
				final HashMap map = result;
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						applyPage(skip, map);
					}
				});
			}
		}).start();
	}

	/** Puts a loaded page into the adapter: the first page replaces the rows, later pages append. */
	void applyPage(int skip, HashMap map) {
		loading = false;
		hideRefreshLabel();
		if (map == null)
			return;
		List rows = (List) map.get("list");
		if (skip == 0)
			adapter.setItems(rows);
		else
			adapter.addItems(rows);
		Object totalValue = map.get("total");
		if (totalValue instanceof Integer)
			total = (Integer) totalValue;
		Object pageValue = map.get("page");
		if (pageValue instanceof Integer)
			page = (Integer) pageValue;
		// No more pages when the page was empty or the rows reach total: with total 45 and pages
		// of 15, the third page brings the count to 45 and stops load-more.
		hasMore = rows != null && rows.size() > 0 && adapter.getCount() < total;
	}

	private void showRefreshLabel(int textId) {
		refreshLabel.setText(textId);
		refreshLabel.setVisibility(View.VISIBLE);
	}

	private void hideRefreshLabel() {
		// Resets the top padding grown by a pull, so the next pull starts from zero height.
		refreshLabel.setPadding(0, 0, 0, 0);
		refreshLabel.setVisibility(View.GONE);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			pullDistance = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			// If no DOWN was seen since the last UP or CANCEL, the first MOVE becomes the start
			// point.
			if (downY < 0)
				downY = ev.getY();
			if (!loading && getFirstVisiblePosition() == 0 && ev.getY() > downY) {
				// The label follows half the finger travel: a 240 px drag gives 120 px of padding,
				// which at density 2.0 meets the threshold and shows the release text.
				pullDistance = (int) ((ev.getY() - downY) / 2);
				refreshLabel.setVisibility(View.VISIBLE);
				refreshLabel.setPadding(0, pullDistance, 0, 0);
				refreshLabel.setText(pullDistance >= refreshThreshold
						? R.string.pull_to_refresh_release_label : R.string.pull_to_refresh_pull_label);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			downY = -1;
			// During a load the label keeps its refreshing text until applyPage hides it.
			if (!loading) {
				if (pullDistance >= refreshThreshold) {
					refreshLabel.setPadding(0, 0, 0, 0);
					refresh();
				} else {
					hideRefreshLabel();
				}
			}
			pullDistance = 0;
			break;
		}
		// Events always go on to ListView, so normal scrolling keeps working during a pull.
		return super.onTouchEvent(ev);
	}

	@Override
	public void setOnScrollListener(AbsListView.OnScrollListener listener) {
		// The list keeps its own listener for load-more and hands every event on.
		this.outerScrollListener = listener;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (outerScrollListener != null)
			outerScrollListener.onScrollStateChanged(view, scrollState);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (outerScrollListener != null)
			outerScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		// totalItemCount includes the header: with 20 rows it is 21, so first 12 plus 9 visible
		// reaches the end and asks for skip 20. The count > 0 check keeps an empty list from
		// loading before its first page.
		if (loadMoreEnabled && !loading && hasMore && adapter != null && adapter.getCount() > 0
				&& firstVisibleItem + visibleItemCount >= totalItemCount)
			loadMore();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (itemClickCallback != null)
			itemClickCallback.onItemClick(getItemAtPosition(position), position);
	}
}
