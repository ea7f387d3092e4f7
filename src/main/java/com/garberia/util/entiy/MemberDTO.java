/*
 * Holds a member's record id, member id, local and server timestamp strings and a client key. The
 * fields are public, so the accessors and direct field access reach the same values. There is no
 * toString override, so printing uses Object's default form.
 */
package com.garberia.util.entiy;

public class MemberDTO {

	public int ID;
	public int MemberID;
	public String LocalTimeStamp;
	public String ServerTimeStamp;
	public String ClientKey;
	public String getClientKey() {
		return ClientKey;
	}
	public int getID() {
		return ID;
	}
	public String getLocalTimeStamp() {
		return LocalTimeStamp;
	}
	public int getMemberID() {
		return MemberID;
	}
	public String getServerTimeStamp() {
		return ServerTimeStamp;
	}
	public void setClientKey(String clientKey) {
		ClientKey = clientKey;
	}
	public void setID(int iD) {
		ID = iD;
	}
	public void setLocalTimeStamp(String localTimeStamp) {
		LocalTimeStamp = localTimeStamp;
	}
	public void setMemberID(int memberID) {
		MemberID = memberID;
	}
	public void setServerTimeStamp(String serverTimeStamp) {
		ServerTimeStamp = serverTimeStamp;
	}
	
}
