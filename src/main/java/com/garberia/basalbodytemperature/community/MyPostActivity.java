/*
 * Lists the signed-in user's forum posts through MyPostListLoader and ForumPostListAdapter, with
 * load more turned off so that one page is loaded. Results from the details screen update or
 * remove the row tied to postIndex. Result 1 with a "dto" replaces the post and result 2 drops it,
 * matching what DetailsActivity.finish() sends for modes 1 and 3.
 */
package com.garberia.basalbodytemperature.community;

import android.content.Intent;
import android.os.Bundle;

import com.garberia.basalbodytemperature.R;
import com.garberia.util.ViewHelper;
import com.garberia.util.adapter.ForumPostListAdapter;
import com.garberia.util.entiy.ForumPost;
import com.garberia.util.myactivity.JsonBaseActivity;
import com.garberia.util.omeview.xlist.BaseListView;

public class MyPostActivity  extends JsonBaseActivity {
    private ForumPostListAdapter adapter;
    /**
     * List position of the opened post; the adapter row is one less, so postIndex 3 updates row 2.
     */
    int postIndex = 0;

    @Override
    protected final void initViews() {
        listView = (BaseListView)findViewById(R.id.listView2);
        super.initViews();
    }
    @Override
    protected final void initData() {
        super.initData();
        MyPostListLoader loader = new MyPostListLoader(this);
        this.adapter = new ForumPostListAdapter(this);
        listView.init(loader, adapter);
        listView.setItemClickListener(new MyPostItemClickListener(this));
        listView.prepare();
        listView.setLoadMoreEnabled(false);
        listView.load();
    }
    @Override
    protected final void initListeners() {
        super.initListeners();
        ViewHelper.showContentLayout(this).setOnClickListener(new MyPostFinishClickListener(this));
        ViewHelper.setTitle(this, R.string.personal_title);
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (resultCode) {
		case 1: {
			// A result 1 without data leaves the row unchanged.
			if (data != null) {				
				Bundle extras = data.getExtras();
				ForumPost post = (ForumPost) extras.getSerializable("dto");
				this.adapter.updatePost(post, this.postIndex - 1);
			}
			break;
		}
		case 2: {
			this.adapter.removePost(this.postIndex - 1);
			break;
		}
		}
	}
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_template);
        this.initServices();
        this.initHandler();
        this.initViews();
        this.initListeners();
        this.initData();
    }
}
