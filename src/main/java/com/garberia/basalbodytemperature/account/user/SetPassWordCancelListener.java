/*
 * Any click on the attached view finishes SetPassWordActivity, which returns to the screen below
 * it in the task.
 */
package com.garberia.basalbodytemperature.account.user;

import android.view.View;

/**
 * 
 * 点击后关闭当前页面
 * 
 * */

final class SetPassWordCancelListener implements View.OnClickListener
{
			final SetPassWordActivity activity;
			
			SetPassWordCancelListener(SetPassWordActivity activity)
			{
				this.activity = activity;
			}
	
	@Override
	public void onClick(View paramView)
	{
		activity.finish();
	}
}
