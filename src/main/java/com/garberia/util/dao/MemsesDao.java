/*
 * Maps rows of the BLT_BBT_Memses table in BasalBodyTemperature.db to MemsesDTO objects and passes
 * writes through to static DatabaseHelper methods, each call naming that table. Every finder walks
 * the cursor a DatabaseHelper query returns with moveToNext and closes it once the rows run out.
 * Single-result finders fill one DTO, so they return the last row read, or a DTO with default
 * fields when nothing matches; list finders build a new DTO per row in cursor order. Only
 * findMemsesListDeleted also copies the IsDeleted column.
 */
package com.garberia.util.dao;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.garberia.util.database.DatabaseHelper;
import com.garberia.util.entiy.MemsesDTO;

import java.util.ArrayList;
import java.util.List;

public final class MemsesDao
{
  private DatabaseHelper database;
  /**
   * Passed as the first argument of every DatabaseHelper call in this class.
   */
  private String tableName = "BLT_BBT_Memses";

  public MemsesDao(Context context)
  {
    // Obtains the shared helper for BasalBodyTemperature.db.
    this.database
      = DatabaseHelper.getInstance(context, "BasalBodyTemperature.db");
  }

  public final void deleteMemses(int memberId, String memsesId)
  {
    // Which row goes is decided by deleteMenstruation from the member id and memsesId.
    DatabaseHelper.deleteMenstruation(this.tableName, memberId, memsesId);
  }

  public final MemsesDTO findFirstMemses(int memberId, String date)
  {
    // The same DTO takes every row from queryNextMenstruation, so if it yields two rows the second
    // one's fields are returned; with none, a DTO with default fields.
    MemsesDTO memses = new MemsesDTO();
    Cursor cursor
      = DatabaseHelper.queryNextMenstruation(this.tableName, memberId, date);
    while (true)
    {
      if (!cursor.moveToNext())
      {
        // The cursor is closed here, once moveToNext reports no further row.
        if (cursor != null)
          cursor.close();
        return memses;
      }
      // A missing column makes getColumnIndexOrThrow throw IllegalArgumentException.
      memses.setMemberID(cursor.getInt(cursor
        .getColumnIndexOrThrow("MemberID")));
      memses.setMemsesID(cursor.getString(cursor
        .getColumnIndexOrThrow("MemsesID")));
      memses.setStartDate(cursor.getString(cursor
        .getColumnIndexOrThrow("StartDate")));
      memses.setMenstrualDays(cursor.getInt(cursor
        .getColumnIndexOrThrow("MenstrualDays")));
      memses.setCreatedDate(cursor.getString(cursor
        .getColumnIndexOrThrow("CreatedDate")));
      memses.setUpdatedDate(cursor.getString(cursor
        .getColumnIndexOrThrow("UpdatedDate")));
    }
  }

  public final MemsesDTO findLatestMemses(int memberId, String date)
  {
    // Passes the date argument on to queryByMenstruationId; as in findFirstMemses, the last row
    // read fills the returned DTO.
    MemsesDTO memses = new MemsesDTO();
    Cursor cursor
      = DatabaseHelper.queryByMenstruationId(this.tableName, memberId, date);
    while (true)
    {
      if (!cursor.moveToNext())
      {
        if (cursor != null)
          cursor.close();
        return memses;
      }
      memses.setMemberID(cursor.getInt(cursor
        .getColumnIndexOrThrow("MemberID")));
      memses.setMemsesID(cursor.getString(cursor
        .getColumnIndexOrThrow("MemsesID")));
      memses.setStartDate(cursor.getString(cursor
        .getColumnIndexOrThrow("StartDate")));
      memses.setMenstrualDays(cursor.getInt(cursor
        .getColumnIndexOrThrow("MenstrualDays")));
      memses.setCreatedDate(cursor.getString(cursor
        .getColumnIndexOrThrow("CreatedDate")));
      memses.setUpdatedDate(cursor.getString(cursor
        .getColumnIndexOrThrow("UpdatedDate")));
    }
  }

