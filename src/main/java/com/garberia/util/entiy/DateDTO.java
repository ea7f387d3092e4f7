/*
 * Describes one day cell of a drawn calendar: year, month and day, a state code, flags for the
 * chosen day and the current month, and a colour flag. toString prints these values with Chinese
 * labels.
 */
package com.garberia.util.entiy;

/**
 * @Description: 绘制日历所需的日期bean
 */
public class DateDTO {

	private int year;// 年份
	private int month;// 月份
	private int date;// 日期
	/**
	 * Starts at -1, which is none of the three codes below; setState does not check the value it
	 * is given.
	 */
	private int state = -1;
	private boolean Todays = false;// 这一天是不是刚刚选择的某一天
	private boolean thisMonth;// 是否是本月
	private int wihte = 0;// 白色是 0 黄色是 1
	/**
	 * Plain int codes meant for state; nothing in this class enforces them.
	 */
	public static final int HAVE_RECORED = 0;// 有纪录
	public static final int NO_HAVE_RECORED = 1;// 没有纪录
	public static final int MAKE_LOVE = 2;// 同房

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public int getWihte() {
		return wihte;
	}

	public void setWihte(int wihte) {
		this.wihte = wihte;
	}


	public int getYear() {
		return year;
	}

	public void setYear(int year) {
		this.year = year;
	}

	public int getMonth() {
		return month;
	}

	public void setMonth(int month) {
		this.month = month;
	}

	public int getDate() {
		return date;
	}

	public void setDate(int date) {
		this.date = date;
	}

	public boolean isTodays() {
		return Todays;
	}

	public void setTodays(boolean todays) {
		Todays = todays;
	}

	public boolean isThisMonth() {
		return thisMonth;
	}

	public void setThisMonth(boolean thisMonth) {
		this.thisMonth = thisMonth;
	}

	@Override
	public String toString() {
		return "DateDao" + this.getYear() + "年" + this.getMonth() + "月="
				+ this.getDate() + "日, 状态=" + this.getState() + ", white="
				+ this.getWihte() + "是否是当月" + this.isThisMonth() + "是不是今天"
				+ this.isTodays() + "]";
	}
}
