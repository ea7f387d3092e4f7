/*
 * Holds one reply in a thread as a serializable bean built from JSON by parse. parse reads the
 * ids, floor, author details, flags, content and date. subComents starts as an empty raw list and
 * parse never fills it, so callers attach nested replies through setSubComents or by adding to the
 * list that getSubComents returns.
 */
package com.garberia.util.entiy;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class Comment implements Serializable {
	private static final long serialVersionUID = -1839245243397569715L;
	private int id;
	private int thread_id;
	private int floor;
	private int member_id;
	private String user_name;
	private String user_avatar;
	/**
	 * Starts at 0, but parse stores -1 when "user_level" is missing.
	 */
	private int user_level = 0;
	private boolean user_isOfficial = false;
	private boolean user_isMaster = false;
	private String content;
	private String created_date;
	/**
	 * Raw List with no element type. The getter returns this same object and the setter stores the
	 * list it is given, so changes made through either are seen here.
	 */
	private List subComents = new ArrayList();

	/**
	 * Returns null for a null object. Each missing int key becomes -1, strings become "" and both
	 * flags become false. For example, {"id":3,"floor":2} gives id 3, floor 2, thread_id -1,
	 * member_id -1 and user_level -1. The official flag is read from "is_official" and the master
	 * flag from "is_great_masterl".
	 */
	public static Comment parse(JSONObject object) {
		if (object == null) {
			return null;
		}
		Comment comment = new Comment();
		comment.setId(object.optInt("id", -1));
		comment.setThread_id(object.optInt("thread_id", -1));
		comment.setFloor(object.optInt("floor", -1));
		comment.setMember_id(object.optInt("member_id", -1));
		comment.setUser_name(object.optString("user_name", ""));
		comment.setUser_avatar(object.optString("user_avatar", ""));
		comment.setUser_level(object.optInt("user_level", -1));
		comment.setUser_isOfficial(object.optBoolean("is_official", false));
		comment.setUser_isMaster(object.optBoolean("is_great_masterl", false));
		comment.setContent(object.optString("content", ""));
		comment.setCreated_date(object.optString("created_date", ""));
		return comment;
	}

	public String getContent() {
		return content;
	}

	public String getCreated_date() {
		return created_date;
	}

	public int getFloor() {
		return floor;
	}

	public int getId() {
		return id;
	}

	public int getMember_id() {
		return member_id;
	}

	/**
	 * Returns the live list, so adding to it changes this comment's replies.
	 */
	public List getSubComents() {
		return subComents;
	}

	public int getThread_id() {
		return thread_id;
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

	public void setFloor(int floor) {
		this.floor = floor;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setMember_id(int member_id) {
		this.member_id = member_id;
	}

	public void setSubComents(List subComents) {
		this.subComents = subComents;
	}

	public void setThread_id(int thread_id) {
		this.thread_id = thread_id;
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

	@Override
	public String toString() {
		// Includes subComents, so each nested entry prints through its own toString.
		return "Comment [id=" + id + ", thread_id=" + thread_id + ", floor="
				+ floor + ", member_id=" + member_id + ", user_name="
				+ user_name + ", user_avatar=" + user_avatar + ", user_level="
				+ user_level + ", user_isOfficial=" + user_isOfficial
				+ ", user_isMaster=" + user_isMaster + ", content=" + content
				+ ", created_date=" + created_date + ", subComents="
				+ subComents + "]";
	}
}
