/*
 * Screen for editing the current family member's profile: nickname, avatar, birthday, menstrual
 * days and cycle length. onCreate sets the layout, then runs services, handler, title, views and
 * data setup, loading the record from FamilyDao and binding wheel pickers to their text views. The
 * avatar is taken by camera or gallery, cropped, saved under the photo directory and shown. Saving
 * in the guide flow writes straight to the local database; otherwise the name is checked and an
 * upload task runs, whose result codes reach PersonalDataHandler.
 */
package com.garberia.basalbodytemperature.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garberia.basalbodytemperature.GuideActivity;
import com.garberia.basalbodytemperature.R;
import com.garberia.util.TaskRunner;
import com.garberia.util.ViewHelper;
import com.garberia.util.common.AppPrefs;
import com.garberia.util.common.StorageConfig;
import com.garberia.util.common.StringChecker;
import com.garberia.util.common.StringUtils;
import com.garberia.util.dao.FamilyDao;
import com.garberia.util.dialog.LoadingDialogManager;
import com.garberia.util.entiy.FamilyDTO;
import com.garberia.util.myactivity.MyActivity;
import com.garberia.util.net.NetworkUtils;
import com.garberia.util.omeview.OvalHollowImageView;
import com.garberia.util.omeview.wheel.DateWheelPicker;
import com.garberia.util.omeview.wheel.SingleWheelPicker;
import com.garberia.util.photo.DensityUtil;
import com.garberia.util.photo.ImageCropper;
import com.garberia.util.photo.ImagePicker;
import com.garberia.util.photo.ImageTypeChecker;
import com.garberia.util.thread.ThreadPoolManager;
import com.garberia.util.toast.ToastUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Serves as its own click, focus and touch listener; views register this instance and the switches
 * below dispatch on view id.
 */
public class PersonalDataActivity extends MyActivity implements View.OnClickListener,View.OnFocusChangeListener,View.OnTouchListener{
	EditText nameEdit;
	OvalHollowImageView avatarImage;
	/**
	 * saveButton is the title subtitle view made in onCreate; it must exist before initViews
	 * disables it.
	 */
	TextView menstrualDaysView,menstrualCycleView,birthdayView,saveButton;//头部保存
	/**选择日期或照片*/
	private View pickerPanel, menstrualDaysPanel,menstrualCyclePanel, birthdayPanel;
	/**光标失去焦点*/
	private RelativeLayout focusLayout;

	/**头像文件名*/
	String avatarPath = "";
	/**上传前的本地头像文件名*/
	String oldAvatarPath;
	/**所选择的图片*/
	Bitmap avatarBitmap = null;
	private InputMethodManager inputMethodManager;
	/**
	 * Menstrual-days wheel choices as strings, 2 through 14, filled in initServices.
	 */
	private List dayValues = new ArrayList();//天数数据
	/**
	 * Cycle wheel choices as strings, 14 through 90, filled in initServices.
	 */
	private List cycleValues = new ArrayList();//周期数据
	String tempText = "";
	FamilyDao familyRepository;
	/**
	 * Profile for the session user and the family id kept in AppPrefs; initServices, initData and
	 * every save path call methods on it, so it must be non-null.
	 */
	FamilyDTO currentFamily;

