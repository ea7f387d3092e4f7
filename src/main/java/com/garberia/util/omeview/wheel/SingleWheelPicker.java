/*
 * Fills one wheel from the layout with a list of strings and starts it on the entry equal to
 * valueView's text. It registers SingleItemListener to copy later choices back into that view. A
 * null valueView is allowed: the initial selection is skipped, and the listener checks for null
 * before writing.
 */
package com.garberia.util.omeview.wheel;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.garberia.basalbodytemperature.R;

import java.util.List;

public final class SingleWheelPicker {
    private Activity activity;
    private WheelView wheel;
    List items;
    TextView valueView;
    private View rootView;
    private String separator;

    public SingleWheelPicker(Activity activity, View rootView, TextView valueView, List items, String separator) {
        this.activity = activity;
        this.items = items;
        this.valueView = valueView;
        this.separator = separator;
        this.rootView = rootView;
        wheel = (WheelView) this.rootView.findViewById(R.id.single_wheel);
        System.out.println("SBP:" + items.toString());
        wheel.setAdapter(new ArrayWheelAdapter(this.items));
        if (valueView != null) {
            System.out.println("tvBP.getText().toString()::" + valueView.getText().toString());
            selectItem(valueView.getText().toString());
        }
        wheel.addScrollingListener(new SingleItemListener(this));
    }


    /**
     * Linear search for the first item equal to s. With no match, the wheel keeps its current
     * position.
     */
    private void selectItem(String s) {
        int i = 0;
        do {
            if (i >= items.size()) {
                break;
            }
            if (((String) items.get(i)).equals(s)) {
                wheel.setCurrentItem(i);
                break;
            }
            i++;
        } while (true);
    }
}
