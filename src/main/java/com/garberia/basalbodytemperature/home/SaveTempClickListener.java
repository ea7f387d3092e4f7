/*
 * Dialog button handler that saves the pending temperature record, sets sync status 201 and posts
 * message 201 so today's details can refresh. It then writes the value back into the input field
 * and dismisses the dialog.
 */
package com.garberia.basalbodytemperature.home;

import android.content.DialogInterface;

import com.garberia.basalbodytemperature.home.support.CycleCalculator;
import com.garberia.util.common.AppPrefs;
import com.garberia.util.entiy.TempDTO;

final class SaveTempClickListener implements DialogInterface.OnClickListener {
    final HomeFragment fragment;
    final TempDTO dto;

    SaveTempClickListener(HomeFragment fragment, TempDTO dto) {
        this.fragment = fragment;
        this.dto = dto;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.fragment.tempDao.saveTemp(this.dto);
        this.fragment.session.setSyncStatus(201);
        this.fragment.handler.sendEmptyMessage(201);
        // With unit setting 2, the stored value is shown as is. Any other setting shows it passed
        // through convertTemp.
        if (AppPrefs.getTemperatureUnit(this.fragment.context) == 2) {
            CycleCalculator.setTempText(this.fragment.tempInput, this.dto.getTemp());
        } else {
            CycleCalculator.setTempText(this.fragment.tempInput, CycleCalculator.convertTemp(this.dto.getTemp()));
        }
        dialog.dismiss();
    }
}
