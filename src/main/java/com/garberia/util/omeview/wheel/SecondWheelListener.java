/*
 * When its wheel stops scrolling, rebuilds the owner TwoWheelPicker's valueView from three parts:
 * firstItems at the wheel's index, then separator, then the second integer parsed from the current
 * text (given a leading zero below 10). A second integer of 5 is written as 05.
 */
package com.garberia.util.omeview.wheel;

final class SecondWheelListener implements OnWheelScrollFinishedListener {
    final TwoWheelPicker owner;

    SecondWheelListener(final TwoWheelPicker twowheelpicker) {
        owner = twowheelpicker;
    }

    @Override
    public final void onScrollingFinished(final WheelView wv) {
        int fp = wv.getCurrentItem();
        int[] dds = com.garberia.util.common.StringUtils.splitToIntArray(owner.valueView.getText().toString(), owner.separator);
        if (dds[1] < 10) {
            owner.valueView.setText((String) owner.firstItems.get(fp) + owner.separator + "0" + dds[1]);
        } else {
            owner.valueView.setText((String) owner.firstItems.get(fp) + owner.separator + dds[1]);
        }
    }
}
