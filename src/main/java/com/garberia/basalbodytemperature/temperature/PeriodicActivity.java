/*
 * Shows basal body temperatures for one menstrual cycle window, with previous and next buttons to
 * move between cycle records. onCreate runs initServices, initViews, initListeners and initData in
 * that order, and initData anchors memsesId at today before the first loadPeriod. Each load method
 * looks up a cycle record through MemsesDao relative to memsesId and sets startDate, dayCount and
 * memsesId from it. It then fills temps with one TempDao record per day, passes them to cycleCurve
 * and the scale view, and finally calls updateButtons, which reads the memsesId and memses left by
 * that load.
 */
package com.garberia.basalbodytemperature.temperature;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.garberia.basalbodytemperature.R;

import com.garberia.basalbodytemperature.account.UserGuideActivity;
import com.garberia.basalbodytemperature.home.support.CycleCalculator;
import com.garberia.util.ViewHelper;
import com.garberia.util.dao.MemsesDao;
import com.garberia.util.dao.TempDao;
import com.garberia.util.entiy.MemsesDTO;
import com.garberia.util.entiy.TempDTO;
import com.garberia.util.myactivity.MyActivity;
import com.garberia.util.omeview.CycleCurve;
import com.garberia.util.omeview.ScaleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 按周期显示
 */
public class PeriodicActivity extends MyActivity implements View.OnClickListener {

	private LinearLayout chartLayout;
	private ScaleView scaleView;
	private int layoutHeight;
	private ImageView prevButton;
	private ImageView nextButton;
	private MemsesDao memsesDao;
	private TempDao tempDao;
	/**
	 * First day of the shown window, or null when no cycle record was found; the load methods
	 * branch on it.
	 */
	private String startDate;
	private String endDate;
	private CycleCurve cycleCurve;
	private TextView countText;
	/**
	 * Id of the cycle record the current window starts on; prev and next lookups step from it.
	 */
	private String memsesId;
	private MemsesDTO memses;
	/**
	 * One TempDTO per day of the window, in date order; rebuilt on every load.
	 */
	private List temps;
	/**
	 * Number of days loaded into temps; stays 0 when a lookup finds no record.
	 */
	private int dayCount = 0;

	/**
	 * Zero shows the no-complete-cycle text; any other value is wrapped in the two strings, e.g.
	 * 40 gives "<period_has_totally> 40 <period_days>".
	 */
	private void showDayCount(int dayCount) {
		if (dayCount == 0) {
			countText.setText(R.string.no_complete_menstrual_cycle);
		} else {

			countText.setText(getResources().getString(R.string.period_has_totally)
					+ " "
					+ dayCount
					+ " "
					+ getResources().getString(R.string.period_days));
		}
	}

