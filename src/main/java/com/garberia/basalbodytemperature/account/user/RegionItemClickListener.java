/*
 * Returns the tapped region's name to whoever opened UserRegionSelectActivity. The name is read
 * from the adapter's SortModel at the clicked position and put in a Bundle under "Region", and
 * that Bundle is attached under "Key".
 */
package com.garberia.basalbodytemperature.account.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.garberia.util.entiy.SortModel;

/**
 * 国家/地区列表项点击监听器
 */
final class RegionItemClickListener implements AdapterView.OnItemClickListener {
    final UserRegionSelectActivity activity;

    RegionItemClickListener(UserRegionSelectActivity activity) {
        this.activity = activity;
    }

     @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 获取选择的地区名称
        String selectedRegion = ((SortModel) activity.adapter.getItem(position)).getName();
        // Reusing getIntent() means the result also carries whatever extras the picker was started
        // with.
        Intent resultIntent = activity.getIntent();
        Bundle resultBundle = new Bundle();
        resultBundle.putString("Region", selectedRegion);
        resultIntent.putExtra("Key", resultBundle);

        // 返回结果
        activity.setResult(20, resultIntent);
        activity.finish();

    }
}
