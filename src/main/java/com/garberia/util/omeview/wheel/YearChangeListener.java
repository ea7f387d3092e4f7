/*
 * Handles year-wheel changes in DatePicker. When the window spans two years, it first swaps the
 * month wheel's range. A move to a higher index shows months 1 to endMonth with monthBase 1. Any
 * other move shows startMonth to 12 with monthBase startMonth. It then compares the new year k
 * with baseYear. An earlier year resizes the day wheel to the current month's length and writes
 * the date. Today's year keeps the day at or before today. A later year is pushed back to
 * baseYear's index.
 */
package com.garberia.util.omeview.wheel;

import android.util.Log;

import com.garberia.basalbodytemperature.R;

import java.util.List;

final class YearChangeListener implements OnWheelChangedListener {
    final DatePicker owner;
    final int baseYear;
    final List longMonths;
    final List shortMonths;
    final int currentMonth;
    final int currentDay;

    YearChangeListener(final DatePicker datepicker, int baseYear, List longMonths, List shortMonths, int currentMonth, int currentDay) {
        owner = datepicker;
        this.baseYear = baseYear;
        this.longMonths = longMonths;
        this.shortMonths = shortMonths;
        this.currentMonth = currentMonth;
        this.currentDay = currentDay;
    }

    @Override
    public final void onChanged(int i, int j) {

        // The month range changes only when the window crosses a year end. i < j means the wheel
        // moved to the later year, as from index 0 to 1.
        if (owner.startYear != owner.endYear)
            if (i < j) {
                if ((owner.activity.getResources().getString(R.string.calenderSize)).equals("2")) {
                    owner.monthWheel.setAdapter(new ArrayWheelAdapter(DatePicker.monthNamesRange(1, owner.endMonth)));
                } else {
                    owner.monthWheel.setAdapter(new NumericWheelAdapter(1, owner.endMonth));
                }
                owner.monthBase = 1;
                Log.v("test", "newValue::::" + j);// 如果是新的大于老的 则是1
            } else {
                Log.v("test", "newValue::" + j);// 返回的是和START_YEAR的差
                if ((owner.activity.getResources().getString(R.string.calenderSize)).equals("2")) {
                    owner.monthWheel.setAdapter(new ArrayWheelAdapter(DatePicker.monthNamesRange(owner.startMonth, 12)));
                } else {
                    owner.monthWheel.setAdapter(new NumericWheelAdapter(owner.startMonth, 12));
                }

                owner.monthBase = owner.startMonth;
                // After switching to the earlier year, a day index below startDay at month index 0
                // is raised to startDay.
                if (owner.monthWheel.getCurrentItem() == 0) {
                    if (owner.dayWheel.getCurrentItem() < owner.startDay) {
                        owner.dayWheel.setCurrentItem(owner.startDay);
                    }
                }

            }

        int k = j + owner.startYear;
        if (k < baseYear) {
            // Month length comes from the month wheel's current value (index plus monthBase), with
            // the leap rule applied to k.
            if (longMonths.contains(String.valueOf(owner.monthWheel.getCurrentItem() + owner.monthBase)))
                owner.dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
            else if (shortMonths.contains(String.valueOf(owner.monthWheel.getCurrentItem() + owner.monthBase)))
                owner.dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
            else if ((k % 4 == 0 && k % 100 != 0) || k % 400 == 0)
                owner.dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
            else
                owner.dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
            owner.dateView.setText(owner.getDate());
            return;
        }
        // In today's year, a month before currentMonth only refreshes the text.
        if (k == baseYear)
            if (owner.monthWheel.getCurrentItem() + owner.monthBase < currentMonth)
                owner.dateView.setText(owner.getDate());
            else if (owner.monthWheel.getCurrentItem() + owner.monthBase == currentMonth) {
                // In today's month the day wheel is resized, then the day is capped at index
                // currentDay - 1. The text is written unless the day was past today.
                if (longMonths.contains(String.valueOf(owner.monthWheel.getCurrentItem() + owner.monthBase))) {

                    owner.dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
                } else if (shortMonths.contains(String.valueOf(owner.monthWheel.getCurrentItem() + owner.monthBase))) {

                    owner.dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
                } else if ((k % 4 == 0 && k % 100 != 0) || k % 400 == 0) {

                    owner.dayWheel.setAdapter(new NumericWheelAdapter(1, 29));

                } else {
                    owner.dayWheel.setAdapter(new NumericWheelAdapter(1, 28));

                }

                if (owner.dayWheel.getCurrentItem() + 1 < currentDay)
                    owner.dateView.setText(owner.getDate());
                else if (owner.dayWheel.getCurrentItem() + 1 == currentDay) {
                    owner.dayWheel.setCurrentItem(currentDay - 1);
                    owner.dateView.setText(owner.getDate());
                } else {
                    owner.dayWheel.setCurrentItem(currentDay - 1);
                }

            } else {
                // A month after today's month is moved back to currentMonth's index without
                // writing the text.
                owner.monthWheel.setCurrentItem(currentMonth - owner.monthBase);
            }
        else {
            // Any later year sends the year wheel back to baseYear's index, baseYear - startYear.
            owner.yearWheel.setCurrentItem(baseYear - owner.startYear);
        }
    }

}
