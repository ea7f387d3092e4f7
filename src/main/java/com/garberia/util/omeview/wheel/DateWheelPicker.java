/*
 * Builds a year, month and day wheel picker around a TextView. The constructor parses the text's
 * date, finds the three wheels in the container, gives them numeric or month-name adapters and
 * positions them on that date. The year range runs from 50 years before the current year to 12
 * years before it. Three listeners are built with today's year, month and day. They resize or
 * reposition wheels when one changes and write getSelectedDate's string back into the TextView.
 * They read the package-private wheel, text and minYear fields directly.
 */
package com.garberia.util.omeview.wheel;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.garberia.basalbodytemperature.R;
import com.garberia.basalbodytemperature.home.support.CycleCalculator;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public final class DateWheelPicker {

    /**
     * 滚轮：月
     */
    WheelView monthWheel;
    /**
     * 滚轮：日
     */
    WheelView dayWheel;
    /**
     * 滚轮：年
     */
    WheelView yearWheel;
    /**
     * 日期选择区域
     */
    TextView dateText;
    /**
     * 文本中的初始日期：年、月、日
     */
    int year;
    /**
     * Zero-based, as Calendar.MONTH returns it; the constructor adds 1 before choosing adapters
     * and positions.
     */
    int month;
    int day;

    private Activity activity;
    private View rootView;
    
    /**
     * Replaced in the constructor by the current year minus 50. A year-wheel item index is the
     * year minus this value, so getSelectedDate and every listener add it back.
     */
    int minYear = 1950;          // 最小起始年份
    /**
     * Replaced in the constructor by the current year minus 12; it is the last year the year wheel
     * offers.
     */
    private int maxYear = 2100;      // 最大起始年份

    /**
     * @param activity
     * @param viewContainer
     *            包含滚轮的视图
     * @param datePickerText
     *            提供dateText
     */
    public DateWheelPicker(Activity activity, View viewContainer,
            TextView datePickerText) {
        this.activity = activity;
        this.dateText = datePickerText;
        this.rootView = viewContainer;
        System.out.println("tvBP.getText().toString().." + dateText.getText().toString());

        String timeText = dateText.getText().toString();
        Calendar c = Calendar.getInstance();
        
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
       
        if(activity.getResources().getString(R.string.dateformat).equals("2")){
        	  sdf= new SimpleDateFormat("yyyy-MM-dd");
        }
        
        Date   date;
		// Text that doesn't match yyyy-MM-dd makes parse throw, and the picker then starts on the
		// current date.
		try {
			date = sdf.parse(timeText);
		} catch (ParseException e) {
			date=new Date();
			e.printStackTrace();
		}
		c.setTime(date);
		
        this.year = c.get(Calendar.YEAR);
        this.month = c.get(Calendar.MONTH);
        this.day = c.get(Calendar.DATE);

        // With a current year Y, maxYear becomes Y−12 and minYear Y−12−38 = Y−50.
        Calendar mycal = Calendar.getInstance();
        // 将日期向前推12年
        mycal.add(Calendar.YEAR, -12);
        // 12年前的日期
        maxYear = mycal.get(Calendar.YEAR);

        // 将日期向前再推38年
        mycal.add(Calendar.YEAR, -38);
        // 50年前的日期
        minYear = mycal.get(Calendar.YEAR);
        
        int curYear = year;
        // Converted to 1..12 so it can be looked up in the month lists below, which hold numbers
        // as strings such as "4".
        int curMonth = month + 1;
        int curDate = day;
        
        // 月大小统计
        String[] bigMonths = { "1", "3", "5", "7", "8", "10", "12" };
        String[] smallMonths = { "4", "6", "9", "11" };

        // The listeners receive these same list instances and test membership with
        // contains(String.valueOf(month)).
        final List<String> bigMonthList = Arrays.asList(bigMonths);
        final List<String> smallMonthList = Arrays.asList(smallMonths);

        // With the resource value "2", the year, month and day wheels come from wv_date_text,
        // wv_time4 and wv_time0; otherwise those ids hold day, year and month.
        if(activity.getResources().getString(R.string.dateformat).equals("2")){
        	
        	yearWheel = (WheelView) rootView.findViewById(R.id.wv_date_text);
            monthWheel = (WheelView) rootView.findViewById(R.id.wv_time4);
	        dayWheel = (WheelView) rootView.findViewById(R.id.wv_time0);
	        
	    }else{
	    	
	    	  monthWheel = (WheelView) rootView.findViewById(R.id.wv_time0);
		        
	    	    dayWheel = (WheelView) rootView.findViewById(R.id.wv_date_text);
		        
	    	    yearWheel = (WheelView) rootView.findViewById(R.id.wv_time4);
		        
	       
	    }
        
        // A separate Calendar for today, since c holds the parsed text date and mycal was moved
        // back 50 years.
        Calendar ccal = Calendar.getInstance();

        // 当前日期
        int nowyear = ccal.get(Calendar.YEAR);
        int nowmonth = ccal.get(Calendar.MONTH) + 1;
        int nowday = ccal.get(Calendar.DATE);

        // Listeners keep only the owner and today's values and read the wheels when a change
        // arrives, so building them before the wheels are configured is fine.
        OnWheelChangedListener countYearChangeListener = new YearWheelListener(this,
        		nowyear, bigMonthList,smallMonthList, nowmonth, nowday);
        
        OnWheelChangedListener countMonthChangeListener = new MonthWheelListener(this, nowyear, bigMonthList,
                smallMonthList, nowmonth);
       
        
        OnWheelChangedListener countDayChangeListener = new DayWheelListener(this, nowyear, nowmonth, nowday);
        
        
        /*
         * 年、月　初始化设置
         */
        yearWheel.setAdapter(new NumericWheelAdapter(minYear, maxYear));
        yearWheel.setCyclic();
        if(!activity.getResources().getString(R.string.dateformat).equals("2")){
        	 yearWheel.setLabel("年");
        }
        // Item index is the year minus minYear; a year 20 above minYear lands on item 20.
        yearWheel.setCurrentItem(curYear - minYear);
        
        if(activity.getResources().getString(R.string.dateformat).equals("2")){
        	 // Both the month-name adapter and the 1..12 numeric adapter put January at item 0, so
        	 // getSelectedDate's index+1 works for either.
        	 monthWheel.setAdapter(new ArrayWheelAdapter(new String[]{"Jan","Feb","Mar","Apr","May","Jun","Jul","Aug","Sep","Oct","Nov","Dec"}, 12));
        }else{
        	 monthWheel.setAdapter(new NumericWheelAdapter(1, 12));
        }
        monthWheel.setCyclic();
        if(!activity.getResources().getString(R.string.dateformat).equals("2")){
       	 monthWheel.setLabel("月");
       }
        monthWheel.setCurrentItem(curMonth - 1);

        /*
         * 设置日期　
         */
        dayWheel.setCyclic();
        // Day count: 31 for bigMonthList months, 30 for smallMonthList, otherwise February with 29
        // in leap years; a year divisible by 100 but not 400 gets 28.
        if (bigMonthList.contains(String.valueOf(curMonth))) {
            dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
        } else if (smallMonthList.contains(String.valueOf(curMonth))) {
            dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
        } else {
            // 闰年
            if ((curYear % 4 == 0 && curYear % 100 != 0)
                    || (curYear % 400 == 0))
                dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
            else
                dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
        }
        if(!activity.getResources().getString(R.string.dateformat).equals("2")){
          	dayWheel.setLabel("日");
          }
        // Day d sits at item d−1.
        dayWheel.setCurrentItem(curDate - 1);

        // 添加监听事件

        yearWheel.addChangingListener(countYearChangeListener);
        monthWheel.addChangingListener(countMonthChangeListener);
        dayWheel.addChangingListener(countDayChangeListener);

    }

    /**
     * @return 当前选择器的日期
     */
    public final String getSelectedDate() {
        // Joins year item plus minYear, month item plus 1 and day item plus 1 with dashes, passing
        // month and day through CycleCalculator.formatDateField; year item 3 gives minYear+3.
        StringBuffer sb = new StringBuffer();
        sb.append((yearWheel.getCurrentItem() + minYear)).append("-")
                .append(CycleCalculator.formatDateField((monthWheel.getCurrentItem() + 1))).append("-")
                .append(CycleCalculator.formatDateField((dayWheel.getCurrentItem() + 1)));
        return sb.toString();
    }

}
