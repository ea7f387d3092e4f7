/*
 * Wraps one SQLite database behind static methods: getInstance builds a single helper whose
 * constructor opens the file in the shared data directory or, when that fails, copies a same-named
 * classpath resource there and opens it. The open handle is kept in a static field that every
 * query and write method uses, so getInstance must run before any of them. Writes build INSERT OR
 * REPLACE or UPDATE statements, and the menstruation deletes are soft, setting IsDeleted to 1 and
 * stamping UpdatedDate. Reads return raw Cursors, which callers must close. onUpgrade rebuilds the
 * temperature table for stored versions up to 11.
 */
package com.garberia.util.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.garberia.util.common.DateUtil;
import com.garberia.util.entiy.AlarmClockDTO;
import com.garberia.util.entiy.FamilyDTO;
import com.garberia.util.entiy.MemsesDTO;
import com.garberia.util.entiy.TempDTO;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 数据库操作类
 */
public final class DatabaseHelper extends SQLiteOpenHelper {

	/**
	 * Created once by getInstance and returned on every later call, whatever context or name is
	 * then passed.
	 */
	private static DatabaseHelper instance;

	/**
	 * Shared handle used by all the static query and write methods; set by openDatabaseFile or
	 * copyAndOpen and null until one of them succeeds.
	 */
	private static SQLiteDatabase database;

	/**
	 * Ends in a slash, so a file name can be appended directly to form the database path.
	 */
	private static String dataDir = DatabasePath.databaseDir;

	/**
	 * Returns null if no file has been opened yet.
	 */
	public static SQLiteDatabase getDatabase() {
		return database;
	}

	/**
	 * 取得唯一实例
	 * 
	 * @param context
	 * @param dbName
	 * @return
	 */
	public static DatabaseHelper getInstance(Context context, String dbName) {
		// Later calls skip the version lookup and the opening, so dbName only matters on the first
		// successful call.
		if (instance != null) {
			return instance;
		}
		// The version handed to SQLiteOpenHelper decides whether onUpgrade runs when the file is
		// opened through the helper.
		int version = DatabaseVersion.getVersion(context);
		return instance = new DatabaseHelper(context, version, dbName);
	}

	/**
	 * 构造方法
	 * 
	 * @param context
	 *            上下文
	 * @param version
	 *            版本
	 * @param dbName
	 *            数据库文件名
	 */
	private DatabaseHelper(Context context, int version, String dbName) {
		super(context, dbName, null, version);
		// Opening happens inside the constructor, so the shared handle is set before getInstance
		// returns; if copying throws, instance stays null and a later getInstance tries again.
		copyAndOpen(this, context, dbName);
	}

	/**
	 * 创建时调用的方法 只有在第一次创建时才会被调用
	 */
	@Override
	public final void onCreate(SQLiteDatabase db) {
	}

	/**
	 * 复制和打开数据库
	 * 
	 * @param instance
	 * @param context
	 * @param dbName
	 */
	private static void copyAndOpen(DatabaseHelper instance, Context context, String dbName) {
		// The first pass either opens the existing file and breaks, or copies the bundled file;
		// after a copy, getReadableDatabase sets the handle, the loop condition is true, and the
		// second pass finds a held handle and breaks.
		do {
			if (openDatabaseFile(dbName)) {
				// Opening through the helper lets it compare versions and run onUpgrade on an
				// existing file.
				instance.getReadableDatabase();
				break;
			}
			InputStream is = null;
			OutputStream os = null;
			// Same path that openDatabaseFile tries to open, so the next pass picks up this copy.
			String outFileName = dataDir + dbName;
			// The resource is looked up by the bare database name on the class loader, so the
			// bundled file must sit at the classpath root under that name.
			try {
				is = context.getClassLoader().getResourceAsStream(dbName);

				os = new FileOutputStream(outFileName);
				// Copies in 2 KB chunks until read reports the end of the stream.
				byte[] buffer = new byte[2048];
				int len = 0;
				while ((len = is.read(buffer)) > 0) {
					os.write(buffer, 0, len);
				}
				// Flushing and closing before the open ensures SQLite reads a complete file.
				os.flush();
				os.close();
				is.close();
			} catch (IOException e) {
				// The partial file is deleted so a later start does not open a truncated copy,
				// then the failure leaves the constructor as an unchecked exception.
				closeQuietly(os);
				closeQuietly(is);
				new File(outFileName).delete();
				throw new IllegalStateException("Unable to copy database " + dbName, e);
			}
			// Setting the handle here makes the loop condition true and triggers the second pass.
			database = instance.getReadableDatabase();
		}
		while (database != null);
	}

