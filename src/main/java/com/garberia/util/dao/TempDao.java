/*
 * Maps rows of the BLT_BBT_Temp table in BasalBodyTemperature.db to TempDTO records through a
 * DatabaseHelper. queryTemp looks up by row id plus extra SQL strings. getTempByTempId and
 * getTempBasic look up by a TempID string and a family id. listTempsByMember returns the rows that
 * queryUpdatedAfter yields for a family id and a date. Each read walks a cursor, copies the named
 * columns into DTOs and closes the cursor. saveTemp first swaps the literal text "null" for an
 * empty string in five text fields, then hands the DTO to the helper.
 */
package com.garberia.util.dao;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.garberia.util.database.DatabaseHelper;
import com.garberia.util.entiy.TempDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * 体温
 * 
 */
public final class TempDao {
	private DatabaseHelper database = null;
	private String tableName = "BLT_BBT_Temp";

	public TempDao(Context context) {
		// Uses the same database file name as AlarmClockDaoImpl.
		database = DatabaseHelper
				.getInstance(context, "BasalBodyTemperature.db");
	}

	/**
	 * 查询单个
	 * 
	 * @param id
	 * @return
	 */
	public TempDTO queryTemp(int id, String[] sqlStrings) {
		// An empty DTO is returned when nothing matches. When several rows match, each one
		// overwrites the same DTO, so the last row's values are what come back.
		TempDTO dto = new TempDTO();

		// sqlStrings is passed through unchanged; how it shapes the query is decided inside
		// DatabaseHelper.queryTemperatureShift.
		Cursor cursor = database.queryTemperatureShift(tableName, id,
				sqlStrings);
		while (cursor.moveToNext()) {
			dto.setID(cursor.getInt(cursor.getColumnIndexOrThrow("_id")));
			dto.setMemberID(cursor.getInt(cursor
					.getColumnIndexOrThrow("MemberID")));
			// The temperature is read as a float, so it keeps its decimal part, e.g. 36.5.
			dto.setTemp(cursor.getFloat(cursor.getColumnIndexOrThrow("Temp")));
			dto.setTempID(cursor.getString(cursor
					.getColumnIndexOrThrow("TempID")));
			dto.setRemark(cursor.getString(cursor
					.getColumnIndexOrThrow("Remark")));
			dto.setTong_fang(cursor.getString(cursor
					.getColumnIndexOrThrow("TongFang")));
			dto.setOvulation_test(cursor.getString(cursor
					.getColumnIndexOrThrow("OvulationTest")));
			dto.setUnder_the_weather(cursor.getString(cursor
					.getColumnIndexOrThrow("UnderWeather")));
			dto.setEvent(cursor.getString(cursor.getColumnIndexOrThrow("Event")));
			dto.setMeasureDate(cursor.getString(cursor
					.getColumnIndexOrThrow("MeasureDate")));
			dto.setCreatedDate(cursor.getString(cursor
					.getColumnIndexOrThrow("CreatedDate")));
			dto.setUpdatedDate(cursor.getString(cursor
					.getColumnIndexOrThrow("UpdatedDate")));
			dto.setIsDeleted(cursor
					.getInt(cursor.getColumnIndexOrThrow("IsDeleted")));
		}
		if (cursor != null) {
			cursor.close();
		}
		return dto;
	}

	/**
	 * 获取一条数据
	 * 
	 * @param id
	 * @return
	 */
	public TempDTO getTempByTempId(String id, int familyId) {
		TempDTO dto = new TempDTO();
		// The lookup passes both the TempID string and the family id to the helper.
		Cursor cursor = database.queryByTempId(tableName, id, familyId);
		while (cursor.moveToNext()) {
			dto.setID(cursor.getInt(cursor.getColumnIndexOrThrow("_id")));
			dto.setTemp(cursor.getFloat(cursor.getColumnIndexOrThrow("Temp")));
			dto.setTong_fang(cursor.getString(cursor
					.getColumnIndexOrThrow("TongFang")));
			dto.setOvulation_test(cursor.getString(cursor
					.getColumnIndexOrThrow("OvulationTest")));
			dto.setUnder_the_weather(cursor.getString(cursor
					.getColumnIndexOrThrow("UnderWeather")));
			dto.setRemark(cursor.getString(cursor
					.getColumnIndexOrThrow("Remark")));
			dto.setEvent(cursor.getString(cursor.getColumnIndexOrThrow("Event")));

			dto.setMeasureDate(cursor.getString(cursor
					.getColumnIndexOrThrow("MeasureDate")));
			dto.setCreatedDate(cursor.getString(cursor
					.getColumnIndexOrThrow("CreatedDate")));
			dto.setUpdatedDate(cursor.getString(cursor
					.getColumnIndexOrThrow("UpdatedDate")));
			dto.setIsDeleted(cursor
					.getInt(cursor.getColumnIndexOrThrow("IsDeleted")));
			dto.setMemberID(cursor.getInt(cursor
					.getColumnIndexOrThrow("MemberID")));
			dto.setTempID(cursor.getString(cursor
					.getColumnIndexOrThrow("TempID")));

			// Every matched row is logged at error level with the DTO's toString output.
			Log.e("see---dto------", dto.toString());
		}
		// After the loop, TempID and MemberID are set from the arguments. A not-found lookup
		// therefore still returns a DTO carrying the caller's keys, with every other field left at
		// its default. For a found row, these calls replace the values just read from the cursor.
		dto.setTempID(id);
		dto.setMemberID(familyId);
		if (cursor != null) {
			cursor.close();
		}

		return dto;
	}

