/*
 * Tests the local SQLite store through its DAOs under Robolectric, starting every test from a new
 * copy of the bundled database. resetDatabase closes DatabaseHelper's process-wide handle, clears
 * its static instance and database fields by reflection and deletes the file, so the first DAO
 * constructed afterwards copies the bundled database again. The schema test compares that copy
 * with a database built from the SQL resource. The other tests save through a DAO and read back
 * through the same DAO or DatabaseHelper queries. The alarm and sync tests reuse forgetDatabase
 * and resetDatabase, which is why both are public and static.
 */
package com.garberia.util.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.garberia.util.database.DatabaseHelper;
import com.garberia.util.entiy.AlarmClockDTO;
import com.garberia.util.entiy.FamilyDTO;
import com.garberia.util.entiy.MemsesDTO;
import com.garberia.util.entiy.TempDTO;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The bundled database and the DAOs over it: save, read back, replace, delete. */
@RunWith(RobolectricTestRunner.class)
public class LocalStoreTest {
	private Context context;

	/** Drops the helper's process-wide handle (closing it), so the next DAO opens the file anew. */
	public static void forgetDatabase() throws Exception {
		// Closed before the fields are cleared, because once they are null nothing refers to the
		// open handle any more.
		if (DatabaseHelper.getDatabase() != null) {
			DatabaseHelper.getDatabase().close();
		}
		// Passing null as the target to f.set works only because both fields are static; an
		// instance field would throw here.
		for (String name : new String[] { "instance", "database" }) {
			Field f = DatabaseHelper.class.getDeclaredField(name);
			f.setAccessible(true);
			f.set(null, null);
		}
	}

	/** A fresh install: the next DAO copies the bundled database again. */
	public static void resetDatabase() throws Exception {
		forgetDatabase();
		// The result of delete is ignored, so the first run, when no file exists yet, goes through
		// the same way.
		new java.io.File(com.garberia.util.database.DatabasePath.databaseDir + "BasalBodyTemperature.db").delete();
	}

	@Before
	public void setUp() throws Exception {
		// Without this, rows written by one test would be seen by the next, since every test
		// shares the helper's static handle.
		resetDatabase();
		context = RuntimeEnvironment.getApplication();
	}

	@Test
	public void bundledDatabaseIsTheSchemaInTheSqlFile() throws Exception {
		// The DAO itself is discarded; constructing it is what opens the copied database that
		// getDatabase returns below.
		new FamilyDao(context);
		// A null path gives an in-memory database, built fresh from the SQL file for the
		// comparison.
		SQLiteDatabase fromSql = SQLiteDatabase.create(null);
		InputStream in = getClass().getClassLoader().getResourceAsStream("BasalBodyTemperature.sql");
		// The "\A" delimiter makes the whole stream one token, and "(?m)" lets ^ and $ match per
		// line, so each full-line "--" comment is removed before the split and cannot join a
		// statement.
		String sql = new Scanner(in, "UTF-8").useDelimiter("\\A").next().replaceAll("(?m)^--.*$", "");
		// Splitting on every semicolon requires that no statement contain one of its own, such as
		// inside a string literal or a trigger body.
		for (String statement : sql.split(";")) {
			// Skips the whitespace after the last semicolon and between statements.
			if (statement.trim().length() > 0) {
				fromSql.execSQL(statement);
			}
		}
		// Both lists hold the schema lines first and then the BT_Remind rows, so a difference in
		// either the table definitions or the reminder data fails this.
		assertEquals(dump(fromSql), dump(DatabaseHelper.getDatabase()));
		// Checked separately because dump does not read the version and the in-memory database
		// keeps its default.
		assertEquals(12, DatabaseHelper.getDatabase().getVersion());
	}

	private static List<String> dump(SQLiteDatabase db) {
		List<String> rows = new ArrayList<String>();
		// Internal sqlite_ tables and android_metadata are left out because they depend on how
		// each database was opened, not on the schema; ordering by name makes creation order
		// irrelevant.
		Cursor c = db.rawQuery("select type, name, sql from sqlite_master where name not like 'sqlite_%' and name <> 'android_metadata' order by name", null);
		while (c.moveToNext()) {
			rows.add(c.getString(0) + " " + c.getString(1) + " " + c.getString(2));
		}
		c.close();
		// Reads the first five columns by position as int, three strings and int; any further
		// columns are not compared.
		c = db.rawQuery("select * from BT_Remind order by _id", null);
		while (c.moveToNext()) {
			rows.add(c.getInt(0) + "|" + c.getString(1) + "|" + c.getString(2) + "|" + c.getString(3) + "|" + c.getInt(4));
		}
		c.close();
		return rows;
	}

	@Test
	public void temperatureSavedTwiceForOneDayIsOneRecord() {
		TempDao dao = new TempDao(context);
		dao.saveTemp(temp("20240305", 36.4f, 0));
		dao.saveTemp(temp("20240305", 36.7f, 0));
		// The second save for the same day and member replaced the value 36.4 instead of adding a
		// record.
		assertEquals(36.7f, dao.getTempByTempId("20240305", 7).getTemp(), 0.001f);
		// With the 1980 timestamp, only one record is expected, which shows the two saves made one
		// row.
		List temps = dao.listTempsByMember(7, "1980-01-01 00:00:00");
		assertEquals(1, temps.size());

		// deleting marks the record; it is still listed for the sync, with its flag
		dao.saveTemp(temp("20240305", 36.7f, 1));
		assertEquals(1, ((TempDTO) dao.listTempsByMember(7, "1980-01-01 00:00:00").get(0)).getIsDeleted());
		// A record flagged deleted is still found by its id but comes back with no measure date.
		assertNull(dao.getTempByTempId("20240305", 7).getMeasureDate());
	}

