/*
 * Holds one list row's data: an icon resource id, title, prefix, suffix and a flag that defaults
 * to false. ListItemAdapter reads the icon, the joined prefix and suffix, and the flag; the title
 * is not read there.
 */
package com.garberia.basalbodytemperature.home.support;

public final class TemperatureRecord {
    private int iconRes;
    private String title;
    private String prefix;
    private String suffix;
    private boolean flagged = false;

    public final String getTitle() {
        return this.title;
    }

    public final void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }

    public final String getSuffix() {
        return this.suffix;
    }

    public final void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public final int getIconRes() {
        return this.iconRes;
    }

    public final void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public final String getPrefix() {
        return this.prefix;
    }

    public final boolean isFlagged() {
        return this.flagged;
    }
}
