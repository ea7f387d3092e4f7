/*
 * Holds one temperature reading for a member as a plain data carrier. It has the value, when it
 * was measured, free-text notes, three daily markers and bookkeeping fields. Each accessor reads
 * or writes one field with no checking, and toString joins them all for logging. Unlike MemsesDTO
 * every field is private, so changes go through the setters.
 */
package com.garberia.util.entiy;

/**
 * 体温表
 */
public class TempDTO {
    private int ID;
    private int MemberID;//会员ID
    /**
     * A float, so a reading keeps its decimals. The explicit 0 equals Java's default, so an unset
     * record reports 0 rather than a missing value.
     */
    private float Temp = 0;//体温
    private String TempID;//体温记录ID
    private String Remark;//备注
    private String Event;//发生事件
    /**
     * Kept as a string, separate from CreatedDate. Nothing here parses or compares the dates, so
     * their format is set by whoever fills them.
     */
    private String MeasureDate;//测量时间
    private String CreatedDate;//创建时间
    private String UpdatedDate;//最近一次修改信息的时间
    private int IsDeleted;//是否删除
    /**
     * These three markers are strings with no fixed set of values in this class, so what each
     * value means is up to the code that sets them.
     */
    private String ovulation_test;//排卵试纸
    private String tong_fang;//同房
    private String under_the_weather;//身体不适

    public String getCreatedDate() {
        return CreatedDate;
    }

    public String getEvent() {
        return Event;
    }

    public int getID() {
        return ID;
    }

    public int getIsDeleted() {
        return IsDeleted;
    }

    public String getMeasureDate() {
        return MeasureDate;
    }

    public int getMemberID() {
        return MemberID;
    }

    public String getOvulation_test() {
        return ovulation_test;
    }

    public String getRemark() {
        return Remark;
    }

    public float getTemp() {
        return Temp;
    }

    public String getTempID() {
        return TempID;
    }

    public String getTong_fang() {
        return tong_fang;
    }

    public String getUnder_the_weather() {
        return under_the_weather;
    }

    public String getUpdatedDate() {
        return UpdatedDate;
    }

    public void setCreatedDate(String createdDate) {
        CreatedDate = createdDate;
    }

    public void setEvent(String event) {
        Event = event;
    }

    public void setID(int iD) {
        ID = iD;
    }

    public void setIsDeleted(int isDeleted) {
        IsDeleted = isDeleted;
    }

    public void setMeasureDate(String MeasureDate) {
        this.MeasureDate = MeasureDate;
    }

    public void setMemberID(int memberID) {
        MemberID = memberID;
    }

    public void setOvulation_test(String ovulation_test) {
        this.ovulation_test = ovulation_test;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    /**
     * Accepts any float, including negative values or NaN, because no range is enforced here.
     */
    public void setTemp(float temp) {
        Temp = temp;
    }

    public void setTempID(String tempID) {
        TempID = tempID;
    }

    public void setTong_fang(String tong_fang) {
        this.tong_fang = tong_fang;
    }

    public void setUnder_the_weather(String under_the_weather) {
        this.under_the_weather = under_the_weather;
    }

    public void setUpdatedDate(String updatedDate) {
        UpdatedDate = updatedDate;
    }

    @Override
    public String toString() {
        return "TempDTO [ID=" + ID + ", MemberID=" + MemberID + ", Temp="
                + Temp + ", TempID=" + TempID + ", Remark=" + Remark
                + ", Event=" + Event + ", MeasureDate=" + MeasureDate
                + ", CreatedDate=" + CreatedDate + ", UpdatedDate="
                + UpdatedDate + ", IsDeleted=" + IsDeleted + ", tong_fang="
                + tong_fang + ", ovulation_test=" + ovulation_test
                + ", under_the_weather=" + under_the_weather + "]";
    }
}
