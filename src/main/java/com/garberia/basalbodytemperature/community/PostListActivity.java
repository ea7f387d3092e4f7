/*
 * Shows the posts of one forum chosen on the previous screen, with a header of up to three pinned
 * posts above the list. onCreate runs initServices, initViews, initListeners, initHandler and
 * initData in that order. Services read the serialized forum list from the "dtos" extra and pick
 * the chosen forum. Views attach the header, listeners set the title from the chosen forum, and
 * data builds the loader and adapter and starts loading. Header taps open post details, and
 * results from child screens update, remove or add rows in the adapter.
 */
package com.garberia.basalbodytemperature.community;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garberia.basalbodytemperature.R;
import com.garberia.util.ViewHelper;
import com.garberia.util.adapter.ForumPostAdapter;
import com.garberia.util.entiy.BBSHomeRecommendInfoDTO;
import com.garberia.util.entiy.ForumPost;
import com.garberia.util.myactivity.JsonBaseActivity;
import com.garberia.util.omeview.xlist.BaseListView;
import com.garberia.util.photo.DensityUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 *
 * 查看帖子列表
 *
 */
public class PostListActivity extends JsonBaseActivity implements View.OnClickListener{
	
	/**
	 * Forum list from the "dtos" extra; it is passed on unchanged to the post-sending screen.
	 */
	private List dtoList;
	private View actionButton;
	/**
	 * First forum flagged as chosen; stays null if none is flagged.
	 */
	BBSHomeRecommendInfoDTO chosenDto = null;
	/**
	 * Pinned posts behind the header; header item N opens the post at index N-1 in onClick.
	 */
	List itemDtos = new ArrayList();
	LinearLayout itemLayout1;
	LinearLayout itemLayout2;
	LinearLayout itemLayout3;
	TextView headerTitle1;
	TextView headerTitle2;
	TextView headerTitle3;
	/**
	 * List position of the last tapped row, counted with the two header rows; onActivityResult
	 * subtracts 2 from it to get the adapter index.
	 */
	int selectedPosition = 0;
	View headerPanel;
	private ForumPostAdapter adapter;
	/**
	 * Thumbnail width in pixels for pinned posts, static so it is shared by every instance and
	 * computed only while it is still 0.
	 */
	public static int itemWidth = 0;
	@Override
	protected final void initServices() {
		super.initServices();
		Bundle bundle = new Bundle();
		Intent intent = getIntent();
		bundle = intent.getExtras();
		// getExtras is used without a null check, so this screen has to be started with the "dtos"
		// extra.
		dtoList = (List) bundle.getSerializable("dtos");
		for (BBSHomeRecommendInfoDTO temp : (List<BBSHomeRecommendInfoDTO>) dtoList) {
			//显示标题
			if (temp.getisChoose()) {
				chosenDto = temp;
				Log.v("tkz", "mBBSHomeRecommendInfoDTO::" + chosenDto.toString());
				break;
			}
				
		}
		// Three thumbnails share the screen width minus 38 dip; if 38 dip converts to 114 px on a
		// 1080 px screen, each gets (1080-114)/3 = 322.
		if(itemWidth==0){
			WindowManager wm = (WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE);
			// 获取屏幕尺寸
			Display display = wm.getDefaultDisplay();
			int width = display.getWidth();
			// 图片长宽度
			itemWidth = (width - DensityUtil.dipToPx(context, 38.0F))/3;
		}
	}

	@Override
	protected final void initHandler() {
		super.initHandler();
		// Built before initData starts loading, so showStickPosts has a handler to post to.
		handler = new PostListHeaderHandler(this);
	}

	@Override
	protected final void initViews() {
		super.initViews();
		statusText = (TextView) findViewById(R.id.commun_listview_statusText);
		listView = (BaseListView) findViewById(R.id.commun_list);
		// Runs after listView is found, because the header is added to it.
		addHeader();
	}

	@Override
	protected final void initData() {
		super.initData();
		PostListLoader loader = new PostListLoader(this);
		adapter = new ForumPostAdapter(this, displayOptions, imageLoader, handler3);
		listView.init(loader, adapter);
		listView.setItemClickListener(new PostListItemClickListener(this));
		listView.prepare();
		// Load-more is switched off before the first load, so only the initial load runs.
		listView.setLoadMoreEnabled(false);
		listView.load();
	}

