/*
 * Handles day-wheel changes by comparing the chosen year and month with today's year, month and
 * day kept at construction. It refreshes the picker's text for accepted days and moves the day
 * wheel back to today's day otherwise.
 */
package com.garberia.util.omeview.wheel;

final class DayWheelListener implements OnWheelChangedListener {
	final private DateWheelPicker owner;
	final private int startYear,endMonth,endDay;

	DayWheelListener(DateWheelPicker owner, int nowyear, int nowmonth,
			int nowday) {
		this.owner=owner;
		this.startYear=nowyear;
		this.endMonth=nowmonth;
		this.endDay=nowday;
		
		
	}

	@Override
	public void onChanged(int oldValue, int newValue) {
		//在未选择当年以前
		if(owner.yearWheel.getCurrentItem()+owner.minYear<startYear){
			owner.dayWheel.setCurrentItem(newValue);
			owner.dateText.setText(owner.getSelectedDate());
			return;
		
		}else if(owner.yearWheel.getCurrentItem()+owner.minYear==startYear){
			//在当年以前的月份均可选
			if( (owner.monthWheel.getCurrentItem()+1)<endMonth){
				//直接显示当前Date
				owner.dateText.setText(owner.getSelectedDate());
				return;
				
			}else if((owner.monthWheel.getCurrentItem()+1)==endMonth){
				//月份等于今天日期的月份
				System.out.println("newValue.."+newValue);
				System.out.println("nowday.."+endDay);
				// newValue is compared directly with the day number endDay: with endDay 15, 14
				// refreshes the text, 16 moves back without refreshing, and 15 falls through to
				// the end.
				if( newValue<endDay){
					//直接显示当前Date
					owner.dateText.setText(owner.getSelectedDate());
					return;
				}else if(newValue!=endDay){
					owner.dayWheel.setCurrentItem(endDay-1);
					return;
				}
				
			}else{
				return;
			}
			
		}

		// Reached for a year after today's, or for newValue equal to endDay in today's month: the
		// day goes to item endDay−1 and the text is refreshed.
		owner.dayWheel.setCurrentItem(endDay-1);
		owner.dateText.setText(owner.getSelectedDate());

	}

}
