/*
 * Builds one home-page ad entry from a JSON object. Id, title and image URL are read directly,
 * while the "url" field holds a nested JSON string that yields either a link or a thread id.
 */
package com.garberia.util.entiy;

import org.json.JSONException;
import org.json.JSONObject;

public class BBSHomeADInfoDTO {
	/**
	 * Starts at 0, but parse stores -1 when "id" is missing.
	 */
	private int bId = 0;
	private int thread_id = 0;
	private String bTitle;
	private String bUrl;
	private String bImgUrl;

	/**
	 * Returns null for a null object, and missing keys give id -1 and empty strings. If "url" is
	 * absent or not valid JSON, the JSONException is printed and the ad is still returned with
	 * bUrl null and thread_id 0. When the nested object has both "url" and "thread", only the link
	 * is used.
	 */
	public static BBSHomeADInfoDTO parse(JSONObject object) {
		if (object == null) {
			return null;
		}
		BBSHomeADInfoDTO ad = new BBSHomeADInfoDTO();
		ad.setbId(object.optInt("id", -1));
		ad.setbTitle(object.optString("title", ""));
		ad.setbImgUrl(object.optString("img_url", ""));
		try {
			JSONObject urlObject = new JSONObject(object
					.optString("url", ""));
			if(urlObject.has("url")){
				ad.setbUrl(urlObject.optString("url", ""));
			}else if(urlObject.has("thread")){
				JSONObject threadObject = urlObject.getJSONObject("thread");
				ad.setThread_id(threadObject.optInt("id",0));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return ad;
	}

	public int getThread_id() {
		return thread_id;
	}

	public int getbId() {
		return bId;
	}

	public String getbImgUrl() {
		return bImgUrl;
	}

	public String getbTitle() {
		return bTitle;
	}

	public String getbUrl() {
		return bUrl;
	}

	public void setThread_id(int thread_id) {
		this.thread_id = thread_id;
	}

	public void setbId(int bId) {
		this.bId = bId;
	}

	public void setbImgUrl(String bImgUrl) {
		this.bImgUrl = bImgUrl;
	}

	public void setbTitle(String bTitle) {
		this.bTitle = bTitle;
	}

	public void setbUrl(String bUrl) {
		this.bUrl = bUrl;
	}

	@Override
	public String toString() {
		return "BBSHomeADInfoDTO [bId=" + bId + ", bTitle=" + bTitle
				+ ", bUrl=" + bUrl + ", bImgUrl=" + bImgUrl + "]";
	}

}