	/**
	 * Every record belongs to member 7 and carries the same measure date; only the day id, value
	 * and deleted flag vary.
	 */
	private static TempDTO temp(String day, float value, int deleted) {
		TempDTO t = new TempDTO();
		t.setMemberID(7);
		t.setTempID(day);
		t.setTemp(value);
		t.setMeasureDate("2024-03-05 07:00:00");
		t.setIsDeleted(deleted);
		return t;
	}

	@Test
	public void periodsSaveReplaceAndDelete() {
		MemsesDao dao = new MemsesDao(context);
		dao.insertMemses(menses("20240301", 5));
		dao.insertMemses(menses("20240329", 5));
		dao.insertMemses(menses("20240301", 6));
		// The third insert reuses id 20240301, so it replaces the first: two periods remain and
		// that one now has 6 days.
		assertEquals(2, dao.findMemsesList(7).size());
		assertEquals(6, dao.findLatestMemses(7, "20240301").getMenstrualDays());
		// For 20240310, which falls between the two starts, findMemsesByDate is expected to give
		// the earlier period and findFirstMemses the later one.
		assertEquals("20240301", dao.findMemsesByDate(7, "20240310").getMemsesID());
		assertEquals("20240329", dao.findFirstMemses(7, "20240310").getMemsesID());

		// moving a period: the old one is flagged deleted, the new one stored
		dao.updateMemses(menses("20240330", 5), 7, "20240329");
		assertEquals("20240330", dao.findFirstMemses(7, "20240310").getMemsesID());

		dao.deleteMemses(7, "20240301");
		// Only 20240330 is left in the normal list; the flagged rows are still returned by
		// findMemsesListDeleted.
		assertEquals(1, dao.findMemsesList(7).size());
		int deleted = 0;
		for (Object o : dao.findMemsesListDeleted(7, "1980-01-01 00:00:00")) {
			deleted += ((MemsesDTO) o).getIsDeleted();
		}
		// Sum 2 = 20240329, flagged by the move, plus 20240301, flagged by the delete.
		assertEquals(2, deleted);
	}

	private static MemsesDTO menses(String day, int days) {
		MemsesDTO m = new MemsesDTO();
		m.setMemberID(7);
		m.setMemsesID(day);
		m.setStartDate(day);
		m.setMenstrualDays(days);
		m.setCreatedDate("2024-03-01 08:00:00.000");
		return m;
	}

	@Test
	public void familyRowIsReplacedAndUpdated() {
		FamilyDao dao = new FamilyDao(context);
		FamilyDTO f = new FamilyDTO();
		f.setMemberID(7);
		f.setFamilyID(70);
		f.setName("Ann");
		f.setBirthday("1990-01-02");
		f.setMenstrualDays(5);
		f.setMenstrualCycle(28);
		f.setStartDate("2024-03-01");
		dao.updateFamily(f);
		f.setName("Anna");
		dao.updateFamily(f);
		// Reading the row directly shows that the second updateFamily replaced the row instead of
		// adding another one.
		Cursor c = DatabaseHelper.queryByMemberAndFamily("BLT_BBT_Family", 7, 70);
		assertEquals(1, c.getCount());
		c.close();
		assertEquals("Anna", dao.findFamily(7, 70).getName());

		// the personal-data save: avatar, name, birthday, cycle, days
		dao.insertFamily(7, 70, "a.jpg", "Bea", "1991-02-03", 30, 4);
		FamilyDTO read = dao.findFamily(7, 70);
		// Each field is read back separately so that swapping cycle (30) and days (4) in the
		// argument order would fail.
		assertEquals("a.jpg", read.getAvatar());
		assertEquals("Bea", read.getName());
		assertEquals("1991-02-03", read.getBirthday());
		assertEquals(30, read.getMenstrualCycle());
		assertEquals(4, read.getMenstrualDays());
	}

	@Test
	public void alarmsAddSwitchAndDelete() {
		AlarmClockDaoImpl dao = new AlarmClockDaoImpl(context);
		// The bundled database comes with three alarms.
		assertEquals(3, dao.getAllAlarmClocks().size());
		AlarmClockDTO a = new AlarmClockDTO();
		a.setTitleString("Pill");
		a.setDays("1,3");
		a.setTime("07:30");
		// Saved with no ID set; getMaxId returning 4 shows the row took the next id after the
		// three bundled ones.
		DatabaseHelper.saveAlarmClock(a);
		assertEquals(4, dao.getMaxId());
		assertEquals("1,3", dao.findAlarmClock(4).getDays());

		dao.setAlarmOpen(4, false);
		// While an alarm is switched off, findAlarmClock reports ID -1 for it; switching it back
		// on restores 4.
		assertEquals(-1, dao.findAlarmClock(4).getID());
		dao.setAlarmOpen(4, true);
		assertEquals(4, dao.findAlarmClock(4).getID());

		dao.deleteAlarmClock(4);
		// Back to the three bundled alarms.
		assertEquals(3, dao.getAllAlarmClocks().size());
	}
}
