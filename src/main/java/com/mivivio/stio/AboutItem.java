/*
 * Holds immutable data for one about-screen row. The about list's adapter reads each field
 * directly when it binds that row.
 */
package com.mivivio.stio;

/**
 * One row of the about screen. The subtitle line is shown only when showSubtitle is true.
 */
public class AboutItem {
    /**
     * A drawable resource id, passed to setImageResource when the row is bound.
     */
    public final int icon;
    public final String title;
    public final String subtitle;
    public final boolean showSubtitle;

    public AboutItem(int icon, String title, String subtitle, boolean showSubtitle) {
        this.icon = icon;
        this.title = title;
        this.subtitle = subtitle;
        this.showSubtitle = showSubtitle;
    }
}