  public final List findMemsesList(int memberId)
  {
    // Raw List of MemsesDTO in cursor order; empty, not null, when the query yields no rows.
    ArrayList list = new ArrayList();
    Cursor cursor = DatabaseHelper.queryMenstruationsByMember(this.tableName, memberId);
    while (true)
    {
      if (!cursor.moveToNext())
      {
        if (cursor != null)
          cursor.close();
        return list;
      }
      // A fresh DTO per row is needed; reusing one would fill the list with a single object
      // holding only the last row.
      MemsesDTO memses = new MemsesDTO();
      memses.setMemberID(cursor.getInt(cursor
        .getColumnIndexOrThrow("MemberID")));
      memses.setMemsesID(cursor.getString(cursor
        .getColumnIndexOrThrow("MemsesID")));
      memses.setStartDate(cursor.getString(cursor
        .getColumnIndexOrThrow("StartDate")));
      memses.setMenstrualDays(cursor.getInt(cursor
        .getColumnIndexOrThrow("MenstrualDays")));
      memses.setCreatedDate(cursor.getString(cursor
        .getColumnIndexOrThrow("CreatedDate")));
      memses.setUpdatedDate(cursor.getString(cursor
        .getColumnIndexOrThrow("UpdatedDate")));
      list.add(memses);
    }
  }

  public final List findMemsesListByMember(int memberId, String date)
  {
    ArrayList list = new ArrayList();
    // Rows come from queryMenstruationsBefore for this member and date; the mapping matches
    // findMemsesList.
    Cursor cursor = DatabaseHelper.queryMenstruationsBefore(this.tableName,
      memberId, date);
    while (true)
    {
      if (!cursor.moveToNext())
      {
        if (cursor != null)
          cursor.close();
        return list;
      }
      MemsesDTO memses = new MemsesDTO();
      memses.setMemberID(cursor.getInt(cursor
        .getColumnIndexOrThrow("MemberID")));
      memses.setMemsesID(cursor.getString(cursor
        .getColumnIndexOrThrow("MemsesID")));
      memses.setStartDate(cursor.getString(cursor
        .getColumnIndexOrThrow("StartDate")));
      memses.setMenstrualDays(cursor.getInt(cursor
        .getColumnIndexOrThrow("MenstrualDays")));
      memses.setCreatedDate(cursor.getString(cursor
        .getColumnIndexOrThrow("CreatedDate")));
      memses.setUpdatedDate(cursor.getString(cursor
        .getColumnIndexOrThrow("UpdatedDate")));
      list.add(memses);
    }
  }

  public final List findMemsesListByMonth(int memberId, String[] dates)
  {
    // dates needs at least three elements: all three are read for this error-level log before the
    // query, so a shorter array throws ArrayIndexOutOfBoundsException.
    Log.e("abc", "findByMonth::" + dates[0] + "--"
      + dates[1] + "--" + dates[2]);
    ArrayList list = new ArrayList();
    // The whole array goes to the query, with the array ahead of the member id in this helper's
    // argument order.
    Cursor cursor = DatabaseHelper.queryMenstruationsByPrefix(this.tableName,
      dates, memberId);
    while (true)
    {
      if (!cursor.moveToNext())
      {
        if (cursor != null)
          cursor.close();
        return list;
      }
      MemsesDTO memses = new MemsesDTO();
      memses.setMemberID(cursor.getInt(cursor
        .getColumnIndexOrThrow("MemberID")));
      memses.setMemsesID(cursor.getString(cursor
        .getColumnIndexOrThrow("MemsesID")));
      memses.setStartDate(cursor.getString(cursor
        .getColumnIndexOrThrow("StartDate")));
      memses.setMenstrualDays(cursor.getInt(cursor
        .getColumnIndexOrThrow("MenstrualDays")));
      memses.setCreatedDate(cursor.getString(cursor
        .getColumnIndexOrThrow("CreatedDate")));
      memses.setUpdatedDate(cursor.getString(cursor
        .getColumnIndexOrThrow("UpdatedDate")));
      list.add(memses);
    }
  }

