/*
 * Handles month-wheel changes by rebuilding the day wheel's adapter for the new month's length,
 * pulling the day back into range, then writing the picker's date into its TextView. Month length
 * comes from the shared long and short month lists, with February sized by the year wheel's year
 * under the leap-year rule. In the current year, a month after today's is replaced by today's
 * month. For a year after today's nothing changes.
 */
package com.garberia.util.omeview.wheel;

import java.util.List;

final class MonthWheelListener implements OnWheelChangedListener {
	
	
	final private DateWheelPicker owner;
	final private int startYear;
	/**
	 * Raw Lists of month numbers as strings; they are the DateWheelPicker's bigMonthList and
	 * smallMonthList instances.
	 */
	final private List longMonths,shortMonths;
    final private int endMonth;


	MonthWheelListener(DateWheelPicker owner, int nowyear, List bigMonthList,
			List smallMonthList, int nowmonth) {
		
		this.owner=owner;
		this.startYear=nowyear;
		this.longMonths=bigMonthList;
		this.shortMonths=smallMonthList;
		this.endMonth=nowmonth;
	}




	@Override
	public void onChanged(int oldValue, int newValue) {
		// newValue is the 0-based month item, so item 0 is month 1.
		int curMonth=newValue+1;
		 //选择的年份是今年。   今年的月份  超过当前前月份，月份自动复位
		if(owner.yearWheel.getCurrentItem()+owner.minYear<startYear){
			
			if (longMonths.contains(String.valueOf(curMonth))) {
				
				owner.dayWheel.setAdapter(new NumericWheelAdapter(1,31));
				// For a 31-day month, any day of 30 or later is placed on item 30, day 31.
				if((owner.dayWheel.getCurrentItem()+1)>=30){
					owner.dayWheel.setCurrentItem(30);
				}
	
			} else if (shortMonths.contains(String.valueOf(curMonth))) {
				owner.dayWheel.setAdapter(new NumericWheelAdapter(1,30));
				// Keeps the day inside the new 30-item adapter; leaving day 31 (item 30) for April
				// puts it on item 29, day 30.
				if((owner.dayWheel.getCurrentItem()+1)>=30){
					owner.dayWheel.setCurrentItem(29);
				}
	
			} else {
				// 闰年,(能被4整除但不能被100整除)或者能被400整除
				if (((owner.yearWheel.getCurrentItem()+owner.minYear) % 4 == 0 && (owner.yearWheel.getCurrentItem()+owner.minYear) % 100 != 0)
						|| ((owner.yearWheel.getCurrentItem()+owner.minYear) % 400 == 0)){
					owner.dayWheel.setAdapter(new NumericWheelAdapter(1,29));
					// February in a leap year: days 28 and later go to item 28 (day 29); otherwise
					// to item 27 (day 28).
					if((owner.dayWheel.getCurrentItem()+1)>=28){
						owner.dayWheel.setCurrentItem(28);
					}
		
				}else{
					owner.dayWheel.setAdapter(new NumericWheelAdapter(1,28));
					if((owner.dayWheel.getCurrentItem()+1)>=28){
						owner.dayWheel.setCurrentItem(27);
					}
		     
				}
				

			}
			
		}else if(owner.yearWheel.getCurrentItem()+owner.minYear==startYear){
			//月份自动复位
			if( curMonth<endMonth){
			
				// Months before today's month in the current year are sized the same way as months
				// in earlier years.
				if (longMonths.contains(String.valueOf(curMonth))) {
					
					owner.dayWheel.setAdapter(new NumericWheelAdapter(1,31));
					if((owner.dayWheel.getCurrentItem()+1)>=30){
						owner.dayWheel.setCurrentItem(30);
					}
		
				} else if (shortMonths.contains(String.valueOf(curMonth))) {
					owner.dayWheel.setAdapter(new NumericWheelAdapter(1,30));
					if((owner.dayWheel.getCurrentItem()+1)>=30){
						owner.dayWheel.setCurrentItem(29);
					}
		
				} else {
					// 闰年,(能被4整除但不能被100整除)或者能被400整除
					if (((owner.yearWheel.getCurrentItem()+owner.minYear) % 4 == 0 && (owner.yearWheel.getCurrentItem()+owner.minYear) % 100 != 0)
							|| ((owner.yearWheel.getCurrentItem()+owner.minYear) % 400 == 0)){
						owner.dayWheel.setAdapter(new NumericWheelAdapter(1,29));
						if((owner.dayWheel.getCurrentItem()+1)>=28){
							owner.dayWheel.setCurrentItem(28);
						}
			
					}else{
						owner.dayWheel.setAdapter(new NumericWheelAdapter(1,28));
						if((owner.dayWheel.getCurrentItem()+1)>=28){
							owner.dayWheel.setCurrentItem(27);
						}
			     
					}
					

				}
				
			}else if(curMonth==endMonth){
				// Today's month gets the same month-length sizing.
				if (longMonths.contains(String.valueOf(curMonth))) {
					
					owner.dayWheel.setAdapter(new NumericWheelAdapter(1,31));
					if((owner.dayWheel.getCurrentItem()+1)>=30){
						owner.dayWheel.setCurrentItem(30);
					}
		
				} else if (shortMonths.contains(String.valueOf(curMonth))) {
					owner.dayWheel.setAdapter(new NumericWheelAdapter(1,30));
					if((owner.dayWheel.getCurrentItem()+1)>=30){
						owner.dayWheel.setCurrentItem(29);
					}
		
				} else {
					// 闰年,(能被4整除但不能被100整除)或者能被400整除
					if (((owner.yearWheel.getCurrentItem()+owner.minYear) % 4 == 0 && (owner.yearWheel.getCurrentItem()+owner.minYear) % 100 != 0)
							|| ((owner.yearWheel.getCurrentItem()+owner.minYear) % 400 == 0)){
						owner.dayWheel.setAdapter(new NumericWheelAdapter(1,29));
						if((owner.dayWheel.getCurrentItem()+1)>=28){
							owner.dayWheel.setCurrentItem(28);
						}
			
					}else{
						owner.dayWheel.setAdapter(new NumericWheelAdapter(1,28));
						if((owner.dayWheel.getCurrentItem()+1)>=28){
							owner.dayWheel.setCurrentItem(27);
						}
			     
					}
					
		
				}
				
			}else{
				
				// A month after today's in the current year is moved back to today's month and the
				// text refreshed at once.
				owner.monthWheel.setCurrentItem(endMonth-1);
				owner.dateText.setText(owner.getSelectedDate());
				return;
				
			}
			 

		}else{
			// A year after today's leaves the day wheel and the text untouched.
			return;
		}
	
		

		// Reached from every sizing branch, so the text shows the date after the day wheel was
		// adjusted.
		owner.dateText.setText(owner.getSelectedDate());
		
	}

}
