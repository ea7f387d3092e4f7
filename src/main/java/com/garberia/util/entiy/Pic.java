/*
 * Wraps a picture's url and icon_preview strings, built from a JSON object by parse and
 * Serializable with a fixed version id.
 */
package com.garberia.util.entiy;

import java.io.Serializable;

import org.json.JSONObject;

public class Pic implements Serializable {
    private static final long serialVersionUID = 2455249231729463303L;
    private String url;
    private String icon_preview;

    /**
     * Returns null for a null object. A missing key becomes an empty string rather than null, so
     * callers should check a parsed Pic for emptiness, not null.
     */
    public static Pic parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        Pic pic = new Pic();
        pic.setUrl(json.optString("url", ""));
        pic.setIcon_preview(json.optString("icon_preview", ""));
        return pic;
    }

    public String getIcon_preview() {
        return icon_preview;
    }

    public String getUrl() {
        return url;
    }

    public void setIcon_preview(String icon_preview) {
        this.icon_preview = icon_preview;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "Pic [url=" + url + ", icon_preview=" + icon_preview + "]";
    }

}