	/**
	 * Swallows close errors so cleanup in the copy failure path cannot replace the original
	 * exception.
	 */
	private static void closeQuietly(Closeable c) {
		if (c == null)
			return;
		try {
			c.close();
		} catch (IOException e) {
			// ignore
		}
	}

	/**
	 * 打开数据库
	 * 
	 * @param dbName
	 * @return
	 */
	private static boolean openDatabaseFile(String dbName) {
		// On the first run the directory is only created and nothing is opened, so with no prior
		// handle the caller falls through to the copy.
		File file = new File(dataDir);
		if (!file.exists()) {
			file.mkdirs();
		} else {
			try {
				// Opens read-write without creating; a missing or unreadable file throws
				// SQLiteException, which is swallowed so the caller copies instead.
				database = SQLiteDatabase.openDatabase(dataDir + dbName, null, SQLiteDatabase.OPEN_READWRITE);
			} catch (SQLiteException e) {
				// do nothing
			}
		}
		// Reads the shared field, so a handle already held from an earlier open also counts as
		// success.
		return database != null;
	}

	/**
	 * 创建或更新数据
	 * 
	 * @param tableName
	 * @param memses
	 */
	public static void saveMenstruation(String tableName, MemsesDTO memses) {
		String sql = "";
		StringBuilder sb = new StringBuilder();
		// The DTO itself is stamped, so the caller sees the new UpdatedDate after the call.
		memses.setUpdatedDate(DateUtil.formatNow(null));
		// Values are positional, so their order must match the table's columns; NULL first lets
		// SQLite assign the row id, and REPLACE removes any existing row that clashes on a key
		// before inserting. Text values are quoted here by hand and numbers are inlined.
		sb.append("insert or  replace into  ").append(tableName).append(" VALUES(NULL,").append(memses.getMemberID()).append(",'").append(memses.getMemsesID()).append("','").append(memses.getStartDate()).append("',").append(memses.getMenstrualDays()).append(",'").append(memses.getCreatedDate())
				.append("','").append(memses.getUpdatedDate()).append("',").append(memses.getIsDeleted()).append(")");
		sql = sb.toString();
		Log.v("db", "UpdateOrInsert::" + sql);
		database.execSQL(sql);
	}

	/**
	 * 创建或更新数据
	 * 
	 * @param tableName
	 * @param temp
	 */
	public static void saveTemp(String tableName, TempDTO temp) {
		StringBuilder sb = new StringBuilder();
		temp.setUpdatedDate(DateUtil.formatNow(null));
		// CreatedDate is filled only when absent, so an edited record keeps its first creation
		// time while UpdatedDate is reset to now.
		if (temp.getCreatedDate() == null) {
			temp.setCreatedDate(temp.getUpdatedDate());
		}

		// Ten placeholders, bound in order from args, sit between MemberID and IsDeleted; the
		// leading null lets SQLite assign _id.
		sb.append("insert or  replace into ").append(tableName).append(" VALUES(null,").append(temp.getMemberID())
				.append(",?,?,?,?,?,?,?,?,?,?,").append(temp.getIsDeleted()).append(")"); // 是否删除
		String sql = sb.toString();
		// Order matches the columns created in onUpgrade, Temp through UpdatedDate. String.valueOf
		// turns a null object field into the text null rather than SQL NULL.
		Object[] args = new Object[] { String.valueOf(temp.getTemp()), // 基础体温
				String.valueOf(temp.getTempID()), // 基础体温ID
				String.valueOf(temp.getRemark()), // 备注
				String.valueOf(temp.getTong_fang()), // 同房
				String.valueOf(temp.getOvulation_test()), // 排卵检测
				String.valueOf(temp.getUnder_the_weather()), // 身体不适
				String.valueOf(temp.getEvent()), // 事件
				String.valueOf(temp.getMeasureDate()), // 测量时间
				String.valueOf(temp.getCreatedDate()), // 创建日期
				String.valueOf(temp.getUpdatedDate()) // 更新日期
		};
		Log.e("db", "UpdateOrInsert::" + sql);
		database.execSQL(sql, args);
	}