	/**
	 * Handles the three request codes of the avatar flow: 0 camera capture, 1 gallery pick, 2 crop
	 * result. Capture and pick both lead to the cropper, whose result comes back as code 2 and is
	 * saved and shown.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 从相机或图库获取图片后直接调用cutPhoto切图
		Uri uri = ImagePicker.getPickedUri(resultCode, data);
		switch (requestCode) {
		// 图库是1，相机是0，切片是2
		case 0:
			Log.v("test", "BitmapUtil.PIC_FROM_CAMERA::0");
			// A cancelled capture drops the selected bitmap; a successful one hands the photo at
			// avatarPath to the cropper.
			switch (resultCode) {
			case Activity.RESULT_CANCELED:
				avatarBitmap = null;
				break;
			case Activity.RESULT_OK:
				// avatarPath was set to a fresh name when the camera option was tapped; a blank
				// path means there is no file to crop.
				if (!StringChecker.isBlank(avatarPath))
					ImageCropper.cropFile(this, avatarPath);
				break;
			}
			break;
		case 1:
			Log.v("test", "BitmapUtil.PIC_FROM_PHOTOALBUM::1");
			if (uri != null) {
				String fileName = ImagePicker.getRealPathFromUri(uri, this);
				File file = new File(fileName);
				// Only files matching one of these extensions go to the cropper; any other file
				// shows the picture_size message instead.
				if(ImageTypeChecker.isAllowedImage(new String[] { "jpg","png","gif","tif","bmp","jpeg" }, file)){
					ImageCropper.cropUri(this, data.getData());
				}else {
					Toast.makeText(PersonalDataActivity.this, R.string.picture_size, Toast.LENGTH_SHORT).show();
				}
			}
			break;
		case 2:
			Log.v("test", "BitmapUtil.PIC_FROM_CUTPHOTO::2");
			if (data != null && data.getExtras() != null) {
				// quality starts from the stored picture-save setting; if the file already at the
				// target path exceeds 512 KB it is multiplied by ten, e.g. a setting of 5 becomes
				// 50 for a 600 KB file. The KB size uses integer division, so 524,799 bytes gives
				// 512 and does not trigger.
				int quality = StorageConfig.getPicSaveSize(this);
				System.out.println(avatarPath);
				File file = new File(ImagePicker.photoDir, avatarPath);
				String savePath = file.getPath();
				try {
					long size = file.length() / 1024;
					if (size > 512) {
						quality = quality * 10;
					}
					ImageCropper.saveCroppedBitmap(data, quality, savePath);
					// After saving, the same file is decoded and shown on the avatar view.
					loadAvatarFile(file);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					// Clearing the path makes the later save fall back to the record's existing
					// avatar.
					avatarPath = "";
					Toast.makeText(this, String.valueOf(e.getMessage()), Toast.LENGTH_SHORT).show();
				}
			}
			break;
		}
	}

	/**
	 * 发送头像刷新的消息到Handler
	 *
	 * @param handler
	 *            接收消息的Handler
	 */
	public static void sendAvatarRefreshMessage(Handler handler) {
		// Posts code 5556, which PersonalDataHandler handles by reloading the avatar from disk;
		// with a null handler nothing is sent.
		Message msg = new Message();
		msg.what = 5556;
		msg.obj = null;
		if (handler != null)
			handler.sendMessage(msg);
	}

	/**
	 *
	 * 加载本地头像
	 *
	 * @param file
	 * @return 文件是否存在
	 */
	private boolean loadAvatarFile(File file) {
		// Decodes the file with a sample size computed for a 73 dp square target; if decoding
		// throws, the previous bitmap stays on the view. Returns whether the file existed, and
		// does nothing else when it did not.
		boolean avatarExist = file.exists();
		if (avatarExist) {
			int reqWidth = DensityUtil.dipToPx(this, 73.0F);
			int reqHeight = DensityUtil.dipToPx(this, 73.0F);
			int inSampleSize = ImageCropper.calculateSampleSize(file.getPath(),
					reqWidth, reqHeight);
			try {
				avatarBitmap = ImageCropper.decodeSampledFile(file.getPath(),
						inSampleSize);
			} catch (Exception e) {
				e.printStackTrace();
			}
			avatarImage.setImageBitmap(avatarBitmap);
		}
		return avatarExist;
	}

	@Override
	protected final void initServices() {
		super.initServices();
		// The loop bound is exclusive, so days run 2 to 14 and, below, cycles 14 to 90.
		for (int i = 2; i < 15; i++) {
			dayValues.add(String.valueOf(i));
		}
		for (int j = 14; j < 91; j++) {
			cycleValues.add(String.valueOf(j));
		}
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		familyRepository = new FamilyDao(context);
		// Loaded here so initViews and initData can read the record; the lookup is keyed by user
		// id and the family id stored in AppPrefs.
		currentFamily = familyRepository.findFamily(config.getUserId(), AppPrefs.getFamilyId(context));
		Log.e("dto", currentFamily.toString()+"");
	}

	@Override
	protected final void initHandler() {
		super.initHandler();
		// Replaces the base handler so messages posted for this screen are handled by
		// PersonalDataHandler.
		handler = new PersonalDataHandler(this);
	}

