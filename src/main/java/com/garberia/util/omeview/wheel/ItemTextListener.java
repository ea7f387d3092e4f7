/*
 * When its wheel stops scrolling, shows the owner MultiWheelPicker's firstItems entry at the
 * wheel's current index in firstView.
 */
package com.garberia.util.omeview.wheel;

final class ItemTextListener implements OnWheelScrollFinishedListener {
    final MultiWheelPicker owner;

    ItemTextListener(final MultiWheelPicker multiwheelpicker) {
        owner = multiwheelpicker;
    }

    @Override
    public final void onScrollingFinished(final WheelView wv) {
        int pos = wv.getCurrentItem();
        owner.firstView.setText((CharSequence) owner.firstItems.get(pos));


    }
}