	/**
	 * Picks the cycle window that ends at or before the given date. The window starts on the
	 * found record's first day and spans at most 90 days. With no record, startDate becomes
	 * null, the scale is cleared and both buttons are disabled.
	 */
	private void loadPeriod(String memsesId) {
		Log.v("PeriodicActivity", "MemsesID::" + memsesId);
		// Reset first so that a failed lookup leaves the count at 0.
		dayCount = 0;
		memses = memsesDao.findMemsesByDate(config.getUserId(), memsesId);
		Log.v("PeriodicActivity", "倒数第一个：：" + memses.toString());
		// An id that is null, empty or the text "null" is how the DAO result signals that no
		// record exists; every load method and updateButtons tests all three.
		if (memses.getMemsesID() == null || memses.getMemsesID().equals("")
				|| memses.getMemsesID().equals("null")) {
			Log.v("PeriodicActivity", "倒数第一个为空：：");
			showDayCount(0);
			startDate = null;
		} else {
			Log.v("PeriodicActivity", "倒数第一个不为空：：");
			// Distance in days from today back to the found record, which decides between the
			// fixed 90-day window and a second lookup.
			int Diff = CycleCalculator.daysBetween(CycleCalculator.today(),
					memses.getMemsesID());
			// Windows are capped at 90 days. A record more than 90 days back gives a 90-day window
			// starting on its first day.
			if (Diff > 90) {
				startDate = memses.getMemsesID();
				endDate = CycleCalculator.addDays(startDate, 90);
				showDayCount(90);
				dayCount = 90;
				Log.v("PeriodicActivity", "倒数第一个距离现在大于90天：：");
				this.memsesId = memses.getMemsesID();
				Log.v("PeriodicActivity", "倒数第一个距离现在大于90天" + "MemsesID::"
						+ memsesId);
			} else {
				Log.v("PeriodicActivity", "倒数第一个距离现在小于90天：：");
				String firstId = memses.getMemsesID();
				// Repeats the lookup starting from firstId's date, so the window comes from the
				// record found relative to firstId rather than from firstId itself.
				memses = memsesDao.findMemsesByDate(config.getUserId(), firstId);
				Log.v("PeriodicActivity", "倒数第二个：：" + memses.toString());
				if (memses.getMemsesID() == null
						|| memses.getMemsesID().equals("")
						|| memses.getMemsesID().equals("null")) {
					Log.v("PeriodicActivity", "倒数第二个为空：：");
					showDayCount(0);
					startDate = null;
				} else {
					Log.v("PeriodicActivity", "倒数第二个不为空：：");
					int diff1 = CycleCalculator.daysBetween(firstId,
							memses.getMemsesID());

					// Same 90-day cap as above, applied to the gap between the two records.
					if (diff1 > 90) {
						Log.v("PeriodicActivity", "倒数第二个距离倒数第一个大于90天：：");
						startDate = memses.getMemsesID();
						endDate = CycleCalculator.addDays(startDate, 90);
						dayCount = 90;
						showDayCount(90);
						this.memsesId = memses.getMemsesID();
						Log.v("PeriodicActivity", "倒数第二个距离倒数第一个大于90天"
								+ "MemsesID::" + memsesId);

					} else {
						Log.v("PeriodicActivity", "倒数第二个距离倒数第一个小于90天：：");
						startDate = memses.getMemsesID();
						// Here the window length is the span between the two records' ids. For
						// example, ids 40 days apart give 40 days of temperatures, starting on the
						// first day of the earlier record.
						int diff2 = CycleCalculator.daysBetween(firstId,
								memses.getMemsesID());
						endDate = CycleCalculator.addDays(startDate, diff2);
						showDayCount(diff2);
						dayCount = diff2;
						this.memsesId = memses.getMemsesID();
						Log.v("PeriodicActivity", "倒数第二个距离倒数第一个小于90天"
								+ "MemsesID::" + memsesId);
					}
				}
			}
		}
		temps = new ArrayList();
		Log.v("PeriodicActivity", "StartDate::" + startDate + "::EndDate::"
				+ endDate);
		// With no record, both buttons are disabled here and updateButtons is skipped; cycleCurve
		// is not given the new empty list, so it keeps its previous data.
		if (startDate == null) {
			scaleView.setStartDate(null);
			scaleView.setEndDate(null);

			prevButton.setSelected(true);
			prevButton.setEnabled(false);
			nextButton.setSelected(true);
			nextButton.setEnabled(false);
		} else {
			scaleView.setStartDate(startDate);
			String dates[] = CycleCalculator.dateRange(startDate,
					dayCount);
			// The scale ends on the day after the last loaded date; e.g. a 40-day window beginning
			// on day D loads dates up to D+39, and the scale ends at D+40.
			String sDTO = CycleCalculator.nextDay(dates[dates.length - 1]);
			scaleView.setEndDate(sDTO);
			// temps index i holds the record for dates[i], so the curve's order follows the date
			// range.
			for (int i = 0; i < dayCount; i++) {
				TempDTO dto = tempDao.getTempByTempId(dates[i],
						config.getUserId());
				temps.add(dto);
			}
			Log.v("PeriodicActivity", "dtos::" + temps.size());
			cycleCurve.setTempDTOs(temps);
			// Called last because it reads memsesId and memses as set above.
			updateButtons();
		}
	}

	/**
	 * Steps back one cycle from the current memsesId. If no record is found, startDate and
	 * memsesId keep their previous values and only dayCount is reset.
	 */
	private void loadPreviousPeriod(String memsesId) {
		Log.v("PeriodicActivity", "MemsesID::" + memsesId);
		dayCount = 0;
		memses = memsesDao.findMemsesByDate(config.getUserId(), memsesId);
		Log.v("PeriodicActivity", "倒数第一个：：" + memses.toString());
		if (memses.getMemsesID() != null && !memses.getMemsesID().equals("")
				&& !memses.getMemsesID().equals("null")) {
			// Window length is the gap from the current record to the found one, capped at 90;
			// e.g. records 28 days apart give a 28-day window starting on the found record's date.
			int Diff = CycleCalculator.daysBetween(memsesId, memses.getMemsesID());

			if (Diff > 90) {
				startDate = memses.getMemsesID();
				endDate = CycleCalculator.addDays(startDate, 90);

				showDayCount(90);
				dayCount = 90;
			} else {
				startDate = memses.getMemsesID();
				int diff2 = CycleCalculator.daysBetween(memsesId, memses.getMemsesID());
				endDate = CycleCalculator.addDays(startDate, diff2);
				showDayCount(diff2);
				dayCount = diff2;
			}
			// Moves the anchor to the found record, so the next press goes one cycle further back.
			this.memsesId = memses.getMemsesID();
		}
		temps = new ArrayList();
		Log.v("PeriodicActivity", "StartDate::" + startDate + "::EndDate::"
				+ endDate);
		if (startDate == null) {
			scaleView.setStartDate(null);
			scaleView.setEndDate(null);
		} else {
			scaleView.setStartDate(startDate);
			String dates[] = CycleCalculator.dateRange(startDate,
					dayCount);
			String sDTO = CycleCalculator.nextDay(dates[dates.length - 1]);
			scaleView.setEndDate(sDTO);
			for (int i = 0; i < dayCount; i++) {
				TempDTO dto = tempDao.getTempByTempId(dates[i],
						config.getUserId());
				temps.add(dto);
			}
			Log.v("PeriodicActivity", "dtos::" + temps.size());

		}
		// Unlike loadPeriod, the curve and buttons are updated even when startDate is null.
		cycleCurve.setTempDTOs(temps);

		updateButtons();

	}

