/*
 * Fetches a shareable link for one forum thread. run builds the request from Config and the thread
 * id, calls GetBBSThreadForShare, and on err_code 0 sends the "url" string from "data" to the
 * handler under 6015. A nonzero err_code forwards msg, and a null reply or any Exception during
 * the call or parsing sends 2000.
 */
package com.garberia.basalbodytemperature.community.web;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.garberia.util.config.Config;
import com.garberia.util.net.SoapClient;

import java.util.HashMap;

import org.json.JSONObject;

final class GetThreadForShareTask implements Runnable {
	final BbsService service;

	final Context context;

	final int threadId;

	final Handler handler;

	GetThreadForShareTask(BbsService bbsService, Context context, int threadId, Handler handler) {
		this.service = bbsService;
		this.context = context;
		this.threadId = threadId;
		this.handler = handler;
	}

	@Override
	public final void run() {
		try {
			// Config is set inside the try, so a failure to cast the application context is also
			// caught and reported as 2000.
			service.config = ((Config) context.getApplicationContext());

			HashMap obParameter = new HashMap();
			obParameter.put("app_id", Integer.valueOf(202));
			obParameter.put("thread_id", Integer.valueOf(threadId));
			obParameter.put("member_id", service.config.getChannel());
			obParameter.put("client_key", service.config.getClientKey());

			String resultStr = SoapClient.callForString("GetBBSThreadForShare", BbsService.buildShareParams(obParameter));
			Log.e("resultStr========", String.valueOf(resultStr));
			if (resultStr != null) {
				JSONObject obJsonObject = new JSONObject(resultStr);
				int errCode = obJsonObject.getInt("err_code");
				String msg = obJsonObject.getString("msg");
				if (errCode == 0) {
					// "data" is read only on success, so an error reply without it keeps its msg.
					JSONObject dataJsonObject = obJsonObject.getJSONObject("data");
					Log.e("tosee the data ", dataJsonObject + "");
					// getString throws when url is missing, and the catch turns that into 2000, so
					// the payload under 6015 is never null.
					String url = dataJsonObject.getString("url");
					Log.e("tosee the url ", url + "");
					BbsService.sendResult(handler, 6015, url);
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
