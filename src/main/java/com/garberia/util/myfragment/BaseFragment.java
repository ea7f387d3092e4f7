package com.garberia.util.myfragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;

import com.garberia.basalbodytemperature.R;
import com.garberia.util.config.Config;
import com.garberia.util.dialog.DialogBuilder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Base of the five tab fragments. On attach it holds the activity, its context and the
 * application Config, which the tab fragments read under the names config, session, userSession
 * and deviceManager. The init hooks do nothing here; each tab overrides the ones it uses.
 */
public class BaseFragment extends Fragment {
	public Activity activity;
	public Context context;
	public Handler handler;
	public Config config;
	public Config session;
	public Config userSession;
	public Config deviceManager;
	// Image loading for the tabs' lists, with the options of JsonBaseActivity.
	public ImageLoader imageLoader = ImageLoader.getInstance();
	public DisplayImageOptions displayOptions = (new DisplayImageOptions.Builder()).resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true).build();
	// Set by each tab once its views are built or its data loaded.
	protected boolean initialized;
	protected boolean loaded;
	protected boolean isViewCreated;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
		this.context = activity;
		this.config = (Config) activity.getApplicationContext();
		this.session = this.config;
		this.userSession = this.config;
		this.deviceManager = this.config;
	}

	/**
	 * The pager can mark a page visible before the page is attached. Its setup waits for its view,
	 * so the hint is given again here, once the view exists.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setUserVisibleHint(getUserVisibleHint());
	}

	protected void init() {
	}

	protected void initTitle() {
	}

	protected void initTitleBar() {
	}

	protected void initHandler() {
	}

	protected void initViews() {
	}

	protected void initData() {
	}

	protected void initServices() {
	}

	protected void initBluetooth() {
	}

	protected void initListener() {
	}

	protected void initListeners() {
	}

	protected void initResources() {
	}

	protected void bindTopViews() {
	}

	protected void loadData() {
	}

	protected void loadTempData() {
	}

	protected void refreshViews() {
	}

	protected void markLoaded() {
	}

	/**
	 * Sends what and obj to target; nothing is sent while target is null. The tabs use it to
	 * tell the main screen's handler (what 1200) which tab is showing.
	 */
	public final void sendHandlerMessage(Handler target, int what, Object obj) {
		if (target != null) {
			Message message = Message.obtain();
			message.what = what;
			message.obj = obj;
			target.sendMessage(message);
		}
	}

	public final void postMessage(Handler target, int what, Object obj) {
		sendHandlerMessage(target, what, obj);
	}

	public final void sendDelayedMessage(Handler target, int what, Object obj) {
		sendHandlerMessage(target, what, obj);
	}

	public final void scheduleUpdate(Handler target, int what, Object obj) {
		sendHandlerMessage(target, what, obj);
	}

	/**
	 * Sends an empty message to this fragment's own handler.
	 */
	public final void sendMessage(int what) {
		if (handler != null) {
			handler.sendEmptyMessage(what);
		}
	}

	/**
	 * Shows the message in a dialog with an OK button. With withCallback the OK button also
	 * reports position through onPositionClicked.
	 */
	public final void showMessage(int msgResId, boolean withCallback, int position) {
		DialogBuilder builder = new DialogBuilder(getActivity());
		builder.setMessage(getString(msgResId));
		if (withCallback) {
			builder.setPositiveButton(R.string.ok, new DismissAndCallbackClickListener(this, position));
		} else {
			builder.setPositiveButton(R.string.ok, new DismissClickListener(this));
		}
		builder.show();
	}

	/**
	 * Hands the position on to this fragment's handler as the message code.
	 */
	public void onPositionClicked(int position) {
		sendMessage(position);
	}
}