	/**
	 * Steps forward one cycle from the current memsesId, using findFirstMemses where the other two
	 * load methods use findMemsesByDate.
	 */
	private void loadNextPeriod(String memsesId) {
		Log.v("PeriodicActivity", "MemsesID::" + memsesId);
		dayCount = 0;
		memses = memsesDao.findFirstMemses(config.getUserId(), memsesId);
		Log.v("PeriodicActivity", "倒数第一个：：" + memses.toString());

		if (memses.getMemsesID() != null && !memses.getMemsesID().equals("")
				&& !memses.getMemsesID().equals("null")) {
			// Looks one record further on to measure the found cycle's length; with none after it,
			// the length runs up to today.
			MemsesDTO designMemses = memsesDao.findFirstMemses(config.getUserId(),
					memses.getMemsesID());
			String diffBeigin;
			if (designMemses.getMemsesID() != null
					&& !designMemses.getMemsesID().equals("")
					&& !designMemses.getMemsesID().equals("null")) {
				diffBeigin = designMemses.getMemsesID();
			} else {
				diffBeigin = CycleCalculator.today();
			}
			// E.g. a found record with a following record 30 days later gives a 30-day window;
			// with no following record and 120 days to today, the window is capped at 90.
			int Diff = CycleCalculator.daysBetween(diffBeigin, memses.getMemsesID());
			if (Diff > 90) {
				startDate = memses.getMemsesID();
				endDate = CycleCalculator.addDays(startDate, 90);
				showDayCount(90);
				dayCount = 90;
				Log.v("PeriodicActivity", "倒数第一个距离现在大于90天：：");
				this.memsesId = memses.getMemsesID();
				Log.v("PeriodicActivity", "倒数第一个距离现在大于90天" + "MemsesID::"
						+ memsesId + ":::" + dayCount);
			} else {
				Log.v("PeriodicActivity", "倒数第二个距离倒数第一个小于90天：：");
				startDate = memses.getMemsesID();
				int diff2 = CycleCalculator
						.daysBetween(diffBeigin, memses.getMemsesID());
				endDate = CycleCalculator.addDays(startDate, diff2);
				showDayCount(diff2);
				dayCount = diff2;
				this.memsesId = memses.getMemsesID();
				Log.v("PeriodicActivity", "倒数第二个距离倒数第一个小于90天" + "MemsesID::"
						+ memsesId + ":::" + diff2);
			}
		}
		temps = new ArrayList();

		if (startDate == null) {
			scaleView.setStartDate(null);
			scaleView.setEndDate(null);
		} else {
			scaleView.setStartDate(startDate);
			String dates[] = CycleCalculator.dateRange(startDate,
					dayCount);
			String sDTO = CycleCalculator.nextDay(dates[dates.length - 1]);
			scaleView.setEndDate(sDTO);
			for (int i = 0; i < dayCount; i++) {
				TempDTO dto = tempDao.getTempByTempId(dates[i],
						config.getUserId());
				temps.add(dto);
			}

		}
		cycleCurve.setTempDTOs(temps);

		updateButtons();

	}

