/*
 * Reads and writes family-profile rows of the BLT_BBT_Family table in BasalBodyTemperature.db
 * through static DatabaseHelper calls. findFamily maps the rows its query returns onto one
 * FamilyDTO; the two write methods hand their arguments straight to DatabaseHelper.
 */
package com.garberia.util.dao;

import android.content.Context;
import android.database.Cursor;

import com.garberia.util.database.DatabaseHelper;
import com.garberia.util.entiy.FamilyDTO;

public final class FamilyDao
{
  private DatabaseHelper database;
  private String tableName = "BLT_BBT_Family";

  public FamilyDao(Context context)
  {
    // Obtains the shared helper for the database file; the queries below pass tableName to static
    // DatabaseHelper methods.
    this.database
      = DatabaseHelper.getInstance(context, "BasalBodyTemperature.db");
  }

  public final FamilyDTO findFamily(int memberId, int familyId)
  {
    // One DTO takes every row, so with several matches the last row's values are returned, and
    // with none the DTO keeps its default fields.
    FamilyDTO family = new FamilyDTO();
    Cursor cursor
      = DatabaseHelper.queryByMemberAndFamily(this.tableName, memberId, familyId);
    while (true)
    {
      if (!cursor.moveToNext())
      {
        if (cursor != null)
          cursor.close();
        return family;
      }
      // getColumnIndexOrThrow throws IllegalArgumentException if the query result lacks a named
      // column.
      family.setMemberID(cursor.getInt(cursor
        .getColumnIndexOrThrow("MemberID")));
      family.setFamilyID(cursor.getInt(cursor
        .getColumnIndexOrThrow("FamilyID")));
      family.setName(cursor.getString(cursor
        .getColumnIndexOrThrow("Name")));
      family.setGender(cursor.getInt(cursor
        .getColumnIndexOrThrow("Gender")));
      family.setBirthday(cursor.getString(cursor
        .getColumnIndexOrThrow("Birthday")));
      family.setStartDate(cursor.getString(cursor
        .getColumnIndexOrThrow("StartDate")));
      family.setMenstrualDays(cursor.getInt(cursor
        .getColumnIndexOrThrow("MenstrualDays")));
      family.setAvatar(cursor.getString(cursor
        .getColumnIndexOrThrow("Avatar")));
      family.setMenstrualCycle(cursor.getInt(cursor
        .getColumnIndexOrThrow("MenstrualCycle")));
    }
  }

  public final void insertFamily(int memberId, int familyId,
                                 String name, String birthday, String startDate,
                                 int menstrualDays, int menstrualCycle)
  {
    // Passes these fields to updateMemberInfo; gender and avatar are not among the arguments.
    DatabaseHelper.updateMemberInfo(tableName, memberId, familyId, name,
      birthday, startDate, menstrualDays, menstrualCycle);
  }

  public final void updateFamily(FamilyDTO familydto)
  {
    DatabaseHelper.saveFamily(tableName, familydto);
  }
}
