/*
 * Shows a five-row list of ovulation test results and returns the chosen one to its caller.
 * initServices builds the rows from three string-array resources and a fixed icon table, and flags
 * the row whose prefix equals the chooseName extra. initData hands the rows to a ListItemAdapter.
 * finish reads the flagged row back from that adapter and returns its title under the same extra,
 * with result code 1.
 */
package com.garberia.basalbodytemperature.home;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.garberia.basalbodytemperature.R;
import com.garberia.basalbodytemperature.home.list.ListItemAdapter;
import com.garberia.basalbodytemperature.home.support.TemperatureRecord;
import com.garberia.util.ViewHelper;
import com.garberia.util.myactivity.MyActivity;

import java.util.ArrayList;
import java.util.List;

public class OvulationTestActivity extends MyActivity {

    ListItemAdapter adapter;
    private ListView listView;
    private List items;
    private String[] itemSubtitles;
    private String[] itemTitles;
    private String[] itemValues;
    /**
     * Icons pair with the string-array entries by index, so their order must match the order of
     * the resource arrays.
     */
    private int[] itemIcons = {R.drawable.ic_ovulation_negative, R.drawable.ic_ovulation_weak,
            R.drawable.ic_ovulation_positive, R.drawable.ic_ovulation_strong, R.drawable.ic_ovulation_invalid};
    private String selectedName = "";
    @Override
    protected final void initServices() {
        Intent intent = getIntent();
        // The extra must be present: the loop below calls equals on selectedName, and a missing
        // extra leaves it null.
        selectedName = intent.getStringExtra("chooseName");
        itemSubtitles = this.getResources().getStringArray(R.array.ovulation_test_subtitles);
        itemValues = this.getResources().getStringArray(R.array.yunyufenbiaoti_item);
        itemTitles = this.getResources().getStringArray(R.array.ovulation_test_values);
        this.items = new ArrayList();

        // The count is fixed at five, so each of the three string arrays needs at least five
        // entries, and itemIcons has exactly five.
        for (int i = 0; i < 5; i++) {
            TemperatureRecord tdto = new TemperatureRecord();
            tdto.setTitle(itemTitles[i]);
            tdto.setIconRes(itemIcons[i]);
            tdto.setPrefix(itemValues[i]);
            tdto.setSuffix(itemSubtitles[i]);
            if (selectedName.equals(itemValues[i])) {
                tdto.setFlagged(true);
            }
            this.items.add(tdto);
        }
    }

    @Override
    protected final void initViews() {
        listView = (ListView) findViewById(R.id.ovulationListView);
    }

    @Override
    protected final void initData() {
        adapter = new ListItemAdapter(this);
        adapter.setItems(items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new OvulationListItemClickListener(this));
    }

    @Override
    protected final void initListeners() {
        super.initListeners();
        ViewHelper.showContentLayout(this).setOnClickListener(new CloseClickListener(this));
        ViewHelper.setTitle(this, R.string.yunyufenbiao);
    }

    @Override
    public void finish() {
        Intent intent = new Intent();
        selectedName = "";
        List<TemperatureRecord> arrayList = adapter.getItems();
        for (TemperatureRecord record : arrayList) {
            // If several rows are flagged, the last one wins. If none is, the caller receives an
            // empty string.
            if (record.isFlagged()) {
                selectedName = record.getTitle();
            }
        }
        intent.putExtra("chooseName", selectedName);
        setResult(1, intent);
        super.finish();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(R.layout.ovulation_test_info_list);
        // initServices must build items and initViews must find listView before initData, which
        // uses both.
        initServices();
        initViews();
        initListeners();
        initData();
    }

}
