/*
 * Account tab of the main screen. It builds its view lazily, the first time it becomes visible
 * after onCreateView, by running init, initTitle, initHandler, initViews and loadData in that
 * order. Taps on the menu rows go through onClick to other screens, a unit toggle, an app-store
 * link or a logout dialog. Sound, vibration and temperature-unit choices are read from and written
 * to AppPrefs, and a unit change is announced as message 200 to the handlers held in config.
 * Nickname and avatar come from the family record, and the avatar loads on a thread pool.
 */
package com.garberia.basalbodytemperature.account;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.garberia.basalbodytemperature.GuideActivity;
import com.garberia.basalbodytemperature.R;
import com.garberia.basalbodytemperature.account.clock.AlarmClockActivity;
import com.garberia.basalbodytemperature.account.password.PasswordActivity;
import com.garberia.basalbodytemperature.account.umengfb.CustomActivity;
import com.garberia.basalbodytemperature.community.MyPostActivity;
import com.garberia.basalbodytemperature.community.MyRepleyActivity;
import com.garberia.basalbodytemperature.knowledge.KnowledgeActivity;
import com.garberia.util.ViewHelper;
import com.garberia.util.common.AppPrefs;
import com.garberia.util.dao.FamilyDao;
import com.garberia.util.dialog.DialogBuilder;
import com.garberia.util.entiy.FamilyDTO;
import com.garberia.util.myfragment.BaseFragment;
import com.garberia.util.omeview.OvalHollowImageView;
import com.garberia.util.thread.ThreadPoolManager;
import com.garberia.util.voice.SlideSwitch;

/**
 * AccountFragment (账户管理)
 * 
 * 
 */
