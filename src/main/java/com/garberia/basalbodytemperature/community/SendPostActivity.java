/*
 * Composes a new forum post with a title, body, chosen forum and photos, then sends it on a
 * background task. onCreate calls initServices, initViews, initListeners, initData and initHandler
 * in that order. Services read the "dtos" forum list and pick the flagged forum. Views build the
 * photo chooser popup, the photo grid and the text watchers, and listeners wire the submit button,
 * which stays disabled until both fields hold non-blank text. Photos from the camera or the album
 * screens collect in the static PhotoStore list, which finish clears. buildPostJson builds the
 * request body after uploading the photos, and showResult and the error methods pass outcomes to
 * the handler.
 */
package com.garberia.basalbodytemperature.community;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garberia.basalbodytemperature.R;
import com.garberia.basalbodytemperature.community.utils.AlbumPhoto;
import com.garberia.basalbodytemperature.community.utils.BitmapCache;
import com.garberia.basalbodytemperature.community.utils.ContentFilter;
import com.garberia.basalbodytemperature.community.utils.ImageFileUtil;
import com.garberia.basalbodytemperature.community.utils.NoScrollGridView;
import com.garberia.basalbodytemperature.community.utils.PhotoStore;
import com.garberia.util.TaskRunner;
import com.garberia.util.ViewHelper;
import com.garberia.util.adapter.BbsRecommendAdapter;
import com.garberia.util.adapter.PhotoGridAdapter3;
import com.garberia.util.common.AppPrefs;
import com.garberia.util.common.DateUtil;
import com.garberia.util.dao.FamilyDao;
import com.garberia.util.dialog.LoadingDialogManager;
import com.garberia.util.entiy.BBSHomeRecommendInfoDTO;
import com.garberia.util.entiy.FamilyDTO;
import com.garberia.util.entiy.ForumPost;
import com.garberia.util.entiy.Pic;
import com.garberia.util.myactivity.MyActivity;
import com.garberia.util.net.SoapClient;
import com.garberia.util.net.StreamUtils;
import com.garberia.util.photo.ImagePicker;
import com.garberia.util.toast.ToastUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//发帖
public class SendPostActivity extends MyActivity implements TextWatcher,
		View.OnClickListener {
	/**
	 * Forum list from the "dtos" extra; each entry's choose flag marks the selected forum, and
	 * selectForum rewrites the flags.
	 */
	private List forumDtos;
	/**
	 * Forum the post goes to; while it is null, submitting only shows a toast.
	 */
	private BBSHomeRecommendInfoDTO chosenDto;
	private LayoutInflater inflater;
	private NoScrollGridView photoGrid;
	private PhotoGridAdapter3 photoAdapter;
	/**
	 * Forum picker popup, created again on every showPopWindow call.
	 */
	PopupWindow folderPopup = null;
	/**
	 * Camera or album chooser popup, created once in initViews.
	 */
	PopupWindow photoPopup = null;
	private FamilyDao familyRepository;
	private LinearLayout pickerLayout;
	private TextView submitButton;
	private TextView titleText;
	/**
	 * Initial state applied to the submit button in initListeners.
	 */
	Boolean submitEnabled = false;
	/**
	 * Local copy of the post that buildPostJson fills alongside the JSON, with author, date and
	 * picture URLs.
	 */
	ForumPost postDto;
	BbsRecommendAdapter popupAdapter;
	//新建标题内容
	private EditText titleEdit;
	private EditText contentEdit;
	private String titleInput;
	private String contentInput;
	int pendingCount = 0;

	@Override
	protected final void initServices() {
		super.initServices();
		familyRepository = new FamilyDao(context);
		// Static placeholder bitmap for the photo cache, set before initViews creates the grid
		// adapter.
		BitmapCache.defaultBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.add_pic);
		inflater = LayoutInflater.from(context);
		Bundle bundle = new Bundle();
		Intent intent = getIntent();
		bundle = intent.getExtras();
		// getExtras is used without a null check, so this screen has to be started with the "dtos"
		// extra.
		forumDtos = (List) bundle.getSerializable("dtos");
		selectChosenDto();
	}

	/**
	 * 选择出选中的dto
	 */
	private void selectChosenDto() {
		// 查找
		for (BBSHomeRecommendInfoDTO temp : (List<BBSHomeRecommendInfoDTO>) forumDtos) {
			// 显示标题
			if (temp.getisChoose()) {
				// The first flagged forum wins; if none is flagged, chosenDto stays null.
				chosenDto = temp;
				break;
			}
		}
	}
	
	/**
	 * Marks only the forum with the given id as chosen and clears the flag on all others; an
	 * unknown id clears every flag but leaves chosenDto unchanged.
	 */
	public final void selectForum(int dtoId){
		for (BBSHomeRecommendInfoDTO temp : (List<BBSHomeRecommendInfoDTO>) forumDtos) {
			
			if(temp.getId() == dtoId){
				temp.setisChoose(true);
				chosenDto = temp;
			}else{
				temp.setisChoose(false);
			}
		
		}
	}
	@Override
	public void afterTextChanged(Editable s) {

		// Both values are trimmed, so a field holding only spaces keeps submit disabled.
		titleInput = titleEdit.getText().toString().trim();
		contentInput = contentEdit.getText().toString().trim();
		if ((titleInput != null) && !(titleInput.equals(""))) {
			if ((contentInput != null) && !(contentInput.equals(""))) {
				setSubmitEnabled(true);
			} else {
				setSubmitEnabled(false);
			}
		} else {
			setSubmitEnabled(false);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	protected final void initHandler() {
		super.initHandler();
		// Created last in onCreate; the send task reports through it via showResult and the error
		// methods.
		handler = new SendPostHandler(this);
	}

	@Override
	protected final void initViews() {
		titleText = (TextView) findViewById(R.id.post_title_id);
		
		pickerLayout = (LinearLayout) findViewById(R.id.picker_layout);
		pickerLayout.setOnClickListener(this);

		photoPopup = new PopupWindow(this);
		View view2 = getLayoutInflater().inflate(R.layout.select_photo, null);
		photoPopup.setWidth(LayoutParams.MATCH_PARENT);
		photoPopup.setHeight(LayoutParams.WRAP_CONTENT);
		photoPopup.setBackgroundDrawable(new BitmapDrawable(getResources()));
		photoPopup.setFocusable(true);
		photoPopup.setOutsideTouchable(true);
		photoPopup.setContentView(view2);
		RelativeLayout parent = (RelativeLayout) view2
				.findViewById(R.id.pop_layout);
		Button item1 = (Button) view2.findViewById(R.id.select_photo_carema);
		Button item2 = (Button) view2.findViewById(R.id.select_photo_picture);
		Button bt3 = (Button) view2.findViewById(R.id.select_photo_cancel);
		// Taps on the popup's outer layout dismiss it, the same as the cancel button.
		parent.setOnClickListener(this);
		item1.setOnClickListener(this);
		item2.setOnClickListener(this);
		bt3.setOnClickListener(this);

		photoGrid = (NoScrollGridView) findViewById(R.id.post_edit_griview);
		photoGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		photoAdapter = new PhotoGridAdapter3(this);
		// Called here and again in onRestart, so the grid picks up photos added on the album
		// screens.
		photoAdapter.refreshProgress();
		photoGrid.setAdapter(photoAdapter);
		photoGrid
				.setOnItemClickListener(new SendPostImageItemClickListener(this));
		// 获取标题内容编辑框
		titleEdit = (EditText) findViewById(R.id.title_edit_text);
		//获取内容编辑框
		contentEdit = (EditText)findViewById(R.id.content_edit_text);
		// Both fields share this activity as watcher, so afterTextChanged re-checks the pair after
		// any edit.
		titleEdit.addTextChangedListener(this);
		contentEdit.addTextChangedListener(this);
			
	}

	@Override
	protected final void initData() {
		//判断是否已经选择论坛
		if(chosenDto!=null)
			titleText.setText(chosenDto.getTitle());
		else{
			// With no flagged forum, the header shows the pick-a-forum prompt instead of a title.
			titleText.setText(R.string.forum_selcet);
		}
	}

	@Override
	protected final void initListeners() {
		super.initListeners();
		ViewHelper.showContentLayout(this).setOnClickListener(
				new SendPostFinishClickListener(this));
		ViewHelper.setTitle(this, R.string.post);
		submitButton = ViewHelper.setSubtitle(this, R.string.submit_button);
		submitButton.setOnClickListener(this);
		// setSubmitEnabled needs submitButton, so the initial state can only be applied from this
		// point on.
		setSubmitEnabled(submitEnabled);
	}

	final void setSubmitEnabled(boolean b) {
		// The selected state draws the disabled look, so the flag is inverted here; clickability
		// follows the flag directly.
		submitButton.setSelected(!b);
		submitButton.setClickable(b);
	}

	@Override
	public void finish() {
		super.finish();
		// PhotoStore is static and shared with the album screens, so clearing it here keeps photos
		// from carrying over into the next post.
		PhotoStore.selectedPhotos.clear();
		PhotoStore.count = 0;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Request code 1 is the camera capture started in onClick; nothing is added once nine
		// photos are held or when the capture was cancelled.
		if (requestCode == 1 && PhotoStore.selectedPhotos.size() < 9) {
			if (resultCode == RESULT_OK) {
				// 新拍照的
				String filename = String.valueOf(System.currentTimeMillis());
				Bitmap map = (Bitmap) intent.getExtras().get("data");
				//这里得到的只是bitmap，存成文件后用文件路径上传
				AlbumPhoto photo = new AlbumPhoto();
				photo.path = ImageFileUtil.saveBitmap(map, filename);
				photo.setBitmap(map);
				PhotoStore.selectedPhotos.add(photo);
			}
		}
	}
	

	@Override
	protected void onRestart() {
		// Refreshes before super.onRestart so photos picked on the album screens show when the
		// user returns.
		photoAdapter.refreshProgress();
		super.onRestart();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.picker_layout:
			showPopWindow();
			break;
		case R.id.subtitlePanel:
			if(chosenDto!=null){
				Log.v("tkz","发布帖子："+"：");
				// The loading dialog is shown on the UI thread before the send task starts on
				// TaskRunner.
				LoadingDialogManager.showLoading(context,R.string.send_post);
				TaskRunner.execute(new SendPostTask(this));
			}else{
				ToastUtil.show(context,R.string.forum_selcet);
			}
			
			break;
		case R.id.pop_layout:
			photoPopup.dismiss();
			break;
		case R.id.select_photo_carema:
			intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			startActivityForResult(intent, 1);
			photoPopup.dismiss();
			break;
		case R.id.select_photo_picture:
			// Unlike the camera, the album is started without a result; its picks reach this
			// screen through PhotoStore and the refresh in onRestart.
			intent = new Intent(this, AlbumActivity.class);
			startActivity(intent);
			photoPopup.dismiss();
			break;
		case R.id.select_photo_cancel:
			photoPopup.dismiss();
			break;
		
		}
	}

	/** Hands the AddThread result (0 = posted) to the handler; runs on the send task's thread. */
	final void showResult(int errCode, String msg) {
		sendMessage(errCode, msg);
	}

	/** No reply from the server. */
	final void doErrorOperation() {
		sendMessage(2000, null);
	}

	/** The post could not be built or the reply not read. */
	final void doErrorOperationSeconde() {
		// Sends the same code 2000 as doErrorOperation, so the handler treats both failures alike.
		sendMessage(2000, null);
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	// 弹出popwindow选择论坛
	private void showPopWindow() {
		// Inflated again on each call, so the forum list adapter reflects the current choose
		// flags.
		View contentView = inflater.inflate(R.layout.post_folder_list, null);
		folderPopup = new PopupWindow(contentView, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, true);
		// The last constructor argument makes the full-screen popup focusable.
		folderPopup.setBackgroundDrawable(new BitmapDrawable());
		// 显示位置
		folderPopup.showAtLocation((View) findViewById(R.id.post_parent),
				Gravity.CENTER, 0, 0);
		// 获取控件
		ListView listview = (ListView) contentView
				.findViewById(R.id.choose_folder_list);
		RelativeLayout relaBackg = (RelativeLayout) contentView
				.findViewById(R.id.title_choose_folder_backg);
		popupAdapter = new BbsRecommendAdapter(this, forumDtos);
		listview.setAdapter(popupAdapter);
		listview.setOnItemClickListener(new SendPostCategoryItemClickListener(this));

		relaBackg.setOnClickListener(new SendPostDismissClickListener(this));

		folderPopup.setOnDismissListener(new SendPostDismissListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.send_post);
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		initServices();
		initViews();
		initListeners();
		initData();
		// initHandler runs after initData here; the handler is only needed once a send task
		// reports.
		initHandler();
	}
	
	/**
	 * 
	 * 上传图片 返回图片名的集合
	 */
	private List uploadPhotos(List shareUris) {
		// Server-side names in upload order; the method stops at the first rejected upload and
		// returns the names gathered so far.
		List uriList = new ArrayList();
		for (int i = 0; i < shareUris.size(); i++) {
			try {
				FileInputStream fs = new FileInputStream((String) shareUris.get(i));
				byte[] datas = null;
				// Size steps in units of 100 bytes. The threshold starts at 30000, then becomes
				// (scale-2)^2*300 for the next scale. Example: a 2,000,000-byte file (20000) passes
				// 30000 and 24300, then exceeds 19200 at scale = 9, so resizeStream gets 9. About
				// 30,000 bytes or less is sent unscaled.
				int threshold = 30000;
				int scale = 11;
				try {
					// available() is taken as the file size. The loop always breaks by scale 2,
					// either resized or read whole, so datas is set unless reading throws.
					for (; scale > 0; scale--) {
						// 图片过大时按比例压缩
						if ((fs.available() / 100) > threshold) {
							datas = StreamUtils.readAllBytes(ImagePicker.resizeStream(fs, scale));
							break;
						}
						threshold = (scale - 2) * ((scale - 2) * 300);
						if (scale == 2) {
							datas = StreamUtils.readAllBytes(fs);
							break;
						}
					}
					// Base64.DEFAULT wraps lines, so the server receives the photo as line-wrapped
					// Base64 text.
					byte[] enCode = Base64.encode(datas, Base64.DEFAULT);
					Map data = new HashMap();
					data.put("memberId", AppPrefs.getMemberId(context));
					data.put("clientKey", AppPrefs.getClientKey(context));
					data.put("photoStream", new String(enCode));
					String result = SoapClient.callForString("UploadPhoto",
							data);
					JSONObject json;
					// 上传失败时不再继续上传
					if (result == null || (json = new JSONObject(result)).getInt("ret") != 0) {
						return uriList;
					}
					// The reply's data.name is the stored file name that buildPostJson later turns
					// into picture URLs.
					String picName = json.getJSONObject("data").getString("name");
					uriList.add(picName);
				} catch (Exception e) {
					// Any exception, including a JSON error, skips only this file; the loop goes
					// on with the next one.
					e.printStackTrace();
				} finally {
					try {
						// The finally block closes the stream whether the upload succeeded, failed
						// or returned early.
						fs.close();
					} catch (Exception e2) {
						e2.printStackTrace();
					}
				}
			} catch (FileNotFoundException e1) {
				// A file that cannot be opened is logged and skipped.
				e1.printStackTrace();
			}
		}
		return uriList;

	}
	
	/**
	 * Builds the request body for a new post and, as a side effect, fills postDto with the same
	 * fields plus author, date and pictures. Every selected photo is uploaded before the method
	 * returns.
	 */
	final String buildPostJson() {
	
		Map params = new HashMap();
		params.put("app_id", 202);
		params.put("client_key", config.getClientKey());
		params.put("forum_id", chosenDto.getId());
		params.put("member_id", config.getMemberId());
		// The title is filtered and then trimmed, while the content is only filtered. postDto
		// repeats the same steps so the local copy matches what is sent.
		params.put("title", ContentFilter.filter(titleEdit.getText().toString()).trim());
		params.put("content", ContentFilter.filter(contentEdit.getText().toString()));
	
		JSONObject obj = new JSONObject(params);
			
			postDto.setForum_id(chosenDto.getId());
			postDto.setMember_id(config.getMemberId());
			postDto.setTitle(ContentFilter.filter(titleEdit.getText().toString()).trim());
			postDto.setContent(ContentFilter.filter(contentEdit.getText().toString()));
			postDto.setCreated_date(DateUtil.formatNow(null));
			// The author's name and avatar come from the local family record, not from the server.
			FamilyDTO family = familyRepository.findFamily(config.getMemberId(), AppPrefs.getFamilyId(context));
			postDto.setUser_avatar(family.getAvatar());
			postDto.setUser_name(family.getName());
		 if(PhotoStore.selectedPhotos.size()>0){
			//上传图片
			int length = PhotoStore.selectedPhotos.size();
			List filePathList = new ArrayList();
			for(int i=0;i<length;i++){
				filePathList.add(((AlbumPhoto) PhotoStore.selectedPhotos.get(i)).path);
				Log.v("tkz", "这个path是什么：："+(((AlbumPhoto) PhotoStore.selectedPhotos.get(i)).path));
				Log.v("tkz", "这个uri是什么：："+(Uri.fromFile(new File(((AlbumPhoto) PhotoStore.selectedPhotos.get(i)).path))));
			}
			
			// An empty result leaves the pics key out of the body and leaves postDto's pictures
			// unset.
			List uriList = uploadPhotos(filePathList);
			if(uriList.size()>0){
				JSONObject picObj;
				JSONArray array = new JSONArray();
				Pic pic  ;
				List picList = new ArrayList();
				try {
					int picLength = uriList.size();
					for(int i=0;i<picLength;i++){
						 pic = new Pic();
						 picObj = new JSONObject();
						 picObj.put("name", uriList.get(i));
						 // Preview and full URL are the same path: upload server, member photo
						 // folder, member id, then the name. For example, member 42 and name a.jpg
						 // give the server followed by /Upload/member_photos//42/a.jpg.
						 pic.setIcon_preview(com.garberia.util.net.WebServiceConfig.uploadServer + "/Upload/member_photos//" + config.getMemberId() + "/" + (String) uriList.get(i));
						 
						 pic.setUrl(com.garberia.util.net.WebServiceConfig.uploadServer + "/Upload/member_photos//" + config.getMemberId() + "/" + (String) uriList.get(i));
						 picList.add(pic);
						 array.put(picObj);
					}
					postDto.setPics(picList);
					// pics is an array of objects holding only the name, for example
					// [{"name":"a.jpg"}].
					obj.put("pics", array);
				} catch (JSONException e) {
					// A JSON error here drops the pics but still returns the rest of the body.
					e.printStackTrace();
				}
				
			}
		 }
		return obj.toString();
	}

}
