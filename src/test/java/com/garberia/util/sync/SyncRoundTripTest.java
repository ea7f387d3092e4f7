/*
 * Runs SyncTask against a local SoapServer, playing two installs of member 7 by swapping the
 * database file and the sync times kept in the "garberia" preferences. sync runs one round on the
 * test thread and returns the last message code posted to the handler, 0 on success and 4001 on
 * failure. Each scenario saves records, syncs, switches install, syncs on the other side and then
 * checks what arrived. setUp resets the database and the static retry counter because both are
 * shared across tests.
 */
package com.garberia.util.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.garberia.util.common.AppPrefs;
import com.garberia.util.config.Config;
import com.garberia.util.dao.LocalStoreTest;
import com.garberia.util.dao.MemsesDao;
import com.garberia.util.dao.TempDao;
import com.garberia.util.database.DatabaseHelper;
import com.garberia.util.database.DatabasePath;
import com.garberia.util.entiy.MemsesDTO;
import com.garberia.util.entiy.TempDTO;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.soapserver.SoapServer;

/** Two installs of one member meet through the Sync stand-in: records and a removed period reach the other one. */
@RunWith(RobolectricTestRunner.class)
public class SyncRoundTripTest {
	/**
	 * The same path that resetDatabase deletes.
	 */
	private static final File DB = new File(DatabasePath.databaseDir + "BasalBodyTemperature.db");
	private SoapServer server;
	private Config config;
	/**
	 * Filled by the handler on the main looper and cleared at the start of each round.
	 */
	private final List<Integer> results = new ArrayList<Integer>();
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			results.add(msg.what);
		}
	};

	@Before
	public void setUp() throws Exception {
		server = SoapServer.startForApp();
		LocalStoreTest.resetDatabase();
		config = (Config) RuntimeEnvironment.getApplication();
		AppPrefs.setMemberId(config, 7);
		// retryCount is static, so a value left by one test would carry into the next.
		SyncHelper.retryCount.set(0);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** One sync round as the Home tab starts it, waited for. */
	private int sync() {
		results.clear();
		// run is called directly, not on a thread; the handler's messages stay queued until idle
		// delivers them, and an empty list would make get throw.
		new SyncTask(config, config, null, null, handler).run();
		shadowOf(Looper.getMainLooper()).idle();
		return results.get(results.size() - 1);
	}

	/** Puts this install's database file and sync times aside and brings in the other install's (or none). */
	private void switchInstall(File keepAs, File bringIn) throws Exception {
		// The helper's handle is closed and cleared first, so the next DAO opens whichever file is
		// now at DB.
		LocalStoreTest.forgetDatabase();
		// With bringIn null, no file is left at DB and the next DAO copies the bundled database,
		// as on a new install.
		assertTrue(DB.renameTo(keepAs));
		if (bringIn != null) {
			assertTrue(bringIn.renameTo(DB));
		}
		SharedPreferences p = config.getSharedPreferences("garberia", Context.MODE_PRIVATE);
		SharedPreferences saved = config.getSharedPreferences("garberia-" + keepAs.getName(), Context.MODE_PRIVATE);
		SharedPreferences other = bringIn == null ? null : config.getSharedPreferences("garberia-" + bringIn.getName(), Context.MODE_PRIVATE);
		// This install's "time" and "local_time" are kept under "garberia-" plus the file name,
		// for example "garberia-first.db".
		saved.edit().putString("time", p.getString("time", "0")).putString("local_time", AppPrefs.getLocalTime(config)).commit();
		// A new install starts from "0" and 1980-01-01; a returning one gets the values it had
		// when it was put aside.
		p.edit().putString("time", other == null ? "0" : other.getString("time", "0"))
				.putString("local_time", other == null ? "1980-01-01 00:00:00" : other.getString("local_time", null)).commit();
	}

	@Test
	public void recordsAndARemovedPeriodReachTheOtherInstall() throws Exception {
		TempDTO t = new TempDTO();
		t.setMemberID(7);
		t.setTempID("20240305");
		t.setTemp(36.55f);
		t.setMeasureDate("2024-03-05 07:00:00");
		new TempDao(config).saveTemp(t);
		MemsesDTO m = new MemsesDTO();
		m.setMemberID(7);
		m.setMemsesID("20240301");
		m.setStartDate("2024-03-01");
		m.setMenstrualDays(5);
		m.setCreatedDate("2024-03-01 08:00:00.000");
		new MemsesDao(config).insertMemses(m);
		// The first round uploads the temperature and the period.
		assertEquals(0, sync());

		File first = new File(DB.getParent(), "first.db"), second = new File(DB.getParent(), "second.db");
		switchInstall(first, null);
		assertEquals(0, sync());
		assertEquals(36.55f, new TempDao(config).getTempByTempId("20240305", 7).getTemp(), 0.001f);
		assertEquals(1, new MemsesDao(config).findMemsesList(7).size());

		// removed on the second install, gone from the first after its next sync
		new MemsesDao(config).deleteMemses(7, "20240301");
		assertEquals(0, sync());
		// The first install comes back with its old sync times, so it still holds the period until
		// it syncs.
		switchInstall(second, first);
		assertEquals(1, new MemsesDao(config).findMemsesList(7).size());
		assertEquals(0, sync());
		assertEquals(0, new MemsesDao(config).findMemsesList(7).size());
	}

	@Test
	public void aFailedSyncReportsFailureAndKeepsTheRecordsForTheNextRound() throws Exception {
		TempDTO t = new TempDTO();
		t.setMemberID(7);
		t.setTempID("20240306");
		t.setTemp(36.6f);
		t.setMeasureDate("2024-03-06 07:00:00");
		new TempDao(config).saveTemp(t);
		server.stop();
		SyncHelper.retryCount.set(5);
		// With the server stopped, the round is expected to report 4001.
		assertEquals(4001, sync());

		server = SoapServer.startForApp();
		assertEquals(0, sync());
		// The record survived the failed round and is still listed after the successful one.
		assertEquals(1, new TempDao(config).listTempsByMember(7, "1980-01-01 00:00:00").size());
		// the record reached the stand-in: a fresh install gets it
		switchInstall(new File(DB.getParent(), "third.db"), null);
		assertEquals(0, sync());
		assertEquals(36.6f, new TempDao(config).getTempByTempId("20240306", 7).getTemp(), 0.001f);
	}
}