  public final List findMemsesListDeleted(int memberId, String date)
  {
    // Rows come from queryUpdatedAfter; this is the one mapping in the class that copies
    // IsDeleted, so these DTOs carry the flag while the other finders leave it at its default.
    ArrayList list = new ArrayList();
    Cursor cursor = DatabaseHelper.queryUpdatedAfter(this.tableName,
      memberId, date);
    while (true)
    {
      if (!cursor.moveToNext())
      {
        if (cursor != null)
          cursor.close();
        return list;
      }
      MemsesDTO memses = new MemsesDTO();
      memses.setMemberID(cursor.getInt(cursor
        .getColumnIndexOrThrow("MemberID")));
      memses.setMemsesID(cursor.getString(cursor
        .getColumnIndexOrThrow("MemsesID")));
      memses.setStartDate(cursor.getString(cursor
        .getColumnIndexOrThrow("StartDate")));
      memses.setMenstrualDays(cursor.getInt(cursor
        .getColumnIndexOrThrow("MenstrualDays")));
      memses.setCreatedDate(cursor.getString(cursor
        .getColumnIndexOrThrow("CreatedDate")));
      memses.setUpdatedDate(cursor.getString(cursor
        .getColumnIndexOrThrow("UpdatedDate")));
      memses.setIsDeleted(cursor.getInt(cursor
        .getColumnIndexOrThrow("IsDeleted")));
      list.add(memses);
    }
  }

  public final MemsesDTO findMemsesByDate(int memberId, String date)
  {
    MemsesDTO memses = new MemsesDTO();
    // Same single-DTO rule as findFirstMemses, with rows from queryPreviousMenstruation.
    Cursor cursor
      = DatabaseHelper.queryPreviousMenstruation(this.tableName, memberId, date);
    while (true)
    {
      if (!cursor.moveToNext())
      {
        if (cursor != null)
          cursor.close();
        return memses;
      }
      memses.setMemberID(cursor.getInt(cursor
        .getColumnIndexOrThrow("MemberID")));
      memses.setMemsesID(cursor.getString(cursor
        .getColumnIndexOrThrow("MemsesID")));
      memses.setStartDate(cursor.getString(cursor
        .getColumnIndexOrThrow("StartDate")));
      memses.setMenstrualDays(cursor.getInt(cursor
        .getColumnIndexOrThrow("MenstrualDays")));
      memses.setCreatedDate(cursor.getString(cursor
        .getColumnIndexOrThrow("CreatedDate")));
      memses.setUpdatedDate(cursor.getString(cursor
        .getColumnIndexOrThrow("UpdatedDate")));
    }
  }

  public final MemsesDTO findMemsesById(int id)
  {
    MemsesDTO memses = new MemsesDTO();
    // Looks up by the int id through queryMemsesById; if it yields several rows, the last one is
    // kept.
    Cursor cursor
      = DatabaseHelper.queryMemsesById(this.tableName, id);
    while (true)
    {
      if (!cursor.moveToNext())
      {
        if (cursor != null)
          cursor.close();
        return memses;
      }
      memses.setMemberID(cursor.getInt(cursor
        .getColumnIndexOrThrow("MemberID")));
      memses.setMemsesID(cursor.getString(cursor
        .getColumnIndexOrThrow("MemsesID")));
      memses.setStartDate(cursor.getString(cursor
        .getColumnIndexOrThrow("StartDate")));
      memses.setMenstrualDays(cursor.getInt(cursor
        .getColumnIndexOrThrow("MenstrualDays")));
      memses.setCreatedDate(cursor.getString(cursor
        .getColumnIndexOrThrow("CreatedDate")));
      memses.setUpdatedDate(cursor.getString(cursor
        .getColumnIndexOrThrow("UpdatedDate")));
    }
  }

  public final void insertMemses(MemsesDTO memsesdto)
  {
    // The whole DTO is handed to saveMenstruation.
    DatabaseHelper.saveMenstruation(this.tableName, memsesdto);
  }

  public final void updateMemses(MemsesDTO memsesdto, int memberId, String memsesId)
  {
    // The DTO supplies the new values; memberId and memsesId are passed alongside it to
    // replaceMenstruation.
    DatabaseHelper.replaceMenstruation(this.tableName, memsesdto,
      memberId, memsesId);
  }
}
