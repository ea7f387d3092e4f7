package com.garberia.basalbodytemperature.account;

import com.garberia.util.common.AppPrefs;
import com.garberia.util.net.SoapClient;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the family data built by the activity to the "SetFamily" SOAP call and reports the outcome
 * back to the activity.
 */
final class FamilySaveTask implements Runnable {
	final PersonalDataActivity activity;

	FamilySaveTask(PersonalDataActivity paramPersonalDataActivity) {
		this.activity = paramPersonalDataActivity;
	}

	public final void run() {
		HashMap localHashMap = new HashMap();
		localHashMap.put("memberId", activity.account
				.getMemberId());
		localHashMap.put("clientKey", activity.account
				.getClientKey());
		localHashMap.put("familyId", AppPrefs.getFamilyId(activity.context));
		String str1 = activity.buildFamilyJson();
		localHashMap.put("infoJson", str1);
		String str2 = SoapClient
				.callForString("SetFamily", localHashMap);
		// A null result means the call got no response, which is reported separately from an
		// unreadable reply.
		if (str2 == null) {
			PersonalDataActivity.onFamilySaveNoResponse(activity);
			return;
		}
		// Every parsed reply goes to showError with its err_code and msg. A reply missing either
		// key, or not valid JSON, counts as a failed save.
		try {
			JSONObject localJSONObject = new JSONObject(str2);
			activity.showError(localJSONObject.getInt("err_code"),
					localJSONObject.getString("msg"));
			return;
		} catch (JSONException localJSONException) {
			PersonalDataActivity.onFamilySaveFailed(activity);
			localJSONException.printStackTrace();
		}
	}
}
