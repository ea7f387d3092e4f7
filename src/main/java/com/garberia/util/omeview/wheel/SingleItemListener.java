/*
 * When its wheel stops scrolling, writes the owner SingleWheelPicker's item at the wheel's current
 * index into its valueView, and does nothing if that view is null.
 */
package com.garberia.util.omeview.wheel;

final class SingleItemListener implements OnWheelScrollFinishedListener {
    final SingleWheelPicker owner;

    SingleItemListener(final SingleWheelPicker singlewheelpicker) {
        owner = singlewheelpicker;
    }

    @Override
    public final void onScrollingFinished(final WheelView wv) {
        int pos = wv.getCurrentItem();
        if (owner.valueView != null) {
            owner.valueView.setText((CharSequence) owner.items.get(pos));
        }

    }
}
