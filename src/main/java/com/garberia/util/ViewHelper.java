/*
 * Static helpers that look up shared header, content, background and footer views by fixed
 * resource ids, either in an Activity's layout or inside a given View, then set text, background
 * or visibility and return the view so callers can customise it further. Most of them cast and
 * dereference the lookup directly, so the current layout must contain that id or a
 * NullPointerException follows; setTitleInView checks for a missing title and getFooterLayout just
 * returns the lookup.
 */
package com.garberia.util;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garberia.basalbodytemperature.R;

/**
 * 很多Activity都用到的一些div，写了一些常用的方法
 */
public final class ViewHelper {

    public static LinearLayout showContentLayout(Activity activity) {
        LinearLayout content = (LinearLayout) activity.findViewById(R.id.contentPanel);
        content.setVisibility(View.VISIBLE);
        return content;
    }

    public static LinearLayout showContentLayoutIn(View view) {
        // The panel made visible and the layout returned are two different ids; the inner
        // privateContentLayout is the one callers fill.
        view.findViewById(R.id.privateContentPanel).setVisibility(View.VISIBLE);
        return (LinearLayout) view.findViewById(R.id.privateContentLayout);
    }

    public static TextView setTitle(Activity activity, int titleId) {
        TextView titlePanel = (TextView) activity.findViewById(R.id.titlePanel);
        titlePanel.setText(titleId);
        return titlePanel;
    }

    public static TextView setAdaptiveTitle(Activity activity, String title) {
        TextView str = (TextView) activity.findViewById(R.id.titlePanel1);
        TextView average = (TextView) activity.findViewById(R.id.titlePanel);
        int le = title.length();
        // Titles over 25 characters go to the second title view and hide the standard one, e.g. a
        // 30-character title shows titlePanel1 while titlePanel is GONE.
        if (le > 25) {
            str.setText(title);
            str.setVisibility(View.VISIBLE);
            average.setVisibility(View.GONE);
        } else {
            str.setVisibility(View.GONE);
            average.setVisibility(View.VISIBLE);
            average.setText(title);
        }
        // The standard title view is returned in both branches, even when it has just been hidden.
        return average;
    }

    public static TextView setTitleInView(View view, int titleId) {
        Log.v("title", "view::" + view);
        TextView titlePanel = (TextView) view.findViewById(R.id.titlePanel);
        // A layout without a title panel is skipped here, and null is returned to the caller.
        if (titlePanel != null)
            titlePanel.setText(titleId);
        return titlePanel;
    }

    public static View showBackground(Activity activity, int drawableId) {
        View privateBackground = activity.findViewById(R.id.privateBackground);
        privateBackground.setBackgroundResource(drawableId);
        privateBackground.setVisibility(View.VISIBLE);
        return privateBackground;
    }

    public static View showBackgroundIn(View view, int drawableId) {
        View privateBackground = view.findViewById(R.id.privateBackground);
        privateBackground.setBackgroundResource(drawableId);
        privateBackground.setVisibility(View.VISIBLE);
        return privateBackground;
    }

    public static LinearLayout getFooterLayout(View view) {
        return (LinearLayout) view.findViewById(R.id.privateFooterLayout);
    }

    /**
     * Shows the right-hand text button (rightText) with the given text.
     */
    public static TextView showRightText(Activity activity, int textId) {
        TextView rightText = (TextView) activity.findViewById(R.id.rightText);
        rightText.setText(textId);
        rightText.setVisibility(View.VISIBLE);
        return rightText;
    }

    public static TextView setSubtitle(Activity activity, int titleId) {
        TextView subtitlePanel = (TextView) activity.findViewById(R.id.subtitlePanel);
        subtitlePanel.setText(titleId);
        subtitlePanel.setVisibility(View.VISIBLE);
        return subtitlePanel;
    }


}
