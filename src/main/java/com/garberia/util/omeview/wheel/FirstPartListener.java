/*
 * When its wheel stops scrolling, replaces the part before the colon in the owner
 * MultiWheelPicker's valueView with secondItems at the wheel's index, keeping the part after the
 * colon. The split is stored in the shared timeParts.
 */
package com.garberia.util.omeview.wheel;

final class FirstPartListener implements OnWheelScrollFinishedListener {
    FirstPartListener(final MultiWheelPicker multiwheelpicker) {

        owner = multiwheelpicker;
    }

    @Override
    public final void onScrollingFinished(final WheelView wv) {
        int pos = wv.getCurrentItem();
        owner.timeParts = owner.valueView.getText().toString().split(":");
        owner.valueView.setText((String) owner.secondItems.get(pos) + ":" + owner.timeParts[1]);
    }

    final MultiWheelPicker owner;
}
