/*
 * Dialog click handler that writes the captured temperature into the fragment's input field, or
 * shows the result_null string when the value is not positive, then dismisses the dialog.
 */
package com.garberia.basalbodytemperature.home;

import android.content.DialogInterface;

import com.garberia.basalbodytemperature.R;
import com.garberia.basalbodytemperature.home.support.CycleCalculator;

final class TemperatureDialogListener implements DialogInterface.OnClickListener {
    final int buttonWhich;
    final HomeFragment fragment;
    final float temperature;

    TemperatureDialogListener(HomeFragment fragment, float value) {
        this.fragment = fragment;
        this.buttonWhich = 0;
        this.temperature = value;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (this.buttonWhich != -1) {
            // Zero and negative values show result_null. A NaN also fails this comparison and
            // takes the same branch.
            if (this.temperature > 0.0f) {
                CycleCalculator.setTempText(this.fragment.tempInput, this.temperature);
            } else {
                this.fragment.tempInput.setText(R.string.result_null);
            }
            dialog.dismiss();
        }
    }
}
