/*
 * Community tab that shows an ad carousel and a list of recommended forums. rootView is inflated
 * once and reused. Setup runs in setUserVisibleHint the first time the tab is visible and has a
 * view, and the loaded flag keeps it from running twice. requestData asks BbsService.getHomeInfo
 * for data and passes it handler, a CommunityMessageHandler. showState first looks for cached JSON
 * in AppPrefs: if there is any, it parses that and skips the loading or error layout. parseData
 * replaces adList and recommendList and then calls refreshViews, which builds fresh adapters from
 * those lists.
 */
package com.garberia.basalbodytemperature.community;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garberia.basalbodytemperature.R;
import com.garberia.basalbodytemperature.community.web.BbsService;
import com.garberia.util.ViewHelper;
import com.garberia.util.adapter.BannerAdapter;
import com.garberia.util.adapter.RecommendAdapter;
import com.garberia.util.common.AppPrefs;
import com.garberia.util.entiy.BBSHomeADInfoDTO;
import com.garberia.util.entiy.BBSHomeRecommendInfoDTO;
import com.garberia.util.myfragment.BaseFragment;
import com.garberia.util.omeview.viewflow.CircleFlowIndicator;
import com.garberia.util.omeview.viewflow.ViewFlow;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommunityFragment extends BaseFragment implements
		View.OnClickListener {
	private BbsService forumWeb = new BbsService();

	/** 根布局 */
	private View rootView;
	/** 替代FlowIndicator */
	private CircleFlowIndicator flowIndicator;
	/** 广告轮播视图 */
	private ViewFlow viewFlow;
	private ListView forumList;
	/** 暂无数据布局 */
	private LinearLayout emptyLayout;
	/** 开始加载进度条 **/
	ProgressBar progressBar;
	View errorView;
	/** 显示错误信息 **/
	TextView errorText;

	private BannerAdapter bannerAdapter;
	RecommendAdapter recommendAdapter;

	/**
	 * parseData assigns new lists to adList and recommendList, and refreshViews then builds fresh
	 * adapters on top of them.
	 */
	List adList = new ArrayList();

	List recommendList = new ArrayList();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Reset every time the view is created, so the next visible hint runs setup again against
		// this view.
		loaded = false;
		// The inflated layout is cached, so returning to the tab reuses the same view tree and the
		// references found in initViews.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.community_fragment_layout,
					null);
		}
		// 缓存的rootView需要判断是否已经被加过parent，
		// 如果有parent需要从parent删除，要不然会发生这个rootView已经有parent的错误。
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	protected final void initViews() {
		this.emptyLayout = (LinearLayout)this.rootView.findViewById(R.id.online_empty);
        this.viewFlow = (ViewFlow)this.rootView.findViewById(R.id.viewflow);
        this.flowIndicator = (CircleFlowIndicator)this.rootView.findViewById(R.id.viewflowindic);
        this.flowIndicator.setViewFlow(this.viewFlow);
        this.forumList = (ListView)this.rootView.findViewById(R.id.my_consult_listview);
        this.sendDelayedMessage(userSession.getSecondaryHandler(), 1200, Integer.valueOf(3));
        this.progressBar = (ProgressBar)this.rootView.findViewById(R.id.adv_progressbar);
        this.errorView = this.rootView.findViewById(R.id.loading_error_message);
        this.errorText = (TextView)this.rootView.findViewById(R.id.tv_error_messages);
	}

	@Override
	protected final void refreshViews() {
		// setSideBuffer receives the ad count, e.g. 4 ads give a buffer of 4; with no ads the
		// carousel is not touched.
		if (adList.size() > 0) {
			this.viewFlow.setSideBuffer(adList.size());
			this.bannerAdapter = new BannerAdapter(
					getActivity(),
					adList,
					this.displayOptions,
					this.imageLoader);
			this.viewFlow.setAdapter(this.bannerAdapter);
			this.viewFlow.setFlowIndicator(this.flowIndicator);
			// Stopping the timer before starting it makes each refresh restart the auto-scroll
			// timer.
			this.viewFlow.stopAutoFlowTimer();
	        this.viewFlow.startAutoFlowTimer();
		}
		// Shows the list when there are recommendations, and the empty layout otherwise.
		if (recommendList.size() > 0) {
			forumList.setVisibility(View.VISIBLE);
			emptyLayout.setVisibility(View.GONE);
			this.recommendAdapter = new RecommendAdapter(
					this.context,
					recommendList, 
					this.displayOptions,
					this.imageLoader);
			this.forumList.setAdapter(this.recommendAdapter);
			forumList.setOnItemClickListener(new RecommendItemClickListener(this));
		} else {
			emptyLayout.setVisibility(View.VISIBLE);
			forumList.setVisibility(View.GONE);
		}

	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Both conditions are needed because the hint can arrive before onCreateView; in that case
		// nothing runs yet.
		if (getUserVisibleHint() && getView() != null) {
			// The order matters: initListener creates handler, initViews finds the views that
			// showState uses, and requestData passes handler to BbsService.
			if (loaded == false) {
				markLoaded();
				initListener();
				initTitleBar();
				initViews();
				/** 获取数据 **/
				requestData();
				// Called after the request: if cached JSON exists it is shown at once, otherwise
				// the progress bar appears.
				showState(0, null);
			}
		}
	}

	@Override
	protected final void markLoaded() {
		super.markLoaded();
		loaded = true;
	}

	@Override
	protected final void initTitleBar() {
		super.initTitleBar();
		ViewHelper.setTitleInView(this.rootView,
				R.string.community);
		// Clicks on the view returned here go to this fragment's onClick.
		ViewHelper.showBackgroundIn(this.rootView,
				R.drawable.ic_community_new_post)
		.setOnClickListener(this);
	}

	@Override
	protected final void initListener() {
		this.handler = new CommunityMessageHandler(this);
	}

	/**
	 * 显示不同状态布局
	 * 
	 * @param viewstate
	 *            状态
	 * @param errorInfo
	 *            错误信息
	 */
	protected final void showState(int viewstate, String errorInfo) {
		// 从缓存中读取数据
		String jsonData = AppPrefs.getTemp4BBSInfo(this.context);
		// Any non-empty cache wins over viewstate, so even an error call with state 1 shows the
		// cached data instead of the message.
		if (jsonData != null && !jsonData.equals("")) {
			this.forumList.setVisibility(View.VISIBLE);
			this.emptyLayout.setVisibility(View.GONE);
			this.parseData(jsonData);
			return;
		}
		// Values of viewstate other than 0 and 1 change nothing.
		switch (viewstate) {
		// 开始加载状态，显示进度条
		case 0:
			this.forumList.setVisibility(View.GONE);
			this.emptyLayout.setVisibility(View.VISIBLE);
			this.progressBar.setVisibility(View.VISIBLE);
			// 开始加载状态 不显示错误布局
			this.errorView.setVisibility(View.GONE);
			this.errorText.setVisibility(View.GONE);
			break;
		// 加载失败，显示错误信息
		case 1:
			this.forumList.setVisibility(View.GONE);
			this.emptyLayout.setVisibility(View.VISIBLE);
			// 在加载完成后 不显示进度条
			this.progressBar.setVisibility(View.GONE);
			this.errorView.setVisibility(View.VISIBLE);
			this.errorText.setVisibility(View.VISIBLE);
			this.errorText.setText(errorInfo);
			// In the error state, tapping the empty layout is handled by
			// CommunityTabClickListener.
			this.emptyLayout.setOnClickListener(new CommunityTabClickListener(
					this));
			break;
		}
	}

	public final void requestData() {
		// The reply is delivered to handler, the CommunityMessageHandler created in initListener.
		forumWeb.getHomeInfo(context, handler);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.privateBackground:
			Intent intent = new Intent(
					getActivity(),
					SendPostActivity.class);
				Bundle bundle = new Bundle();
				// Passes the adapter's list once an adapter has been built, otherwise the parsed
				// recommendList.
				bundle.putSerializable("dtos",
						(Serializable) (this.recommendAdapter != null ? this.recommendAdapter.getList() : this.recommendList));
			intent.putExtras(bundle);
			this.startActivity(intent);
			break;
		}
	}

	private void parseData(String jsonData) {
		try {
			// Both lists are replaced before parsing starts, so a failure partway through leaves
			// them partly filled and refreshViews is not called.
			this.adList = new ArrayList();
			this.recommendList = new ArrayList();
			JSONObject jsonObject = new JSONObject(jsonData);
			// A missing "ad" or "recommend_forums" key throws a JSONException, which is caught
			// below, and no refresh happens.
			JSONArray adJson = jsonObject.getJSONArray("ad");
			Log.v("tkz", "ad::" + adJson);
			BBSHomeADInfoDTO adDto = null;
			if (adJson != null && adJson.length() > 0) {
				for (int i = 0; i < adJson.length(); i++) {
					JSONObject tempObj = adJson.getJSONObject(i);
					// Parsed as the live reply is, so the link inside "url" gives the URL or thread id.
					adDto = BBSHomeADInfoDTO.parse(tempObj);
					this.adList.add(adDto);
				}
			}
			JSONArray recommendJson = jsonObject
					.getJSONArray("recommend_forums");
			Log.d("tkz", "recommend_forums::" + recommendJson);
			BBSHomeRecommendInfoDTO recommendDto = null;
			if (recommendJson != null && recommendJson.length() > 0) {
				for (int i = 0; i < recommendJson.length(); i++) {
					JSONObject tempObj = recommendJson.getJSONObject(i);
					// Every field is required: getInt, getString and getBoolean throw on a missing
					// key, which stops the whole parse.
					recommendDto = new BBSHomeRecommendInfoDTO();
					recommendDto.setId(tempObj.getInt("id"));
					recommendDto.setTitle(tempObj.getString("title"));
					recommendDto.setHead_bg_url(tempObj
							.getString("head_bg_url"));
					recommendDto.setImg_url(tempObj.getString("img_url"));
					recommendDto
							.setIs_recommend(tempObj.getBoolean("is_recommend"));
					recommendDto.setSubtitle(tempObj.getString("subtitle"));
					this.recommendList.add(recommendDto);
				}
			}
			// Runs only after both arrays have been parsed without an exception.
			this.refreshViews();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
