/*
 * Edits one of the fixed alarms passed in as the "dto" extra, whose ID also serves as the alarm
 * type (1, 2 or 3). onCreate runs initServices, initViews and initListeners in that order.
 * initServices reads the DTO and builds the day, hour and minute label lists, and initViews hands
 * those lists to a MultiWheelPicker together with the days and time text views. Saving reads the
 * values back from those text views, turns the days label back into its stored code, persists the
 * DTO and reschedules it: type 1 goes through AlarmScheduler, types 2 and 3 through AlarmSaveTask.
 */
package com.garberia.basalbodytemperature.account.clock;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.garberia.basalbodytemperature.R;
import com.garberia.basalbodytemperature.account.clock.alarmtask.AlarmSaveTask;
import com.garberia.util.ViewHelper;
import com.garberia.util.database.DatabaseHelper;
import com.garberia.util.dao.AlarmClockDaoImpl;
import com.garberia.util.entiy.AlarmClockDTO;
import com.garberia.util.myactivity.MyActivity;
import com.garberia.util.omeview.wheel.MultiWheelPicker;
import com.garberia.util.service.AlarmScheduler;

import java.util.ArrayList;
import java.util.List;

public class FixedAlarmClockActivity extends MyActivity implements View.OnClickListener {
    private View pickerLayout;
    private TextView timeText;

    private TextView daysText;
    private MultiWheelPicker timePicker;

    private TextView saveButton;
    /**
     * Defaults to 1, but initServices overwrites it with the DTO's ID before any view or title
     * depends on it.
     */
    private int alarmType = 1;
    /**
     * Labels for the day wheel: two entries (everyday, weektime) for type 1, otherwise seven
     * day-count labels for 0 to 6.
     */
    private List dayItems = new ArrayList();
    private List hourItems = new ArrayList();
    private List minuteItems = new ArrayList();
	private AlarmClockDaoImpl alarmDao;
	/**
	 * The alarm being edited, which is changed in place and saved by onClick.
	 */
	private AlarmClockDTO alarmDto2;


    @Override
    protected final void initServices() {
        super.initServices();
        alarmDao = new AlarmClockDaoImpl(context);
        if(this.getIntent()!=null)
        {
        	alarmDto2=(AlarmClockDTO) getIntent().getSerializableExtra("dto");
        	// The DTO's ID is the alarm type. Type 1 offers everyday/every other day, and any other type
        	// offers a day-count list.
        	alarmType=alarmDto2.getID();
        }
        // One counter is reused in turn by the day, hour and minute loops, and each loop resets it
        // first.
        int dayCount;
        if (alarmType == 1) {
        	this.dayItems.add(getResources().getString(R.string.everyday));
        	this.dayItems.add(getResources().getString(R.string.weektime));
        } else {
            // Day labels are built in two forms. When language_abbr is "1", the count sits between
            // start_three and start_two. Otherwise the count comes first, with nums for counts
            // above 1 and num for 0 and 1 (for example 2 gives "2 <nums> <start_three>").
            for(dayCount = 0; dayCount < 7; ++dayCount) {
        if(getResources().getString(R.string.language_abbr).equals("1")){
            	
        	 this.dayItems.add(getResources().getString(R.string.start_three) + dayCount + getResources().getString(R.string.start_two));
        }else{
        	if(dayCount>1){
                this.dayItems.add(dayCount + " " + getResources().getString(R.string.nums) + " " + getResources().getString(R.string.start_three));
        	}else{
                this.dayItems.add(dayCount + " " + getResources().getString(R.string.num) + " " + getResources().getString(R.string.start_three));
        	}
        }
        }
        }

        // Hours 0 to 23 are zero-padded to two characters, so 7 becomes "07" and 12 stays "12".
        dayCount = 0;
        while(dayCount < 24) {
            if(dayCount < 10) {
                this.hourItems.add("0" + String.valueOf(dayCount));
            } else {
                this.hourItems.add(String.valueOf(dayCount));
            }

            ++dayCount;
        }

        // Minutes 0 to 59 are padded the same way, which gives 60 entries from "00" to "59".
        for(dayCount = 0; dayCount < 60; ++dayCount) {
            if(dayCount < 10) {
                this.minuteItems.add("0" + String.valueOf(dayCount));
            } else {
                this.minuteItems.add(String.valueOf(dayCount));
            }
        }

    }

