/*
 * Finishes the personal-info step once the upload result arrives. A nonzero what shows the failure
 * message and an ErrorMessages toast, then stops. On 0 it sets the member and family ids, then
 * copies the name, birthday, start date, period length and cycle from the form into the FamilyDTO
 * and saves it through familyDao. It then opens the alarm-clock screen. GuideActivity.fromGuide
 * decides two things: fixed guest ids with an immediate jump, or stored ids with a one-second
 * delay.
 */
package com.garberia.basalbodytemperature.account.user;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.garberia.basalbodytemperature.GuideActivity;
import com.garberia.basalbodytemperature.R;
import com.garberia.basalbodytemperature.account.clock.AlarmClockActivity;
import com.garberia.util.dialog.LoadingDialogManager;
import com.garberia.util.entiy.FamilyDTO;
import com.garberia.util.error.ErrorMessages;
import com.garberia.util.myactivity.ActivityStack;
import com.garberia.util.common.AppPrefs;

/**
 * 
 * 个人信息完善结果处理
 * 
 * */

final class PerfectHandler extends Handler
		{
			final PerfectActivity activity;
	
			PerfectHandler(PerfectActivity activity)
	{
		this.activity = activity;
	}
	
	public final void handleMessage(Message msg2)
	{
		if (msg2.what != 0)
		{
						LoadingDialogManager.showTimedMessage(R.string.perfection_failure);
			
			String err = null;
			if (msg2.obj != null)
				err = String.valueOf(msg2.obj);
			String message = ErrorMessages.getErrorMessage(activity.context, msg2.what, err);
			activity.showToast(message);
			return;
		}
		
		if (GuideActivity.fromGuide)
		{
			
			Log.e("isguest", GuideActivity.fromGuide + "");
			//游客使用固定的 memberId / familyId
			activity.dto.setMemberID(1000000);
			activity.dto.setFamilyID(1000000);
			activity.config.setMemberId(1000000);
			AppPrefs.setMemberId(activity.context, 1000000);
			// config.save() runs after setMemberId, so the guest member id is stored in config as
			// well as in the AppPrefs copy.
			activity.config.save();
			AppPrefs.setFamilyId(activity.context, 1000000);
		}
		else
		{
						LoadingDialogManager.showTimedMessage(R.string.perfection_success);
			// The family id is read from AppPrefs, where PerfectUploadTask stores family_id before
			// it sends 0.
			activity.dto.setMemberID(activity.config.getMemberId());
			activity.dto.setFamilyID(AppPrefs.getFamilyId(activity.context));
		}
		
		//将更改的信息写入实体并存入数据库
		if (activity.dto == null)
			activity.dto = new FamilyDTO();
		
		activity.dto.setName(activity.nameEdit.getText().toString());
		AppPrefs.setNickName(activity.context, activity.nameEdit.getText().toString());
		activity.dto.setBirthday(activity.birthdayText.getText().toString());
		activity.dto.setStartDate(PerfectActivity.toStandardDate(activity.startDateText.getText().
				toString()));
		// Integer.parseInt throws NumberFormatException on an empty or non-numeric field, which
		// would end this method before updateFamily runs.
		activity.dto.setMenstrualDays(Integer.parseInt(activity.menstrualDaysText.getText().toString()));
		activity.dto.setMenstrualCycle(Integer.parseInt(activity.menstrualCycleText.getText().toString()));
		
		Log.e("guest", activity.dto.toString());
		activity.familyDao.updateFamily(activity.dto);
		/*
		 * 
		 * 如果是游客模式，那么进入设置闹钟界面			否则1秒后进入
		 * 
		 * */
		if(GuideActivity.fromGuide)
		{
			AppPrefs.setBaseInfoDone(activity.context, true);
			Intent intent = new Intent(activity.context,AlarmClockActivity.class);
			intent.putExtra("isPerfect", 1);
			ActivityStack.push(activity.thisActivity);
			activity.startActivity(intent);
		}
		else
		{
			//1秒后进入下一个activity
			postDelayed(new PerfectNavigateTask(this), 1000);
		}
		
	}
}
