/*
 * Sets two wheels from the layout to two item lists and positions them from valueView's text, read
 * as two integers joined by separator through StringUtils.splitToIntArray. Each integer is used
 * directly as its wheel's index. The listeners are crossed. SecondWheelListener, on the first
 * wheel, rewrites the first part of the text. FirstWheelListener, on the second wheel, rewrites
 * the second part. Each keeps the other part from the current text.
 */
package com.garberia.util.omeview.wheel;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.garberia.basalbodytemperature.R;

import java.util.List;

public final class TwoWheelPicker {
    private Activity activity;
    TextView valueView;
    List firstItems, secondItems;
    String separator;
    private WheelView firstWheel, secondWheel;
    private View rootView;
    private int[] defaults;

    public TwoWheelPicker(Activity activity, View rootView, TextView valueView, List firstItems, List secondItems, String separator, int[] defaults) {
        this.activity = activity;
        this.firstItems = firstItems;
        this.valueView = valueView;
        this.secondItems = secondItems;
        this.separator = separator;
        this.defaults = defaults;
        this.rootView = rootView;
        firstWheel = (WheelView) this.rootView.findViewById(R.id.first_wheel);
        secondWheel = (WheelView) this.rootView.findViewById(R.id.second_wheel);
        firstWheel.setAdapter(new ArrayWheelAdapter(firstItems));
        secondWheel.setAdapter(new ArrayWheelAdapter(secondItems));
        System.out.println("tvBP.getText().toString()::" + valueView.getText().toString());
        int[] dds = com.garberia.util.common.StringUtils.splitToIntArray(valueView.getText().toString(), this.separator);
        firstWheel.setCurrentItem(dds[0]);
        secondWheel.setCurrentItem(dds[1]);
        firstWheel.addScrollingListener(new SecondWheelListener(this));
        secondWheel.addScrollingListener(new FirstWheelListener(this));
    }


}
