/*
 * Lists the user's replies through MyRepleyListLoader and ForumPostTextAdapter, loading one page
 * with load more turned off. When a details screen returns result 1, the "dtos" comment list it
 * sends replaces the adapter's replies.
 */
package com.garberia.basalbodytemperature.community;

import android.content.Intent;
import android.os.Bundle;

import com.garberia.basalbodytemperature.R;
import com.garberia.util.ViewHelper;
import com.garberia.util.adapter.ForumPostTextAdapter;
import com.garberia.util.myactivity.JsonBaseActivity;
import com.garberia.util.omeview.xlist.BaseListView;

import java.util.List;

public class MyRepleyActivity extends JsonBaseActivity {
    private ForumPostTextAdapter adapter;

    @Override
    protected final void initViews() {
        listView = (BaseListView)findViewById(R.id.listView2);
        super.initViews();
    }
    @Override
    protected final void initData() {
        super.initData();
        MyRepleyListLoader loader = new MyRepleyListLoader(this);
        this.adapter = new ForumPostTextAdapter(this);
        listView.init(loader, adapter);
        listView.setItemClickListener(new MyRepleyItemClickListener(this));
        listView.prepare();
        listView.setLoadMoreEnabled(false);
        listView.load();
    }
    @Override
    protected final void initListeners() {
        super.initListeners();
        ViewHelper.showContentLayout(this).setOnClickListener(new MyRepleyFinishClickListener(this));
        ViewHelper.setTitle(this, R.string.activity_mine_syqz_jqrz);
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result 1 matches DetailsActivity.finish() in mode 2, which puts its comment list under
		// "dtos".
		if (resultCode == 1) {
			List resultList = null;
			Bundle bundle2 = data.getExtras();
			resultList = (List) bundle2.getSerializable("dtos");
			// An empty list leaves the current rows in place, so zero returned comments change
			// nothing.
			if (resultList.size() > 0) {
				adapter.setReplies(resultList);
			}
		}
	}
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_template);
        this.initServices();
        this.initViews();
        this.initHandler();
        this.initListeners();
        this.initData();
    }
}