	/**
	 * 获取指定家庭成员的所有体温
	 * 
	 * @param familyId
	 * @param date
	 * @return
	 */
	public List listTempsByMember(int familyId, String date) {
		List list = new ArrayList();

		// A new DTO is built for each row, so the list holds separate objects. The list is empty,
		// not null, when no rows come back.
		Cursor cursor = database.queryUpdatedAfter(tableName, familyId, date);
		while (cursor.moveToNext()) {
			TempDTO dto = new TempDTO();

			dto.setID(cursor.getInt(cursor.getColumnIndexOrThrow("_id")));
			dto.setMemberID(cursor.getInt(cursor
					.getColumnIndexOrThrow("MemberID")));
			dto.setTemp(cursor.getFloat(cursor.getColumnIndexOrThrow("Temp")));
			dto.setTempID(cursor.getString(cursor
					.getColumnIndexOrThrow("TempID")));
			dto.setRemark(cursor.getString(cursor
					.getColumnIndexOrThrow("Remark")));
			dto.setTong_fang(cursor.getString(cursor
					.getColumnIndexOrThrow("TongFang")));
			dto.setOvulation_test(cursor.getString(cursor
					.getColumnIndexOrThrow("OvulationTest")));
			dto.setUnder_the_weather(cursor.getString(cursor
					.getColumnIndexOrThrow("UnderWeather")));
			dto.setEvent(cursor.getString(cursor.getColumnIndexOrThrow("Event")));
			dto.setMeasureDate(cursor.getString(cursor
					.getColumnIndexOrThrow("MeasureDate")));
			dto.setCreatedDate(cursor.getString(cursor
					.getColumnIndexOrThrow("CreatedDate")));
			dto.setUpdatedDate(cursor.getString(cursor
					.getColumnIndexOrThrow("UpdatedDate")));
			dto.setIsDeleted(cursor
					.getInt(cursor.getColumnIndexOrThrow("IsDeleted")));

			list.add(dto);
		}
		if (cursor != null) {
			cursor.close();
		}
		return list;
	}

	/**
	 * 插入一个温度
	 * 
	 * @param dto
	 */
	public void saveTemp(TempDTO dto) {
		// Each check leaves a real null alone and only replaces the exact four-letter text "null".
		// For example, a Remark of "null" becomes "", a Remark of null stays null, and "nullx" is
		// kept as is.
		if (dto.getEvent() != null) {
			if (dto.getEvent().equals("null")) {
				dto.setEvent("");
			}
		}
		if (dto.getRemark() != null) {
			if (dto.getRemark().equals("null")) {
				dto.setRemark("");
			}
		}
		if (dto.getTong_fang() != null) {
			if (dto.getTong_fang().equals("null")) {
				dto.setTong_fang("");
			}
		}
		if (dto.getOvulation_test() != null) {
			if (dto.getOvulation_test().equals("null")) {
				dto.setOvulation_test("");
			}
		}
		if (dto.getUnder_the_weather() != null) {
			if (dto.getUnder_the_weather().equals("null")) {
				dto.setUnder_the_weather("");
			}
		}
		// The DTO was changed in place above, so the caller's object also carries the empty
		// strings after this call.
		database.saveTemp(tableName, dto);
	}

	/**
	 * 获取表中的基础体温
	 */
	public TempDTO getTempBasic(String id, int familyId) {
		// Reads the same columns as getTempByTempId except MemberID and TempID, and logs nothing.
		TempDTO dto = new TempDTO();
		Cursor cursor = database.queryByTempId(tableName, id, familyId);
		while (cursor.moveToNext()) {
			dto.setID(cursor.getInt(cursor.getColumnIndexOrThrow("_id")));
			dto.setTemp(cursor.getFloat(cursor.getColumnIndexOrThrow("Temp")));
			dto.setRemark(cursor.getString(cursor
					.getColumnIndexOrThrow("Remark")));
			dto.setTong_fang(cursor.getString(cursor
					.getColumnIndexOrThrow("TongFang")));
			dto.setOvulation_test(cursor.getString(cursor
					.getColumnIndexOrThrow("OvulationTest")));
			dto.setUnder_the_weather(cursor.getString(cursor
					.getColumnIndexOrThrow("UnderWeather")));
			dto.setEvent(cursor.getString(cursor.getColumnIndexOrThrow("Event")));

			dto.setMeasureDate(cursor.getString(cursor
					.getColumnIndexOrThrow("MeasureDate")));
			dto.setCreatedDate(cursor.getString(cursor
					.getColumnIndexOrThrow("CreatedDate")));
			dto.setUpdatedDate(cursor.getString(cursor
					.getColumnIndexOrThrow("UpdatedDate")));
			dto.setIsDeleted(cursor
					.getInt(cursor.getColumnIndexOrThrow("IsDeleted")));

		}

		// As in getTempByTempId, the returned DTO always carries the TempID and family id it was
		// asked for, even when no row matched.
		dto.setTempID(id);
		dto.setMemberID(familyId);
		if (cursor != null) {
			cursor.close();
		}
		return dto;
	}

}