	/**
	 * 替换，更新并创建
	 * 
	 * @param tableName
	 * @param memses
	 * @param memberId
	 * @param memsesId
	 */
	public static void replaceMenstruation(String tableName, MemsesDTO memses, int memberId, String memsesId) {
		String sql = "";
		StringBuilder sb = new StringBuilder();
		memses.setUpdatedDate(DateUtil.formatNow(null));
		// Both timestamps are set to now because the inserted row is stored as a new record.
		memses.setCreatedDate(memses.getUpdatedDate());

		// First marks the existing row for this member and memsesId as deleted, then inserts the
		// DTO as a live row; the two statements run separately with no transaction around them.
		sb.append("UPDATE ").append(tableName).append(" SET IsDeleted = 1,").append("UpdatedDate ='").append(memses.getUpdatedDate()).append("' ").append(" WHERE MemsesID = '").append(memsesId).append("' AND MemberID = ").append(memberId);
		sql = sb.toString();
		Log.v("db", "UpdateWithNext::" + sql);
		database.execSQL(sql);

		sb = new StringBuilder();
		// IsDeleted is written as 0 here, unlike saveMenstruation, which writes the DTO's own
		// flag.
		sb.append("insert or  replace into  ").append(tableName).append(" VALUES(NULL,").append(memses.getMemberID()).append(",'").append(memses.getMemsesID()).append("','").append(memses.getStartDate()).append("',").append(memses.getMenstrualDays()).append(",'").append(memses.getCreatedDate())
				.append("','").append(memses.getUpdatedDate()).append("',").append("0").append(")");
		sql = sb.toString();
		Log.v("db", "UpdateWithNext::" + sql);
		database.execSQL(sql);

	}

	/**
	 * 删除记录
	 * 
	 * @param tableName
	 * @param memberId
	 * @param memsesId
	 */
	public static void deleteMenstruation(String tableName, int memberId, String memsesId) {
		String sql = "";
		StringBuilder sb = new StringBuilder();
		String updatedate = DateUtil.formatNow(null);
		// The row stays; IsDeleted = 1 hides it from the queries here that filter on IsDeleted =
		// 0, and the new UpdatedDate lets queryUpdatedAfter return the change.
		sb.append("UPDATE ").append(tableName).append(" set IsDeleted = 1 , UpdatedDate = '").append(updatedate).append("' ").append(" where MemberID = ").append(memberId).append(" and MemsesID = '").append(memsesId).append("'");
		sql = sb.toString();
		Log.v("db", "deleteMenstruation::" + sql);
		database.execSQL(sql);
	}

	/**
	 * 查询更新日期在startdate之后的记录
	 * 
	 * @param tableName
	 * @param memberId
	 * @param startdate
	 * @return
	 */
	public static Cursor queryUpdatedAfter(String tableName, int memberId, String startdate) {
		StringBuilder sb = new StringBuilder();
		// Compares as text, so it follows time order only when startdate and UpdatedDate share one
		// fixed-width format; rows of any IsDeleted value are returned.
		sb.append("SELECT * from ").append(tableName).append(" WHERE ").append(" MemberID = ").append(memberId).append(" ").append(" and ").append(" UpdatedDate>").append("'").append(startdate).append("'");
		String sql = sb.toString();
		return database.rawQuery(sql, null);
	}

	/**
	 * 获取成员经期
	 * 
	 * @param tableName
	 * @param memberId
	 * @return
	 */
	public static Cursor queryMenstruationsByMember(String tableName, int memberId) {
		StringBuilder sb = new StringBuilder();
		// Live rows only, in descending text order of MemsesID.
		sb.append("SELECT * from ").append(tableName).append(" where MemberID = ").append(memberId).append(" and IsDeleted = 0  ").append("ORDER BY MemsesID desc ");
		String sql = sb.toString();
		return database.rawQuery(sql, null);
	}

	/**
	 * 获取月经的日期
	 * 
	 * @param tableName
	 * @param memberId
	 * @return
	 */
	public static Cursor queryMenstruationsBefore(String tableName, int memberId, String memsesId) {
		StringBuilder sb = new StringBuilder();
		// StartDate is compared as text with the memsesId argument, so both must use the same
		// format; results come in ascending MemsesID order.
		sb.append("SELECT * from ").append(tableName).append(" where MemberID = ").append(memberId).append(" and IsDeleted = 0  and StartDate < '").append(memsesId).append("' ").append("ORDER BY MemsesID asc ");
		String sql = sb.toString();
		return database.rawQuery(sql, null);
	}

