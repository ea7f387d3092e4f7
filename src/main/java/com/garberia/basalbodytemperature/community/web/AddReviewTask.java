/*
 * Posts a text review on one forum thread through the remote service and reports the outcome
 * through the given handler. It follows the same request-and-reply steps as the like task and adds
 * the review content to the parameters. Success sends 6009 with no payload, a nonzero err_code is
 * passed on with the server's msg, and a null reply, bad JSON or an out-of-memory error sends
 * 2000.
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

final class AddReviewTask implements Runnable {

	final BbsService service;

	final Context context;

	final int threadId;

	final String content;

	final Handler handler;

	AddReviewTask(BbsService bbsService, Context context, int threadId, String content, Handler handler) {
		this.service = bbsService;
		this.context = context;
		this.threadId = threadId;
		this.content = content;
		this.handler = handler;
	}

	@Override
	public final void run() {
		// Set on every run because the client key and channel read just below come from this
		// shared field.
		service.config = ((Config) context.getApplicationContext());

		HashMap obParameter = new HashMap();
		obParameter.put("app_id", Integer.valueOf(202));
		obParameter.put("client_key", service.config.getClientKey());
		obParameter.put("thread_id", Integer.valueOf(threadId));
		obParameter.put("member_id", service.config.getChannel());

		// The content goes in unchanged, with no length or empty check here, so an empty review is
		// still sent.
		obParameter.put("content", content);
		String resultStr = SoapClient.callForString("AddReview", BbsService.buildShareParams(obParameter));
		Log.d("LoadBBSServiceJsonUtil", "AddReview::" + resultStr);
		if (resultStr != null)
			try {
				JSONObject obJsonObject = new JSONObject(resultStr);
				int errCode = obJsonObject.getInt("err_code");
				String msg = obJsonObject.getString("msg");
				if (errCode == 0) {
					BbsService.sendResult(handler, 6009, null);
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
				Log.e("LoadBBSServiceJsonUtil", "AddReview-json-发现异常");
			}
		else
			BbsService.sendResult(handler, 2000, null);
	}
}
