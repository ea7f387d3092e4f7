/*
 * Handles year-wheel changes by resizing the day wheel for the selected month in the new year and
 * keeping the date from passing today's date held at construction. For the current year it
 * compares month and day with today's and moves the month or day wheel back when they lie after
 * it. A year after today's moves the year wheel back to the current year. The picker's text is
 * refreshed only on the branches that accept the date.
 */
package com.garberia.util.omeview.wheel;

import java.util.List;

final class YearWheelListener implements OnWheelChangedListener {

	private final DateWheelPicker owner;
	final private int startYear;
	final private List longMonths,shortMonths;
	final private int endMonth,endDay;

	YearWheelListener(DateWheelPicker owner, int nowyear, List bigMonthList,
			List smallMonthList, int nowmonth, int nowday) {
		
		this.owner=owner;
		this.startYear=nowyear;
		this.longMonths=bigMonthList;
		this.shortMonths=smallMonthList;
		this.endMonth=nowmonth;
		this.endDay=nowday;
		
	}

	@Override
	public void onChanged(int oldValue, int newValue) {
		// newValue is the year item index; item 10 is minYear+10.
		int curYear = newValue+owner.minYear;

		// Years before the current one accept any month and day, and so do the current year's
		// earlier months. Only the day count is refreshed, since February depends on the year.
		if (curYear < startYear
				|| (curYear == startYear && (owner.monthWheel.getCurrentItem() + 1) < endMonth)) {
			if (longMonths.contains(String.valueOf(owner.monthWheel.getCurrentItem() + 1))) {
				owner.dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
			} else if (shortMonths.contains(String.valueOf(owner.monthWheel.getCurrentItem() + 1))) {
				owner.dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
			} else {
				// 闰年,(能被4整除但不能被100整除)或者能被400整除
				if ((curYear % 4 == 0 && curYear % 100 != 0)
						|| (curYear % 400 == 0))
					owner.dayWheel.setAdapter(new NumericWheelAdapter(1, 29));

				else
					owner.dayWheel.setAdapter(new NumericWheelAdapter(1, 28));

			}
		 
			owner.dateText.setText(owner.getSelectedDate());
			
 		} else if (curYear == startYear) {
			//监控选择日期未超过当天
 		
 			if((owner.monthWheel.getCurrentItem()+1)==endMonth){
 				
 				// In today's month the day wheel is resized first, then its day is checked against
 				// endDay.
 				if (longMonths.contains(String.valueOf(owner.monthWheel.getCurrentItem() + 1))) {
 					owner.dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
 				} else if (shortMonths.contains(String.valueOf(owner.monthWheel.getCurrentItem()+1))) {
 					owner.dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
 				} else {
 					// 闰年,(能被4整除但不能被100整除)或者能被400整除
 					if ((curYear % 4 == 0 && curYear % 100 != 0)
 							|| (curYear % 400 == 0))
 						owner.dayWheel.setAdapter(new NumericWheelAdapter(1, 29));

 					else
 						owner.dayWheel.setAdapter(new NumericWheelAdapter(1, 28));

 				}
 				
 				// Earlier days refresh the text; today's day is set on item endDay−1 and shown; a
 				// later day moves to item endDay−1 without refreshing the text.
 				if((owner.dayWheel.getCurrentItem()+1)<endDay){
 					owner.dateText.setText(owner.getSelectedDate());
 				}else if((owner.dayWheel.getCurrentItem()+1)==endDay){
 					owner.dayWheel.setCurrentItem(endDay-1);
 					owner.dateText.setText(owner.getSelectedDate());
 				}else{
 					owner.dayWheel.setCurrentItem(endDay-1);
 					
 				}
 				
 				
 			}else{
 				// A month after today's is put back on today's month; the text is not refreshed
 				// here.
 				owner.monthWheel.setCurrentItem(endMonth-1);
 			}
			
			
			}else{
				// A year after today's goes back to item startYear − minYear.
				owner.yearWheel.setCurrentItem(startYear-owner.minYear);
				
				
			}

	}

}