	/**
	 * 查询整张表
	 * 
	 * @param tableName
	 * @return
	 */
	public static Cursor queryTable(String tableName) {
		// Every row, deleted or not, with no member filter.
		String sql = "select * from " + tableName;
		return database.rawQuery(sql, null);
	}

	/**
	 * 查询体温比前一天升高超过0.3度的第一天
	 * 
	 * @param tableName
	 * @return
	 */
	public static Cursor queryTemperatureShift(String tableName, int memberID, String[] temparray) {
		StringBuilder sb = new StringBuilder();
		String sql = "";

		// Builds the same filtered set twice, as s1 and s2, and self-joins them to find the
		// earliest day whose temperature is more than 0.3 above the previous day's.
		sb.append("SELECT DISTINCT s1.* FROM ( ");
		sb.append("SELECT * FROM ( ");
		// SQLite substr is 1-based and a start of 0 with length 5 yields the first four
		// characters, so a TempID beginning abcdefgh becomes abcd-ef-gh, a form date() can read.
		sb.append("SELECT *, substr(TempID, 0, 5) || '-' ");
		sb.append("|| substr(TempID, 5, 2) || '-' ");
		// Only readings strictly between 0 and 38, for this member and not deleted, take part.
		sb.append("|| substr(TempID, 7, 2) AS DateTime FROM ").append(tableName).append(" ").append(") WHERE TEMP > 0 AND TEMP < 38 AND MemberID = ").append(memberID).append(" AND IsDeleted = 0 AND (");
		// temparray must hold at least seven entries; each is a prefix matched against the dashed
		// DateTime, so together they select the window searched.
		sb.append(" DateTime LIKE '" + temparray[0] + "%' ");
		sb.append("OR DateTime LIKE '" + temparray[1] + "%' ");
		sb.append("OR DateTime LIKE '" + temparray[2] + "%' ");
		sb.append("OR DateTime LIKE '" + temparray[3] + "%' ");
		sb.append("OR DateTime LIKE '" + temparray[4] + "%' ");
		sb.append("OR DateTime LIKE '" + temparray[5] + "%' ");
		sb.append("OR DateTime LIKE '" + temparray[6] + "%' ");
		sb.append(")) s1, ");
		sb.append("( SELECT * FROM ( ");
		sb.append("SELECT *, substr(TempID, 0, 5) || '-' ");
		sb.append("|| substr(TempID, 5, 2) || '-' ");
		sb.append("|| substr(TempID, 7, 2) AS DateTime FROM ").append(tableName).append(" ").append(") WHERE TEMP > 0 AND TEMP < 38 AND MemberID = ").append(memberID).append(" AND IsDeleted = 0 AND (");
		sb.append(" DateTime LIKE '" + temparray[0] + "%' ");
		sb.append("OR DateTime LIKE '" + temparray[1] + "%' ");
		sb.append("OR DateTime LIKE '" + temparray[2] + "%' ");
		sb.append("OR DateTime LIKE '" + temparray[3] + "%' ");
		sb.append("OR DateTime LIKE '" + temparray[4] + "%' ");
		sb.append("OR DateTime LIKE '" + temparray[5] + "%' ");
		sb.append("OR DateTime LIKE '" + temparray[6] + "%' ");
		sb.append(")) s2 ");
		// s1 is the later reading and s2 the earlier; for example 36.8 after 36.4 gives 0.4 and
		// qualifies, while 36.6 after 36.4 gives 0.2 and does not.
		sb.append("WHERE (s1. TEMP - s2. TEMP) > 0.3 ");
		sb.append("AND s2.DateTime < s1.DateTime ");
		// date() yields the day after s2 in the same dashed form, so together with s2 < s1 only
		// pairs on consecutive days remain.
		sb.append("AND ( SELECT date( s2.DateTime, 'start of day', '1 days' )) >= s1.DateTime ");
		// The earliest qualifying day wins; DISTINCT drops repeats when several s2 readings match
		// one s1 row.
		sb.append("ORDER BY s1.DateTime ASC ");
		sb.append("LIMIT 1");
		sql = sb.toString();
		return database.rawQuery(sql, null);
	}