	@Override
	protected final void initListeners() {
		super.initListeners();
		ViewHelper.showContentLayout(this).setOnClickListener(new PostListFinishClickListener(this));
		ViewHelper.setAdaptiveTitle(this,chosenDto.getTitle());
		actionButton = ViewHelper.showBackground(this, R.drawable.ic_action_new);
		actionButton.setOnClickListener(this);
	}
	
	private void addHeader() {
        View  header = getLayoutInflater().inflate(R.layout.post_list_header_head, null);
        headerPanel =header.findViewById(R.id.header_panel);
        itemLayout1 = (LinearLayout)header.findViewById(R.id.item_layout1);
        itemLayout2 = (LinearLayout)header.findViewById(R.id.item_layout2);
        itemLayout3 = (LinearLayout)header.findViewById(R.id.item_layout3);
        headerTitle1 = (TextView)header.findViewById(R.id.item_text1);
        headerTitle2 = (TextView)header.findViewById(R.id.item_text2);
        headerTitle3 = (TextView)header.findViewById(R.id.item_text3);
        //先隐藏三项
        itemLayout1.setVisibility(View.GONE);
        itemLayout2.setVisibility(View.GONE);
        itemLayout3.setVisibility(View.GONE);
        itemLayout1.setOnClickListener(this);
        itemLayout2.setOnClickListener(this);
        itemLayout3.setOnClickListener(this);
        // Passing false makes the header row non-selectable in the list.
        listView.addHeaderView(header, null, false);
		
	}

	@Override
	public void onClick(View v) {
		int vId = v.getId();
		Intent intent;
		Bundle bundle;
		switch (vId)
		{
			// onActivityResult switches on the result code, not on this request code 3.
			case R.id.privateBackground://跳转至发帖页面
				intent = new Intent(this, SendPostActivity.class);
				bundle = new Bundle();
				bundle.putSerializable("dtos", (Serializable)dtoList);
				intent.putExtras(bundle);
				startActivityForResult(intent, 3);
				break;
			case R.id.item_layout1:
				intent = new Intent(context, DetailsActivity.class);
				bundle = new Bundle();
				bundle.putSerializable("dto", (Serializable)itemDtos.get(0));
				intent.putExtras(bundle);
				startActivity(intent);
				break;
			case R.id.item_layout2:
				intent = new Intent(context, DetailsActivity.class);
				bundle = new Bundle();
				bundle.putSerializable("dto", (Serializable)itemDtos.get(1));
				intent.putExtras(bundle);
				startActivity(intent);
				break;
			case R.id.item_layout3:
				intent = new Intent(context, DetailsActivity.class);
				bundle = new Bundle();
				bundle.putSerializable("dto", (Serializable)itemDtos.get(2));
				intent.putExtras(bundle);
				startActivity(intent);
				
				break;
		}
		
	}
	
	/**
	 * Called by the loader (worker thread) once itemDtos holds the pinned posts; the header
	 * handler fills the header on the UI thread.
	 */
	final void showStickPosts() {
		handler.sendEmptyMessage(0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.post_list);
		initServices();
		initViews();
		initListeners();
		initHandler();
		initData();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		ForumPost dto;
		// Result code 1 replaces the tapped row with the returned post, 2 removes it, and 3 adds a
		// newly sent post.
		switch (resultCode)
		{
			case 1:
				// Position 0 skips the update; position 5 would update adapter row 3.
				if(selectedPosition !=0){
					dto = (ForumPost)data.getExtras().getSerializable("dto");
					//因为list有两个头部信息
					adapter.updatePost(dto,selectedPosition - 2);
				}
								
				break;
			case 2:
				
				adapter.removePost(selectedPosition - 2);
				
				break;
			case 3:
				if (data != null)
				{
					dto = (ForumPost)data.getExtras().getSerializable("dto");
					Log.v("adapter", "dto::" + dto.toString());
					// The new post is added only when its forum id matches the forum shown here.
					if(chosenDto.getId() == dto.getForum_id())
						adapter.addPost(dto);
				}
				
			break;
				
		}
	}
	
}
