/*
 * Runnable that posts a reply under an existing review. run builds the request fields from its
 * constructor values plus the client key and channel read from the application Config. It sends
 * them as one dataJson string through SoapClient's AddSubReview call and reports back through the
 * Handler. The reported code is 6010 when err_code is 0, the server's err_code with its msg
 * otherwise, and 2000 for a null response, unparsable JSON or running out of memory while parsing.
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

final class AddSubReviewTask implements Runnable {
	final BbsService service;
	final Context context;
	final int threadId;
	final int reviewId;
	final int targetMemberId;
	final String content;
	final Handler handler;

	AddSubReviewTask(BbsService service, Context context, int threadId,
			int reviewId, int targetMemberId, String content, Handler handler) {
		this.service = service;
		this.context = context;
		this.threadId = threadId;
		this.reviewId = reviewId;
		this.targetMemberId = targetMemberId;
		this.content = content;
		this.handler = handler;
	}

	@Override
	public final void run() {
		// The application context must be the app's Config subclass; the cast stores it on the
		// shared service, replacing whatever an earlier request left in that field.
		service.config = (Config) context.getApplicationContext();
		HashMap dataMap = new HashMap();
		dataMap.put("app_id", 202);
		dataMap.put("client_key", service.config.getClientKey());
		dataMap.put("thread_id", threadId);
		dataMap.put("review_id", reviewId);
		// member_id is filled from the channel value in Config, the same way every request in
		// BbsService fills it.
		dataMap.put("member_id", service.config.getChannel());
		dataMap.put("target_member_id", targetMemberId);
		dataMap.put("content", content);
		String result = SoapClient.callForString("AddSubReview",
                BbsService.buildShareParams(dataMap));
		Log.d("LoadBBSServiceJsonUtil", "AddSubReview::" + result);
		if (result != null) {
			try {
				JSONObject json = new JSONObject(result);
				int errCode = json.getInt("err_code");
				String msg = json.getString("msg");

				if (errCode == 0) {
					// 发送内容成功
					BbsService.sendResult(handler, 6010, null);
				} else {
					BbsService.sendResult(handler, errCode, msg);
				}
			} catch (OutOfMemoryError oom) {
				oom.printStackTrace();
				System.gc();
				BbsService.sendResult(handler, 2000, null);

			} catch (JSONException e) {
				e.printStackTrace();
				BbsService.sendResult(handler, 2000,
						null);
				Log.e("LoadBBSServiceJsonUtil", "AddSubReview-json-发现异常");
			}
		} else {
			BbsService.sendResult(handler, 2000, null);
		}
	}
}
