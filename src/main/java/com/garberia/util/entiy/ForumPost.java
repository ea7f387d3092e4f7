/*
 * Holds one forum post as a serializable bean: author details and flags, title, content, counters,
 * a date and a list of Pic objects. parse builds a post from JSON, passing each entry of "pics" to
 * Pic.parse. copy overwrites an existing post with another's fields, and getCreated_date2 turns
 * the stored date into relative text through DateUtil.
 */
package com.garberia.util.entiy;

import com.garberia.util.common.DateUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ForumPost implements Serializable {
	private static final long serialVersionUID = 3653181100499223985L;
	private int id;
	private int forum_id;
	private int recommend_type;
	private int member_id;
	private String user_name = "";
	private String user_avatar = "";
	private int user_level = 0;
	private boolean user_isOfficial = false;
	private boolean user_isMaster = false;
	private String title = "";
	private String content ="";
	/**
	 * Set only through setMcontent and setMcreated_date; parse and copy leave these untouched.
	 */
	private String mcontent;
	private String mcreated_date;
	private boolean isLike = false;
	private int like_count = 0;
	private int share_count = 0;
	private int view_count = 0;
	private int review_count = 0;
	private String created_date;
	/**
	 * Raw List that parse fills with Pic objects. It stays null when parse finds no "pics" key or
	 * an empty array, so callers must handle null as well as a filled list.
	 */
	private List pics;

	/**
	 * Copies field by field from pic into forumPost and returns forumPost itself. mcontent and
	 * mcreated_date are not copied, so forumPost keeps its own values. The pics list is shared by
	 * reference rather than duplicated, so edits to it show in both posts, and a null argument
	 * throws NullPointerException.
	 */
	public static ForumPost copy(ForumPost forumPost, ForumPost pic) {
		forumPost.setContent(pic.getContent());
		forumPost.setCreated_date(pic.getCreated_date());
		forumPost.setForum_id(pic.getForum_id());
		forumPost.setId(pic.getId());
		// Reads the field directly instead of calling isLike(); the value is the same.
		forumPost.setLike(pic.isLike);
		forumPost.setLike_count(pic.getLike_count());
		forumPost.setMember_id(pic.getMember_id());
		forumPost.setPics(pic.getPics());
		forumPost.setRecommend_type(pic.getRecommend_type());
		forumPost.setReview_count(pic.getReview_count());
		forumPost.setShare_count(pic.getShare_count());
		forumPost.setTitle(pic.getTitle());
		forumPost.setUser_avatar(pic.getUser_avatar());
		forumPost.setUser_isMaster(pic.isUser_isMaster());
		forumPost.setUser_isOfficial(pic.isUser_isOfficial());
		forumPost.setUser_level(pic.getUser_level());
		forumPost.setUser_name(pic.getUser_name());
		forumPost.setView_count(pic.getView_count());
		return forumPost;
	}

	/**
	 * Returns null for a null object. Missing ids and recommend_type fall back to -1, level and
	 * counters to 0, strings to "" and flags to false. For example, {"id":7,"like_count":3} gives
	 * id 7, forum_id -1, like_count 3, view_count 0 and pics null.
	 */
	public static ForumPost parse(JSONObject object) throws JSONException {
		if (object == null) {
			return null;
		}
		ForumPost forumPost = new ForumPost();
		forumPost.setId(object.optInt("id", -1));
		forumPost.setForum_id(object.optInt("forum_id", -1));
		forumPost.setRecommend_type(object.optInt("recommend_type", -1));
		forumPost.setMember_id(object.optInt("member_id", -1));
		forumPost.setUser_name(object.optString("user_name", ""));
		forumPost.setUser_avatar(object.optString("user_avatar", ""));
		forumPost.setUser_level(object.optInt("user_level", 0));
		forumPost.setUser_isOfficial(object.optBoolean("is_official", false));
		forumPost
				.setUser_isMaster(object.optBoolean("is_great_masterl", false));
		forumPost.setTitle(object.optString("title", ""));
		forumPost.setContent(object.optString("content", ""));
		forumPost.setLike(object.optBoolean("is_like", false));
		forumPost.setLike_count(object.optInt("like_count", 0));
		forumPost.setShare_count(object.optInt("share_count", 0));
		forumPost.setView_count(object.optInt("view_count", 0));
		forumPost.setReview_count(object.optInt("review_count", 0));
		forumPost.setCreated_date(object.optString("created_date", ""));
		// has() only guards against a missing key. getJSONArray still throws if "pics" is not an
		// array, and getJSONObject throws if an entry is not an object; parse passes these
		// exceptions to its caller as declared.
		if (object.has("pics")) {
			JSONArray jsonArray = object.getJSONArray("pics");
			// An empty array leaves pics null rather than setting an empty list.
			if (jsonArray != null && jsonArray.length() > 0) {
				List pics = new ArrayList();
				for (int j = 0; j < jsonArray.length(); j++) {
					JSONObject jsonObject = jsonArray.getJSONObject(j);
					// Each result is added as returned, in array order.
					Pic pic = Pic.parse(jsonObject);
					pics.add(pic);
				}
				forumPost.setPics(pics);
			}
		}
		return forumPost;
	}

	public String getContent() {
		return content;
	}

	public String getCreated_date() {
		return created_date;
	}

	/**
	 * Returns "" when created_date is null, and otherwise returns DateUtil.getRelativeTime's text.
	 * After parse the field is never null, because a missing key stores "", and that "" is what
	 * reaches DateUtil.
	 */
	public String getCreated_date2() {
		if (created_date != null) {
			return DateUtil.getRelativeTime(created_date);
		}
		return "";
	}

	public int getForum_id() {
		return forum_id;
	}

	public int getId() {
		return id;
	}

	public int getLike_count() {
		return like_count;
	}
	
	public String getMcontent() {
		return mcontent;
	}

	public String getMcreated_date() {
		return mcreated_date;
	}

	public int getMember_id() {
		return member_id;
	}

	public List getPics() {
		return pics;
	}

	public int getRecommend_type() {
		return recommend_type;
	}

	public int getReview_count() {
		return review_count;
	}

	public int getShare_count() {
		return share_count;
	}

	public String getTitle() {
		return title;
	}

	public String getUser_avatar() {
		return user_avatar;
	}

	public int getUser_level() {
		return user_level;
	}

	public String getUser_name() {
		return user_name;
	}

	public int getView_count() {
		return view_count;
	}

	public boolean isLike() {
		return isLike;
	}

	public boolean isUser_isMaster() {
		return user_isMaster;
	}

	public boolean isUser_isOfficial() {
		return user_isOfficial;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCreated_date(String created_date) {
		this.created_date = created_date;
	}

	public void setForum_id(int forum_id) {
		this.forum_id = forum_id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setLike(boolean isLike) {
		this.isLike = isLike;
	}

	public void setLike_count(int like_count) {
		this.like_count = like_count;
	}
	
	public void setMcontent(String mcontent) {
		this.mcontent = mcontent;
	}

	public void setMcreated_date(String mcreated_date) {
		this.mcreated_date = mcreated_date;
	}

	public void setMember_id(int member_id) {
		this.member_id = member_id;
	}

	public void setPics(List pics) {
		this.pics = pics;
	}

	public void setRecommend_type(int recommend_type) {
		this.recommend_type = recommend_type;
	}

	public void setReview_count(int review_count) {
		this.review_count = review_count;
	}

	public void setShare_count(int share_count) {
		this.share_count = share_count;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUser_avatar(String user_avatar) {
		this.user_avatar = user_avatar;
	}

	public void setUser_isMaster(boolean user_isMaster) {
		this.user_isMaster = user_isMaster;
	}

	public void setUser_isOfficial(boolean user_isOfficial) {
		this.user_isOfficial = user_isOfficial;
	}

	public void setUser_level(int user_level) {
		this.user_level = user_level;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public void setView_count(int view_count) {
		this.view_count = view_count;
	}

	@Override
	public String toString() {
		// Includes mcontent, mcreated_date and pics; the list prints each Pic through its own
		// toString, or prints null when unset.
		return "ForumPost [id=" + id + ", forum_id=" + forum_id
				+ ", recommend_type=" + recommend_type + ", member_id="
				+ member_id + ", user_name=" + user_name + ", user_avatar="
				+ user_avatar + ", user_level=" + user_level
				+ ", user_isOfficial=" + user_isOfficial + ", user_isMaster="
				+ user_isMaster + ", title=" + title + ", content=" + content
				+ ", mcontent=" + mcontent + ", mcreated_date=" + mcreated_date
				+ ", isLike=" + isLike + ", like_count=" + like_count
				+ ", share_count=" + share_count + ", view_count=" + view_count
				+ ", review_count=" + review_count + ", created_date="
				+ created_date + ", pics=" + pics + "]";
	}

}