    @Override
    protected final void initViews() {
        View v = findViewById(R.id.back_btn);
        // back_btn is routed to onClick, where it reveals the picker instead of leaving the
        // screen.
        v.setOnClickListener(this);
        this.pickerLayout = findViewById(R.id.picker_layout);
        this.timeText = (TextView)findViewById(R.id.mtime_text);
        this.daysText = (TextView)findViewById(R.id.days_text);
    	// Shows the stored time string exactly as it was saved.
    	this.timeText.setText(alarmDto2.getTime());
    	 if (alarmType == 1) {
             this.findViewById(R.id.sound_after_text2).setVisibility(View.VISIBLE);
             // Days "0" means everyday, and any other value shows as every other day (weektime), the
             // rule AlarmScheduler applies to "1" and the label the alarm list shows.
             this.daysText.setText((alarmDto2.getDays().equals("0")) ? getResources().getString(R.string.everyday)
                     : getResources().getString(R.string.weektime));
         } else {
         	 // For types 2 and 3 the stored day count is formatted the same way as the day wheel
         	 // labels, so the text matches one of those entries and getNumbers can read it back on
         	 // save.
         	 if(getResources().getString(R.string.language_abbr).equals("1")){
              	
              	 this.daysText.setText(getResources().getString(R.string.start_three) + alarmDto2.getDays() + getResources().getString(R.string.start_two));
              }else{
              	if(Integer.parseInt(alarmDto2.getDays())>1){
                      this.daysText.setText(alarmDto2.getDays() + " " + getResources().getString(R.string.nums) + " " + getResources().getString(R.string.start_three));
              	}else{
                      this.daysText.setText(alarmDto2.getDays() + " " + getResources().getString(R.string.num) + " " + getResources().getString(R.string.start_three));
              	}
              }
         
         }

    	
        // Created last, after both text views hold the stored values, and given the three label
        // lists built in initServices.
        this.timePicker = new MultiWheelPicker(this.pickerLayout, this.daysText, this.timeText, this.dayItems, this.hourItems, this.minuteItems, ":");
    }

    @Override
    protected final void initListeners() {
        super.initListeners();
        // Clicking the content layout finishes the activity without saving.
        ViewHelper.showContentLayout(this).setOnClickListener(new FixedAlarmCancelListener(this));
        int titleRes;
        // The title depends on the alarm type, and any other type gets 0, which skips setTitle.
        switch(this.alarmType) {
            case 1:
                titleRes = R.string.mylist;
                break;
            case 2:
                titleRes = R.string.good_pregnancy;
                break;
            case 3:
                titleRes = R.string.echarts;
                break;
            default:
                titleRes = 0;
        }

        if(titleRes != 0) {
            ViewHelper.setTitle(this, titleRes);
        }

        // Clicks on the save subtitle go to onClick in this activity.
        this.saveButton = ViewHelper.setSubtitle(this, R.string.save);
        this.saveButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.back_btn:
                // shows the wheel picker
                this.pickerLayout.setVisibility(View.VISIBLE);
                break;
          
            case R.id.subtitlePanel:
                // The days value is taken back from the label the picker shows, not from a
                // separate index.
                String daysValue = this.daysText.getText().toString();
               	if(alarmDto2.getID()==1)
            	{
                // Type 1 stores "0" for the everyday label and "1" for anything else, so the
                // weektime label becomes "1".
                alarmDto2.setDays(daysValue.equals(getResources().getString(R.string.everyday)) ? "0" : "1");
            	}else{
                    // Other types keep only the digits of the label, for example "3 <nums>
                    // <start_three>" becomes "3".
                    alarmDto2.setDays(this.getNumbers(daysValue));

            		
            	}

                alarmDto2.setTime(this.timeText.getText().toString());
                // The alarm is persisted before it is rescheduled.
                DatabaseHelper.saveAlarmClock( alarmDto2);
                  // AlarmSaveTask takes its Context from the DTO, so the context has to be set
                  // before execute is called.
                  if((alarmDto2.getID() == 2 )|(alarmDto2.getID() == 3)){
                	  alarmDto2.setContext(context);
                  			new AlarmSaveTask().execute(alarmDto2);
                }else{
                	Log.v("test","测量体温的插入：：dto::" + alarmDto2.toString());
                    AlarmScheduler.updateOrStartAlarm(this.context, alarmDto2);
                }
            
                // Finishes right away, even though AlarmSaveTask may still be running in the
                // background.
                this.finish();
                break;
            default:
                break;
        }

    }
    
    /**
	 * 获取字符串中的数字
	 */
	private String getNumbers(String result) {
		// Null or empty input returns "", and so does input that has no digits.
		if (result != null && !"".equals(result)) {
			result = result.trim();
			String str2 = "";
			int temp = 0;
			for (int i = 0; i < result.length(); i++) {
				// 48 to 57 is the code range of the characters '0' to '9', so every digit is
				// appended in order: " a1b2 " gives "12".
				if (result.charAt(i) >= 48 && result.charAt(i) <= 57) {
					temp = i;
					str2 += result.charAt(temp);
				}
			}
			return str2;
		}
		return "";
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before the init methods call findViewById. initServices runs
        // ahead of initViews because initViews reads alarmDto2, alarmType and the label lists.
        this.setContentView(R.layout.add_alarm_clock);
        this.initServices();
        this.initViews();
        this.initListeners();
        this.initData();
    }
}