	/**
	 * 获取指定经期的信息
	 * 
	 * @param tableName
	 * @param memsesArray
	 * @param memberId
	 * @return
	 */
	public static Cursor queryMenstruationsByPrefix(String tableName, String[] memsesArray, int memberId) {
		StringBuilder sb = new StringBuilder();
		String sql;
		sb.append("SELECT * from ");
		sb.append("(");
		// Each of the first three memsesArray entries is a LIKE prefix on MemsesID; keeping the
		// ORs inside the subquery stops the later ANDs from binding only to the last LIKE.
		sb.append("SELECT * from ").append(tableName).append(" ").append("where ").append("MemsesID ").append("LIKE ").append("'").append(memsesArray[0] + "%' or ").append("MemsesID ").append("like ").append("'").append(memsesArray[1] + "%' or ").append("MemsesID ").append("like  ")
				.append("'").append(memsesArray[2] + "%' )");
		// Member and deletion filters apply to the combined prefix matches.
		sb.append("where   ").append("MemberID = ").append(memberId).append(" and ").append("IsDeleted = 0");
		sql = sb.toString();
		return database.rawQuery(sql, null);
	}

	/**
	 * 查询最新的一次经期
	 * 
	 * @param tableName
	 * @param memberId
	 * @return
	 */
	public static Cursor queryLatestMenstruation(String tableName, int memberId) {
		StringBuilder sb = new StringBuilder();
		// At most one row: the live record with the greatest MemsesID text for this member.
		sb.append("SELECT * ").append(" from  ").append(tableName).append("  where  ").append("MemberID = ").append(memberId).append("  and  ").append("IsDeleted = 0 ").append("ORDER BY MemsesID DESC ").append("LIMIT 1");
		String sql = sb.toString();
		return database.rawQuery(sql, null);
	}

	/**
	 * 查询指定日期后的一次月经
	 * 
	 * @param tableName
	 * @param memberId
	 * @param menstrualDate
	 * @return
	 */
	public static Cursor queryNextMenstruation(String tableName, int memberId, String menstrualDate) {
		StringBuilder sb = new StringBuilder();
		// Strictly greater, smallest first, so an exact match is skipped and the nearest later
		// record comes back.
		sb.append("SELECT * from ").append(" ").append(tableName).append(" where ").append(" MemsesID ").append(">").append("'").append(menstrualDate).append("' ").append("and ").append("IsDeleted = 0 and ").append("MemberID = ").append(memberId).append(" ")
				.append("ORDER BY MemsesID ASC").append(" ").append("LIMIT 1");
		String sql = sb.toString();
		return database.rawQuery(sql, null);
	}

	/**
	 * 查询指定日期前的一次月经
	 * 
	 * @param tableName
	 * @param memberId
	 * @param menstrualDate
	 * @return
	 */
	public static Cursor queryPreviousMenstruation(String tableName, int memberId, String menstrualDate) {
		StringBuilder sb = new StringBuilder();
		// Mirror of queryNextMenstruation: strictly smaller, largest first.
		sb.append("SELECT * from ").append(" ").append(tableName).append(" where ").append(" MemsesID ").append("<").append("'").append(menstrualDate).append("' ").append("and ").append("IsDeleted = 0 and ").append("MemberID = ").append(memberId).append(" ")
				.append("ORDER BY MemsesID DESC").append(" ").append("LIMIT 1");
		String sql = sb.toString();
		return database.rawQuery(sql, null);
	}

	/**
	 * 删除指定数据
	 * 
	 * @param tableName
	 * @param idColumnName
	 * @param key
	 */
	public static void deleteByColumn(String tableName, String idColumnName, int key) {
		// Hard delete, unlike the menstruation deletes; the column name is spliced in as given and
		// key as an integer literal.
		String sql = "delete from " + tableName + " where " + idColumnName + "=" + key;
		database.execSQL(sql);
	}

	/**
	 * 查询指定数据
	 * 
	 * @param tableName
	 * @param memsesId
	 * @return
	 */
	public static Cursor queryByMenstruationId(String tableName, int memberId, String memsesId) {
		StringBuilder sb = new StringBuilder();
		// Matches the live row with exactly this MemsesID for the member.
		sb.append("SELECT * from ").append(" ").append(tableName).append(" where ").append(" MemsesID ").append("=").append("'").append(memsesId).append("' ").append("and ").append("IsDeleted = 0 and ").append("MemberID = ").append(memberId);
		String sql = sb.toString();
		return database.rawQuery(sql, null);
	}

