/*
 * Dispatches the home screen's integer message codes, each case reading and writing fields of the
 * one HomeFragment this handler was built with. The codes fall into groups: header and today-panel
 * redraws (102, 104, 203, 204), grid rebuilds and adapter reloads (130, 201, 350), the sorted
 * cache of cycle dates (131), cycle-record inserts (35, 36), and single-field edits to the
 * displayed day's temperature record (20151229, 201512291). Some cases post further codes to the
 * fragment's handler. For example, 104 queues 130, so the grid setup runs only after 104 has
 * returned.
 */
package com.garberia.basalbodytemperature.home;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.widget.GridView;

import com.garberia.basalbodytemperature.home.support.CycleCalculator;
import com.garberia.util.adapter.GridAdapter;
import com.garberia.util.common.MonthNames;
import com.garberia.util.common.DateUtil;
import com.garberia.util.entiy.MemsesDTO;
import com.garberia.util.sync.SyncHelper;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * The no-argument Handler constructor binds to the Looper of the thread that creates it, so every
 * case below runs on that thread.
 */
final class HomeMessageHandler extends Handler {
    final HomeFragment fragment;

    HomeMessageHandler(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            // Java matches switch labels by value, so having default first changes nothing:
            // unknown codes fall here and are ignored.
            default:
                return;
            case 0:
                // Rebuilds cycle data before reloading temperatures, then sets sync status 202, as
                // cases 35, 36 and 201 also do.
                HomeFragment.refreshCycleData(this.fragment);
                this.fragment.loadTempData();
                this.fragment.session.setSyncStatus(202);
                return;
            case 100:
                // Flag 0 hides the keyboard attached to the temperature input's window with no
                // extra conditions.
                this.fragment.inputMethodManager.hideSoftInputFromWindow(this.fragment.tempInput.getWindowToken(), 0);
                Log.v("bbb", this.fragment.dateKey + "");
                return;
            case 102:
                MonthNames.cache = null;
                Calendar c = Calendar.getInstance();
                // Calendar.MONTH is zero-based, so +1 gives 1 to 12: on 5 March get(MONTH) returns
                // 2 and each call here receives 3.
                this.fragment.loadMonthViews(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, -2);
                CycleCalculator.updateHeader(this.fragment.context, this.fragment.menuText, c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, this.fragment.viewFlipper, this.fragment.emptyPanel, this.fragment.contentLayout);
                this.fragment.scrollView.scrollToTop();
                HomeFragment.applyTodayPanel(this.fragment, c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
                // The key is the year followed by the padded month and day. Case 201 builds
                // today's key the same way and compares it with this field.
                this.fragment.dateKey = c.get(Calendar.YEAR) + CycleCalculator.padTwoDigits(c.get(Calendar.MONTH) + 1) + CycleCalculator.padTwoDigits(c.get(Calendar.DAY_OF_MONTH));
                this.fragment.loadTempData();
                this.fragment.setChartVisible(false);
                return;
            case 104:
                CycleCalculator.updateHeader(this.fragment.context, this.fragment.menuText, this.fragment.currentYear, this.fragment.currentMonth, this.fragment.viewFlipper, this.fragment.emptyPanel, this.fragment.contentLayout);
                this.fragment.scrollView.scrollToTop();
                HomeFragment.applyTodayPanel(this.fragment, this.fragment.currentYear, this.fragment.currentMonth, this.fragment.currentDay);
                // This only queues 130, so the grid setup runs after this case ends, once the date
                // keys below are already updated.
                this.fragment.handler.sendEmptyMessage(130);
                // Two forms of the date are refreshed: the formatDate string passed to setDateKey
                // and the concatenated dateKey field that other cases compare against.
                this.fragment.setDateKey(CycleCalculator.formatDate(this.fragment.currentYear, this.fragment.currentMonth, this.fragment.currentDay));
                this.fragment.dateKey = this.fragment.currentYear + CycleCalculator.padTwoDigits(this.fragment.currentMonth) + CycleCalculator.padTwoDigits(this.fragment.currentDay);
                this.fragment.loadTempData();
                return;
            case 130:
                // month is passed zero-based here
                int dayOffset = CycleCalculator.getDayOffset(this.fragment.currentYear, this.fragment.currentMonth - 1, this.fragment.currentDay);
                // The grid and adapter arrays are paired by index, so firstGrid goes with
                // firstGridAdapter, and so on.
                CycleCalculator.setupGrids(this.fragment.context, this.fragment.currentMonth, dayOffset,
                        new GridView[]{this.fragment.firstGrid, this.fragment.secondGrid, this.fragment.thirdGrid},
                        new GridAdapter[]{this.fragment.firstGridAdapter, this.fragment.secondGridAdapter, this.fragment.thirdGridAdapter});
                return;
            case 131:
                // The cache is cleared first, so a message with a null obj leaves it null, and
                // case 201 then skips its lookup.
                this.fragment.cachedCycleDates = null;
                if (message.obj != null) {
                    List data = (List) message.obj;
                    int size = data.size();
                    this.fragment.cachedCycleDates = new String[size];
                    for (int i = 0; i < size; i++) {
                        // Each element is cast to String, so an element of any other type throws
                        // ClassCastException and the remaining slots stay null.
                        this.fragment.cachedCycleDates[i] = (String) data.get(i);
                        Log.e("HomeFragment", "OriginalPregnancyStr[" + i + "]::" + this.fragment.cachedCycleDates[i]);
                    }
                    // Sorting is required because case 201 looks dates up with
                    // Arrays.binarySearch, which gives meaningful results only on a sorted array.
                    Arrays.sort(this.fragment.cachedCycleDates);
                    return;
                }
                return;
            case 200:
                this.fragment.updateBackground();
                HomeFragment.applyTempDetails(this.fragment, this.fragment.currentTemp);
                return;
            case 201:
                // binarySearch returns a non-negative index only on an exact match with the
                // normalized dateKey. Only then is the adapter cache cleared and all three month
                // adapters reloaded.
                if (this.fragment.cachedCycleDates != null && Arrays.binarySearch(this.fragment.cachedCycleDates, CycleCalculator.normalizeDate(this.fragment.dateKey)) >= 0) {
                    this.fragment.clearCache();
                    new MonthAdapterLoader(this.fragment, (byte) 0).execute(this.fragment.firstGridAdapter);
                    new MonthAdapterLoader(this.fragment, (byte) 0).execute(this.fragment.secondGridAdapter);
                    new MonthAdapterLoader(this.fragment, (byte) 0).execute(this.fragment.thirdGridAdapter);
                    this.fragment.session.setSyncStatus(202);
                }
                Calendar now = Calendar.getInstance();
                // The current temperature is reloaded from the DAO and redisplayed only when the
                // displayed day is today. Other days keep their details unchanged.
                String dateStr = now.get(Calendar.YEAR) + CycleCalculator.padTwoDigits(now.get(Calendar.MONTH) + 1) + CycleCalculator.padTwoDigits(now.get(Calendar.DAY_OF_MONTH));
                if (dateStr.equals(this.fragment.dateKey)) {
                    this.fragment.currentTemp = this.fragment.tempDao.getTempByTempId(this.fragment.dateKey, this.fragment.session.getMemberId());
                    HomeFragment.applyTempDetails(this.fragment, this.fragment.currentTemp);
                    return;
                }
                return;
            case 203:
                CycleCalculator.updateHeader(this.fragment.context, this.fragment.menuText, this.fragment.currentYear, this.fragment.currentMonth, this.fragment.viewFlipper, this.fragment.emptyPanel, this.fragment.contentLayout);
                this.fragment.scrollView.scrollToTop();
                // Does the same redraw as 204 and also starts a sync through SyncHelper, passing
                // the fragment's handler and session.
                SyncHelper.startSync(this.fragment.handler, this.fragment.context, this.fragment.session, null, null);
                HomeFragment.applyTodayPanel(this.fragment, this.fragment.currentYear, this.fragment.currentMonth, this.fragment.currentDay);
                return;
            case 204:
                CycleCalculator.updateHeader(this.fragment.context, this.fragment.menuText, this.fragment.currentYear, this.fragment.currentMonth, this.fragment.viewFlipper, this.fragment.emptyPanel, this.fragment.contentLayout);
                this.fragment.scrollView.scrollToTop();
                HomeFragment.applyTodayPanel(this.fragment, this.fragment.currentYear, this.fragment.currentMonth, this.fragment.currentDay);
                return;
            case 350:
                Log.e("HomeFragment", "Constant.UPDATE_DISPLAY::350");
                // Each of the three adapters gets its own MonthAdapterLoader instance.
                new MonthAdapterLoader(this.fragment, (byte) 0).execute(this.fragment.firstGridAdapter);
                new MonthAdapterLoader(this.fragment, (byte) 0).execute(this.fragment.secondGridAdapter);
                new MonthAdapterLoader(this.fragment, (byte) 0).execute(this.fragment.thirdGridAdapter);
                return;
            case 35:
                // If daysBetween yields 4 or -4, the record gets 5 days: Math.abs drops the sign
                // and +1 counts both the start date and the selected date.
                this.fragment.cycleRecord.setMenstrualDays(Math.abs(CycleCalculator.daysBetween(this.fragment.cycleRecord.getStartDate(), this.fragment.selectedDate)) + 1);
                this.fragment.session.getMemberId();
                this.fragment.memsesDao.insertMemses(this.fragment.cycleRecord);
                HomeFragment.refreshCycleData(this.fragment);
                this.fragment.loadTempData();
                this.fragment.session.setSyncStatus(202);
                return;
            case 36:
                MemsesDTO memsesDto = new MemsesDTO();
                memsesDto.setMemberID(this.fragment.session.getMemberId());
                int menstrualDays = this.fragment.defaultMenstrualDays;
                // The ID keeps the raw selectedDate, while the start date stores its normalized
                // form.
                memsesDto.setMemsesID(this.fragment.selectedDate);
                memsesDto.setMenstrualDays(menstrualDays);
                memsesDto.setStartDate(CycleCalculator.normalizeDate(this.fragment.selectedDate));
                memsesDto.setCreatedDate(DateUtil.formatNow(null));
                memsesDto.setUpdatedDate(DateUtil.formatNow(null));
                this.fragment.session.getMemberId();
                this.fragment.memsesDao.insertMemses(memsesDto);
                HomeFragment.refreshCycleData(this.fragment);
                // After the insert, the period toggle is marked selected to match the new record.
                this.fragment.periodToggle.setSelected(true);
                HomeFragment.markMemsesActive(this.fragment);
                this.fragment.session.setSyncStatus(202);
                return;
            case 4001:
                // Code 4001 is consumed with no action, just like unmatched codes.
                return;
            case 20151229:
                // The typed text is looked up in tongFangNames, and the value at the same index in
                // tongFangValues is stored. The loop is bounded by tongFangValues, so
                // tongFangNames must be at least as long. Text that matches no name saves nothing.
                if (this.fragment.tongFangText.getText().toString().length() > 0) {
                    for (int j = 0; j < this.fragment.tongFangValues.length; j++) {
                        if (this.fragment.tongFangNames[j].equals(this.fragment.tongFangText.getText().toString())) {
                            this.fragment.currentTemp = this.fragment.tempDao.getTempByTempId(this.fragment.dateKey, this.fragment.session.getMemberId());
                            this.fragment.currentTemp.setTong_fang(this.fragment.tongFangValues[j]);
                            this.fragment.tempDao.saveTemp(this.fragment.currentTemp);
                        }
                    }
                } else {
                    // Empty text clears the stored field to an empty string instead of leaving the
                    // old value.
                    this.fragment.currentTemp = this.fragment.tempDao.getTempByTempId(this.fragment.dateKey, this.fragment.session.getMemberId());
                    this.fragment.currentTemp.setTong_fang("");
                    this.fragment.tempDao.saveTemp(this.fragment.currentTemp);
                }
                return;
            case 201512291:
                this.fragment.currentTemp = this.fragment.tempDao.getTempByTempId(this.fragment.dateKey, this.fragment.session.getMemberId());
                // message.obj must be a String or null, or the cast throws.
                this.fragment.currentTemp.setUnder_the_weather((String) message.obj);
                this.fragment.tempDao.saveTemp(this.fragment.currentTemp);
                return;
        }
    }
}
