/*
 * When its wheel stops scrolling, keeps the part of the owner MultiWheelPicker's valueView before
 * the colon and replaces the part after it with thirdItems at the wheel's index. The split is
 * stored in the shared timeParts.
 */
package com.garberia.util.omeview.wheel;

final class SecondPartListener implements OnWheelScrollFinishedListener {
    SecondPartListener(final MultiWheelPicker multiwheelpicker) {

        owner = multiwheelpicker;
    }

    @Override
    public final void onScrollingFinished(final WheelView wv) {
        int pos = wv.getCurrentItem();
        owner.timeParts = owner.valueView.getText().toString().split(":");
        owner.valueView.setText(owner.timeParts[0] + ":" + (String) owner.thirdItems.get(pos));
    }

    final MultiWheelPicker owner;

}
