/*
 * Drives three wheel views that pick a year, month and day inside a window running from 90 days
 * before today up to today. The wheels start on the date parsed from a TextView's yyyy-MM-dd text.
 * The constructor works out the window bounds into startYear, startMonth, startDay, endYear and
 * endMonth, binds the wheels and sets their adapters and positions, and then attaches
 * YearChangeListener, MonthChangeListener and DayChangeListener. Those listeners read and rewrite
 * the package-private fields directly, above all monthBase. They call getDate to write the
 * selection back into dateView. When the calenderSize resource is "2", monthNamesRange supplies
 * the month labels.
 */
package com.garberia.util.omeview.wheel;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.garberia.basalbodytemperature.R;
import com.garberia.basalbodytemperature.home.support.CycleCalculator;
import com.garberia.util.common.MonthNames;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public final class DatePicker {
    Activity activity;
    WheelView yearWheel;
    WheelView monthWheel;
    WheelView dayWheel;
    /**
     * The constructor replaces these defaults for startYear, endYear, startMonth and endMonth
     * before any wheel uses them.
     */
    int startYear = 1950;
    int endYear = 2100;
    int startMonth = 1;
    int endMonth = 3;
    /**
     * Month number shown at month-wheel index 0, so month = index + monthBase. The constructor
     * sets it, and YearChangeListener resets it whenever it swaps the month adapter.
     */
    int monthBase;
    TextView dateView;
    private View rootView;
    /**
     * Parsed from the text view. selectedMonth keeps Calendar's zero-based month, while year and
     * day are plain values.
     */
    int selectedYear;
    int selectedMonth;
    int selectedDay;

    /**
     * Today's month, one-based.
     */
    private int currentMonth;
    int currentDay;

    /**
     * Day of month of the date 90 days back. The listeners compare it with the day wheel's index
     * when the month wheel sits at index 0.
     */
    int startDay;


    public DatePicker(Activity activity, View view, TextView textview) {
        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);
        currentMonth = calendar.get(Calendar.MONTH) + 1;
        currentDay = calendar.get(Calendar.DATE);

        // Stepping back 90 days gives the start of the window. From early in month 2 this lands in
        // month 11 of the previous year, so startYear ends up one less than currentYear.
        calendar.add(Calendar.DATE, -90);
        if (currentYear == calendar.get(Calendar.YEAR)) {
            startYear = currentYear;
        } else {
            startYear = calendar.get(Calendar.YEAR);
        }

        // The window ends at today's year and month.
        endYear = currentYear;
        endMonth = currentMonth;

        startMonth = calendar.get(Calendar.MONTH) + 1;
        startDay = calendar.get(Calendar.DATE);


        this.activity = activity;
        dateView = textview;
        rootView = view;

        System.out.println("tvBP.getText().toString().." + textview.getText().toString());
        String s = textview.getText().toString();
        // 跟据传递过来的textview的 日期  来确定DatePicker 的初始位置
        Calendar calendar1 = Calendar.getInstance();
        SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyy-MM-dd");// 普通设置
        if ((activity.getResources().getString(R.string.calenderSize)).equals("2")) {
            simpledateformat = new SimpleDateFormat("yyyy-MM-dd");
        }

        // If parsing fails, date stays null and calendar1 keeps the current time, so the wheels
        // start on today.
        Date date = null;
        try {
            date = simpledateformat.parse(s);
        } catch (ParseException parseexception) {
            parseexception.printStackTrace();
        }
        if (date != null) {
            calendar1.setTime(date);
        }
        selectedYear = calendar1.get(Calendar.YEAR);
        // Zero-based month; the code below adds 1 wherever it needs the real month number.
        selectedMonth = calendar1.get(Calendar.MONTH);
        selectedDay = calendar1.get(Calendar.DAY_OF_MONTH);

        int i = selectedYear;
        int j = selectedMonth;
        int k = selectedDay;
        // Month numbers are held as strings and matched against String.valueOf of a one-based
        // month to choose 31 or 30 days. Month 2 is in neither list and falls through to the
        // leap-year test. Both lists are shared with the listeners.
        List longMonths = Arrays.asList(new String[]{
                "1", "3", "5", "7", "8", "10", "12"
        });
        List shortMonths = Arrays.asList(new String[]{
                "4", "6", "9", "11"
        });
        View view1;
        // The calenderSize resource decides which layout id backs which wheel field. With "2", the
        // year field uses R.id.day and the day field uses R.id.year.
        if ((activity.getResources().getString(R.string.calenderSize)).equals("2")) {
            yearWheel = (WheelView) this.rootView.findViewById(R.id.day);
            monthWheel = (WheelView) this.rootView.findViewById(R.id.month);
            view1 = this.rootView.findViewById(R.id.year);
        } else {
            yearWheel = (WheelView) this.rootView.findViewById(R.id.month);
            monthWheel = (WheelView) this.rootView.findViewById(R.id.year);
            view1 = this.rootView.findViewById(R.id.day);
        }
        dayWheel = (WheelView) view1;
        Calendar calendar2 = Calendar.getInstance();

        int todayYear = calendar2.get(Calendar.YEAR);// 第一次初始化的年

        int todayMonth = calendar2.get(Calendar.MONTH) + 1;// 做一加一 第一次初始化的月

        int todayDay = calendar2.get(Calendar.DATE);// 月中的某一天
        // The listeners keep today's year, month and day as fixed values taken when the picker is
        // built.
        YearChangeListener yearchangelistener = new YearChangeListener(this, todayYear, longMonths, shortMonths, todayMonth, todayDay);
        MonthChangeListener monthchangelistener = new MonthChangeListener(this, todayYear, longMonths, shortMonths, todayMonth);
        DayChangeListener daychangelistener = new DayChangeListener(this, todayYear, todayMonth, todayDay);
        // Year index 0 is startYear, so index = year - startYear. With startYear 2023, the year
        // 2024 sits at index 1.
        yearWheel.setAdapter(new NumericWheelAdapter(startYear, endYear));
        yearWheel.setCyclic();
        if (!(activity.getResources().getString(R.string.calenderSize)).equals("2")) {
            yearWheel.setLabel("年");
        }
        yearWheel.setCurrentItem(i - startYear);
        Log.v("test", "START_MONTH::" + startMonth);
        Log.v("test", "END_MONTH::" + endMonth);

        // A range inside one year, e.g. months 3 to 5, lists just those; one crossing the year end
        // lists startMonth to 12 for an earlier year and 1 to endMonth otherwise. Month is index
        // plus monthBase: base 3, index 2 gives 5.
        if (startMonth < endMonth || i < endYear) {
            int lastMonth = startMonth < endMonth ? endMonth : 12;
            if ((activity.getResources().getString(R.string.calenderSize)).equals("2")) {
                monthWheel.setAdapter(new ArrayWheelAdapter(monthNamesRange(startMonth, lastMonth)));
            } else {
                monthWheel.setAdapter(new NumericWheelAdapter(startMonth, lastMonth));
            }
            monthBase = startMonth;
        } else {
            if ((activity.getResources().getString(R.string.calenderSize)).equals("2")) {
                monthWheel.setAdapter(new ArrayWheelAdapter(monthNamesRange(1, endMonth)));
            } else {
                monthWheel.setAdapter(new NumericWheelAdapter(1, endMonth));
            }

            monthBase = 1;
        }

        monthWheel.setCyclic();

        if (!(activity.getResources().getString(R.string.calenderSize)).equals("2")) {
            monthWheel.setLabel("月");
        }
        // Index is the one-based month minus monthBase. A parsed month 12 (j = 11) with base 11
        // gives index 1.
        monthWheel.setCurrentItem(j + 1 - monthBase);
        dayWheel.setCyclic();
        // Day-wheel length follows the parsed month and year: 31 or 30 days, or for month 2, 29 or
        // 28 by the leap rule (divisible by 4 but not by 100, or divisible by 400).
        if (longMonths.contains(String.valueOf(j + 1))) {
            dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
        } else if (shortMonths.contains(String.valueOf(j + 1))) {
            dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
        } else if ((i % 4 == 0 && i % 100 != 0) || i % 400 == 0) {
            dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
        } else {
            dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
        }
        if (!(activity.getResources().getString(R.string.calenderSize)).equals("2")) {
            dayWheel.setLabel("日");
        }
        // Day index is the day of month minus 1.
        dayWheel.setCurrentItem(k - 1);
        yearWheel.addChangingListener(yearchangelistener);
        monthWheel.addChangingListener(monthchangelistener);
        dayWheel.addChangingListener(daychangelistener);


    }

    /**
     * Returns the MonthNames.NAMES entries for the one-based months month1 to month2 inclusive;
     * (11, 12) gives the entries at indices 10 and 11. Equal bounds give a one-element array.
     * month1 must not go past month2 + 1, or the array size is negative.
     */
    public static String[] monthNamesRange(int month1, int month2) {
        if (month1 == month2) {
            return new String[]{MonthNames.NAMES[month1 - 1]};
        }
        String[] res = new String[month2 - month1 + 1];
        int index = 0;
        while (month1 <= month2) {
            res[index++] = MonthNames.NAMES[month1 - 1];
            ++month1;
        }
        return res;
    }

    /**
     * Builds year-month-day text from the wheel indices: year = index + startYear, month = index +
     * monthBase, day = index + 1. Month and day pass through CycleCalculator.formatTwoDigits.
     * Indices 1, 0 and 4 with startYear 2023 and monthBase 1 give year 2024, month 1, day 5.
     */
    public final String getDate() {
        StringBuffer stringbuffer = new StringBuffer();
        stringbuffer.append(yearWheel.getCurrentItem() + startYear).append("-");
        stringbuffer.append(CycleCalculator.formatTwoDigits(monthWheel.getCurrentItem() + monthBase)).append("-");
        stringbuffer.append(CycleCalculator.formatTwoDigits(dayWheel.getCurrentItem() + 1));
        return stringbuffer.toString();
    }
}