	@Override
	protected final void initViews() {
		super.initViews();
		//设置头像的listner
		findViewById(R.id.personal_voy_text).setOnClickListener(this);//拍照
		findViewById(R.id.personal_std_text).setOnClickListener(this);//从相册选择

		pickerPanel = findViewById(R.id.account_bottom_panel_layout);//头像来源选择面板
		avatarImage = (OvalHollowImageView) findViewById(R.id.person_avater_img);//头像
		nameEdit = (EditText) findViewById(R.id.personal_name_editor);//昵称
		menstrualDaysPanel = findViewById(R.id.picker_personal_a);//姨妈期
		menstrualCyclePanel = findViewById(R.id.picker_personal_b);//周期
		birthdayPanel = findViewById(R.id.birthday_layout);//日历

		birthdayView = (TextView) findViewById(R.id.birthday_text);//出生年月
		menstrualDaysView = (TextView) findViewById(R.id.menstrual_days);//文本
		menstrualCycleView = (TextView) findViewById(R.id.menstrual_cycle);// 文本
		findViewById(R.id.menstruals_days).setOnClickListener(this);//点击经期
		findViewById(R.id.menstruals_cycle).setOnClickListener(this);//点击周期
		findViewById(R.id.birthday_rela).setOnClickListener(this);//点击日历
		//非引导流程才可以点击头像
		if (!GuideActivity.fromGuide) {
			// During the guide flow the avatar row gets no listener, so the avatar cannot be
			// changed there.
			findViewById(R.id.voy_text).setOnClickListener(this);//点击头像
		}

		//外层布局，弹出键盘
		focusLayout = (RelativeLayout) findViewById(R.id.focus_layout);
		//点击外层布局弹出键盘
		focusLayout.setOnClickListener(this);
		//editertext获取焦点事件
		nameEdit.setOnFocusChangeListener(this);
		// The outer layout shares the focus listener, but onFocusChange only acts on the name
		// field.
		focusLayout.setOnFocusChangeListener(this);
		nameEdit.addTextChangedListener(new EnableOnTextWatcher(this));
		// Save starts disabled and drawn in the title_button color; saveButton must already exist
		// here, which onCreate ensures by creating it before initViews.
		saveButton.setEnabled(false);
		saveButton.setTextColor(getResources().getColor(R.color.title_button));
	}

