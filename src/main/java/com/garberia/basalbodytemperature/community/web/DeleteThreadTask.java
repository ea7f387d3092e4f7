/*
 * Deletes one forum thread on the remote service and reports the result through the given handler.
 * Unlike the like tasks, it takes the member id and client key from UserPrefs rather than Config.
 * The whole call sits in one try, so any Exception, whether from JSON or elsewhere, sends 2000.
 * Success sends 6017, and a nonzero err_code passes on msg.
 */
package com.garberia.basalbodytemperature.community.web;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.garberia.util.common.UserPrefs;
import com.garberia.util.net.SoapClient;

import java.util.HashMap;

import org.json.JSONObject;

final class DeleteThreadTask  implements Runnable {
	final BbsService service;
	final int threadId;
	final Context context;
	final Handler handler;
	
	
	DeleteThreadTask( BbsService bbsService,int threadId, Context context, Handler handler) {
		this.service =bbsService;
		this.threadId = threadId;
		this.context = context;
		this.handler = handler;
	}

	@Override
	public final void run() {
		try {
			HashMap<String, Object> obParameter = new HashMap<String, Object>();
			obParameter.put("app_id", 202);
			obParameter.put("thread_id",threadId);
			obParameter.put("member_id",UserPrefs.getMemberId(context));
			obParameter.put("client_key",UserPrefs.getClientKey(context));
			String resultStr = SoapClient.callForString("DeleteThread", BbsService.buildShareParams(obParameter));
			// A null reply is reported as 2000, the same code the catch below sends for a parse
			// failure.
			if (resultStr != null) {
				Log.v("deletePostByThreadId", "resultStr::" + resultStr);
				JSONObject obJsonObject = new JSONObject(resultStr);
				int errCode = obJsonObject.getInt("err_code");
				String msg = obJsonObject.getString("msg");
				if (errCode == 0) {
					BbsService.sendResult(handler, 6017, null);
				} else {
					BbsService.sendResult(handler, errCode, msg);
				}
			} else {
				BbsService.sendResult(handler, 2000, null);
			}
		} catch (Exception e) {
			e.printStackTrace();
			BbsService.sendResult(handler, 2000, null);
		}
	}
}