public class AccountFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * 语音播报
	 */
	private SlideSwitch voiceSwitch;

	/**
	 * 震动提醒
	 */
	private SlideSwitch vibrationSwitch;

	/**
	 * 摄氏
	 */
	private TextView genderLabel;
	/**
	 * Root view inflated in onCreateView; every findViewById in this class searches it, so it must
	 * exist before init and initViews run.
	 */
	private View contentView;
	private TextView nameText;
	/**
	 * Family record for the current channel and family id, reloaded in loadData and after personal
	 * data returns result 1, and passed to the avatar load task.
	 */
	FamilyDTO family;

	OvalHollowImageView avatarView;

	Bitmap avatarBitmap = null;

	private TextView accountText;

	/**
	 * Inflater kept from onCreateView so initTitle can inflate the layout again if contentView is
	 * null.
	 */
	private LayoutInflater inflater;

	/**
	 * 工具
	 */
	private LinearLayout toolsLayout;

	/**
	 * 意见反馈
	 */
	private RelativeLayout feedbackLayout;

	/**
	 * 评论
	 */
	private RelativeLayout ratingLayout;

	/**
	 * 滚动控件
	 */
	private ScrollView scrollView;

	/**
	 * 退出
	 */
	private TextView actionText;
	/**
	 * Created in init; loadData and onActivityResult dereference it, so neither may run before
	 * init.
	 */
	private FamilyDao familyQuery;

	/**
	 * Id数组
	 */
	private int[] menuIds = {
			// 个人资料
			R.id.account_page_user_info_rl,
			// 修改密码
			R.id.account_page_password_rl,
			// 安全设置(闹钟提醒）
			R.id.account_page_alarm_clock_rl,
			// 摄氏
			R.id.account_page_sex_rl,
			// 用户指南
			R.id.account_page_user_guide_rl,
			// 关于我们
			R.id.account_page_voice_help_rl,
			// 意见反馈
			R.id.account_page_custom_rl,
			// 应用5分好评
			R.id.account_page_rating_rl,
			// 体温知识
			R.id.account_page_knowledge_rl,
			// 我的帖子
			R.id.account_page_my_post_rl,
			// 我的回复
			R.id.account_page_reply_rl };

	/**
	 * 菜单控件
	 */
	private RelativeLayout[] menuItems;

	/**
	 * 重置账户相关的本地设置
	 * 
	 * @param fragment
	 */
	static void clearLoginPrefs(AccountFragment fragment) {
		// Only AppPrefs entries change here; no view is updated, so fields such as nameText keep
		// showing the old account until they are reloaded.
		AppPrefs.setUserName(fragment.activity, (String) null);
		AppPrefs.setMemberId(fragment.activity, -1);
		AppPrefs.setClientKey(fragment.activity, (String) null);
		AppPrefs.setSyncTime(fragment.activity, "1980-01-01 00:00:00");
		AppPrefs.setFamilyId(fragment.activity, -1);
		AppPrefs.setAutoLogin(fragment.activity, Boolean.FALSE);
		AppPrefs.setTime(fragment.activity, "0");
		AppPrefs.setAvatarUrl(fragment.activity, "");
	}

	/**
	 * 菜单切换
	 * 
	 * @param v
	 */
	@Override
	public void onClick(View v) {
		// intent stays null for rows handled inline (personal data, unit toggle, rating, logout);
		// only a non-null intent is started after the switch.
		Intent intent = null;
		int vId = v.getId();
		switch (vId) {
		case R.id.account_page_user_info_rl:
			// Personal data opens for a result with request code 0; onActivityResult reloads name
			// and avatar when it ends with result code 1.
			Intent intent1 = new Intent(getActivity(),
					PersonalDataActivity.class);
			startActivityForResult(intent1, 0);
			break;
		case R.id.account_page_password_rl:
			intent = new Intent(getActivity(), PasswordActivity.class);
			break;
		case R.id.account_page_alarm_clock_rl:
			intent = new Intent(getActivity(), AlarmClockActivity.class);
			intent.putExtra("isPerfect", 0);
			break;
		case R.id.account_page_sex_rl:
			StringBuffer sbGen = new StringBuffer();
			String[] sexStr = new String[3];
			// Toggles the stored unit between 1 and 2 and highlights the matching label. If it was
			// 1 it becomes 2 and the first label turns pink (#ff4984). Any other value, including
			// 2, becomes 1 and the third label is highlighted, with the others grey (#d8d8d8).
			// initViews draws the same mapping at start-up.
			if (AppPrefs.getTemperatureUnit(activity) == 1) {
				AppPrefs.setTemperatureUnit(activity, 2);
				sexStr[0] = "<font font color=#ff4984>"
						+ getResources().getString(
								R.string.account_page_male_new) + " </font>";
				sexStr[1] = "<font font color=#d8d8d8>"
						+ getResources().getString(
								R.string.account_page_female_new) + " </font>";
				sexStr[2] = "<font font color=#d8d8d8>"
						+ getResources().getString(
								R.string.account_page_encryption_new)
						+ " </font>";
			} else {
				sexStr[0] = "<font font color=#d8d8d8>"
						+ getResources().getString(
								R.string.account_page_male_new) + " </font>";
				sexStr[1] = "<font font color=#d8d8d8>"
						+ getResources().getString(
								R.string.account_page_female_new) + " </font>";
				sexStr[2] = "<font font color=#ff4984>"
						+ getResources().getString(
								R.string.account_page_encryption_new)
						+ " </font>";
				AppPrefs.setTemperatureUnit(activity, 1);
			}
			// The three font-tagged pieces are joined and rendered as HTML so each label keeps its
			// own colour.
			for (int i = 0; i < sexStr.length; i++) {
				sbGen.append(sexStr[i]);
			}
			genderLabel.setText(Html.fromHtml(sbGen.toString()));

			// The change is announced as 200 through sendPrimary (chart), mainHandler (home) and the
			// measurement handler; the last two are skipped when null.
			config.sendPrimary(200);

			Message message = new Message();
			message.what = 200;
			if (config.mainHandler != null) {
				config.mainHandler.sendMessage(message);
			}

			if (config.getAlternateHandler() != null) {
				config.getAlternateHandler().sendEmptyMessage(200);
			}

			break;
		case R.id.account_page_my_post_rl:
			intent = new Intent(getActivity(), MyPostActivity.class);
			break;
		case R.id.account_page_reply_rl:
			intent = new Intent(getActivity(), MyRepleyActivity.class);
			break;
		case R.id.account_page_user_guide_rl:
			intent = new Intent(getActivity(), UserGuideActivity.class);
			intent.putExtra("titleName",
					getResources().getString(R.string.account_page_user_guide));
			break;
		case R.id.account_page_voice_help_rl:
			intent = new Intent(getActivity(), AboutUsActivity.class);
			break;
		case R.id.account_page_custom_rl:
			intent = new Intent(getActivity(), CustomActivity.class);
			break;
		case R.id.account_page_rating_rl:
			// The store page is addressed by this package's own name, so it follows the installed
			// package id.
			Uri uri = Uri
					.parse("market://details?id=" + activity.getPackageName());
			Intent i = new Intent(Intent.ACTION_VIEW, uri);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			try {
				startActivity(i);
			} catch (ActivityNotFoundException e) { // 手机上未安装应用市场
				Toast.makeText(activity, R.string.no_market, Toast.LENGTH_SHORT)
						.show();
			}
			break;
		case R.id.account_page_knowledge_rl:
			intent = new Intent(getActivity(), KnowledgeActivity.class);
			break;
		case R.id.account_page_actionView:
			// Logout only asks for confirmation here; the negative button goes to
			// AccountDialogDismissListener and the yes button to AccountLogoutListener, both given
			// this fragment.
			DialogBuilder dialogBuilder = new DialogBuilder(activity);
			dialogBuilder.setTitle(R.string.account_logout);
			dialogBuilder.setNegativeButton(new AccountDialogDismissListener(
					this));
			dialogBuilder.setPositiveButton(R.string.cfm_yes,
					new AccountLogoutListener(this));
			final Dialog dialog = dialogBuilder.create();
			dialog.show();
			break;
		}
		if (intent != null)
			startActivity(intent);
	}

	/**
	 * 第一次启动时
	 * 
	 * @param savedInstanceState
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected final void init() {
		// Marks the view as built so setUserVisibleHint will not run the init chain again until
		// onCreateView resets the flag.
		isViewCreated = true;
		familyQuery = new FamilyDao(activity);
		// Sized from menuIds as it stands now, which setUserVisibleHint may have shortened to nine
		// ids just before; initViews then fills exactly this many rows.
		menuItems = new RelativeLayout[menuIds.length];
		// In guide mode four guest-hidden views are removed from the layout.
		if (GuideActivity.fromGuide) {
			View view2 = contentView.findViewById(R.id.account_guest_hidden_1);
			View view3 = contentView.findViewById(R.id.account_guest_hidden_2);
			View view4 = contentView.findViewById(R.id.account_guest_hidden_3);
			View view5 = contentView.findViewById(R.id.account_guest_hidden_4);
			view2.setVisibility(View.GONE);
			view3.setVisibility(View.GONE);
			view4.setVisibility(View.GONE);
			view5.setVisibility(View.GONE);
		}

	}

	@Override
	protected final void initTitle() {
		// onCreateView has normally inflated the layout already; this inflates it only if
		// contentView is still null.
		if (contentView == null) {
			contentView = inflater.inflate(R.layout.fragment_account, null);
		}

		ViewHelper.setTitleInView(contentView,
				R.string.account_account_title);
	}

	@Override
	protected final void initHandler() {
		super.initHandler();
		// Replaces the handler set up by super.initHandler with an AccountAvatarHandler bound to
		// this fragment.
		handler = new AccountAvatarHandler(this);
	}

	@Override
	protected final void initViews() {
		scrollView = ((ScrollView) contentView
				.findViewById(R.id.account_page_scrollView));
		/*语音播报开启*/
		this.voiceSwitch = ((SlideSwitch) contentView
				.findViewById(R.id.account_voice));
		this.voiceSwitch.setScrollView(scrollView);

		/*语音播报当前开关监听*/
		this.voiceSwitch.setOnSwitchChangedListener(new AccountVoiceStateCallback(this));

		/*震动提醒开启*/
		this.vibrationSwitch = ((SlideSwitch) contentView
				.findViewById(R.id.account_vibration));
		this.vibrationSwitch.setScrollView(scrollView);

		/*震动提醒监听*/
		this.vibrationSwitch.setOnSwitchChangedListener(new AccountVoiceToggleCallback(this));

		this.voiceSwitch.setState(AppPrefs.isOpen(activity));
		this.vibrationSwitch.setState(AppPrefs.isVibrateEnabled(activity));

		this.avatarView = ((OvalHollowImageView) contentView
				.findViewById(R.id.account_page_my_avatar_imageView));

		// Every menu id must exist in the layout; a missing row yields null and the
		// setOnClickListener call throws.
		for (int k = 0; k < menuItems.length; k++) {
			menuItems[k] = ((RelativeLayout) contentView
					.findViewById(menuIds[k]));
			menuItems[k].setOnClickListener(this);
		}
		actionText = ((TextView) contentView
				.findViewById(R.id.account_page_actionView));
		// The action (logout) row is made clickable and visible only when the config channel is
		// positive or the app came from the guide; otherwise its visibility stays as the layout
		// defines it.
		if (config.getChannel() > 0 || GuideActivity.fromGuide) {
			actionText.setOnClickListener(this);
			actionText.setVisibility(View.VISIBLE);
		}

		this.genderLabel = ((TextView) this.contentView
				.findViewById(R.id.account_page_sex_content_tv));

		StringBuffer sbGen = new StringBuffer();
		String[] sexStr = new String[3];
		// Initial rendering: unit 1 highlights the third label and any other value the first,
		// matching the toggle in onClick.
		if (AppPrefs.getTemperatureUnit(activity) == 1) {
			sexStr[0] = "<font font color=#d8d8d8>"
					+ getResources().getString(R.string.account_page_male_new)
					+ " </font>";
			sexStr[1] = "<font font color=#d8d8d8>"
					+ getResources()
							.getString(R.string.account_page_female_new)
					+ " </font>";
			sexStr[2] = "<font font color=#ff4984>"
					+ getResources().getString(
							R.string.account_page_encryption_new)
					+ " </font>";
		} else {
			sexStr[0] = "<font font color=#ff4984>"
					+ getResources().getString(R.string.account_page_male_new)
					+ " </font>";
			sexStr[1] = "<font font color=#d8d8d8>"
					+ getResources()
							.getString(R.string.account_page_female_new)
					+ " </font>";
			sexStr[2] = "<font font color=#d8d8d8>"
					+ getResources().getString(
							R.string.account_page_encryption_new)
					+ " </font>";
		}

		for (int i = 0; i < sexStr.length; i++) {
			sbGen.append(sexStr[i]);
		}
		genderLabel.setText(Html.fromHtml(sbGen.toString()));

		this.nameText = ((TextView) contentView
				.findViewById(R.id.account_page_nick_content_tv));
		this.accountText = ((TextView) contentView
				.findViewById(R.id.account_page_account_content_tv));
		toolsLayout = (LinearLayout) contentView
				.findViewById(R.id.account_my_tools_layout);
		feedbackLayout = (RelativeLayout) contentView
				.findViewById(R.id.account_page_custom_rl);
		ratingLayout = (RelativeLayout) contentView
				.findViewById(R.id.account_page_rating_rl);
		// Unless the if_show_tools string resource is exactly "1", the tools, feedback and rating
		// sections are hidden.
		if (!getResources().getString(R.string.if_show_tools).equals("1")) {
			toolsLayout.setVisibility(View.GONE);
			feedbackLayout.setVisibility(View.GONE);
			ratingLayout.setVisibility(View.GONE);
		}

	}

	@Override
	protected final void loadData() {
		// In guide mode the name comes from the family record, otherwise from the stored nickname;
		// findFamily's result is dereferenced at once, so it must not be null here.
		if (GuideActivity.fromGuide) {
			this.family = this.familyQuery.findFamily(
					this.config.getChannel(),
					AppPrefs.getFamilyId(activity));
			this.nameText.setText(this.family.getName());
		} else {
			this.nameText.setText(AppPrefs.getNickName(activity));
		}
		this.accountText.setText(this.config.getAppKey());
		if (GuideActivity.fromGuide) {
			this.accountText.setVisibility(View.GONE);
		}
		// The family is looked up again, in either mode, and handed to AccountAvatarLoadTask on
		// the thread pool so the avatar loads off the UI thread.
		this.family = this.familyQuery.findFamily(
				this.config.getChannel(),
				AppPrefs.getFamilyId(activity));
		ThreadPoolManager.execute(new AccountAvatarLoadTask(this, this.family));

		// Sends 1200 with Integer 4 to config's secondary handler; MainHandler treats 1200 as a
		// tab index carried in obj.
		sendHandlerMessage(config.getSecondaryHandler(),
				1200, Integer.valueOf(4));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.v("test", "requestCode::" + requestCode);
		Log.v("test", "resultCode::" + resultCode);
		// Only result code 1 triggers a refresh: the family is re-read, its name is shown and
		// saved as the nickname, and the avatar is reloaded; any other result leaves the screen as
		// it is.
		if (resultCode == 1) {
			family = familyQuery.findFamily(config.getChannel(),
					AppPrefs.getFamilyId(activity));
			nameText.setText(family.getName());
			AppPrefs.setNickName(activity, family.getName());
			ThreadPoolManager.execute(new AccountAvatarLoadTask(this, family));
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Resetting the flag lets the next visible hint build this freshly inflated view.
		isViewCreated = false;
		this.inflater = inflater;
		contentView = inflater.inflate(R.layout.fragment_account, null);
		ViewGroup parent = (ViewGroup) contentView.getParent();
		if (parent != null) {
			parent.removeView(contentView);
		}

		return contentView;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Runs the init chain only when the fragment is visible, its view exists and it has not
		// been built since the last onCreateView; otherwise it just logs.
		if ((getUserVisibleHint()) && (!this.isViewCreated) && getView() != null) {
			Log.v("test", "AccountFragment\u951f\u65a4\u62f7\u951f\u622a\uff4f\u62f7");
			if (!getResources().getString(R.string.if_show_tools).equals("1")) {
				// With tools hidden, the list is cut to nine ids, dropping the my-post and reply
				// rows, so initViews does not look them up.
				menuIds = new int[] {
				// 个人资料
						R.id.account_page_user_info_rl,
						// 修改密码
						R.id.account_page_password_rl,
						// 安全设置(闹钟提醒）
						R.id.account_page_alarm_clock_rl,
						// 摄氏
						R.id.account_page_sex_rl,
						// 用户指南
						R.id.account_page_user_guide_rl,
						// 关于我们
						R.id.account_page_voice_help_rl,
						// 意见反馈
						R.id.account_page_custom_rl,
						// 应用5分好评
						R.id.account_page_rating_rl,
						// 体温知识
						R.id.account_page_knowledge_rl, };
			}
			// Order matters: init creates familyQuery and menuItems, initTitle ensures
			// contentView, initHandler sets the handler, initViews binds rows sized by menuItems,
			// and loadData uses familyQuery and the bound text views.
			init();
			initTitle();
			initHandler();
			initViews();
			loadData();
		} else {
			Log.v("test", "AccountFragment\u672a\u951f\u65a4\u62f7\u951f\u622a\uff4f\u62f7");
		}
	}
}