	/**
	 * 更新左右按钮
	 */
	private void updateButtons() {
		// Probes the neighbours of memsesId: memses1 is the forward lookup used by loadNextPeriod,
		// memses2 is the backward lookup used by loadPreviousPeriod, and memses3 is the forward
		// lookup from memses1.
		MemsesDTO memses1 = memsesDao.findFirstMemses(config.getUserId(), memsesId);
		MemsesDTO memses2 = memsesDao.findMemsesByDate(config.getUserId(), memsesId);
		MemsesDTO memses3 = memsesDao.findFirstMemses(config.getUserId(), memses1.getMemsesID());
		boolean beginCurCycleIdExist = (memses1.getMemsesID() != null
				&& !memses1.getMemsesID().equals("") && !memses1.getMemsesID().equals("null"));
		boolean nextCycle2IdExist = (memses3.getMemsesID() != null && !memses3.getMemsesID().equals("") && !memses3
				.getMemsesID().equals("null"));
		boolean mDefaultCycleIdValid = (memses2.getMemsesID() != null
				&& !memses2.getMemsesID().equals("") && !memses2.getMemsesID().equals("null"));
		// Status codes: 0 enables both buttons, 1 only prev, 2 only next, 3 neither. Prev is
		// enabled exactly when memses2 exists.
		int buttonStatus = 2;
		if (mDefaultCycleIdValid == true) {
			// Next is enabled when a forward record exists and either another one follows it or
			// the record in the field memses (set by the last load) lies more than 90 days before
			// today.
			buttonStatus = (beginCurCycleIdExist && (nextCycle2IdExist || CycleCalculator
					.daysBetween(CycleCalculator.today(), memses.getMemsesID()) > 90)) ? 0 : 1;
		} else {
			if (beginCurCycleIdExist && (nextCycle2IdExist || CycleCalculator
							.daysBetween(CycleCalculator.today(), memses.getMemsesID()) > 90)) {
				buttonStatus = 2;
			} else {
				buttonStatus = 3;
			}
		}

		// Default to both disabled; selected mirrors disabled in every case below.
		prevButton.setSelected(true);
		prevButton.setEnabled(false);
		nextButton.setSelected(true);
		nextButton.setEnabled(false);

		switch (buttonStatus) {
		case 0:
			prevButton.setSelected(false);
			prevButton.setEnabled(true);
			nextButton.setSelected(false);
			nextButton.setEnabled(true);
			break;
		case 1:
			prevButton.setSelected(false);
			prevButton.setEnabled(true);
			nextButton.setSelected(true);
			nextButton.setEnabled(false);
			break;
		case 2:
			prevButton.setSelected(true);
			prevButton.setEnabled(false);
			nextButton.setSelected(false);
			nextButton.setEnabled(true);
			break;
		case 3:
			prevButton.setSelected(true);
			prevButton.setEnabled(false);
			nextButton.setSelected(true);
			nextButton.setEnabled(false);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is set before the init steps because initViews looks views up in it, and
		// initData needs both the DAOs and the views.
		setContentView(R.layout.activity_periodic);
		initServices();
		initViews();
		initListeners();
		initData();
	}

	@Override
	protected final void initServices() {
		super.initServices();
		memsesDao = new MemsesDao(context);
		tempDao = new TempDao(context);
	}

	@Override
	protected final void initViews() {

		scaleView = (ScaleView) findViewById(R.id.scale_view);
		scaleView.setCycleMode();
		View helpButton = findViewById(R.id.periodic_help);
		helpButton.setOnClickListener(this);
		// A language string of "2" swaps in the English help icon.
		String colorValue = getResources().getString(R.string.language);
		if (colorValue.equals("2")) {
			helpButton.setBackgroundResource(R.drawable.ic_help_en);

		}
		chartLayout = (LinearLayout) findViewById(R.id.periodic_chart_layout);

		prevButton = (ImageView) findViewById(R.id.periodic_prev);
		prevButton.setOnClickListener(this);

		nextButton = (ImageView) findViewById(R.id.periodic_next);
		nextButton.setOnClickListener(this);

		countText = (TextView) findViewById(R.id.periodic_count_text);

		cycleCurve = (CycleCurve) findViewById(R.id.cycle_curve);

	}

	@Override
	protected final void initData() {
		// The chart area is sized to two scale units so it lines up with the scale view.
		layoutHeight = scaleView.getUnitHeight() * 2;

		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) chartLayout.getLayoutParams();
		params.height = layoutHeight;
		chartLayout.setLayoutParams(params);

		// Starting from today makes the first load show the latest cycle window.
		memsesId = CycleCalculator.today();

		loadPeriod(memsesId);

	}

	@Override
	protected final void initListeners() {
		super.initListeners();
		LinearLayout contenLayout = ViewHelper.showContentLayout(this);
		contenLayout.setOnClickListener(this);
		ViewHelper.setTitle(this, R.string.periodic_temp);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Tapping the content panel closes the screen.
		case R.id.contentPanel:
			finish();
			break;

		case R.id.periodic_prev:
			Log.v("PeriodicActivity", "MemsesIDMemsesID::" + memsesId);
			loadPreviousPeriod(memsesId);
			break;
		case R.id.periodic_next:
			loadNextPeriod(memsesId);
			break;
		case R.id.periodic_help:
			Intent intent = new Intent(this, UserGuideActivity.class);
			intent.putExtra("titleName",
					getResources().getString(R.string.periodic_temp2));
			// The guide page loaded by UserGuideActivity, passed along with its title.
			intent.putExtra("url", "ReferenceCurve.htm");
			this.startActivity(intent);
			break;
		default:
			break;
		}
	}

}
