/*
 * Serializable bean holding one knowledge item's id, title, description and photo string, set and
 * read through plain accessors with no parsing or checks.
 */
package com.garberia.util.entiy;

import java.io.Serializable;

public class KnowDTO implements Serializable {
	private static final long serialVersionUID = -1382604801173111300L;
	/**
	 * 0 until setID is called, while the strings stay null until their setters run.
	 */
	private int ID;
	private String title;
	private String describe;
	private String Photo;

	public String getDescribe() {
		return describe;
	}

	public int getID() {
		return ID;
	}

	public String getPhoto() {
		return Photo;
	}

	public String getTitle() {
		return title;
	}

	public void setDescribe(String describe) {
		this.describe = describe;
	}

	public void setID(int iD) {
		ID = iD;
	}

	public void setPhoto(String photo) {
		Photo = photo;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
