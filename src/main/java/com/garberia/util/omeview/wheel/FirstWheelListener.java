/*
 * When its wheel stops scrolling, rebuilds the owner TwoWheelPicker's valueView from three parts:
 * the first integer from StringUtils.splitToIntArray (given a leading zero below 10), then
 * separator, then secondItems at the wheel's index. A first integer of 7 is written as 07.
 */
package com.garberia.util.omeview.wheel;

final class FirstWheelListener implements OnWheelScrollFinishedListener {
    final TwoWheelPicker owner;

    FirstWheelListener(final TwoWheelPicker twowheelpicker) {
        owner = twowheelpicker;
    }

    @Override
    public final void onScrollingFinished(final WheelView wv) {
        int sp = wv.getCurrentItem();
        int[] dds = com.garberia.util.common.StringUtils.splitToIntArray(owner.valueView.getText().toString(), owner.separator);
        if (dds[0] < 10) {
            owner.valueView.setText("0" + dds[0] + owner.separator + (String) owner.secondItems.get(sp));
        } else {
            owner.valueView.setText(dds[0] + owner.separator + (String) owner.secondItems.get(sp));
        }
    }
}
