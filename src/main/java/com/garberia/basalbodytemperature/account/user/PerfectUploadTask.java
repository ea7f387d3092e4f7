/*
 * Uploads the personal info from activity.buildFamilyJson to the ImproveThePersonalData SOAP
 * method as infoJson. When both ret and err_code are 0, data.family_id is saved to AppPrefs and
 * then code 0 is sent. Any other pair sends err_code with the server's msg. A null reply sends
 * 2000.
 */
package com.garberia.basalbodytemperature.account.user;

import android.util.Log;

import com.garberia.util.net.SoapClient;
import com.garberia.util.common.AppPrefs;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传完善的个人信息
 * 
 * */

final class PerfectUploadTask implements Runnable
	{
		final PerfectActivity activity;
		
		PerfectUploadTask(PerfectActivity activity)
		{
			this.activity = activity;
		}
		
		public final void run()
		{
			Map params = new HashMap();
			params.put("infoJson", activity.buildFamilyJson());
			Log.v("PerfectActivity", "PARAMS::" + params.toString());
			String resultStr = SoapClient.callForString("ImproveThePersonalData", params);
			Log.v("PerfectActivity", "ImproveThePersonalData" + resultStr);
			
			if (resultStr != null)
			{
				try {
					
					JSONObject json 	= new JSONObject(resultStr);
					// Any missing key, including data or family_id on success, throws
					// JSONException and goes to sendMessage(2000).
					int ret				= json.getInt("ret");
					int err_code		= json.getInt("err_code");
					String msg			= json.getString("msg");
					
					if (err_code == 0 && ret == 0)
					{
						
						JSONObject jsonObject = json.getJSONObject("data");
						// The order matters: family_id is stored before sendMessage, because
						// PerfectHandler reads it from AppPrefs as soon as it receives 0.
						AppPrefs.setFamilyId(activity.context, jsonObject.getInt("family_id"));
						
						activity.sendMessage(err_code, null);
					}
					else
					{
							activity.sendMessage(err_code, msg);
						
					}
				}
				catch (JSONException e)
				{
					activity.sendMessage(2000, null);
					e.printStackTrace();
				}
			}
			else
			{
				activity.sendMessage(2000, null);
			}
		}
	}
