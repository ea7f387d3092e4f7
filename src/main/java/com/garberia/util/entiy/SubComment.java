/*
 * Holds one reply under a comment: who wrote it, whom it answers, its text and its date. parse
 * builds it from a JSON object with fallbacks for missing keys, and accessors expose each field.
 * It is Serializable with a fixed version id.
 */
package com.garberia.util.entiy;

import java.io.Serializable;

import org.json.JSONObject;

public class SubComment implements Serializable {
    private static final long serialVersionUID = 5632957438175245833L;
    private int member_id;
    private String name;
    private int target_member_id;
    private String target_name;
    private String content;
    private String date;

    /**
     * Returns null for a null object. A missing or non-numeric member_id or target_member_id
     * becomes -1, and a missing string key becomes an empty string. So -1 marks an absent id, and
     * a real id of -1 could not be told apart from a missing one.
     */
    public static SubComment parse(JSONObject obj) {
        if (obj == null) {
            return null;
        }
        SubComment subComment = new SubComment();
        subComment.setMember_id(obj.optInt("member_id", -1));
        subComment.setName(obj.optString("name", ""));
        subComment.setTarget_member_id(obj.optInt("target_member_id", -1));
        subComment.setTarget_name(obj.optString("target_name", ""));
        subComment.setContent(obj.optString("content", ""));
        subComment.setDate(obj.optString("date", ""));

        return subComment;
    }

    public String getContent() {
        return content;
    }

    public String getDate() {
        return date;
    }

    public int getMember_id() {
        return member_id;
    }

    public String getName() {
        return name;
    }

    public int getTarget_member_id() {
        return target_member_id;
    }

    public String getTarget_name() {
        return target_name;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setMember_id(int member_id) {
        this.member_id = member_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTarget_member_id(int target_member_id) {
        this.target_member_id = target_member_id;
    }

    public void setTarget_name(String target_name) {
        this.target_name = target_name;
    }

    @Override
    public String toString() {
        return "SubComment [member_id=" + member_id + ", name=" + name
                + ", target_member_id=" + target_member_id + ", content="
                + content + ", date=" + date + "]";
    }
}