	/**
	 * 按行号查询经期
	 */
	public static Cursor queryMemsesById(String tableName, int id) {
		// The row id is bound as a parameter, and deleted rows are not excluded.
		return database.rawQuery("SELECT * from " + tableName + " where _id = ?", new String[] { String.valueOf(id) });
	}

	/**
	 * 查询指定日期的温度数据
	 * 
	 * @param tableName
	 * @param tempId
	 * @param memberID
	 * @return
	 */
	public static Cursor queryByTempId(String tableName, String tempId, int memberID) {
		// Live rows for this day, in ascending _id order.
		String sql = "select * from " + tableName + " where MemberID = " + memberID + " and TempID =  '" + tempId + "' and IsDeleted = 0 " + "ORDER BY _id ASC";
		return database.rawQuery(sql, null);
	}

	/**
	 * 查询指定成员的成员信息
	 * 
	 * @param tableName
	 * @param member
	 * @param familyId
	 * @return
	 */
	public static Cursor queryByMemberAndFamily(String tableName, int member, int familyId) {
		StringBuilder sb = new StringBuilder();
		sb.append("select * from ").append(tableName);
		// No IsDeleted filter here, so any matching row is returned.
		sb.append(" where MemberID = ").append(member).append(" ").append("and FamilyID = ").append(familyId);
		String sql = sb.toString();
		return database.rawQuery(sql, null);
	}

	/**
	 * 更新成员信息
	 * 
	 * @param tableName
	 * @param memberId
	 * @param familyId
	 * @param iconName
	 * @param name
	 * @param birthday
	 * @param menstrualCycle
	 * @param menstrualDays
	 */
	public static void updateMemberInfo(String tableName, int memberId, int familyId, String iconName, String name, String birthday, int menstrualCycle, int menstrualDays) {
		StringBuilder sb = new StringBuilder();
		// Text fields use placeholders bound in the order Avatar, Birthday, Name; the two counts
		// are inlined as integers.
		sb.append("UPDATE ").append(tableName).append(" set ").append("Avatar =?").append(",").append("Birthday = ?").append(",").append("Name = ?").append(",").append("MenstrualCycle = ").append(menstrualCycle)
				.append(",").append("MenstrualDays = ").append(menstrualDays).append(" where ").append(" MemberID = ").append(memberId).append(" and FamilyID = ").append(familyId);
		String sql = sb.toString();
		// String.valueOf turns a null argument into the text null.
		Object[] args = new Object[] { String.valueOf(iconName), String.valueOf(birthday), String.valueOf(name) };
		database.execSQL(sql, args);
	}

	/**
	 * 创建或更新成员信息
	 * 
	 * @param tableName
	 * @param familyMemberInfo
	 */
	public static void saveFamily(String tableName, FamilyDTO familyMemberInfo) {
		Log.v("test", "UpdateOrInsertFamily::" + familyMemberInfo.toString());
		if (familyMemberInfo.getAvatar() != null) {
			familyMemberInfo.getAvatar().equals("");
		}

		StringBuilder familySql = new StringBuilder();
		familySql.append("insert or  replace into ");
		familySql.append(tableName);
		// Ten positional values with a leading null for the row id; the four placeholders take
		// Name, Birthday, Avatar and StartDate in that order.
		familySql.append(" VALUES(null," + familyMemberInfo.getMemberID() + "," + familyMemberInfo.getFamilyID() + ",?," + familyMemberInfo.getGender() + ",?," + familyMemberInfo.getMenstrualDays() + ","
				+ familyMemberInfo.getMenstrualCycle() + ",?");
		familySql.append(",?)");
		String sql = familySql.toString();
		Object[] args = new Object[] { String.valueOf(familyMemberInfo.getName()), String.valueOf(familyMemberInfo.getBirthday()), String.valueOf(familyMemberInfo.getAvatar()), String.valueOf(familyMemberInfo.getStartDate()) };

		Log.v("db", "UpdateOrInsertFamily::" + sql);
		database.execSQL(sql, args);
	}

