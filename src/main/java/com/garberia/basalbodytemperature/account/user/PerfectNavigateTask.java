/*
 * Runs one second after a successful non-guest save. It marks the base info as done in AppPrefs,
 * pushes the current activity onto ActivityStack and opens the alarm-clock screen with isPerfect
 * 1. For guests, PerfectHandler takes the same steps at once.
 */
package com.garberia.basalbodytemperature.account.user;

import android.content.Intent;

import com.garberia.basalbodytemperature.account.clock.AlarmClockActivity;
import com.garberia.util.myactivity.ActivityStack;
import com.garberia.util.common.AppPrefs;

/**
 * 
 * 进入设置闹钟页面
 * 
 * */
final class PerfectNavigateTask implements Runnable
	{
		final PerfectHandler handler;
		
		PerfectNavigateTask(PerfectHandler handler)
		{
			this.handler = handler;
		}
		
		public final void run()
		{
			AppPrefs.setBaseInfoDone(handler.activity.context, true);
			Intent intent =new Intent(handler.activity.context,AlarmClockActivity.class);
			intent.putExtra("isPerfect", 1);
			ActivityStack.push(handler.activity.thisActivity);
			handler.activity.startActivity(intent);
			
		}
	}
