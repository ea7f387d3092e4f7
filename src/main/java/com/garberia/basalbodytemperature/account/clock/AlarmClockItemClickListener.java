/*
 * Opens an editor for a tapped alarm row and passes the row's DTO along as the "dto" extra.
 */
package com.garberia.basalbodytemperature.account.clock;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.garberia.util.entiy.AlarmClockDTO;

final class AlarmClockItemClickListener implements AdapterView.OnItemClickListener {
	final AlarmClockActivity activity;
	AlarmClockItemClickListener(AlarmClockActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
		AlarmClockDTO dto = this.activity.adapter.getDto(position);
		Log.v("test", "dto.getID()::" + dto.getID());
		Intent intent;
		// IDs above 3 open AddAlarmActivity in edit mode ("add" false), while IDs up to 3 go to
		// FixedAlarmClockActivity, which takes the ID as its alarm type.
		if (dto.getID() > 3) {
			intent = new Intent(this.activity.context, AddAlarmActivity.class);
			intent.putExtra("add", false);
		} else {
			intent = new Intent(this.activity.context, FixedAlarmClockActivity.class);
		}
		intent.putExtra("dto", dto);
		this.activity.startActivity(intent);
	}
}
