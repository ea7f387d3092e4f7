/*
 * Runnable that sends the member id, client key, family id and info JSON to the SetFamily SOAP
 * call and reports the outcome through the personal data screen's sendMessage.
 */
package com.garberia.basalbodytemperature.account;

import com.garberia.util.common.AppPrefs;
import com.garberia.util.net.SoapClient;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

final class FamilySaveTask implements Runnable {
	final PersonalDataActivity activity;

	FamilySaveTask(PersonalDataActivity paramPersonalDataActivity) {
		this.activity = paramPersonalDataActivity;
	}

	public final void run() {
		HashMap localHashMap = new HashMap();
		localHashMap.put("memberId", activity.config
				.getMemberId());
		localHashMap.put("clientKey", activity.config
				.getClientKey());
		// The family id comes from stored preferences, not from the screen's fields.
		localHashMap.put("familyId", AppPrefs.getFamilyId(activity.context));
		String str1 = PersonalDataActivity.buildInfoJson(activity);
		localHashMap.put("infoJson", str1);
		String str2 = SoapClient
				.callForString("SetFamily", localHashMap);
		// A null result from callForString is reported as code 2000 with no message, kept apart
		// from the 5000 sent when the reply cannot be parsed.
		if (str2 == null) {
			activity.sendMessage(2000, null);
			return;
		}
		// Every parsed reply goes to sendMessage with its err_code and msg. A reply missing either
		// key, or not valid JSON, counts as a failed save.
		try {
			JSONObject localJSONObject = new JSONObject(str2);
			activity.sendMessage(localJSONObject.getInt("err_code"),
					localJSONObject.getString("msg"));
			return;
		} catch (JSONException localJSONException) {
			activity.sendMessage(5000, null);
			localJSONException.printStackTrace();
		}
	}
}
