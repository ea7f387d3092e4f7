/*
 * Binds three wheels from the layout to three item lists and two text views. The first wheel
 * mirrors its chosen item into firstView. The other two edit the parts before and after a colon in
 * valueView. The constructor positions the wheels from the current contents of the texts, then
 * attaches ItemTextListener, FirstPartListener and SecondPartListener. These read the
 * package-private lists, views and timeParts directly.
 */
package com.garberia.util.omeview.wheel;

import android.view.View;
import android.widget.TextView;

import com.garberia.basalbodytemperature.R;

import java.util.List;

public final class MultiWheelPicker {
    private WheelView firstWheel;
    private WheelView secondWheel;
    private WheelView thirdWheel;
    /**
     * The listeners read these directly and cast the items to String or CharSequence.
     */
    List firstItems, secondItems, thirdItems;
    TextView valueView, firstView;
    private View rootView;
    private String separator;
    /**
     * Result of the latest split of valueView on a colon, written by FirstPartListener and
     * SecondPartListener.
     */
    String[] timeParts;


    public MultiWheelPicker(View rootView, TextView first, TextView second, List firstItems, List secondItems, List thirdItems, String separator) {
        this.firstItems = firstItems;
        this.valueView = second;
        this.firstView = first;
        this.secondItems = secondItems;
        this.separator = separator;
        this.rootView = rootView;
        this.thirdItems = thirdItems;

        firstWheel = (WheelView) rootView.findViewById(R.id.wheel_01);
        secondWheel = (WheelView) rootView.findViewById(R.id.wheel_hour);
        thirdWheel = (WheelView) rootView.findViewById(R.id.wheel_minute);


        firstWheel.setAdapter(new ArrayWheelAdapter(this.firstItems));
        secondWheel.setAdapter(new ArrayWheelAdapter(secondItems));
        thirdWheel.setAdapter(new ArrayWheelAdapter(thirdItems));

        System.out.println("tvBP.getText().toString()::" + second.getText().toString());
        String tempToDecide = second.getText().toString();
        String tempIfForward = first.getText().toString();
        // valueView's text must hold a colon with an integer on each side; these become the second
        // and third wheel indices. "07:30" gives 7 and 30.
        String[] timeFromTv = tempToDecide.split(":");
        // With exactly two first items, the first wheel is set by exact text match, and any other
        // text selects index 1. Otherwise the digits in firstView's text are used as the index,
        // and text with no digits makes parseInt throw.
        if (this.firstItems.size() == 2) {
            if (tempIfForward.equals(this.firstItems.get(0))) {
                firstWheel.setCurrentItem(0);
            } else {
                firstWheel.setCurrentItem(1);
            }
        } else {
            firstWheel.setCurrentItem(Integer.parseInt(extractDigits(tempIfForward)));
        }
        secondWheel.setCurrentItem(Integer.parseInt(timeFromTv[0]));
        thirdWheel.setCurrentItem(Integer.parseInt(timeFromTv[1]));


        firstWheel.addScrollingListener(new ItemTextListener(this));
        secondWheel.addScrollingListener(new FirstPartListener(this));
        thirdWheel.addScrollingListener(new SecondPartListener(this));
    }

    // Keeps only the digit characters of the trimmed text.
    private static String extractDigits(String s) {
        String trimmed = s.trim();
        String digits = "";
        if (trimmed != null && !"".equals(trimmed)) {
            for (int i = 0; i < trimmed.length(); i++) {
                if (trimmed.charAt(i) >= '0' && trimmed.charAt(i) <= '9') {
                    digits = digits + trimmed.charAt(i);
                }
            }
        }
        return digits;
    }
}
