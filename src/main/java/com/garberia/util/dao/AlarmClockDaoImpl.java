/*
 * Reads and changes reminder rows in the BT_Remind table of BasalBodyTemperature.db through a
 * DatabaseHelper. The read methods walk a cursor and copy the _id, remind_title, status,
 * remind_time and remind_days columns into AlarmClockDTO objects, then close the cursor. Switching
 * and deleting are passed straight to helper methods keyed on the row id. getMaxId also scans the
 * whole table, but it only keeps the last _id it sees.
 */
package com.garberia.util.dao;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.garberia.util.dao2.AlarmClockDao;
import com.garberia.util.database.DatabaseHelper;
import com.garberia.util.entiy.AlarmClockDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * 提醒设置
 * 
 */
public final class AlarmClockDaoImpl implements AlarmClockDao {
	private DatabaseHelper database = null;
	private String tableName = "BT_Remind";

	public AlarmClockDaoImpl(Context context) {
		// TempDao opens the helper with this same database file name, so both DAOs work on one
		// database file.
		database = DatabaseHelper.getInstance(context, "BasalBodyTemperature.db");
	}

	/**
	 * 查询一条数据
	 * 
	 * @param id
	 * @return
	 */
	@Override
	public AlarmClockDTO findAlarmClock(int id) {
		AlarmClockDTO dto = new AlarmClockDTO();
		Cursor cursor = database.findByKey(tableName, id);

		// If no row matches, an empty DTO is returned rather than null. If several rows match, the
		// last row's values win.
		while (cursor.moveToNext()) {
			dto.setID(cursor.getInt(cursor.getColumnIndexOrThrow("_id")));
			dto.setTitleString(cursor.getString(cursor
					.getColumnIndexOrThrow("remind_title")));
			dto.setOpen(cursor.getInt(cursor.getColumnIndexOrThrow("status")));
			dto.setTime(cursor.getString(cursor
					.getColumnIndexOrThrow("remind_time")));
			dto.setDays(cursor.getString(cursor
					.getColumnIndexOrThrow("remind_days")));
			Log.v("test", "dto::" + dto.toString());
		}
		if (cursor != null) {
			cursor.close();
		}
		return dto;
	}

	/**
	 * 获取所有闹钟信息
	 * 
	 * @return
	 */
	public List getAllAlarmClocks() {
		List list = new ArrayList();
		Cursor cursor = database.queryTable(tableName);
		while (cursor.moveToNext()) {
			AlarmClockDTO dto = new AlarmClockDTO();
			dto.setID(cursor.getInt(cursor.getColumnIndexOrThrow("_id")));
			dto.setTitleString(cursor.getString(cursor
					.getColumnIndexOrThrow("remind_title")));
			dto.setOpen(cursor.getInt(cursor.getColumnIndexOrThrow("status")));
			dto.setTime(cursor.getString(cursor
					.getColumnIndexOrThrow("remind_time")));
			dto.setDays(cursor.getString(cursor
					.getColumnIndexOrThrow("remind_days")));
			list.add(dto);
		}
		if (cursor != null) {
			cursor.close();
		}
		return list;
	}

	/**
	 * 闹钟的开关
	 * 
	 * @param id
	 * @param open
	 */
	public void setAlarmOpen(int id, boolean open) {
		// The stored status is inverted from the flag: open true writes 0 and open false writes 1,
		// and findAlarmClock reads that raw value back through setOpen.
		int opens = 0;
		if (open) {
			opens = 0;
		} else {
			opens = 1;
		}
		database.updateAlarmState(tableName, id, opens);

	}

	public int getMaxId() {
		int max = 0;
		Cursor cursor = database.queryTable(tableName);
		while (cursor.moveToNext()) {
			// The result is the _id of the last row in the cursor's order, or 0 when the table is
			// empty.
			max = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
			Log.v("test", "max::" + max);
		}
		if (cursor != null) {
			cursor.close();
		}
		return max;
	}

	/**
	 * 删除闹钟
	 * 
	 * @param id
	 */
	public void deleteAlarmClock(int id) {
		// Removes every row whose _id column equals id.
		database.deleteByColumn(tableName,"_id",id);

	}

}
