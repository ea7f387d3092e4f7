/*
 * Shows a scrollable temperature chart together with the selected day's temperature and six event
 * markers, plus two zoom buttons that switch the chart between 10, 20 and 30 visible days. Setup
 * is lazy: onCreateView clears initialized, and setUserVisibleHint runs the init chain only once
 * the fragment is visible, has a view and is not yet initialized. TemperatureSlideListener and
 * TemperatureHandler reach into the package-private fields temp, tempDao, slideView and scaleView.
 * They reload the centre day's record through them and then call refreshEvents or refreshTempText.
 */
package com.garberia.basalbodytemperature.temperature;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.garberia.basalbodytemperature.R;

import com.garberia.basalbodytemperature.account.UserGuideActivity;
import com.garberia.basalbodytemperature.home.support.CycleCalculator;
import com.garberia.util.ViewHelper;
import com.garberia.util.common.AppPrefs;
import com.garberia.util.dao.TempDao;
import com.garberia.util.entiy.TempDTO;
import com.garberia.util.myfragment.BaseFragment;
import com.garberia.util.omeview.ScaleView;
import com.garberia.util.omeview.broken.ChangeListener;
import com.garberia.util.omeview.broken.SlideView;

import java.util.Calendar;

public class TemperatureFragment extends BaseFragment implements View.OnClickListener {
	private LayoutInflater inflater;
	private View rootView;
	private TextView tempText;
	private TextView dateText;
	SlideView slideView;
	TempDTO temp;
	TempDao tempDao;
	private LinearLayout zoomOutButton;
	private LinearLayout zoomInButton;
	private FrameLayout chartFrame;
	/**
	 * Six event indicators; index i shows eventFlags[i].
	 */
	private View[] dayViews = new View[6];
	private int[] dayViewIds = { R.id.chart_event_0, R.id.chart_event_1, R.id.chart_event_2, R.id.chart_event_3, R.id.chart_event_4, R.id.chart_event_5 };
	private int selectedIndex = 0;
	/**
	 * 日期和事件标识位
	 */
	private boolean[] eventFlags;
	/**
	 * Zoom level 1 to 3, mapped to 10, 20 and 30 visible days; it starts at 3.
	 */
	private int zoomLevel = 3;
	ScaleView scaleView;

