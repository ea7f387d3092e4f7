/*
 * Holds one recommended board entry read from JSON, plus a local selection flag. parse fills the
 * server fields and falls back to defaults for missing keys. isChoose is not touched by parse and
 * changes only through setisChoose, so every parsed entry starts unselected.
 */
package com.garberia.util.entiy;

import java.io.Serializable;

import org.json.JSONObject;

public class BBSHomeRecommendInfoDTO implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * -1 both here and as parse's fallback, so -1 means no id came from the server.
	 */
	private int id = -1;
	private String title;
	private String subtitle;
	private String img_url;
	private String head_bg_url;
	private boolean is_recommend;
	/**
	 * Client-side state only: it is not read from JSON and not printed by toString.
	 */
	private boolean isChoose = false;

	/**
	 * Returns null for a null object. Missing keys become id -1, empty strings and is_recommend
	 * false. For example, {"id":5,"title":"A"} gives id 5, title "A", subtitle "", img_url "" and
	 * is_recommend false.
	 */
	public static BBSHomeRecommendInfoDTO parse(JSONObject object) {
		if (object == null) {
			return null;
		}
		BBSHomeRecommendInfoDTO bbsHomeRecommendInfoDTO = new BBSHomeRecommendInfoDTO();
		bbsHomeRecommendInfoDTO.setId(object.optInt("id", -1));
		bbsHomeRecommendInfoDTO.setTitle(object.optString("title", ""));
		bbsHomeRecommendInfoDTO.setHead_bg_url(object
				.optString("head_bg_url", ""));
		bbsHomeRecommendInfoDTO.setImg_url(object.optString("img_url", ""));
		bbsHomeRecommendInfoDTO.setIs_recommend(object.optBoolean(
				"is_recommend", false));
		bbsHomeRecommendInfoDTO.setSubtitle(object.optString("subtitle", ""));
		return bbsHomeRecommendInfoDTO;
	}

	public String getHead_bg_url() {
		return head_bg_url;
	}

	public int getId() {
		return id;
	}

	public String getImg_url() {
		return img_url;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public String getTitle() {
		return title;
	}

	public boolean isIs_recommend() {
		return is_recommend;
	}

	public void setHead_bg_url(String head_bg_url) {
		this.head_bg_url = head_bg_url;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}

	public void setIs_recommend(boolean is_recommend) {
		this.is_recommend = is_recommend;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public boolean getisChoose() {
		return isChoose;
	}

	public void setisChoose(boolean isChoose) {
		this.isChoose = isChoose;
	}

	@Override
	public String toString() {
		return "BBSHomeRecommendInfoDTO [id=" + id + ", title=" + title
				+ ", subtitle=" + subtitle + ", img_url=" + img_url
				+ ", head_bg_url=" + head_bg_url + ", is_recommend="
				+ is_recommend + "]";
	}

}
