/*
 * Handles day-wheel changes in DatePicker by comparing the selected year and month with today,
 * held as baseYear, currentMonth and currentDay. Depending on that comparison it keeps the day,
 * moves the day wheel, or leaves everything alone, and in most paths writes owner.getDate() into
 * owner.dateView.
 */
package com.garberia.util.omeview.wheel;

import android.util.Log;

final class DayChangeListener implements OnWheelChangedListener {
    final DatePicker owner;
    final int baseYear;
    final int currentMonth;
    final int currentDay;

    DayChangeListener(final DatePicker datepicker, int baseYear, int currentMonth, int currentDay) {
        owner = datepicker;
        this.baseYear = baseYear;
        this.currentMonth = currentMonth;
        this.currentDay = currentDay;
    }

    /**
     * j is the day wheel's new index. The year and month are read back from the owner's wheels,
     * with startYear and monthBase added.
     */
    @Override
    public final void onChanged(int i, int j) {
        // 如果选择的日期小于开始日期则设置成开始日期
        if (owner.yearWheel.getCurrentItem() + owner.startYear < baseYear) {
            // Only at month index 0, the window's first month, is a new index below startDay
            // raised to startDay. Other months keep j.
            if (owner.monthWheel.getCurrentItem() == 0) {
                if (j < owner.startDay) {
                    owner.dayWheel.setCurrentItem(owner.startDay);
                } else {
                    owner.dayWheel.setCurrentItem(j);

                }
            }
            owner.dateView.setText(owner.getDate());
            return;
        } else if (owner.yearWheel.getCurrentItem() + owner.startYear == baseYear) {
            Log.v("test","等于今年的：：");
            if (owner.monthWheel.getCurrentItem() + owner.monthBase < currentMonth) {
                if (owner.monthWheel.getCurrentItem() == 0) {// 判断月的位置
                    if (j < owner.startDay) {
                        owner.dayWheel.setCurrentItem(owner.startDay);
                    } else {
                        owner.dayWheel.setCurrentItem(j);

                    }
                }
                owner.dateView.setText(owner.getDate());
                return;
            } else if (owner.monthWheel.getCurrentItem() + owner.monthBase == currentMonth) {
                System.out.println("newValue.." + j);
                System.out.println("nowday.." + currentDay);

                // In today's month an index below currentDay is written as it is. Reaching or
                // passing it moves the wheel to index currentDay - 1, and when passing, the method
                // returns without updating the text.
                if (j < currentDay) {

                    owner.dateView.setText(owner.getDate());
                    return;
                } else if (j == currentDay) {
                    owner.dayWheel.setCurrentItem(currentDay - 1);
                } else {
                    owner.dayWheel.setCurrentItem(currentDay - 1);
                    return;
                }

            } else {
                // A month after today's month returns with the text unchanged.
                return;
            }

        } else {
            // Any year after baseYear moves the day wheel to index currentDay - 1 before the text
            // is written.
            owner.dayWheel.setCurrentItem(currentDay - 1);
        }

        owner.dateView.setText(owner.getDate());
    }

}
