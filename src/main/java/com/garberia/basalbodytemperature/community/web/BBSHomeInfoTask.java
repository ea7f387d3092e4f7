/*
 * Loads the forum home screen data: ads, recommended forums and the member's own forums. run sends
 * one GetBBSHomeInfo request, caches the raw "data" object in shared preferences, then parses two
 * lists and hands them to the handler in a map under code 6005. A nonzero err_code is passed on
 * with msg, and a null reply or a JSON error sends 2000.
 */
package com.garberia.basalbodytemperature.community.web;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.garberia.util.config.Config;
import com.garberia.util.entiy.BBSHomeADInfoDTO;
import com.garberia.util.entiy.BBSHomeRecommendInfoDTO;
import com.garberia.util.net.SoapClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class BBSHomeInfoTask implements Runnable {
	final BbsService service;

	final Context context;

	final Handler handler;

	BBSHomeInfoTask(BbsService bbsService, Context context, Handler handler) {
		this.service = bbsService;
		
		this.context = context;
		this.handler = handler;
	}

	@Override
	public final void run() {
		service.config = ((Config) context.getApplicationContext());
		HashMap obParameter = new HashMap();
		obParameter.put("app_id", Integer.valueOf(202));
		obParameter.put("member_id", service.config.getChannel());
		obParameter.put("client_key", service.config.getClientKey());
		String resultStr = SoapClient.callForString("GetBBSHomeInfo", BbsService.buildShareParams(obParameter));
		Log.v("tkz", "GetBBSHomeInfo::" + resultStr);
		if (resultStr != null)
			try {
				JSONObject obJsonObject = new JSONObject(resultStr);
				int errCode = obJsonObject.getInt("err_code");
				String msg = obJsonObject.getString("msg");
				if (errCode == 0) {
					JSONObject dataJsonObject = obJsonObject.getJSONObject("data");
					// The unparsed "data" is saved under Temp4BBSInfo with commit, which writes
					// synchronously, before any parsing, so the cache is updated even if a later
					// array fails to parse.
					this.context.getSharedPreferences("garberia", Context.MODE_PRIVATE).edit().putString("Temp4BBSInfo", dataJsonObject.toString()).commit();
					List obBbsHomeADInfoDTOs = new ArrayList();
					JSONArray obAdJsonArray = dataJsonObject.getJSONArray("ad");
					Log.d("LoadBBSServiceJsonUtil", "ad::" + obAdJsonArray);
					// An empty "ad" array leaves the list empty instead of failing; getJSONArray
					// itself throws JSONException when the key is missing, and that ends in code
					// 2000.
					if ((obAdJsonArray != null) && (obAdJsonArray.length() > 0)) {
						for (int i = 0; i < obAdJsonArray.length(); i++) {
							obBbsHomeADInfoDTOs.add(BBSHomeADInfoDTO.parse(obAdJsonArray.getJSONObject(i)));
						}
					}
					List obBbsHomeRecommendInfoDTO = new ArrayList();

					JSONArray obRecJsonArray = dataJsonObject.getJSONArray("recommend_forums");
					Log.d("LoadBBSServiceJsonUtil", "recommend_forums::" + obRecJsonArray);
					JSONArray obMyForumsJsonArray = dataJsonObject.getJSONArray("my_forums");
					Log.d("LoadBBSServiceJsonUtil", "recommend_forums::" + obMyForumsJsonArray);
					if ((obRecJsonArray != null) && (obRecJsonArray.length() > 0)) {
						for (int i = 0; i < obRecJsonArray.length(); i++) {
							obBbsHomeRecommendInfoDTO.add(BBSHomeRecommendInfoDTO.parse(obRecJsonArray.getJSONObject(i)));
						}
					}
					// The member's own forums are appended after the recommended ones in the same
					// list; for example, 3 recommended and 2 own forums give a five-item list with
					// the own forums at index 3 and 4.
					if ((obMyForumsJsonArray != null) && (obMyForumsJsonArray.length() > 0)) {
						for (int i = 0; i < obMyForumsJsonArray.length(); i++) {
							obBbsHomeRecommendInfoDTO.add(BBSHomeRecommendInfoDTO.parse(obMyForumsJsonArray.getJSONObject(i)));
						}
					}
					// Receivers read the two lists by the keys bbsHomeADInfoDTOs and
					// bbsHomeRecommendInfoDTOs.
					HashMap result = new HashMap();
					result.put("bbsHomeADInfoDTOs", obBbsHomeADInfoDTOs);
					result.put("bbsHomeRecommendInfoDTOs", obBbsHomeRecommendInfoDTO);
					BbsService.sendResult(handler, 6005, result);
				} else {
					BbsService.sendResult(handler, errCode, msg);
				}
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
				System.gc();
			} catch (JSONException e) {
				e.printStackTrace();
				Log.e("LoadBBSServiceJsonUtil", "GetBBSHomeInfo-json-发现异常");
				BbsService.sendResult(handler, 2000, null);
			}
		else
			BbsService.sendResult(handler, 2000, null);
	}
}
