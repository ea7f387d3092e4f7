/*
 * Holds one menstrual-period record for a member as a plain data carrier. It has identity and
 * bookkeeping fields, the period's start and end dates, and derived dates and two flags that other
 * code fills in. No method computes or checks anything: each getter and setter reads or writes one
 * field, and toString joins them for logging. Dates are kept as strings, so their format is
 * whatever the caller supplies.
 */
package com.garberia.util.entiy;

/**
 * 月经表
 */
public class MemsesDTO {
    /**
     * The first nine fields are public, so callers can write them directly and bypass the setters.
     * Nothing here keeps the two paths apart, since a setter only assigns.
     */
    public int ID;
    public int MemberID;//会员ID
    public String MemsesID;//月经记录ID
    public String StartDate;//开始日期
    public String EndDate;//结束日期
    /**
     * Stored independently of StartDate and EndDate, and no code here derives it from them, so a
     * caller that changes either date must update this value too.
     */
    public int MenstrualDays;//此次月经周期天数
    public int IsDeleted;//是否删除
    public String CreatedDate;//创建时间
    public String UpdatedDate;//更新时间
    /**
     * These four dates are private and reachable only through accessors. Nothing in this class
     * sets them, so they stay null until a caller does.
     */
    private String middleDate;
    private String PregnantStartDate;
    private String PregnantMiddleDate;
    private String PregnantEndDate;

    /**
     * Both flags start false, so a record whose flags a caller never sets reads as neither past
     * ovulation nor future.
     */
    private boolean isPastOvulation = false;
    private boolean isFuture = false;

    public String getCreatedDate() {
        return CreatedDate;
    }

    public String getEndDate() {
        return EndDate;
    }

    public int getID() {
        return ID;
    }

    public int getIsDeleted() {
        return IsDeleted;
    }

    /**
     * The boolean getters use the get prefix, so bean tools see properties named isFuture and
     * isPastOvulation.
     */
    public boolean getIsFuture() {
        return isFuture;
    }

    public boolean getIsPastOvulation() {
        return isPastOvulation;
    }

    public int getMemberID() {
        return MemberID;
    }

    public String getMemsesID() {
        return MemsesID;
    }

    public int getMenstrualDays() {
        return MenstrualDays;
    }

    public String getMiddleDate() {
        return middleDate;
    }

    public String getPregnantEndDate() {
        return PregnantEndDate;
    }

    public String getPregnantMiddleDate() {
        return PregnantMiddleDate;
    }

    public String getPregnantStartDate() {
        return PregnantStartDate;
    }

    public String getStartDate() {
        return StartDate;
    }

    public String getUpdatedDate() {
        return UpdatedDate;
    }

    public void setCreatedDate(String createdDate) {
        CreatedDate = createdDate;
    }

    public void setEndDate(String endDate) {
        EndDate = endDate;
    }

    public void setID(int iD) {
        ID = iD;
    }

    public void setIsDeleted(int isDeleted) {
        IsDeleted = isDeleted;
    }

    public void setIsFuture(boolean isFuture) {
        this.isFuture = isFuture;
    }

    public void setIsPastOvulation(boolean isPastOvulation) {
        this.isPastOvulation = isPastOvulation;
    }

    public void setMemberID(int MemberID) {
        this.MemberID = MemberID;
    }

    public void setMemsesID(String memsesID) {
        MemsesID = memsesID;
    }

    public void setMenstrualDays(int menstrualDays) {
        MenstrualDays = menstrualDays;
    }

    public void setMiddleDate(String middleDate) {
        this.middleDate = middleDate;
    }

    public void setPregnantEndDate(String pregnantEndDate) {
        PregnantEndDate = pregnantEndDate;
    }

    public void setPregnantMiddleDate(String pregnantMiddleDate) {
        PregnantMiddleDate = pregnantMiddleDate;
    }

    public void setPregnantStartDate(String pregnantStartDate) {
        PregnantStartDate = pregnantStartDate;
    }

    public void setStartDate(String startDate) {
        StartDate = startDate;
    }

    public void setUpdatedDate(String updatedDate) {
        UpdatedDate = updatedDate;
    }

    @Override
    public String toString() {
        return "MemsesDTO [ID=" + ID + ", MemberID=" + MemberID
                + ", MemsesID=" + MemsesID + ", StartDate=" + StartDate
                + ", EndDate=" + EndDate + ", MenstrualDays=" + MenstrualDays
                + ", IsDeleted=" + IsDeleted + ", CreatedDate=" + CreatedDate
                + ", UpdatedDate=" + UpdatedDate + ", middleDate=" + middleDate
                + ", PregnantStartDate=" + PregnantStartDate
                + ", PregnantMiddleDate=" + PregnantMiddleDate
                + ", PregnantEndDate=" + PregnantEndDate + ", Ovulation="
                + isFuture + "]";
    }

}
