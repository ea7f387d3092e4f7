/*
 * Runs the home screen: a three-page month calendar, the chosen day's temperature, six event tabs,
 * sex, ovulation-test and under-the-weather labels, and period start and end controls, with every
 * change written at once through TempDao and MemsesDao. Setup is lazy: setUserVisibleHint runs
 * initResources, bindTopViews, initHandler, initViews and loadTempData only once the fragment is
 * visible and its view exists. Month pages are three recycled views in a ViewFlipper that
 * MonthGridLoader fills in the background. loadCycleData rebuilds the predicted date arrays from
 * the period record that covers today, then posts messages to the handler. Most reads and writes
 * are keyed by dateKey, which initViews builds from today's date.
 */
package com.garberia.basalbodytemperature.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.garberia.basalbodytemperature.GuideActivity;
import com.garberia.basalbodytemperature.R;
import com.garberia.basalbodytemperature.home.popup.MultiChoicePopup;
import com.garberia.basalbodytemperature.home.popup.WheelPopup;
import com.garberia.basalbodytemperature.home.support.CycleCalculator;
import com.garberia.util.adapter.GridAdapter;
import com.garberia.util.common.AppPrefs;
import com.garberia.util.common.DateUtil;
import com.garberia.util.common.MonthNames;
import com.garberia.util.dao.AlarmClockDaoImpl;
import com.garberia.util.dao.FamilyDao;
import com.garberia.util.dao.MemsesDao;
import com.garberia.util.dao.TempDao;
import com.garberia.util.database.DatabaseHelper;
import com.garberia.util.dialog.DialogBuilder;
import com.garberia.util.entiy.FamilyDTO;
import com.garberia.util.entiy.MemsesDTO;
import com.garberia.util.entiy.TempDTO;
import com.garberia.util.myfragment.BaseFragment;
import com.garberia.util.omeview.HomeScrollView;
import com.garberia.util.omeview.mGridView;

import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The class itself is the listener for clicks, focus, touch, layout, editor actions and text
 * changes on its views, so each callback tells its sources apart by view id.
 */
