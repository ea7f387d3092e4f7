/*
 * Handles month-wheel changes in DatePicker. It resizes the day wheel to the new month's length,
 * keeps the day inside the 90-day window, and writes owner.getDate() into owner.dateView. What
 * happens depends on how the selected year compares with baseYear, today's year captured at
 * construction. For an earlier year it only resizes and applies the startDay floor. For today's
 * year it also caps the day at today and pulls a future month back to currentMonth. For a later
 * year it returns without changes. The long and short month lists are the ones DatePicker builds.
 */
package com.garberia.util.omeview.wheel;

import java.util.List;

final class MonthChangeListener implements OnWheelChangedListener {
    final DatePicker owner;
    final int baseYear;
    final List longMonths;
    final List shortMonths;
    final int currentMonth;

    MonthChangeListener(final DatePicker datepicker, int baseYear, List longMonths, List shortMonths, int currentMonth) {
        owner = datepicker;
        this.baseYear = baseYear;
        this.longMonths = longMonths;
        this.shortMonths = shortMonths;
        this.currentMonth = currentMonth;
    }

    @Override
    public final void onChanged(int i, int j) {
        // k is the one-based month: the new index j plus monthBase. Index 1 with base 11 gives 12.
        int k = j + owner.monthBase;
        if (owner.yearWheel.getCurrentItem() + owner.startYear >= baseYear) {
            if (owner.yearWheel.getCurrentItem() + owner.startYear == baseYear) {
                // A month before today's month in today's year.
                if (k < currentMonth) {
                    // After each adapter swap, a day near the month end moves to the new last
                    // index. In 31-day months, index 29 or more goes to 30. In 30-day months, 29
                    // or more goes to 29. In leap-year month 2, 27 or more goes to 28. In other
                    // month 2s, 27 or more goes to 27.
                    if (longMonths.contains(String.valueOf(k))) {
                        owner.dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
                        if (owner.dayWheel.getCurrentItem() + 1 >= 30)
                            owner.dayWheel.setCurrentItem(30);
                    } else if (shortMonths.contains(String.valueOf(k))) {
                        owner.dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
                        if (owner.dayWheel.getCurrentItem() + 1 >= 30)
                            owner.dayWheel.setCurrentItem(29);
                    } else if (((owner.yearWheel.getCurrentItem() + owner.startYear) % 4 == 0 && (owner.yearWheel.getCurrentItem() + owner.startYear) % 100 != 0) || (owner.yearWheel.getCurrentItem() + owner.startYear) % 400 == 0) {
                        owner.dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
                        if (owner.dayWheel.getCurrentItem() + 1 >= 28)
                            owner.dayWheel.setCurrentItem(28);
                    } else {
                        owner.dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
                        if (owner.dayWheel.getCurrentItem() + 1 >= 28)
                            owner.dayWheel.setCurrentItem(27);
                    }
                    // Month index 0 is the window's first month, where the day index is raised to
                    // at least startDay.
                    if (owner.monthWheel.getCurrentItem() == 0) {
                        if (owner.dayWheel.getCurrentItem() < owner.startDay)
                            owner.dayWheel.setCurrentItem(owner.startDay);
                    }
                } else if (k == currentMonth) {

                    if (longMonths.contains(String.valueOf(k))) {
                        owner.dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
                        if (owner.dayWheel.getCurrentItem() + 1 >= 30)
                            owner.dayWheel.setCurrentItem(30);
                    } else if (shortMonths.contains(String.valueOf(k))) {
                        owner.dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
                        if (owner.dayWheel.getCurrentItem() + 1 >= 30)
                            owner.dayWheel.setCurrentItem(29);
                    } else if (((owner.yearWheel.getCurrentItem() + owner.startYear) % 4 == 0 && (owner.yearWheel.getCurrentItem() + owner.startYear) % 100 != 0) || (owner.yearWheel.getCurrentItem() + owner.startYear) % 400 == 0) {

                        owner.dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
                        if (owner.dayWheel.getCurrentItem() + 1 >= 28)
                            owner.dayWheel.setCurrentItem(28);
                    } else {
                        owner.dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
                        if (owner.dayWheel.getCurrentItem() + 1 >= 28)
                            owner.dayWheel.setCurrentItem(27);
                    }
                    // In today's month the day index is capped at currentDay - 1, so the chosen
                    // date never goes past today.
                    if (owner.dayWheel.getCurrentItem() + 1 >= owner.currentDay) {

                        owner.dayWheel.setCurrentItem(owner.currentDay - 1);
                    }
                } else {

                    // A month after today's moves the month wheel to today's month (index currentMonth - monthBase),
                    // updates the text and returns.
                    owner.monthWheel.setCurrentItem(currentMonth - owner.monthBase);
                    owner.dateView.setText(owner.getDate());
                    return;

                }

            } else {
                // Years after baseYear leave the wheels and the text unchanged.
                return;
            }
        } else {
            // Earlier years get the same resizing, then the startDay floor at month index 0.
            if (longMonths.contains(String.valueOf(k))) {
                owner.dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
                if (owner.dayWheel.getCurrentItem() + 1 >= 30)
                    owner.dayWheel.setCurrentItem(30);
            } else if (shortMonths.contains(String.valueOf(k))) {
                owner.dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
                if (owner.dayWheel.getCurrentItem() + 1 >= 30)
                    owner.dayWheel.setCurrentItem(29);
            } else if (((owner.yearWheel.getCurrentItem() + owner.startYear) % 4 == 0 && (owner.yearWheel.getCurrentItem() + owner.startYear) % 100 != 0) || (owner.yearWheel.getCurrentItem() + owner.startYear) % 400 == 0) {

                owner.dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
                if (owner.dayWheel.getCurrentItem() + 1 >= 28)
                    owner.dayWheel.setCurrentItem(28);
            } else {
                owner.dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
                if (owner.dayWheel.getCurrentItem() + 1 >= 28)
                    owner.dayWheel.setCurrentItem(27);
            }
            if (owner.monthWheel.getCurrentItem() == 0) {
                if (owner.monthWheel.getCurrentItem() == 0) {
                    if (owner.dayWheel.getCurrentItem() < owner.startDay)
                        owner.dayWheel.setCurrentItem(owner.startDay);
                }
            }
        }
        // Reached by the earlier-year path, and by today's year when k is not after currentMonth.
        owner.dateView.setText(owner.getDate());
    }

}
