/*
 * Background work started after a type 2 or 3 fixed alarm is saved. It reads the Context from the
 * DTO and looks up the current member's menses record for today's date. If a record exists, it
 * recalculates cycles from that record's start date. Only type 2 then saves cycle records, passing
 * the fourth calculated cycle array and the two cycle-day values.
 */
package com.garberia.basalbodytemperature.account.clock.alarmtask;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.garberia.basalbodytemperature.home.support.CycleCalculator;
import com.garberia.util.common.UserPrefs;
import com.garberia.util.dao.MemsesDao;
import com.garberia.util.entiy.AlarmClockDTO;
import com.garberia.util.entiy.MemsesDTO;

public final class AlarmSaveTask extends AsyncTask<AlarmClockDTO, Integer, Object> {
    @Override
    protected final Object doInBackground(AlarmClockDTO[] args) {
        boolean isGoodPregnancy=false;
        Context context = args[0].getContext();
        // Type 2 sets the flag, which both selects calculation mode 1 instead of 0 and enables the
        // save step.
        if(args[0].getID()==2){
        	isGoodPregnancy=true;
        }
		
    	MemsesDao memsesDao = new MemsesDao(context);
		MemsesDTO memsesDTO = memsesDao.findMemsesByDate(UserPrefs.getMemberId(context), CycleCalculator.getCurrentDate());
		// A null menses ID means there is no record for today, so nothing is calculated.
		if(memsesDTO.getMemsesID()!=null){
			String startDate = memsesDTO.getStartDate();
			int[] cycleDays = CycleCalculator.getCycleDays(context);
			String[] cyclesArray[]=CycleCalculator.calculateCycles(context, startDate, cycleDays, isGoodPregnancy? 1 : 0);
			Log.e("test","好孕100闹钟：月经开始::::::::::::::::::::::::::");
    	 
        	if(isGoodPregnancy){
		    	 CycleCalculator.saveCycleRecords(context,startDate,
		    			 cycleDays[0],cycleDays[1],cyclesArray[3],0);
    	 		Log.e("test","好孕100闹钟：排卵日::::::::::::::::::::::::::");
        	}
    	}

        // There is no result to return, and onPostExecute does nothing with it.
        return null;
    }
    @Override
    protected final void onPostExecute(Object result) {
    }
}