	@Override
	protected final void initData() {
		super.initData();
		//初始化数据
		nameEdit.setText(currentFamily.getName());

		// The record is read again after the name field was filled from the copy loaded in
		// initServices; the avatar task and the remaining fields use this reread copy.
		currentFamily = familyRepository.findFamily(config.getUserId(),
				AppPrefs.getFamilyId(context));
		// The avatar is loaded off the main thread by AvatarLoadTask with the reread record.
		ThreadPoolManager.execute(new AvatarLoadTask(this, currentFamily));
		birthdayView.setText(currentFamily.getBirthday());
		// A stored cycle of 0 is shown as 28 and stored days of 0 as 5, so a fresh record displays
		// 28 and 5.
		menstrualCycleView.setText(currentFamily.getMenstrualCycle() == 0 ? "28"
				: "" + currentFamily.getMenstrualCycle());
		menstrualDaysView.setText(currentFamily.getMenstrualDays() == 0 ? "5" : ""
				+ currentFamily.getMenstrualDays());
		// Each picker is bound to its panel and the text view it fills; the save paths later read
		// the values back from those text views.
		new DateWheelPicker(activity, birthdayPanel, birthdayView);//日历选择date
		new SingleWheelPicker(activity, menstrualDaysPanel, menstrualDaysView, dayValues, ":");//姨妈期
		new SingleWheelPicker(activity, menstrualCyclePanel, menstrualCycleView, cycleValues, ":");//周期

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters: the layout comes before any view lookup, services before views so
		// currentFamily exists, saveButton before initViews disables it, and views before initData
		// fills them.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_data);
		initServices();
		initHandler();
		super.initListeners();

		/**头部标题*/
		ViewHelper.showContentLayout(this).setOnClickListener(this);
		ViewHelper.setTitle(this, R.string.edit_personal_information);
		saveButton = ViewHelper.setSubtitle(this, R.string.save);
		saveButton.setOnClickListener(this);

		initViews();

		/**加载实际数据*/
		initData();

	}
	
	
	/**
	 * 把界面上的出生日期文本转换为 yyyy-MM-dd 格式
	 * @param original 界面上显示的出生日期
	 * @return 转换后的日期，解析失败时返回原文本
	 */
	static String formatBirthday(String original){
		SimpleDateFormat inputSdf = new SimpleDateFormat("yyyy\u951f\u65a4\u62f7MM\u951f\u65a4\u62f7dd\u951f\u65a4\u62f7");
		SimpleDateFormat outputSdf = new SimpleDateFormat("yyyy-MM-dd");
		// If parsing fails the original text is returned unchanged, so an unparseable birthday is
		// stored exactly as displayed.
		String result = original;
		try {
			result = outputSdf.format(inputSdf.parse(original));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return result;
	}


	/**
	 * 获取头像名
	 *
	 * @return static String
	 */
	private static String avatarFileName() {
		// The generated name gets a fixed prefix; callers append the .jpg extension.
		return "basalbodytemperature_" + StringUtils.generateFileName();
	}

	/**
	 * 拼接上传个人资料用的JSON
	 */
	static String buildInfoJson(PersonalDataActivity activity) {
		// Builds the upload body from on-screen values under the keys name, avatar, birthday,
		// menstrual_cycle and menstrual_days; cycle and days go as text, birthday goes through
		// formatBirthday.
		Map map = new HashMap<>();
		map.put("name", activity.nameEdit.getText().toString());
		// A null or empty avatarPath means no new photo was chosen, so the record's current avatar
		// is sent.
		map.put("avatar", activity.avatarPath == null || activity.avatarPath.equals("") ? activity.currentFamily.getAvatar() : activity.avatarPath);
		map.put("birthday", formatBirthday(activity.birthdayView.getText().toString()));
		map.put("menstrual_cycle", activity.menstrualCycleView.getText().toString());
		map.put("menstrual_days", activity.menstrualDaysView.getText().toString());
		return new JSONObject(map).toString();
	}

	/**
	 * 启动个人资料上传任务，启动失败时发送错误消息
	 */
	static void startInfoUpload(PersonalDataActivity activity) {
		// If scheduling FamilySaveTask throws, error code 2000 is sent instead and the exception
		// is logged.
		try {
			TaskRunner.execute(new FamilySaveTask(activity));
		} catch (Exception e) {
			activity.sendMessage(2000, null);
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.contentPanel:
				// Tapping the content layout closes the screen without saving.
				finish();
				break;
			case R.id.personal_voy_text:
				//头像相册相机选择照片
				avatarPath = avatarFileName() + ".jpg";
				ImagePicker.captureImage(PersonalDataActivity.this, avatarPath);
				pickerPanel.setVisibility(View.GONE);
				break;
			//点击相册
			case R.id.personal_std_text:
				// The gallery path also gets a fresh name; the crop result under code 2 is saved
				// to it.
				avatarPath = avatarFileName() + ".jpg";
				ImagePicker.pickImage(PersonalDataActivity.this);
				pickerPanel.setVisibility(View.GONE);
				break;



			/**头部保存按钮*/
			case R.id.subtitlePanel:
				Log.e("GuideActivity", "" + GuideActivity.fromGuide);
				// In the guide flow the profile is written straight to the local database with no
				// name check or network use, the main handler gets code 0 and the result is 1.
				if (GuideActivity.fromGuide) {
					if (avatarPath == null || avatarPath.equals("")) {
						// With no new photo the record's existing avatar is kept.
						avatarPath = currentFamily.getAvatar();
					}
					familyRepository.insertFamily(
							config.getUserId(),
							AppPrefs.getFamilyId(context), avatarPath, nameEdit
									.getText().toString(),
							formatBirthday(birthdayView.getText().toString()),
							Integer.parseInt(menstrualCycleView.getText().toString()),
							Integer.parseInt(menstrualDaysView.getText().toString()));
					Message msg = new Message();
					msg.what = 0;
					config.sendMainMessage(msg);
					setResult(1);
					finish();
				} else {
					// Outside the guide, an empty name or one with illegal characters is rejected
					// with a toast before any network check.
					if (StringChecker.isEmpty(nameEdit.getText().toString())
							|| StringChecker.hasIllegalNameChars(nameEdit.getText()
							.toString())) {
						ToastUtil.show(context, R.string.failed_save_illegal_char);
					} else {
						// The upload runs only when the network is available, with the loading
						// dialog shown before PhotoUploadTask starts.
						if (NetworkUtils.isAvailableOrPrompt(activity)) {
							LoadingDialogManager.showLoading(this, R.string.saving_info);
							TaskRunner.execute(new PhotoUploadTask(this));
						} else {
							ToastUtil.show(context, R.string.network_unavailable);
						}
					}
				}
				break;

			/**点击周期*/
			case R.id.menstruals_cycle:
				// Focus moves to the outer layout and the keyboard is hidden before the cycle
				// wheel is shown and the other panels are closed.
				focusLayout.requestFocus();
				pickerPanel.setVisibility(View.GONE);
				//隐藏输入法
				inputMethodManager.hideSoftInputFromWindow(nameEdit.getWindowToken(), 0);
				nameEdit.clearFocus();
				menstrualCyclePanel.setVisibility(View.VISIBLE);
				menstrualDaysPanel.setVisibility(View.GONE);
				birthdayPanel.setVisibility(View.GONE);
				break;

			/**点击日历，隐藏输入法并弹出日历选择器 */
			case R.id.birthday_rela:
				// Same steps as the cycle row, but the birthday wheel is the panel shown.
				focusLayout.requestFocus();
				pickerPanel.setVisibility(View.GONE);
				inputMethodManager.hideSoftInputFromWindow(nameEdit.getWindowToken(), 0);
				nameEdit.clearFocus();
				menstrualDaysPanel.setVisibility(View.GONE);
				menstrualCyclePanel.setVisibility(View.GONE);
				birthdayPanel.setVisibility(View.VISIBLE);
				break;

			/**点击头像，隐藏输入法并弹出相册相机选择 */
			case R.id.voy_text:
				// Shows the photo source panel; the days and cycle panels keep their current
				// visibility here.
				focusLayout.requestFocus();
				inputMethodManager.hideSoftInputFromWindow(nameEdit.getWindowToken(), 0);
				nameEdit.clearFocus();
				birthdayPanel.setVisibility(View.GONE);
				pickerPanel.setVisibility(View.VISIBLE);
				break;

			/**点击经期，隐藏输入法并弹出经期选择器 */
			case R.id.menstruals_days:
				// Same steps as the cycle row, but the menstrual-days wheel is the panel shown.
				focusLayout.requestFocus();
				pickerPanel.setVisibility(View.GONE);
				inputMethodManager.hideSoftInputFromWindow(nameEdit.getWindowToken(), 0);
				nameEdit.clearFocus();
				menstrualDaysPanel.setVisibility(View.VISIBLE);
				menstrualCyclePanel.setVisibility(View.GONE);
				birthdayPanel.setVisibility(View.GONE);
				break;

			/**点击 focus_layout 外层布局 */
			case R.id.focus_layout:
				// Closes every panel and opens the keyboard on the name field; the flag 1 is
				// InputMethodManager.SHOW_IMPLICIT.
				menstrualDaysPanel.setVisibility(View.GONE);
				menstrualCyclePanel.setVisibility(View.GONE);
				birthdayPanel.setVisibility(View.GONE);
				pickerPanel.setVisibility(View.GONE);
				nameEdit.requestFocus();
				inputMethodManager.showSoftInput(nameEdit, 1);
				break;

			/**点击昵称输入框，隐藏所有选择器*/
			case R.id.personal_name_editor:
				menstrualDaysPanel.setVisibility(View.GONE);
				menstrualCyclePanel.setVisibility(View.GONE);
				birthdayPanel.setVisibility(View.GONE);
				pickerPanel.setVisibility(View.GONE);
				break;

			default:
				break;
		}
	}

	@Override
	public void onFocusChange(View v, final boolean hasFocus) {
		// Only the name field reacts: gaining focus hides the birthday and photo panels, while the
		// days and cycle panels stay as they are.
		switch (v.getId()) {
			case R.id.personal_name_editor:
				if (hasFocus) {
					// 将时间选择器、头像选择器隐藏
					birthdayPanel.setVisibility(View.GONE);
					pickerPanel.setVisibility(View.GONE);
				}
				break;
			default:
				break;
		}

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		Log.v("test", "");
		birthdayPanel.setVisibility(View.GONE);
		pickerPanel.setVisibility(View.GONE);
		return false;
	}

}