@SuppressLint({"SimpleDateFormat", "NewApi"})
public class HomeFragment extends BaseFragment implements TextWatcher,
		View.OnClickListener, View.OnFocusChangeListener,
		View.OnTouchListener, ViewTreeObserver.OnGlobalLayoutListener,
		TextView.OnEditorActionListener {
	// 顶部按钮集合
	TextView menuText;
	// 视图滚动
	ViewFlipper viewFlipper;
	// 当前展示数据的坐标
	int currentYear;
	// Month is 1 to 12, taken from Calendar.MONTH + 1 and wrapped by loadMonthViews; with
	// currentYear it names the month on the displayed page.
	int currentMonth;
	int currentDay;

	// 视图切换动画
	Animation prevInAnim;
	Animation prevOutAnim;
	Animation nextInAnim;
	Animation nextOutAnim;
	// These listeners are built in field initializers and hold this fragment, so they exist before
	// any view does; initResources attaches the two animation listeners to the out animations.
	Animation.AnimationListener nextAnimListener = new NextMonthAnimationListener(this);
	Animation.AnimationListener prevAnimListener = new PrevMonthAnimationListener(this);
	View.OnTouchListener touchListener = new SwipeTouchListener(this);
	// Key of the selected day for every TempDao and MemsesDao lookup here: the year followed by
	// twoDigits of the month and of the day, as built in initViews.
	String dateKey;
	// The previous and next month buttons flip pages only while this is true.
	boolean animationsEnabled = true;
	// 事件选择
	private int[] tabIds;
	private RelativeLayout[] tabViews;

	// 月经区间选择
	TextView periodToggle;
	private TextView markPeriodButton;
	TextView todayStatusText;

	private MemsesDTO memsesOnDate;
	TempDao tempDao;
	TempDTO currentTemp;
	// One flag per event tab; toggleEvent encodes all six into the stored event string after each
	// tap.
	private boolean[] eventFlags;
	// The three pages reused by the flipper; setupFlipper adds them in index order, so child index
	// i is monthViews[i].
	View[] monthViews = new View[3];

	// True when findLatestMemses returns a period record for dateKey; it makes the period toggle
	// mean "delete" rather than "add".
	boolean memsesActive = false;
	// True when dateKey lies inside the menstrual days of the record that covers it, as checked by
	// isMenstrualDay.
	private boolean inMenstrualRange = false;
	String selectedDate;
	InputMethodManager inputMethodManager;
	/**
	 * 计时器更新显示
	 */
	Timer refreshTimer = new Timer();
	// Rebuilt each time the screen is set up in the normal branch of setUserVisibleHint.
	private TimerTask refreshTask;

	// 监听软键盘高度
	private int baseKeyboardHeight = 0;
	// Starts at 1, so the first layout pass counts as a change unless its measured height is
	// exactly 1; onGlobalLayout stores that first height as the baseline.
	private int lastKeyboardHeight = 1;
	LinearLayout contentLayout;
	private LinearLayout flipperLayout;
	private LinearLayout focusLayout;
	HomeScrollView scrollView;

	// Prediction arrays that loadCycleData copies out of computePeriods and computeRanges; they
	// keep their old contents when no period record covers today.
	String[] futureStartDates;
	String[] futureEndDates;
	String[] futureOvulationDates;
	String[] futureRangeStarts;
	String[] futureFertileEnds;
	String[] futureTempDates;
	String[] futureCycleDates;
	// recorded period first, middle and last days of the loaded months (yyyy-MM-dd, sorted)
	String[] recordedStartDates;
	String[] recordedMiddleDates;
	String[] recordedEndDates;
	// the selected day as yyyy-MM-dd
	String dateText;
	DatabaseHelper dbHelper;
	// Null means not yet built; clearCache resets the first four of these after every
	// loadCycleData.
	String[] cachedStartDates = null;
	String[] cachedEndDates = null;
	String[] cachedOvulationDates = null;
	String[] cachedTempDates = null;
	String[] cachedCycleDates = null;
	MemsesDao memsesDao;
	private ImageView expandIcon;
	View headerView;
	GridAdapter firstGridAdapter = null;
	GridAdapter secondGridAdapter = null;
	GridAdapter thirdGridAdapter = null;
	mGridView firstGrid = null;
	mGridView secondGrid = null;
	mGridView thirdGrid = null;
	// Day count used when a stored record has 0 menstrual days; the period toggle replaces it with
	// cycleLengthFor, or 5 when that returns 0.
	int defaultMenstrualDays = 5;

	// Record whose range contains dateKey, reloaded by loadTempData; mark-period-end rewrites its
	// day count.
	MemsesDTO cycleRecord;

	EditText tempInput;

	// Value the temperature field held when it gained focus, or 0; a rejected or unchanged entry
	// puts it back.
	private float lastValidTemp;
	// Home 3项数据
	TextView tongFangText;

	private ImageView ovulationIcon;
	private TextView ovulationText;
	private ImageView weatherIcon;
	private TextView weatherText;
	private TextView noteText;
	private ImageView tongFangIcon;
	private MultiChoicePopup weatherPopup;
	// Display names for the sex selection; index i matches tongFangValues[i], and fillTempDetails
	// maps stored codes to names through that pairing.
	String[] tongFangNames;

	String[] tongFangValues;

	private String[] ovulationNames;

	private String[] ovulationValues;

	private String[] weatherNames;

	private String[] weatherValues;

	private LinearLayout touchLayout;

	LinearLayout emptyPanel;

	private LinearLayout todayPanel;

	private LinearLayout chartPanel;
	private WheelPopup tongFangPopup;

	private boolean tempInputFocused = false;

	private LinearLayout tempPanel;

	// Inflated once and kept, so the fragment's view and its listeners outlive repeated
	// onCreateView calls.
	private View rootView;

	protected LayoutInflater layoutInflater;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Clearing the flag makes the next visible setUserVisibleHint rebuild everything against
		// the view that is returned.
		initialized = false;
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_home, null);
		}
		ViewGroup parent = (ViewGroup) rootView.getParent();
		// A View can have only one parent, so the kept root is detached from its old container
		// before being returned; a second addView would otherwise throw IllegalStateException.
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// setUserVisibleHint can arrive before onCreateView, so getView() must be non-null, and
		// the initialized flag stops a second setup.
		if (getUserVisibleHint() && !initialized && getView() != null) {
			Log.v("test", "AccountFragment");
			// initResources creates the DAOs and sets initialized, so it must run before any step
			// that reads data.
			initResources();
			bindTopViews();
			// Guide branch: stores fixed member and family ids, reads that family's start date,
			// and inserts two period records, one on the start date and one on the same day a
			// month earlier.
			if (GuideActivity.fromGuide) {
				Log.e("\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u6a21\u5f0f", "butongbu");
				AppPrefs.setMemberId(context, 1000000);
				AppPrefs.setFamilyId(context, 1000000);
				Log.e("home_fragment_memberId", session.getMemberId() + "");
				// 更新数据
				FamilyDao mFamilyDao = new FamilyDao(context);
				FamilyDTO mFamilyDTO = new FamilyDTO();
				mFamilyDTO = mFamilyDao.findFamily(1000000, 1000000);
				Log.e("familyDao", mFamilyDTO.toString() + "");
				String Month = mFamilyDTO.getStartDate();
				MemsesDTO dto = new MemsesDTO();
				MemsesDTO dto_before = new MemsesDTO();
				String memsesID = CycleCalculator
						.toMemsesId(Month);
				dto.setMemsesID(memsesID);
				dto.setMemberID(mFamilyDTO.getMemberID());
				dto.setStartDate(mFamilyDTO.getStartDate());
				dto.setMenstrualDays(mFamilyDTO.getMenstrualDays());
				Log.e("MemsesDao", dto.toString());
				MemsesDao mMemsesDao = new MemsesDao(context);

				mMemsesDao.insertMemses(dto);
				// 上个月
				dto_before.setMemberID(mFamilyDTO.getMemberID());
				// Start date is split on "-" into year, month and day, so it must be three numeric
				// parts; month 1 of year Y becomes month 12 of Y-1 and the day is kept.
				int month = Integer.parseInt(Month.split("-")[1]);
				int year = Integer.parseInt(Month.split("-")[0]);
				int day = Integer.parseInt(Month.split("-")[2]);
				if (month == 1) {
					month = 12;
					year--;
				} else {
					month--;
				}
				// Rebuilds the earlier date with zero padding: month 3 and day 7 give Y-03-07,
				// while month 11 and day 20 give Y-11-20.
				if (day < 10) {
					if (month < 10) {
						dto_before.setStartDate((year + "-0" + month + "-0" + day));
						dto_before
								.setMemsesID(CycleCalculator
										.toMemsesId((year + "-0" + month + "-0" + day)));
					} else {
						dto_before.setStartDate((year + "-" + month + "-0" + day));
						dto_before
								.setMemsesID(CycleCalculator
										.toMemsesId((year + "-" + month + "-0" + day)));
					}
				} else {
					if (month < 10) {
						dto_before.setStartDate((year + "-0" + month + "-" + day));
						dto_before
								.setMemsesID(CycleCalculator
										.toMemsesId((year + "-0" + month + "-" + day)));
					} else {
						dto_before.setStartDate((year + "-" + month + "-" + day));
						dto_before
								.setMemsesID(CycleCalculator
										.toMemsesId((year + "-" + month + "-" + day)));
					}
				}

				dto_before.setMenstrualDays(mFamilyDTO.getMenstrualDays());
				Log.e("dto_before", dto_before.toString());
				mMemsesDao.insertMemses(dto_before);
				// Runs before initHandler, so a handler that does not exist yet is skipped by
				// loadCycleData's guard; argument 0 means message 350 is not sent.
				loadCycleData(0);
				initHandler();
				initViews();
				loadTempData();
				// A Handler made on the main thread runs RefreshRunnable there 500 ms later, after
				// the views and data above are in place.
				new Handler().postDelayed(new RefreshRunnable(this), 500);
				session.setSyncStatus(202);
			} else {
				initHandler();
				initViews();
				loadTempData();
				// start periodic refresh task
				refreshTask = new DataReadyTimerTask(this);
				// Timer runs the task on its own thread, first after 500 ms and then every 1000
				// ms.
				// A cancelled timer cannot schedule again, so a rebuilt screen gets a new one.
				refreshTimer = new Timer();
				refreshTimer.schedule(refreshTask, 500, 1000);
			}
		} else {
			Log.v("test", "AccountFragme");
		}
	}

	// These static helpers let the listener, loader, timer and handler classes that receive this
	// fragment reach its members and methods.
	static void refreshCycleData(HomeFragment fragment) {
		fragment.loadCycleData(1);
	}

	static void applyTodayPanel(HomeFragment fragment, int year, int month, int day) {
		fragment.updateTodayPanel(year, month, day);
	}

	static boolean markMemsesActive(HomeFragment fragment) {
		fragment.memsesActive = true;
		return true;
	}

	// Also returns the value stored, 1.
	static int resetCurrentDay(HomeFragment fragment) {
		fragment.currentDay = 1;
		return 1;
	}

	// Logs page heights only when the array slot for the displayed child holds a view; that slot
	// is filled by loadMonthViews.
	static void logMonthViewHeights(HomeFragment fragment) {
		Log.e("tkz", "???" + fragment.viewFlipper.getDisplayedChild());
		if (fragment.monthViews[fragment.viewFlipper.getDisplayedChild()] != null) {
			Log.e("tkz", "view0::" + fragment.monthViews[0].getHeight());
			Log.e("tkz", "view1::" + fragment.monthViews[1].getHeight());
			Log.e("tkz", "view2::" + fragment.monthViews[2].getHeight());
		}
	}

	// Writes dateText, the selected-day string; dateKey is left unchanged.
	final void setDateKey(String date) {
		dateText = date;
	}

	static void applyTempDetails(HomeFragment fragment, TempDTO temp) {
		fragment.fillTempDetails(temp);
	}

	// Compares the given day, month 1-based, with the device's current date; on that day the
	// status text follows MonthNames.monthStyle 0, 1 or 2, with any other value showing the update
	// text; on other days the back-to-today note shows instead.
	void updateTodayPanel(int year, int month, int day) {
		boolean isToday = false;
		Calendar cal = Calendar.getInstance();
		int curYear = cal.get(Calendar.YEAR);
		int curMonth = cal.get(Calendar.MONTH) + 1;
		int curDay = cal.get(Calendar.DAY_OF_MONTH);
		if (year == curYear && month == curMonth && day == curDay) {
			isToday = true;
		}

		if (isToday) {
			todayPanel.setVisibility(View.VISIBLE);
			noteText.setVisibility(View.GONE);
			if (MonthNames.monthStyle == 0) {
				todayStatusText.setText(R.string.during_menstruation);
			} else if (MonthNames.monthStyle == 1) {
				todayStatusText.setText(R.string.during_the_conception_period);
			} else if (MonthNames.monthStyle == 2) {
				todayStatusText.setText(R.string.during_the_period_of_security);
			} else {
				todayStatusText.setText(R.string.in_the_update);
			}
		} else {
			todayPanel.setVisibility(View.GONE);
			noteText.setVisibility(View.VISIBLE);
		}
	}

	final void updateBackground() {
		// Unit value 2 selects the Celsius background and any other value selects the Fahrenheit
		// one, the same split fillTempDetails uses for showing values.
		if (AppPrefs.getTemperatureUnit(context) == 2) {
			tempPanel.setBackgroundResource(R.drawable.temp_panel_bg_celsius);
		} else {
			tempPanel.setBackgroundResource(R.drawable.temp_panel_bg_fahrenheit);
		}
	}

	// Flips one event flag, reloads the day's record by dateKey, stores the encoded six flags and
	// saves at once; a stored temperature under 10.0 counts as no reading, so a formatB measure
	// date is set so the saved record still has one.
	private void toggleEvent(int id) {
		eventFlags[id] = (eventFlags[id] ? false : true);
		tabViews[id].setSelected(eventFlags[id]);

		currentTemp = tempDao.getTempByTempId(dateKey, session.getMemberId());
		currentTemp.setEvent(CycleCalculator
				.encodeEvents(eventFlags));

		if (currentTemp.getTemp() < 10.0F) {
			currentTemp.setMeasureDate(CycleCalculator
					.measureDateFor(currentTemp.getTempID(), CycleCalculator.formatB));
		}
		Log.v("db", "setSetlect:::mTempIfcImpl.UpdateOrInsert(mTempDTO)::");
		tempDao.saveTemp(currentTemp);
	}

	final void clearCache() {
		cachedStartDates = null;
		cachedEndDates = null;
		cachedOvulationDates = null;
		cachedTempDates = null;
	}

	// Finds the period record covering today; if none, nothing is recomputed and only the caches
	// are cleared; refresh 1 also sends message 350, which needs the handler to exist already.
	final void loadCycleData(int refresh) {
		Log.e("getmemberid", session.getMemberId() + "");
		MemsesDTO latestMemses = memsesDao.findMemsesByDate(session.getMemberId(),
				CycleCalculator.today());
		Log.e("ydt\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u606f", latestMemses.toString() + CycleCalculator.today());

		if (latestMemses.getMemsesID() != null) {
			String startOfMonth = latestMemses.getStartDate();
			Log.e("abcd", "abcd::" + startOfMonth);

			int[] config = CycleCalculator.cycleBounds(context);
			String[][] d1;
			String[][] d2;
			AlarmClockDaoImpl alarmDao = new AlarmClockDaoImpl(context);
			alarmDao.findAlarmClock(3);
			boolean noUseYear = alarmDao.findAlarmClock(3).getID() == 3;
			// When alarm-clock entry 3 exists, computePeriods gets mode 0, otherwise mode 1; entry
			// 2 picks the mode for computeRanges the same way below.
			if (noUseYear) {
				d1 = CycleCalculator.computePeriods(context,
						startOfMonth, config, 0);
			} else {
				d1 = CycleCalculator.computePeriods(context,
						startOfMonth, config, 1);
			}
			// From computePeriods, index 0 holds predicted starts, 1 ovulation dates, 2 ends, and
			// 3 start dates that are passed on to computeRanges.
			futureStartDates = d1[0];
			for (int i = 0; i < d1[0].length; i++) {
				Log.e("FutureStartMenstruation", d1[0][i] + "");
			}
			futureOvulationDates = d1[1];
			futureEndDates = d1[2];
			String[] startDates_1 = d1[3];
			alarmDao.findAlarmClock(2);
			int one = alarmDao.findAlarmClock(2).getID();
			boolean v1;

			if (one == 2) {
				v1 = true;
			} else {
				v1 = false;
			}

			if (v1) {
				d2 = CycleCalculator.computeRanges(context,
						startOfMonth, config[0], config[1], startDates_1,
						0);
			} else {
				d2 = CycleCalculator.computeRanges(context,
						startOfMonth, config[0], config[1], startDates_1,
						1);
			}
			// From computeRanges, in order: range starts, temperature dates, fertile-window ends
			// and cycle dates.
			futureRangeStarts = d2[0];
			futureTempDates = d2[1];
			futureFertileEnds = d2[2];
			futureCycleDates = d2[3];
			// The days of the current cycle up to today: a temperature saved on one of them can
			// move the detected ovulation, so message 201 reloads the month pages for them.
			if (handler != null) {
				// The count is daysSince(...) + 1, with a floor of 1: a result of 3 lists four
				// days beginning at the record's id, and a negative result lists one day.
				java.util.List cycleDays = new java.util.ArrayList();
				for (String day : CycleCalculator.dateRange(CycleCalculator.toMemsesId(startOfMonth),
						Math.max(1, CycleCalculator.daysSince(CycleCalculator.today(), CycleCalculator.toMemsesId(startOfMonth)) + 1))) {
					cycleDays.add(CycleCalculator.startDateOf(day));
				}
				handler.sendMessage(handler.obtainMessage(131, cycleDays));
			}
			session.setSyncStatus(202);
			if (refresh == 1) {
				handler.sendEmptyMessage(350);
			}
		}
		clearCache();
	}

	// Re-adding the pages in index order keeps flipper child i equal to monthViews[i], which
	// loadMonthViews relies on when it maps displayed child to array slot; this also recomputes
	// cycle data.
	private void setupFlipper() {
		viewFlipper.removeAllViews();
		viewFlipper.addView(monthViews[0]);
		viewFlipper.addView(monthViews[1]);
		viewFlipper.addView(monthViews[2]);
		loadCycleData(0);
	}

	// direction 1 and -1 update the current month and refill the page one step beyond the
	// displayed child, -2 reloads the displayed page and both neighbours, and any other value, as
	// initViews uses with 0, inflates three new pages.
	final void loadMonthViews(int year, int month, int direction) {
		if (direction == 1) {

			// Rolling to the NEXT month
			int targetMonth = month + 1;
			int targetYear = year;
			if (targetMonth > 12) {
				targetMonth = 1;
				targetYear++;
			}
			this.currentYear = targetYear;
			this.currentMonth = targetMonth;
			// Example: displayed child 2 at month 12 of Y makes the current month 1 of Y+1, and
			// page 0 receives month 2 of Y+1.
			int newDisplayedChild = viewFlipper.getDisplayedChild() + 1;
			if (newDisplayedChild > 2)
				newDisplayedChild = 0;
			// Calculate the month after the target month
			int nextAfterMonth = targetMonth + 1;
			int nextAfterYear = targetYear;
			if (nextAfterMonth > 12) {
				nextAfterMonth = 1;
				nextAfterYear++;
			}
			new MonthGridLoader(this, (byte) 0).execute(
					Integer.valueOf(nextAfterYear), Integer.valueOf(nextAfterMonth),
					monthViews[newDisplayedChild],
					Integer.valueOf(newDisplayedChild));

		} else if (direction == -1) {

			// Rolling to the PREVIOUS month
			int targetMonth = month - 1;
			int targetYear = year;
			if (targetMonth <= 0) {
				targetMonth = 12;
				targetYear--;
			}
			this.currentYear = targetYear;
			this.currentMonth = targetMonth;
			// Example: displayed child 0 at month 1 of Y makes the current month 12 of Y-1, and
			// page 2 receives month 11 of Y-1.
			int newDisplayedChild = viewFlipper.getDisplayedChild() - 1;
			if (newDisplayedChild < 0)
				newDisplayedChild = 2;
			// Calculate the month before the target month
			int prevBeforeMonth = targetMonth - 1;
			int prevBeforeYear = targetYear;
			if (prevBeforeMonth <= 0) {
				prevBeforeMonth = 12;
				prevBeforeYear--;
			}
			new MonthGridLoader(this, (byte) 0).execute(
					Integer.valueOf(prevBeforeYear), Integer.valueOf(prevBeforeMonth),
					monthViews[newDisplayedChild],
					Integer.valueOf(newDisplayedChild));

		} else if (direction == -2) {

			// Refresh load — update current view and both neighbors
			this.currentYear = year;
			this.currentMonth = month;
			int displayedChild = viewFlipper.getDisplayedChild();
			new MonthGridLoader(this, (byte) 0).execute(Integer.valueOf(year),
					Integer.valueOf(month), monthViews[displayedChild],
					Integer.valueOf(displayedChild));

			Log.e("tkz", "changeViewNum::" + displayedChild);

			// Determine indices for the two neighboring panels
			int nextViewIndex;
			int prevViewIndex;
			// Neighbours wrap around the three pages: next is (d+1) mod 3 and previous is (d+2)
			// mod 3, so child 0 has next 1 and previous 2.
			if (displayedChild == 0) {
				nextViewIndex = 1;
				prevViewIndex = 2;
			} else if (displayedChild == 1) {
				nextViewIndex = 2;
				prevViewIndex = 0;
			} else {
				nextViewIndex = 0;
				prevViewIndex = 1;
			}

			// Load next month into next panel
			long nextMonthNum = month + 1;
			long nextMonthYear = year;
			if (nextMonthNum > 12) {
				nextMonthNum = 1;
				nextMonthYear++;
			}
			new MonthGridLoader(this, (byte) 0).execute(
					Long.valueOf(nextMonthYear), Long.valueOf(nextMonthNum),
					monthViews[nextViewIndex],
					Integer.valueOf(nextViewIndex));
			Log.e("tkz", "moveYear::" + nextMonthYear + "::moveMonth::"
					+ nextMonthNum);

			// Load previous month into prev panel
			long prevMonthNum = month - 1;
			long prevMonthYear = year;
			if (prevMonthNum <= 0) {
				prevMonthNum = 12;
				prevMonthYear--;
			}
			new MonthGridLoader(this, (byte) 0).execute(
					Long.valueOf(prevMonthYear), Long.valueOf(prevMonthNum),
					monthViews[prevViewIndex],
					Integer.valueOf(prevViewIndex));
			Log.e("tkz", "moveYear::" + prevMonthYear + "::moveMonth::"
					+ prevMonthNum);

		} else {
			LayoutInflater inflater = LayoutInflater.from(context);
			// Three new pages are inflated with no parent; setupFlipper then attaches them to the
			// flipper.
			monthViews[0] = inflater.inflate(R.layout.home_month_page, null);
			monthViews[1] = inflater.inflate(R.layout.home_month_page, null);
			monthViews[2] = inflater.inflate(R.layout.home_month_page, null);
			setupFlipper();
			currentYear = year;
			currentMonth = month;

			// Initial load: panel 0 = current month, panel 1 = next, panel 2 =
			// prev
			new MonthGridLoader(this, (byte) 0).execute(Integer.valueOf(year),
					Integer.valueOf(month), monthViews[0],
					Integer.valueOf(0));

			// Next month into panel 1
			int startMonth = month + 1;
			if (startMonth > 12) {
				new MonthGridLoader(this, (byte) 0).execute(
						Long.valueOf(year + 1), Long.valueOf(1L),
						monthViews[1], Integer.valueOf(1));
			} else {
				new MonthGridLoader(this, (byte) 0).execute(Long.valueOf(year),
						Long.valueOf(startMonth), monthViews[1],
						Integer.valueOf(1));
			}

			// Previous month into panel 2
			startMonth = month - 1;
			if (startMonth <= 0) {
				new MonthGridLoader(this, (byte) 0).execute(
						Long.valueOf(year - 1), Long.valueOf(12L),
						monthViews[2], Integer.valueOf(2));
			} else {
				new MonthGridLoader(this, (byte) 0).execute(Long.valueOf(year),
						Long.valueOf(startMonth), monthViews[2],
						Integer.valueOf(2));
			}
		}
	}

	// Fills the day panel for dateKey: temperature and labels, six event flags, and both period
	// buttons; tabViews must already be bound by initViews.
	@Override
	protected final void loadTempData() {
		// Home state — populate UI from DB
		currentTemp = tempDao.getTempBasic(dateKey, session.getMemberId());
		fillTempDetails(currentTemp);
		Log.e("tkz1", "mTempDTO::" + currentTemp.toString());

		// A null event or the literal text "null" means no events; a parsed array must still have
		// at least six entries, because the loop below reads indexes 0 to 5.
		if (currentTemp.getEvent() != null
				&& !currentTemp.getEvent().equals("null")) {
			Log.e("tkz1", "mTempDTO.getEvent()" + currentTemp.getEvent());
			eventFlags = CycleCalculator.parseEvents(
					currentTemp.getEvent());
			Log.e("tkz1", "mEvent" + eventFlags);
		} else {
			eventFlags = new boolean[6];
			eventFlags[0] = false;
			eventFlags[1] = false;
			eventFlags[2] = false;
			eventFlags[3] = false;
			eventFlags[4] = false;
			eventFlags[5] = false;
		}

		// Apply event selection states to the 6 tab views
		for (int i = 0; i < 6; i++) {
			tabViews[i].setSelected(eventFlags[i]);
		}

		// Check if memses is active for current date
		memsesOnDate = memsesDao.findLatestMemses(session.getMemberId(), dateKey);
		if (memsesOnDate.getMemsesID() != null) {
			periodToggle.setSelected(true);
			memsesActive = true;
		} else {
			periodToggle.setSelected(false);
			memsesActive = false;
		}

		// Check if current date is in menstrual range
		cycleRecord = memsesDao.findMemsesByDate(session.getMemberId(), dateKey);
		if (cycleRecord.getMemsesID() != null) {
			boolean isInRange = CycleCalculator.isMenstrualDay(cycleRecord.getMenstrualDays(), dateKey, cycleRecord.getStartDate());
			if (isInRange) {
				inMenstrualRange = true;
				markPeriodButton.setSelected(true);
			} else {
				inMenstrualRange = false;
				markPeriodButton.setSelected(false);
			}
		} else {
			inMenstrualRange = false;
			markPeriodButton.setSelected(false);
		}
	}

	// Does nothing when memberID is 0 or less, so the labels keep their earlier text; a stored
	// temperature of 10.0 or below shows the no-temperature text.
	private void fillTempDetails(TempDTO temp) {
		if (temp.getMemberID() > 0) {
			// Populate temperature input
			if (AppPrefs.getTemperatureUnit(context) == 2) {
				if (temp.getTemp() > 10.0F) {
					CycleCalculator.setTempText(tempInput, temp.getTemp());
				} else {
					tempInput.setText(R.string.no_temp);
				}
			} else if (temp.getTemp() > 10.0F) {
				CycleCalculator.setTempText(tempInput,
						CycleCalculator.toDisplayTemp(temp.getTemp()));
			} else {
				tempInput.setText(R.string.no_temp);
			}

			// Populate tong fang selection
			String tongFangValue = CycleCalculator.codeOf(temp.getTong_fang());
			// Linear search of the parallel code and name arrays; a code with no match leaves the
			// label's old text in place.
			if (tongFangValue.length() > 0) {
				for (int i = 0; i < tongFangValues.length; i++) {
					if (tongFangValue.equals(tongFangValues[i])) {
						tongFangText.setText(tongFangNames[i]);
					}
				}
			} else {
				tongFangText.setText("");
			}

			// Populate ovulation test result
			String ovulationValue = CycleCalculator.codeOf(temp.getOvulation_test());
			if (ovulationValue.length() > 0) {
				for (int i = 0; i < ovulationValues.length; i++) {
					if (ovulationValue.equals(ovulationValues[i])) {
						ovulationText.setText(ovulationNames[i]);
					}
				}
			} else {
				ovulationText.setText("");
			}

			// Populate weather condition labels
			String weatherValue = temp.getUnder_the_weather();
			String weatherResult = "";
			// Weather is stored as comma-separated 1-based indexes into weatherNames, joined with
			// "/": "2,0,3" gives names[1]/names[2], 0 is skipped, and entries that are not numbers
			// or out of range are ignored by the catch.
			if (weatherValue != null && weatherValue.length() > 0) {
				String[] weatherEntries = weatherValue.split(",");
				for (String entry : weatherEntries) {
					try {
						if (Integer.parseInt(entry) > 0) {
							if (weatherResult.length() > 0)
								weatherResult += "/" + weatherNames[Integer.parseInt(entry) - 1];
							else
								weatherResult = weatherNames[Integer.parseInt(entry) - 1];
						}
					} catch (Exception e) {
					}
				}
			}
			weatherText.setText(weatherResult);
		}
	}

	@Override
	protected final void initResources() {
		ovulationNames = context.getResources().getStringArray(
				R.array.yunyufenbiaoti_item);
		ovulationValues = context.getResources().getStringArray(
				R.array.ovulation_test_values);
		tongFangNames = context.getResources().getStringArray(
				R.array.tong_fang_names);
		tongFangValues = context.getResources().getStringArray(
				R.array.tong_fang_values);
		weatherNames = context.getResources().getStringArray(
				R.array.weather_names);
		weatherValues = context.getResources().getStringArray(
				R.array.weather_values);
		layoutInflater = LayoutInflater.from(context);
		memsesDao = new MemsesDao(context);
		dbHelper = DatabaseHelper.getInstance(context, "BasalBodyTemperature.db");
		initialized = true;
		tabIds = (new int[]{
				R.id.home_event_0,
				R.id.home_event_1,
				R.id.home_event_2,
				R.id.home_event_3,
				R.id.home_event_4,
				R.id.home_event_5});
		tabViews = new RelativeLayout[6];
		tempDao = new TempDao(context);
		inputMethodManager = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		prevInAnim = AnimationUtils.loadAnimation(context,
				R.anim.month_prev_in);
		prevOutAnim = AnimationUtils.loadAnimation(context,
				R.anim.month_prev_out);
		nextInAnim = AnimationUtils.loadAnimation(context,
				R.anim.month_next_in);
		nextOutAnim = AnimationUtils.loadAnimation(context,
				R.anim.month_next_out);
		// Only the out animations carry listeners, so month-change follow-up runs on the animation
		// of the page leaving the screen.
		nextOutAnim.setAnimationListener(nextAnimListener);
		prevOutAnim.setAnimationListener(prevAnimListener);
	}

	@Override
	protected final void bindTopViews() {
		menuText = (TextView) rootView.findViewById(R.id.home_menu_text);
		menuText.setOnClickListener(this);
	}

	@Override
	protected final void initViews() {
		// reset scroll state
		HomeScrollView.autoScrollEnabled = true;

		contentLayout = (LinearLayout) rootView.findViewById(R.id.home_content_layout);
		rootView.findViewById(R.id.home_expand_button).setOnClickListener(this);
		expandIcon = (ImageView) rootView.findViewById(R.id.home_expand_icon);
		flipperLayout = (LinearLayout) rootView.findViewById(R.id.home_flipper_layout);

		headerView = rootView.findViewById(R.id.home_header_view);
		noteText = (TextView) rootView.findViewById(R.id.home_back_today_text);
		noteText.setOnClickListener(this);
		tongFangIcon = (ImageView) rootView.findViewById(R.id.tong_fang_icon);
		ovulationIcon = (ImageView) rootView.findViewById(R.id.ovulation_icon);
		weatherIcon = (ImageView) rootView.findViewById(R.id.weather_icon);
		tongFangText = (TextView) rootView.findViewById(R.id.tong_fang_text);
		ovulationText = (TextView) rootView.findViewById(R.id.ovulation_text);
		weatherText = (TextView) rootView.findViewById(R.id.weather_text);
		ovulationText.addTextChangedListener(this);
		tongFangText.addTextChangedListener(this);
		weatherText.addTextChangedListener(this);

		rootView.findViewById(R.id.weather_row).setOnClickListener(this);
		rootView.findViewById(R.id.tong_fang_row).setOnClickListener(this);
		rootView.findViewById(R.id.home_back_today).setOnClickListener(this);
		emptyPanel = (LinearLayout) rootView.findViewById(R.id.home_empty_panel);
		rootView.findViewById(R.id.home_prev_month).setOnClickListener(this);
		rootView.findViewById(R.id.home_next_month).setOnClickListener(this);
		rootView.findViewById(R.id.ovulation_row).setOnClickListener(this);
		todayPanel = (LinearLayout) rootView.findViewById(R.id.home_today_panel);
		todayStatusText = (TextView) rootView.findViewById(R.id.home_today_status_text);
		chartPanel = (LinearLayout) rootView.findViewById(R.id.home_chart_panel);
		tempPanel = (LinearLayout) rootView.findViewById(R.id.home_temp_panel);
		tempInput = (EditText) rootView.findViewById(R.id.home_temp_input);

		focusLayout = (LinearLayout) rootView.findViewById(R.id.home_focus_layout);
		touchLayout = (LinearLayout) rootView.findViewById(R.id.home_touch_layout);
		touchLayout.setOnTouchListener(this);
		scrollView = (HomeScrollView) rootView.findViewById(R.id.home_scroll_view);
		// Passes the handler to the scroll view, so initHandler must run before initViews, as both
		// setup paths do.
		scrollView.setTouchHandler(handler);
		scrollView.getViewTreeObserver().addOnGlobalLayoutListener(this);
		periodToggle = (TextView) rootView.findViewById(R.id.home_period_toggle);
		markPeriodButton = (TextView) rootView.findViewById(R.id.home_mark_period_end);
		periodToggle.setOnClickListener(this);
		markPeriodButton.setOnClickListener(this);
		viewFlipper = (ViewFlipper) rootView.findViewById(R.id.home_view_flipper);

		scrollView.bindViews(viewFlipper, flipperLayout, expandIcon);
		Calendar cal = Calendar.getInstance();
		currentYear = cal.get(Calendar.YEAR);
		currentMonth = cal.get(Calendar.MONTH) + 1;
		currentDay = cal.get(Calendar.DAY_OF_MONTH);
		// Must be set before loadMonthViews and loadTempData, which read it.
		dateKey = currentYear
				+ CycleCalculator.twoDigits(currentMonth)
				+ CycleCalculator.twoDigits(currentDay);
		loadMonthViews(currentYear, currentMonth, 0);

		// Tabs are bound only after loadMonthViews, but before loadTempData runs in
		// setUserVisibleHint, which sets their selection.
		for (int i = 0; i < 6; i++) {
			tabViews[i] = (RelativeLayout) rootView
					.findViewById(tabIds[i]);
			tabViews[i].setOnClickListener(this);
		}

		updateTodayPanel(currentYear, currentMonth, currentDay);
		CycleCalculator.initTempInput(tempInput);
		tempInput.setOnEditorActionListener(this);
		tempInput.setOnFocusChangeListener(this);
		updateBackground();
		postMessage(session.getSecondaryHandler(), 1200, Integer.valueOf(1));
		tongFangIcon.setVisibility(View.VISIBLE);
		ovulationIcon.setVisibility(View.VISIBLE);
		weatherIcon.setVisibility(View.VISIBLE);
		tongFangText.setVisibility(View.GONE);
		ovulationText.setVisibility(View.GONE);
		weatherText.setVisibility(View.GONE);
	}

	// true hides the chart and shows the empty panel; false does the reverse.
	public final void setChartVisible(boolean visible) {
		if (visible) {
			chartPanel.setVisibility(View.GONE);
			emptyPanel.setVisibility(View.VISIBLE);
		} else {
			chartPanel.setVisibility(View.VISIBLE);
			emptyPanel.setVisibility(View.GONE);
		}
	}

	@Override
	protected final void initHandler() {
		// Also published on the session as mainHandler, so other components can post to this
		// screen.
		handler = new HomeMessageHandler(this);
		session.mainHandler = handler;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Switches on the result code, not the request code; the ovulation screen is started on
		// the activity, so the result reaches here only if the activity passes it on.
		switch (resultCode) { // 结果代码
			case 1:
				if (data != null) {
					String chooseName = data.getStringExtra("chooseName");
					if (chooseName != null) {
						Log.e("tkz", "chooseName????" + chooseName);
						if (chooseName.length() > 0) {
							// A code matching ovulationValues[i] shows ovulationNames[i] and is
							// saved to the day's record right away; empty text clears both the
							// label and the stored value.
							for (int i = 0; i < ovulationValues.length; i++) {
								if (ovulationValues[i].equals(chooseName)) {
									ovulationText
											.setText(ovulationNames[i]);
									currentTemp = tempDao
											.getTempBasic(dateKey, session.getMemberId());
									currentTemp.setOvulation_test(ovulationValues[i]);
									tempDao.saveTemp(currentTemp);
								}
							}
						} else {
							ovulationText.setText("");
							currentTemp = tempDao
									.getTempBasic(dateKey, session.getMemberId());
							currentTemp.setOvulation_test("");
							tempDao.saveTemp(currentTemp);
						}
					}
				}
				break;
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	// Shared by the three label views; each change re-checks all three, showing text when it is
	// non-empty and the icon otherwise.
	@Override
	public void afterTextChanged(Editable s) {
		if (tongFangText.getText().toString().length() > 0) {
			tongFangText.setVisibility(View.VISIBLE);
			tongFangIcon.setVisibility(View.GONE);
		} else {
			tongFangText.setVisibility(View.GONE);
			tongFangIcon.setVisibility(View.VISIBLE);

		}

		if (ovulationText.getText().toString().length() > 0) {
			ovulationText.setVisibility(View.VISIBLE);
			ovulationIcon.setVisibility(View.GONE);
		} else {
			ovulationText.setVisibility(View.GONE);
			ovulationIcon.setVisibility(View.VISIBLE);
		}

		if (weatherText.getText().toString().length() > 0) {
			weatherText.setVisibility(View.VISIBLE);
			weatherIcon.setVisibility(View.GONE);
		} else {
			weatherText.setVisibility(View.GONE);
			weatherIcon.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.home_expand_button: {
				// The shared auto-scroll flag flips after each tap: a tap while true scrolls to
				// the top, and the next scrolls to the bottom.
				if (HomeScrollView.autoScrollEnabled) {
					scrollView.fullScroll(View.FOCUS_UP);
					expandIcon
							.setBackgroundResource(R.drawable.bg_home_up);
				} else {
					scrollView
							.fullScroll(View.FOCUS_DOWN);
					expandIcon
							.setBackgroundResource(R.drawable.bg_home_down);
				}
				HomeScrollView.autoScrollEnabled = !HomeScrollView.autoScrollEnabled;
				break;
			}
			case R.id.home_period_toggle: {
				int actionType;
				// Removing a period is refused unless more than two records exist for the stored
				// member id.
				if (memsesActive) {
					if (memsesDao.findMemsesList(AppPrefs.getMemberId(context)).size() > 2) {
						memsesDao.deleteMemses(session.getMemberId(),
								dateKey);
						periodToggle.setSelected(false);
						memsesActive = false;
						session.setSyncStatus(202);
					} else {
						showMessage(R.string.details_of_the_menstrual_data, false, -1);
					}
					actionType = 30;
				} else if (!inMenstrualRange) {
					selectedDate = dateKey;
					MemsesDTO existingMemses = memsesDao.findMemsesByDate(session.getMemberId(), selectedDate);
					MemsesDTO nextMemses = memsesDao.findFirstMemses(session.getMemberId(), selectedDate);
					if (existingMemses.getMemsesID() != null) {
						if (nextMemses.getMemsesID() != null) {
							// interval is days from the covering record's id to the selected day,
							// and distance is days from the selected day to the next record's id;
							// a day count of 0 is first replaced by the default.
							int interval = CycleCalculator.daysSince(selectedDate,
									existingMemses.getMemsesID());
							int distance = CycleCalculator.daysSince(
									nextMemses.getMemsesID(), selectedDate);
							if (existingMemses.getMenstrualDays() == 0) {
								existingMemses.setMenstrualDays(defaultMenstrualDays);
							}
							if (nextMemses.getMenstrualDays() == 0) {
								nextMemses.setMenstrualDays(defaultMenstrualDays);
							}
							// Inside the covering period's days means 33; beyond it, both gaps
							// over 14 mean a plain insert, for example interval 20, next of 3 days
							// and distance 8 gives 3 + 8 = 11, which is 14 or less, so 31.
							if (interval >= existingMemses.getMenstrualDays()) {
								if (interval > 14) {
									if (distance > 14) {
										if (interval > 90) {
											showMessage(R.string.aunt_so_long_to_come, false, -1);
										}
										actionType = 30;
									} else if (nextMemses.getMenstrualDays() + distance <= 14) {
										actionType = 31;
									} else if (distance <= defaultMenstrualDays) {
										showMessage(R.string.menses_has_come_be_so_long, false, -1);
										actionType = 31;
									} else {
										showMessage(R.string.really_come_so_frequently, true, 36);
										actionType = 32;
									}
								} else if (nextMemses.getMenstrualDays() + distance <= 14) {
									actionType = 31;
								} else if (distance <= defaultMenstrualDays) {
									showMessage(R.string.menses_has_come_be_so_long, false, -1);
									actionType = 31;
								} else {
									showMessage(R.string.really_come_so_frequently, true, 36);
									actionType = 32;
								}
							} else {
								actionType = 33;
							}
						} else {
							// With no later record, a gap of 14 or more days inserts, warning
							// above 90; a shorter gap past the current period's days asks for
							// confirmation.
							int interval = CycleCalculator.daysUntil(selectedDate,
									existingMemses.getMemsesID());
							if (existingMemses.getMenstrualDays() == 0) {
								existingMemses.setMenstrualDays(defaultMenstrualDays);
							}
							if (interval >= existingMemses.getMenstrualDays()) {
								if (interval >= 14) {
									if (interval > 90) {
										showMessage(R.string.aunt_so_long_to_come, false, -1);
									}
									actionType = 30;
								} else {
									showMessage(R.string.really_come_so_frequently, true, 36);
									actionType = 32;
								}
							} else {
								actionType = 33;
							}
						}
					} else if (nextMemses.getMemsesID() == null) {
						actionType = 30;
					} else {
						int distance = CycleCalculator.daysSince(
								nextMemses.getMemsesID(), selectedDate);
						// With no covering record, a later period 14 or more days away is left
						// alone and a new one inserted; a closer one is merged, or confirmation is
						// asked when it is far and long.
						if (distance >= 14) {
							actionType = 30;
						} else if (nextMemses.getMenstrualDays() + distance > 14) {
							if (distance > defaultMenstrualDays) {
								showMessage(R.string.really_come_so_frequently, true, 36);
								actionType = 32;
							} else {
								showMessage(R.string.menses_has_come_be_so_long, false, -1);
								actionType = 31;
							}
						} else {
							actionType = 31;
						}
					}
					MemsesDTO memsesToSave = new MemsesDTO();
					memsesToSave.setMemberID(session.getMemberId());

					// The period length comes from cycleLengthFor, with 0 falling back to 5, and
					// also becomes the new default.
					int memsesLength = CycleCalculator.cycleLengthFor(
							context, selectedDate);
					if (memsesLength != 0) {
						defaultMenstrualDays = memsesLength;
					} else {
						defaultMenstrualDays = 5;
						memsesLength = 5;
					}
					Log.e("zhege riqishishenme", memsesLength + "");
					// The toggle is selected before the switch; 32 reaches the default branch,
					// which writes nothing and clears it again.
					periodToggle.setSelected(true);
					memsesActive = true;
					switch (actionType) {
						case 30: { // insert
							memsesToSave.setMemsesID(selectedDate);
							memsesToSave.setMenstrualDays(memsesLength);
							memsesToSave.setStartDate(CycleCalculator
									.startDateOf(selectedDate));
							memsesToSave.setCreatedDate(DateUtil
									.formatNow(null));
							memsesToSave.setUpdatedDate(DateUtil
									.formatNow(null));
							session.getMemberId();
							memsesDao.insertMemses(memsesToSave);
							session.setSyncStatus(202);
							break;
						}
						case 31: { // update the following period
							memsesToSave.setMemsesID(selectedDate);
							if (nextMemses.getMenstrualDays() == 0) {
								nextMemses.setMenstrualDays(defaultMenstrualDays);
							}
							// The merged record starts on the selected day and spans the gap plus
							// the later period's days: starting 4 days before a 5-day period gives
							// 9 days, replacing that period's record.
							int combinedDays = Math.abs(CycleCalculator
									.daysOffset(selectedDate,
											nextMemses.getStartDate()))
									+ nextMemses.getMenstrualDays();
							Log.e("ab", "MenstrualDays333333333::"
									+ combinedDays);
							memsesToSave.setMenstrualDays(combinedDays);
							memsesToSave.setStartDate(CycleCalculator
									.startDateOf(selectedDate));
							memsesToSave.setCreatedDate(nextMemses
									.getCreatedDate());
							memsesToSave.setUpdatedDate(DateUtil
									.formatNow(null));
							memsesDao.updateMemses(memsesToSave,
									session.getMemberId(),
									nextMemses.getMemsesID());
							session.setSyncStatus(202);
							break;
						}
						case 33: { // update the current period
							// The current period's start moves to the selected day and loses the
							// days skipped: a 6-day period moved 2 days later keeps 4, stored
							// under the new id.
							int daysGap = Math.abs(CycleCalculator
									.daysBetween(existingMemses.getStartDate(),
											selectedDate));
							memsesToSave.setMemsesID(selectedDate);
							if (existingMemses.getMenstrualDays() == 0) {
								existingMemses.setMenstrualDays(defaultMenstrualDays);
							}
							memsesToSave
									.setMenstrualDays(existingMemses
											.getMenstrualDays() - daysGap);
							memsesToSave.setStartDate(CycleCalculator
									.startDateOf(selectedDate));
							memsesToSave.setCreatedDate(existingMemses
									.getCreatedDate());
							memsesToSave.setUpdatedDate(DateUtil
									.formatNow(null));
							memsesDao.updateMemses(memsesToSave,
									session.getMemberId(),
									existingMemses.getMemsesID());
							session.setSyncStatus(202);
							break;
						}
						default: {
							periodToggle.setSelected(false);
							memsesActive = false;
							break;
						}
					}
				} else {
					showMessage(R.string.menstruation_came_so_fast, false, -1);
					actionType = 30;
				}
				// Every action except 32 recomputes with refresh 1, which also sends message 350.
				if (actionType != 32) {
					loadCycleData(1);
				} else {
					loadCycleData(0);
				}
				break;
			}
			case R.id.weather_row: {
				Log.e("tkz",
						"mTempDTO.getUnder_the_weather()::"
								+ currentTemp.getUnder_the_weather());
				// Popup starts from the day's stored weather string and writes its choice into
				// weatherText; currentTemp must already be loaded by loadTempData.
				weatherPopup = MultiChoicePopup.create(
						getActivity(),
						session,
						getActivity(),
						currentTemp
								.getUnder_the_weather(),
						weatherText,
						getActivity()
								.getWindow()
								.getDecorView());

				weatherPopup.show();
				break;
			}
			case R.id.home_back_today: {
				handler.sendEmptyMessage(102);
				break;
			}
			case R.id.ovulation_row: {
				Intent intent = new Intent(getActivity(),
						OvulationTestActivity.class);
				intent.putExtra("chooseName", ovulationText.getText()
						.toString());
				getActivity().startActivityForResult(intent, 1);
				break;
			}
			case R.id.home_back_today_text: {
				handler.sendEmptyMessage(102);
				break;
			}
			case R.id.tong_fang_row: {
				tongFangPopup = WheelPopup.create(getActivity(),
						session, tongFangText,
						getActivity().getWindow().getDecorView());

				tongFangPopup.show();
				break;
			}
			case R.id.home_next_month: {
				// Only the flipper is moved here; the listeners on the out animations are handed
				// this fragment and run when the animation ends.
				if (animationsEnabled) {
					viewFlipper.setInAnimation(nextInAnim);
					viewFlipper.setOutAnimation(nextOutAnim);
					viewFlipper.showNext();
				}
				break;
			}
			case R.id.home_prev_month: {
				if (animationsEnabled) {
					viewFlipper.setInAnimation(prevInAnim);
					viewFlipper.setOutAnimation(prevOutAnim);
					viewFlipper.showPrevious();
				}
				break;
			}
			case R.id.home_event_0: {
				toggleEvent(0);
				break;
			}
			case R.id.home_event_1: {
				toggleEvent(1);
				break;
			}
			case R.id.home_event_2: {
				toggleEvent(2);
				break;
			}
			case R.id.home_event_3: {
				toggleEvent(3);
				break;
			}
			case R.id.home_event_4: {
				toggleEvent(4);
				break;
			}
			case R.id.home_event_5: {
				toggleEvent(5);
				break;
			}
			case R.id.home_mark_period_end: {
				// Ends the covering period on the selected day: outside its days, an end 13 days
				// or less after its start sets the length to the gap plus one, for example a gap
				// of 4 gives 5 days, while 14 to 89 asks with code 35.
				selectedDate = dateKey;
				if (!inMenstrualRange) {
					if (memsesActive) {
						showMessage(R.string.menstruation_came_so_fast, false, -1);
					} else {
						if (cycleRecord.getMemsesID() == null) {
							showMessage(R.string.start_to_end, false, -1);
						} else {
							if (CycleCalculator.daysBetween(cycleRecord.getStartDate(), selectedDate) > 13) {
								if (CycleCalculator.daysBetween(cycleRecord.getStartDate(), selectedDate) <= 89) {
									showMessage(R.string.menses_has_come_be_so_long, true, 35);
								} else {
									showMessage(R.string.start_to_end, false, -1);
								}
							} else {
								cycleRecord.setMenstrualDays(
										Math.abs(CycleCalculator.daysBetween(cycleRecord.getStartDate(), selectedDate)) + 1);
								session.getMemberId();
								memsesDao.insertMemses(cycleRecord);
								loadCycleData(1);
								loadTempData();
								session.setSyncStatus(202);
							}
						}
					}
				} else {
					// A day inside the period resets its length to defaultMenstrualDays and saves
					// the record again.
					cycleRecord.setMenstrualDays(defaultMenstrualDays);
					session.getMemberId();
					memsesDao.insertMemses(cycleRecord);
					loadCycleData(1);
					loadTempData();
					session.setSyncStatus(202);
				}
				break;
			}
			default:
				break;
		}
		// Every click clears the highlight from the calendar cell stored in
		// MonthNames.pressedView.
		if (MonthNames.pressedView != null) {
			MonthNames.pressedView.setBackground(context.getResources()
					.getDrawable(R.drawable.cycle_calendar_date_bg_null));
		}

	}

	// The record already holds the new value; the replace button saves it, and the other button
	// restores the value the field held before editing.
	private void showTempConfirm(final TempDTO temp, final float originalTemp) {
		DialogBuilder b = new DialogBuilder(context);
		b.setTitle(R.string.today_have_recored);

		b.setNegativeButton(new TemperatureDialogListener(this, originalTemp));
		b.setPositiveButton(R.string.replace,
				new SaveTempClickListener(this, temp));

		b.create().show();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returns false so touches on the touch layout go on to normal handling.
		return false;
	}

	@Override
	public void onGlobalLayout() {
		// Keyboard height is root view height minus visible frame height: with a 1920-pixel root
		// and a visible frame from 75 to 1920, it is 75.
		Rect visibleRect = new Rect();
		scrollView.getWindowVisibleDisplayFrame(visibleRect);
		int keyboardHeight = scrollView.getRootView().getHeight()
				- (visibleRect.bottom - visibleRect.top);
		if (lastKeyboardHeight != keyboardHeight) {
			// The first height seen is taken as the no-keyboard baseline; a return to it sends 1
			// and moves focus to focusLayout, which triggers the temperature save in
			// onFocusChange, and any other height sends 99.
			if (baseKeyboardHeight == 0) {
				baseKeyboardHeight = keyboardHeight;
			} else if (baseKeyboardHeight == keyboardHeight) {
				session.sendSecondary(1);
				focusLayout.requestFocus();
			} else {
				session.sendSecondary(99);
			}
			lastKeyboardHeight = keyboardHeight;
		}
	}

	@Override
	public boolean onEditorAction(TextView textView, int actionId,
			KeyEvent event) {
		int id = textView.getId();
		if (id == R.id.home_temp_input) {
			switch (actionId) {
				case EditorInfo.IME_NULL:
					System.out.println("null for default_content: "
							+ textView.getText());
					break;
				case EditorInfo.IME_ACTION_SEND:
					System.out.println("action send for email_content: "
							+ textView.getText());
					break;
				case EditorInfo.IME_ACTION_DONE:
					Log.e("HomeFragment",
							"action done for number_content::"
									+ textView.getText());
					// Done posts message 100 and then falls into default, which does nothing more.
					sendMessage(100);
				default:
					break;
			}
		}
		// Returning true marks every action on every view as handled, so the editor's default
		// handling of it is skipped.
		return true;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		View v = view;
		int id = v.getId();
		if (id == R.id.home_temp_input) {
			if (hasFocus) {
				tempInputFocused = true;
				// Click on the temp input box
				if (tempInput.getText().toString().equals("")) {
					lastValidTemp = 0;
				} else {
					// Text that is not a number is cleared and counts as no previous value.
					try {
						lastValidTemp = Float.parseFloat(tempInput
								.getText().toString());
					} catch (Exception e) {
						lastValidTemp = 0;
						tempInput.setText("");
					}
				}
			} else {
				tempInputFocused = false;
				// Empty text, the no-temperature text and a value of 0 all reset the field to the
				// no-temperature text without saving.
				if (tempInput.getText().toString().equals("")
						| (tempInput.getText().toString() == null)
						| (tempInput
						.getText()
						.toString()
						.equals((context.getResources()
								.getString(R.string.no_temp))))) {
					tempInput.setText(R.string.no_temp);
				} else if (Float.parseFloat(tempInput.getText().toString()) == 0) {
					tempInput.setText(R.string.no_temp);
				} else {
					// Reloads the day's record so its stored temperature can be compared with what
					// was typed.
					currentTemp = tempDao.getTempByTempId(dateKey, session.getMemberId());

					// Unit 2 checks the input against the Celsius limits in MonthNames and stores
					// it as typed; otherwise it uses the Fahrenheit limits and stores the value
					// converted by toStoredTemp.
					if (AppPrefs.getTemperatureUnit(context) == 2) {
						if (Float.parseFloat(tempInput.getText()
								.toString()) < MonthNames.celsiusMin) {
							showMessage(R.string.temperature_is_so_low, false, -1);
							if (lastValidTemp > 0) {
								CycleCalculator.setTempText(tempInput,
										lastValidTemp);
							} else {
								tempInput.setText(R.string.no_temp);
							}
						} else if (Float.parseFloat(tempInput.getText()
								.toString()) > MonthNames.celsiusMax) {
							showMessage(R.string.such_a_high_temperature, false, -1);
							if (lastValidTemp > 0) {
								CycleCalculator.setTempText(tempInput,
										lastValidTemp);
							} else {
								tempInput.setText(R.string.no_temp);
							}
						} else {
							// A stored reading above 10.0 already exists: retyping the same value
							// just restores the field, while a different value goes to the replace
							// dialog instead of being saved.
							if (currentTemp.getTemp() > 10.0F) {
								if (currentTemp.getTemp() == Float
										.parseFloat(tempInput.getText()
												.toString())) {
									if (lastValidTemp > 0) {
										CycleCalculator.setTempText(
												tempInput, lastValidTemp);
									} else {
										tempInput.setText(R.string.no_temp);
									}
								} else {
									currentTemp
											.setTemp(Float
													.parseFloat(tempInput
															.getText()
															.toString()));
									currentTemp.setMeasureDate(CycleCalculator
											.measureDateFor(currentTemp
													.getTempID(),
													CycleCalculator.formatA));
									showTempConfirm(currentTemp,
											lastValidTemp);
								}
							} else {
								// A first reading for the day is saved straight away with a
								// formatA measure date, then sync status 201 is set and message
								// 201 is sent.
								currentTemp.setTemp(Float
										.parseFloat(tempInput.getText()
												.toString()));
								Log.v("db",
										"::mTempIfcImpl.UpdateOrInsert(mTempDTO)::");
								currentTemp.setMeasureDate(CycleCalculator
										.measureDateFor(currentTemp
												.getTempID(),
												CycleCalculator.formatA));
								tempDao.saveTemp(currentTemp);
								CycleCalculator.setTempText(tempInput,
										currentTemp.getTemp());
								session.setSyncStatus(201);
								handler.sendEmptyMessage(201);
							}
						}
					} else {// fahrenheit
						if (Float.parseFloat(tempInput.getText()
								.toString()) < MonthNames.fahrenheitMin) {
							showMessage(R.string.temperature_is_so_low, false, -1);
							if (lastValidTemp > 0) {
								CycleCalculator.setTempText(tempInput,
										lastValidTemp);
							} else {
								tempInput.setText(R.string.no_temp);
							}
						} else if (Float.parseFloat(tempInput.getText()
								.toString()) > MonthNames.fahrenheitMax) {
							showMessage(R.string.such_a_high_temperature, false, -1);
							if (lastValidTemp > 0) {
								CycleCalculator.setTempText(tempInput,
										lastValidTemp);
							} else {
								tempInput.setText(R.string.no_temp);
							}
						} else {
							if (currentTemp.getTemp() > 10.0F) {
								// Compares in the stored unit, since the record holds the
								// converted value.
								if (currentTemp.getTemp() == CycleCalculator
										.toStoredTemp(Float.parseFloat(tempInput
												.getText().toString()))) {
									if (lastValidTemp > 0) {
										CycleCalculator.setTempText(
												tempInput, lastValidTemp);
									} else {
										tempInput.setText(R.string.no_temp);
									}
								} else {
									currentTemp
											.setTemp(CycleCalculator
													.toStoredTemp(Float
															.parseFloat(tempInput
																	.getText()
																	.toString())));
									currentTemp.setMeasureDate(CycleCalculator
											.measureDateFor(currentTemp
													.getTempID(),
													CycleCalculator.formatA));
									showTempConfirm(currentTemp,
											lastValidTemp);
								}
							} else {
								// Shows the typed Fahrenheit value, while the record stores it
								// converted by toStoredTemp.
								CycleCalculator.setTempText(tempInput,
										Float.parseFloat(tempInput.getText()
												.toString()));
								currentTemp
										.setTemp(CycleCalculator.toStoredTemp(Float
												.parseFloat(tempInput.getText()
														.toString())));
								currentTemp.setMeasureDate(CycleCalculator
										.measureDateFor(currentTemp
												.getTempID(),
												CycleCalculator.formatA));
								tempDao.saveTemp(currentTemp);
								session.setSyncStatus(201);
								handler.sendEmptyMessage(201);
							}
						}
					}
				}

			}
		}

	}
}
