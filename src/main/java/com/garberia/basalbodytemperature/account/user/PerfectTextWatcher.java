/*
 * Keeps the personal-info save button in step with nameEdit, read directly rather than from the
 * Editable passed in. After each edit, any non-empty name enables the button and gives it the
 * text_role_sex_choose colour; an empty name disables it and uses text_role_sex. A name of spaces
 * counts as non-empty.
 */
package com.garberia.basalbodytemperature.account.user;

import android.text.Editable;
import android.text.TextWatcher;

import com.garberia.basalbodytemperature.R;

/**
 * 姓名输入变化时更新保存按钮的可用状态和字体颜色
 * 
 * */

final class PerfectTextWatcher implements TextWatcher
{
	
		final PerfectActivity activity;
		
		PerfectTextWatcher(PerfectActivity activity)
		{
			this.activity = activity;
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) 
		{
			
		}

		public void onTextChanged(CharSequence s, int start, int before, int count) 
		{
			
		}

		public void afterTextChanged(Editable s) 
		{
			//判断姓名是否有输入
			String name = activity.nameEdit.getText().toString();
			if (name.length() > 0)
			{
				activity.saveButton.setEnabled(true);
				//字体颜色修改
				activity.saveButton.setTextColor(activity.getResources().getColor(R.color.text_role_sex_choose));
			}
			else
			{
				activity.saveButton.setEnabled(false);
				//字体颜色修改
				activity.saveButton.setTextColor(activity.getResources().getColor(R.color.text_role_sex));
				
			}
		}
}
