/*
 * Checks that a signed-in member's edit in PersonalDataActivity reaches both the SOAP server and
 * the local family row. Through SoapClient the test registers, logs in and creates a family on a
 * SoapServer started for the app. It copies the returned member id, client key and family id into
 * AppPrefs and a matching FamilyDTO, then drives the screen. A final Login3 call reads the name
 * back from the server, and the server is stopped after the test.
 */
package com.garberia.basalbodytemperature.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.EditText;

import com.garberia.basalbodytemperature.GuideActivity;
import com.garberia.basalbodytemperature.R;
import com.garberia.util.DataHelper;
import com.garberia.util.common.AppPrefs;
import com.garberia.util.dao.FamilyDao;
import com.garberia.util.dao.LocalStoreTest;
import com.garberia.util.entiy.FamilyDTO;
import com.garberia.util.net.SoapClient;

import java.time.Duration;
import java.util.HashMap;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.soapserver.SoapServer;

/** A signed-in member's personal data: sent with SetFamily to the stand-in, then written to the family row. */
@RunWith(RobolectricTestRunner.class)
public class MemberPersonalDataTest {
	/**
	 * Assigned inside the test, and stop() relies on that assignment having happened.
	 */
	private SoapServer server;

	@After
	public void stop() {
		server.stop();
	}

	/**
	 * Sends one SOAP call and parses the reply string as JSON, so callers can read err_code and
	 * data directly.
	 */
	private static JSONObject call(String method, HashMap<String, Object> p) throws Exception {
		return new JSONObject(SoapClient.callForString(method, p));
	}

	@Test
	public void savedOnTheStandInAndLocally() throws Exception {
		server = SoapServer.startForApp();
		LocalStoreTest.resetDatabase();
		GuideActivity.fromGuide = false;
		Context app = RuntimeEnvironment.getApplication();
		HashMap<String, Object> p = new HashMap<String, Object>();
		p.put("phoneNumber", "13900003333");
		p.put("appId", 202);
		// Asking for the SMS code first makes the server hold a registration code for this number,
		// which registerCode returns for the Register2 payload.
		SoapClient.callForString("GetSMSVerifyCodeForRegister2", p);
		JSONObject reg = new JSONObject().put("type", 2).put("phone", "13900003333")
				.put("verify_code", server.service().registerCode("13900003333")).put("appid", 202).put("password", "secret1");
		p.clear();
		p.put("dataJson", reg.toString());
		assertEquals(0, call("Register2", p).getInt("err_code"));
		p.clear();
		p.put("username", "13900003333");
		// Login3 receives the password through DataHelper.encrypt, while Register2 above got it as
		// plain text.
		p.put("password", new DataHelper(app).encrypt("secret1"));
		p.put("appId", 202);
		p.put("language", "en");
		JSONObject login = call("Login3", p).getJSONObject("data");
		int member = login.getInt("id");
		String key = login.getString("clientKey");
		p.clear();
		p.put("memberId", member);
		p.put("clientKey", key);
		// SetFamily is called with familyId -1, and the family_id in its reply becomes the family
		// used for the rest of the test.
		p.put("familyId", -1);
		p.put("infoJson", "{\"name\":\"May\"}");
		int family = call("SetFamily", p).getJSONObject("data").getInt("family_id");

		AppPrefs.setMemberId(app, member);
		AppPrefs.setClientKey(app, key);
		AppPrefs.setFamilyId(app, family);
		FamilyDTO f = new FamilyDTO();
		f.setMemberID(member);
		f.setFamilyID(family);
		f.setName("May");
		f.setBirthday("1990-06-07");
		f.setMenstrualDays(5);
		f.setMenstrualCycle(28);
		new FamilyDao(app).updateFamily(f);

		PersonalDataActivity a = Robolectric.buildActivity(PersonalDataActivity.class).setup().get();
		((EditText) a.findViewById(R.id.personal_name_editor)).setText("May<>");
		a.findViewById(R.id.subtitlePanel).performClick();
		assertEquals(a.getString(R.string.failed_save_illegal_char), ShadowToast.getTextOfLatestToast());

		((EditText) a.findViewById(R.id.personal_name_editor)).setText("Maya");
		a.findViewById(R.id.subtitlePanel).performClick();
		// The save is not finished when the click returns. This loop polls up to 100 times,
		// sleeping 30 ms in real time and advancing the looper 200 ms each round, until the
		// activity finishes.
		for (int i = 0; i < 100 && !a.isFinishing(); i++) {
			Thread.sleep(30);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		}
		assertTrue(a.isFinishing());
		assertEquals("Maya", new FamilyDao(app).findFamily(member, family).getName());

		p.clear();
		p.put("username", "13900003333");
		p.put("password", new DataHelper(app).encrypt("secret1"));
		p.put("appId", 202);
		p.put("language", "en");
		// Logging in again returns the profile stored on the server, which must now carry the new
		// name.
		assertEquals("Maya", call("Login3", p).getJSONObject("data").getJSONObject("info").getString("name"));
	}
}
