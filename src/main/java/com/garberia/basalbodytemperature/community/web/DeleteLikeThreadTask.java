/*
 * Asks the remote forum service to remove the member's like from one thread and reports back
 * through the given handler. Its parameters match the add-like request, and only the method name
 * differs. Success sends 6012 with no payload, a nonzero err_code is forwarded with msg, and a
 * null reply, unreadable JSON or an out-of-memory error sends 2000.
 */
package com.garberia.basalbodytemperature.community.web;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.garberia.util.config.Config;
import com.garberia.util.net.SoapClient;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

final class DeleteLikeThreadTask implements Runnable {
	final BbsService service;
	final Context context;
	final int threadId;
	final Handler handler;

	DeleteLikeThreadTask(BbsService bbsService, Context context, int threadId, Handler handler) {
		this.service = bbsService;
		this.context = context;
		this.threadId = threadId;
		this.handler = handler;
	}

	@Override
	public final void run() {
		// Config is set on the shared service on each run because the parameter lines below read
		// the client key and channel from it.
		this.service.config = ((Config) this.context.getApplicationContext());

		HashMap<String, Object> obParameter = new HashMap<String, Object>();
		obParameter.put("app_id", 202);
		obParameter.put("client_key", service.config.getClientKey());
		obParameter.put("thread_id", threadId);
		obParameter.put("member_id", service.config.getChannel());

		String resultStr = SoapClient.callForString("DeleteLikeThread", BbsService.buildShareParams(obParameter));
		Log.d("LoadBBSServiceJsonUtil", "DeleteLikeThread::" + resultStr);
		if (resultStr != null)
			try {
				JSONObject obJsonObject = new JSONObject(resultStr);
				int errCode = obJsonObject.getInt("err_code");
				// msg is read before err_code is checked, so a reply without msg throws
				// JSONException and sends 2000 even when err_code is 0.
				String msg = obJsonObject.getString("msg");
				if (errCode == 0) {
					BbsService.sendResult(handler, 6012, null);
				} else {
					BbsService.sendResult(handler, errCode, msg);
				}
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
				System.gc();
				BbsService.sendResult(handler, 2000, null);
			} catch (JSONException e) {
				e.printStackTrace();
				BbsService.sendResult(handler, 2000, null);
				Log.e("LoadBBSServiceJsonUtil", "DeleteLikeThread-json-发现异常");
			}
		else
			BbsService.sendResult(handler, 2000, null);
	}
}