	private ChangeListener slideListener = new TemperatureSlideListener(this);
	/**
	 * The SlideView that slideListener was last added to, so the listener is not registered twice.
	 */
	private SlideView listenedSlideView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		initialized = false;
		// The inflated view is kept across calls and detached from any old parent before it is
		// returned, since Android refuses to add a view that already has a parent.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_temperature, null);
		}
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		this.inflater = LayoutInflater.from(context);
		return rootView;
	}

	@Override
	protected final void initServices() {
		// Set at the start of the chain so a later visibility change does not rerun it.
		initialized = true;
		tempDao = new TempDao(context);
	}

	@Override
	protected final void initTitleBar() {
		super.initTitleBar();
		ViewHelper.setTitleInView(rootView, R.string.basal_body_temperature);
		ViewHelper.showBackgroundIn(rootView, R.drawable.ic_chart_help).setOnClickListener(this);
		zoomOutButton = ViewHelper.getFooterLayout(rootView);
		zoomInButton = ViewHelper.showContentLayoutIn(rootView);
		zoomOutButton.setOnClickListener(this);
		zoomInButton.setOnClickListener(this);
		updateZoomButtons(zoomOutButton, zoomInButton, zoomLevel, false);
	}

	@Override
	protected final void initHandler() {
		// Registered as the session's primary handler so other screens can post the refresh codes
		// that TemperatureHandler handles.
		handler = new TemperatureHandler(this);
		userSession.setPrimaryHandler(handler);
	}

	@Override
	protected final void initViews() {
		chartFrame = (FrameLayout) rootView.findViewById(R.id.chart_frame);
		for (int i = 0; i < 6; i++)
			dayViews[i] = rootView.findViewById(dayViewIds[i]);
		tempText = (TextView) rootView.findViewById(R.id.chart_temp_text);
		dateText = (TextView) rootView.findViewById(R.id.chart_date_text);
		scaleView = (ScaleView) rootView.findViewById(R.id.scale_view);
		slideView = (SlideView) rootView.findViewById(R.id.slide_view);
		slideView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		slideView.setEmptyData();
		slideView.enableCircular();
		slideView.setDateView(dateText);
		// initViews can run again after onCreateView resets initialized; the guard only adds the
		// listener when the SlideView instance is new.
		if (slideView != listenedSlideView) {
			slideView.addListener(slideListener);
			listenedSlideView = slideView;
		}
	}

	@Override
	protected final void initData() {
		// Loads the record of the chart's centre day (yyyyMMdd), which the first build sets.
		slideView.reload();
		temp = tempDao.getTempByTempId(slideView.getCurrentDate(), userSession.getUserId());
		refreshEvents();
		scaleView.invalidate();

		// Posted only after the day's record and markers have been shown.
		sendDelayedMessage(userSession.getSecondaryHandler(), 1200, Integer.valueOf(2));
	}

	/**
	 * 改变缩放按钮
	 * 
	 * @param zoomOutButton
	 *            缩小按钮
	 * @param zoomInButton
	 *            放大按钮
	 * @param level
	 *            层级
	 * @param needSlide
	 *            是否同时改变滑动视图的显示天数
	 */
	private void updateZoomButtons(LinearLayout zoomOutButton, LinearLayout zoomInButton, int level, boolean needSlide) {
		// Any level outside 1 to 3 matches no case and leaves the buttons and the day count
		// unchanged. At level 1 and level 3, one button is disabled, which is what keeps the
		// clicks within the range.
		switch (level) {
		case 1:
			zoomOutButton.setSelected(false);
			zoomInButton.setSelected(true);
			zoomInButton.setEnabled(false);
			zoomOutButton.setEnabled(true);
			if (needSlide)
				slideView.setCount(10, handler);
			break;
		case 2:
			zoomOutButton.setSelected(false);
			zoomInButton.setSelected(false);
			zoomInButton.setEnabled(true);
			zoomOutButton.setEnabled(true);
			if (needSlide)
				slideView.setCount(20, handler);
			break;
		case 3:
			zoomOutButton.setSelected(true);
			zoomInButton.setSelected(false);
			zoomInButton.setEnabled(true);
			zoomOutButton.setEnabled(false);
			if (needSlide)
				slideView.setCount(30, handler);
			break;
		}
	}

	final void refreshEvents() {
		// An event string that is null or the text "null" clears all six markers. Otherwise the
		// parsed array must hold at least six flags, because the loop reads indexes 0 to 5.
		if (temp.getEvent() == null || temp.getEvent().equals("null")) {
			eventFlags = new boolean[] { false, false, false, false, false, false };
		} else {
			eventFlags = CycleCalculator.parseEvents(temp.getEvent());
		}
		for (int i = 0; i < 6; i++) {
			dayViews[i].setSelected(eventFlags[i]);
		}
		refreshTempText();
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.privateContentLayout:
			// Each click moves the level by one; updateZoomButtons disables the button at either
			// end of the range.
			zoomLevel--;
			updateZoomButtons(zoomOutButton, zoomInButton, zoomLevel, true);
			break;
		case R.id.privateFooterLayout:
			zoomLevel++;
			updateZoomButtons(zoomOutButton, zoomInButton, zoomLevel, true);
			break;
		case R.id.privateBackground:// 点击导航栏的 图标
			intent = new Intent(context, UserGuideActivity.class);
			intent.putExtra("titleName", getResources().getString(R.string.read_temperature_graph));
			String region = getResources().getString(R.string.language);
			String url = "ReferenceCurve.htm";
			// A language value other than "1" picks a localized guide page, using the Fahrenheit
			// variant when the unit preference is 1.
			if (!region.equals("1")) {// 海外用户
				int temperatureUnit = AppPrefs.getTemperatureUnit(context);
				if (temperatureUnit == 1) {// 华氏
					url = "ReferenceCurve_f_es.htm";
				} else {
					url = "ReferenceCurve_es.htm";
				}
			}
			intent.putExtra("url", url);
			startActivity(intent);
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * 刷新温度
	 */
	final void refreshTempText() {
		TextView view;
		String text;
		// A stored value of 10 or below counts as no reading and shows "--.--". Unit preference 2
		// shows Celsius; any other value converts to Fahrenheit first.
		if (temp.getTemp() > 10) {
			if (AppPrefs.getTemperatureUnit(context) == 2) {// 摄氏度单位
				view = tempText;
				text = CycleCalculator.formatTemp(temp.getTemp())
						+ context.getResources().getString(R.string.more_unit_c);
			} else {// 华氏度单位
				view = tempText;
				text = CycleCalculator.formatTemp(CycleCalculator.toFahrenheit(temp.getTemp()))
						+ context.getResources().getString(R.string.more_unit_f);
			}
		} else {
			view = tempText;
			text = "--.--";
		}
		view.setText(text);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Runs the whole init chain in this order: the DAO first, then the handler, the title bar,
		// the views, and finally initData, which needs the views and the DAO.
		if (this.getUserVisibleHint() && getView() != null) {
			if (!initialized) {
				initServices();
				initHandler();
				initTitleBar();
				initViews();
				initData();
			}
		}
	}

}
