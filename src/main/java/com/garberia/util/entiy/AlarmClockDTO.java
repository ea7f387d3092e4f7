/*
 * Holds one alarm's settings as a serializable bean: an id, an on/off int, title, explanation, day
 * and time strings, and an optional Calendar, all set and read through plain accessors. The
 * Android Context travels with it but is transient, so it is lost on serialization and must be set
 * again afterwards.
 */
package com.garberia.util.entiy;

import android.content.Context;

import java.io.Serializable;
import java.util.Calendar;

public class AlarmClockDTO implements Serializable {

	private static final long serialVersionUID = 650695791511414691L;
	/**
	 * Stays -1 until setID assigns a value, so -1 marks an alarm with no id yet.
	 */
	private int ID = -1;
	private int isOpen;
	private String titleString;
	private String explainString;
	private String Days;
	private String time;
	private Calendar mCalendar = null;
	/**
	 * Java serialization skips this field, so a deserialized copy has a null context until
	 * setContext is called.
	 */
	private transient Context context;

	public Context getContext() {
		return context;
	}

	public String getDays() {
		return Days;
	}

	public String getExplainString() {
		return explainString;
	}

	public int getID() {
		return ID;
	}

	public String getTime() {
		return time;
	}

	public String getTitleString() {
		return titleString;
	}

	/**
	 * Returns the int exactly as stored; setOpen checks nothing, so callers decide which values
	 * count as open.
	 */
	public int getisOpen() {
		return isOpen;
	}

	public Calendar getmCalendar() {
		return mCalendar;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public void setDays(String days) {
		Days = days;
	}

	public void setExplainString(String explainString) {
		this.explainString = explainString;
	}

	public void setID(int iD) {
		ID = iD;
	}

	public void setOpen(int isOpen) {
		this.isOpen = isOpen;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setTitleString(String titleString) {
		this.titleString = titleString;
	}

	public void setmCalendar(Calendar mCalendar) {
		this.mCalendar = mCalendar;
	}

	@Override
	public String toString() {
		// Leaves out mCalendar and context.
		return "AlarmClockDTO [ID=" + ID + ", isOpen=" + isOpen
				+ ", titleString=" + titleString + ", explainString="
				+ explainString + ", Days=" + Days + ", time=" + time + "]";
	}

}
