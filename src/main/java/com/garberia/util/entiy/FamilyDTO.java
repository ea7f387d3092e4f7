/*
 * Holds one family member's profile: ids, name, gender, birthday, avatar, a start date, and
 * menstrual day and cycle counts. Every field is public, so code can use the getters and setters
 * or access the fields directly, and both ways reach the same values.
 */
package com.garberia.util.entiy;

public class FamilyDTO {
	
	public int ID;
	public int MemberID;
	public int FamilyID;

	/**
	 * The four strings start as "" and the ints as 0, so a fresh profile returns no null from its
	 * getters unless a setter stores null.
	 */
	public String name = "";
	
	public int Gender = 0;
	public String Birthday = "";
	public String Avatar = "";
	public String StartDate = "";
	/**
	 * Stored as given, with 0 meaning never set; the setters check no range.
	 */
	public int MenstrualDays = 0;
	public int MenstrualCycle = 0;
	public String getAvatar() {
		return Avatar;
	}
	public String getBirthday() {
		return Birthday;
	}
	public int getFamilyID() {
		return FamilyID;
	}
	public int getGender() {
		return Gender;
	}
	public int getID() {
		return ID;
	}
	public int getMemberID() {
		return MemberID;
	}
	public int getMenstrualCycle() {
		return MenstrualCycle;
	}
	public int getMenstrualDays() {
		return MenstrualDays;
	}
	public String getName() {
		return name;
	}
	public String getStartDate() {
		return StartDate;
	}
	public void setAvatar(String avatar) {
		Avatar = avatar;
	}
	public void setBirthday(String birthday) {
		Birthday = birthday;
	}
	public void setFamilyID(int familyID) {
		FamilyID = familyID;
	}
	public void setGender(int gender) {
		Gender = gender;
	}
	public void setID(int iD) {
		ID = iD;
	}
	public void setMemberID(int memberID) {
		MemberID = memberID;
	}
	public void setMenstrualCycle(int menstrualCycle) {
		MenstrualCycle = menstrualCycle;
	}
	public void setMenstrualDays(int menstrualDays) {
		MenstrualDays = menstrualDays;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setStartDate(String startDate) {
		StartDate = startDate;
	}
	@Override
	public String toString() {
		// Prints every field, including the empty-string defaults.
		return "FamilyDTO [ID=" + ID + ", MemberID=" + MemberID + ", FamilyID="
				+ FamilyID + ", name=" + name + ", Gender=" + Gender
				+ ", Birthday=" + Birthday + ", Avatar=" + Avatar
				+ ", StartDate=" + StartDate + ", MenstrualDays="
				+ MenstrualDays + ", MenstrualCycle=" + MenstrualCycle + "]";
	}
	
	
}