	/**
	 * 修改闹铃状态
	 * 
	 * @param tableName
	 * @param key
	 * @param status
	 */
	public static void updateAlarmState(String tableName, int key, int status) {
		// Status is written by row id; findByKey returns the row only while status is 0.
		StringBuilder sql = new StringBuilder();
		sql.append("update ");
		sql.append(tableName);
		sql.append(" set status = ");
		sql.append(status);
		sql.append(" where  _id=");
		sql.append(key);
		Log.v("db", "changeAlarmState::" + sql.toString());
		database.execSQL(sql.toString());
	}

	/**
	 * 存储或更新闹铃信息
	 * 
	 * @param data
	 */
	public static void saveAlarmClock(AlarmClockDTO data) {
		StringBuilder sql = new StringBuilder();
		// An id of -1 marks a new alarm, so null lets SQLite assign _id; any other id replaces the
		// row with that _id. The table name is fixed here, unlike the other methods.
		if (data.getID() == -1)
			sql.append("insert or  replace into BT_Remind VALUES(").append("null").append(",?,?,?,?)");
		else
			sql.append("insert or  replace into BT_Remind VALUES(").append(data.getID()).append(",?,?,?,?)");
		// Bound in the order title, days, time and open flag, all as text.
		Object[] args = new Object[] { String.valueOf(data.getTitleString()), String.valueOf(data.getDays()), String.valueOf(data.getTime()), String.valueOf(data.getisOpen()) };
		Log.v("db", "UpdateOrInsert::" + sql.toString());
		database.execSQL(sql.toString(), args);
	}

	/**
	 * 获取闹铃信息
	 * 
	 * @param tableName
	 * @param key
	 * @return
	 */
	public static Cursor findByKey(String tableName, int key) {
		StringBuilder sql = new StringBuilder();
		sql.append("select * from ");
		sql.append(tableName);
		sql.append(" where _id =");
		sql.append(key);
		// An alarm whose status is not 0 yields an empty cursor.
		sql.append(" and status = 0");
		Log.v("db", "findByKey::" + sql.toString());
		return database.rawQuery(sql.toString(), null);
	}

	/**
	 * Runs inside the transaction SQLiteOpenHelper opens around upgrades, so a failing step rolls
	 * back the whole rebuild.
	 */
	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.d("tkz1", "onUpgrade::" + oldVersion);
		// Stored versions above 11 are left unchanged.
		if (oldVersion <= 11) {
			db.execSQL("ALTER TABLE BLT_BBT_Temp RENAME TO BLT_BBT_Temp_Linshi");

			StringBuilder createSql = new StringBuilder();
			// The new table adds TongFang, OvulationTest and UnderWeather; its column order must
			// match the positional VALUES list in saveTemp.
			createSql.append("CREATE TABLE ").append(" ").append("BLT_BBT_Temp (").append("\"_id\" INTEGER NOT NULL,").append("\"MemberID\" INTEGER NOT NULL,").append("\"Temp\" varchar (50) NOT NULL,").append("\"TempID\" varchar (50) NOT NULL,").append("\"Remark\" varchar (50),")
					.append("\"TongFang\" varchar (50),").append("\"OvulationTest\"  varchar (50),").append("\"UnderWeather\"  varchar (50),").append("\"Event\"  varchar (50),").append("\"MeasureDate\"  datetime NOT NULL,").append("\"CreatedDate\"  datetime NOT NULL,")
					.append("\"UpdatedDate\"  datetime NOT NULL,").append("\"IsDeleted\"  INTEGER NOT NULL,").append("PRIMARY KEY (\"_id\" ASC)").append(")");

			String sql = createSql.toString();

			Log.e("tkz1", "sql::" + sql);
			db.execSQL(sql);

			// Only the listed columns are copied from the old table, so the three new columns are
			// NULL in migrated rows.
			String temp = "INSERT INTO BLT_BBT_Temp(_id,MemberID,Temp,TempID,Remark,Event,MeasureDate,CreatedDate,UpdatedDate,IsDeleted) " + "SELECT _id,MemberID,Temp,TempID,Remark,Event,MeasureDate,CreatedDate,UpdatedDate,IsDeleted FROM BLT_BBT_Temp_Linshi";
			db.execSQL(temp);
			// Dropped last, after its rows have been copied into the new table.
			db.execSQL("DROP TABLE BLT_BBT_Temp_Linshi");
		}

	}

}
