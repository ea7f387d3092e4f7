/*
 * After boot, books the alarms again for a stored member. Every open alarm except IDs 2 and 3 goes
 * through AlarmScheduler.updateOrStartAlarm. When a record is found for today, the cycle table is
 * then rebuilt from that record's start date and saved, using a mode that depends on whether
 * alarms 3 and 2 are found. Any other broadcast action only produces a log line.
 */
package com.garberia.util.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.garberia.basalbodytemperature.home.support.CycleCalculator;
import com.garberia.util.common.AppPrefs;
import com.garberia.util.dao.AlarmClockDaoImpl;
import com.garberia.util.dao.MemsesDao;
import com.garberia.util.entiy.AlarmClockDTO;
import com.garberia.util.entiy.MemsesDTO;

import java.util.Calendar;
import java.util.List;

public class StartReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        Calendar cal = Calendar.getInstance();
        String strNowTime = cal.getTime().toLocaleString();

        Log.e("xxxxxx", "StartReceiver   nowTime:" + strNowTime);

        // getAction() is dereferenced directly, so the intent must carry an action.
        if (intent.getAction().equals("android.intent.action.BOOT_COMPLETED")) {

            int memberID = AppPrefs.getMemberId(context);

            // With no stored member (-1), nothing is booked again.
            if (memberID != -1) {

                AlarmClockDaoImpl alarmClockDao = new AlarmClockDaoImpl(context);

                List<AlarmClockDTO> alarmClockDTOs = (List<AlarmClockDTO>) alarmClockDao.getAllAlarmClocks();

                for (AlarmClockDTO alarmClockDTO : alarmClockDTOs) {
                    // An alarm counts as open when getisOpen() is 0, the same test AlarmScheduler
                    // applies.
                    if ((alarmClockDTO.getisOpen() == 0) && (alarmClockDTO.getID() != 2) && (alarmClockDTO.getID() != 3)) {
                        Log.v("StartReceiver", "StartReceiver：：" + alarmClockDTO.toString());
                        AlarmScheduler.updateOrStartAlarm(context, alarmClockDTO);
                    }
                }

                MemsesDao memsesDao = new MemsesDao(context);

                MemsesDTO memsesDto = memsesDao.findMemsesByDate(AppPrefs.getMemberId(context), CycleCalculator.getToday());
                // A null getMemsesID() means no record exists for today, so the cycle table is
                // left unchanged.
                if (memsesDto.getMemsesID() != null) {
                    String initData = memsesDto.getStartDate();
                    int[] sets;

                    sets = CycleCalculator.getCycleSettings(context);

                    alarmClockDao.findAlarmClock(3);
                    String[][] lines;
                    // Mode 0 is used when looking up alarm 3 returns an alarm whose ID is 3;
                    // otherwise mode 1 is used.
                    if (alarmClockDao.findAlarmClock(3).getID() == 3) {
                        lines = CycleCalculator.buildCycleTable(context, initData, sets, 0);
                    } else {
                        lines = CycleCalculator.buildCycleTable(context, initData, sets, 1);
                    }

                    alarmClockDao.findAlarmClock(2);
                    // The mode for the save is chosen the same way, from the lookup of alarm 2.
                    if (alarmClockDao.findAlarmClock(2).getID() == 2) {
                        // The fourth row of the table is saved along with the first two cycle
                        // settings.
                        CycleCalculator.saveCycleTable(context, initData, sets[0], sets[1], lines[3], 0);
                    } else {
                        CycleCalculator.saveCycleTable(context, initData, sets[0], sets[1], lines[3], 1);
                    }
                }
            }

        }
    }

}
