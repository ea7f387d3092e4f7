/*
 * Offers deletion on a long press of an alarm row, but only for some alarms.
 */
package com.garberia.basalbodytemperature.account.clock;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.garberia.util.entiy.AlarmClockDTO;

final class AlarmClockItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final AlarmClockActivity activity;

    AlarmClockItemLongClickListener(AlarmClockActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onItemLongClick(AdapterView adapterView, View view, int position, long id) {
        AlarmClockDTO dto = this.activity.adapter.getDto(position);
        Log.v("test","dto.getID()::"+dto.getID());
		  	// Only IDs above 3 get the confirm dialog. For IDs up to 3 the method returns false,
		  	// which leaves the long press unconsumed and shows no dialog.
		  	if(dto.getID()>3){
        AlarmClockActivity.showConfirmDialog(this.activity, position, dto.getID());
        return true;
		  	}
        return false;
    }
}
