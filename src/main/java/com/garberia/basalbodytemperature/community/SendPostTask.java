/*
 * Sends a new forum thread in the background. It builds the post JSON, calls the AddThread service
 * and parses the JSON reply, then hands the outcome back to the activity.
 */
package com.garberia.basalbodytemperature.community;

import android.util.Log;

import com.garberia.util.entiy.ForumPost;
import com.garberia.util.net.SoapClient;

import java.util.HashMap;

import org.json.JSONObject;

final class SendPostTask implements Runnable {

	final SendPostActivity activity;
	
	SendPostTask(SendPostActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			HashMap req = new HashMap();
			// A fresh ForumPost is stored on the activity before the request; of its fields, only
			// the id is filled in here, from the response.
			activity.postDto = new ForumPost();
			req.put("dataJson", activity.buildPostJson());
			String jsonStr = SoapClient.callForString("AddThread", req);
			Log.e("tkz", "jsonjson1" + jsonStr);
			// A null response goes to doErrorOperation, while any exception, including a JSON
			// parsing error, goes to doErrorOperationSeconde.
			if (jsonStr != null) {
				JSONObject obj = new JSONObject(jsonStr);
				obj.getInt("ret");
				int err_code = obj.getInt("err_code");
				String msg = obj.getString("msg");
				// When data is present, its id is written to both pendingCount and the post;
				// without data, pendingCount becomes 0. err_code and msg then go to showResult.
				if (obj.has("data")) {
					String data = obj.getString("data");
					JSONObject object = new JSONObject(data);
					activity.pendingCount = object.getInt("id");
					Log.v("tkz", "帖子的Id::");
					// 设置帖子的ID
					activity.postDto.setId(object.getInt("id"));
				} else {
					activity.pendingCount = 0;
				}
				activity.showResult(err_code, msg);
			} else {
				activity.doErrorOperation();
			}
		} catch (Exception e) {
			e.printStackTrace();
			activity.doErrorOperationSeconde();
		}
	}
}
