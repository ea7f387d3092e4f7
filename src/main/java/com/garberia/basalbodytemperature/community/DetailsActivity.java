/*
 * Shows one forum post with its comment list, and lets the user like, share, comment on, reply to
 * or delete it. The post comes from the launching intent: in mode 4 only its id is known and
 * getThreadInfoById is asked for it, otherwise the whole ForumPost arrives under "dto". onCreate
 * fixes the call order. The handler must exist before initServices passes it to requests, post
 * must be set before initViews reads isLike, and listView3 must be found before initHeaderView and
 * initData use it. finish() turns mode into the result sent back to the caller.
 */
package com.garberia.basalbodytemperature.community;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garberia.basalbodytemperature.R;
import com.garberia.basalbodytemperature.community.utils.ContentFilter;
import com.garberia.basalbodytemperature.community.utils.SharePopupWindow;
import com.garberia.basalbodytemperature.community.utils.ShareUtils;
import com.garberia.util.ViewHelper;
import com.garberia.util.adapter.CommentListAdapter;
import com.garberia.util.adapter.PhotoGridAdapter;
import com.garberia.util.common.AppPrefs;
import com.garberia.util.common.DateUtil;
import com.garberia.util.dao.FamilyDao;
import com.garberia.util.dialog.DialogBuilder;
import com.garberia.util.dialog.LoadingDialogManager;
import com.garberia.util.entiy.Comment;
import com.garberia.util.entiy.FamilyDTO;
import com.garberia.util.entiy.ForumPost;
import com.garberia.util.myactivity.JsonBaseActivity;
import com.garberia.util.omeview.OnResizeListener;
import com.garberia.util.omeview.ResizeLayout;
import com.garberia.util.omeview.mGridView;
import com.garberia.util.omeview.xlist.BaseListView;
import com.garberia.util.toast.ToastUtil;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.xyzlf.share.library.bean.ShareEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DetailsActivity extends JsonBaseActivity implements View.OnClickListener, OnResizeListener
{
  /**
   * Comment rows; finish() returns this list under "dtos" when mode is 2.
   */
  List comments = new ArrayList();
  CommentListAdapter commentAdapter;
  List replies = new ArrayList();
  private int pageNumber = 0;
  TextView reviewCountView;
  TextView likeCountView;
  ForumPost post;
  private BaseListView listView3;
	private LinearLayout inputPanel,actionPanel;
	private LinearLayout likeLayout, commentLayout, shareLayout;

	FamilyDTO family;
	/**
	 * Text and local time of a comment sent by addReview but not yet confirmed; cancelComment
	 * clears both.
	 */
	String pendingComment;
	String pendingCommentDate;
	private Button commentSendButton;
	private InputMethodManager imm;
	private EditText commentContentText;
	/**
	 * Adapter position that a reply coming back through onActivityResult is attached to.
	 */
	int replyPosition = 0;
	/**
	 * Selects the result in finish(): 1 sends back the post, 2 the comments and 3 a deletion,
	 * while 4 or any other value sets no result.
	 */
	int mode = 1;
	private FamilyDao familyDao;

	private TextView userNameView;
	private TextView titleView;
	private TextView dateView;
	private TextView contentView;
	private ImageView avatarView;
	LinearLayout pictureLayout;
	LinearLayout headerLayout;
	private mGridView picGridView;
	private TextView replyCountView;
	SharePopupWindow shareHelper;
	ShareEntity shareEntity;
	View.OnClickListener commentClickListener;
	ProgressBar progressBar2;
	TextView emptyView2;
	ResizeLayout resizeLayout;
	private void initHeaderView() {
		View view = getLayoutInflater().inflate(R.layout.post_details_item, null);
		pictureLayout = (LinearLayout) view.findViewById(R.id.pictureLayout);
		picGridView = (mGridView) view.findViewById(R.id.picGridView);
		avatarView = (ImageView) view.findViewById(R.id.avatarImage);
		titleView = (TextView) view.findViewById(R.id.titleText);
		userNameView = (TextView) view.findViewById(R.id.userNameText);
		dateView = (TextView) view.findViewById(R.id.dateText);
		contentView = (TextView) view.findViewById(R.id.contentText);

		reviewCountView = (TextView) view.findViewById(R.id.commentCountText);
		likeCountView = (TextView) view.findViewById(R.id.likeCountText);
		
		emptyView2 = (TextView)view.findViewById(R.id.emptyView);
		progressBar2 = (ProgressBar) view.findViewById(R.id.progressBar);

		bindPost();
		// Passing false for isSelectable keeps the header from being selected like a comment row;
		// the header scrolls with the comments.
		listView3.addHeaderView(view, null, false);
	}
	final void bindPost(){
		titleView.setText(this.post.getTitle());
		imageLoader.displayImage(post.getUser_avatar(), new ImageViewAware(avatarView, false),displayOptions);
		userNameView.setText(post.getUser_name());
		dateView.setText(post.getCreated_date2());
		contentView.setText(post.getContent());

		// Each count is the string resource followed by the number; for example, a review count of
		// 12 shows the commentCount text with "12" appended.
		reviewCountView.setText(context.getResources().getString(R.string.commentCount)+ post.getReview_count());
		likeCountView.setText(context.getResources().getString(R.string.likeCount) + post.getLike_count());
		// The picture grid is filled only when the post has a picture list, and tapping a cell
		// goes to ImageItemClickListener with the same adapter.
		if(post.getPics() != null){
			PhotoGridAdapter adpater = new PhotoGridAdapter(context, imageLoader, displayOptions, post.getPics());
			picGridView.setAdapter(adpater);
			picGridView.setOnItemClickListener(new ImageItemClickListener(this, adpater));	
		}

	}

	/**
	 * Reverses what tapping commentLayout does: it drops focus, hides the soft keyboard using the
	 * edit text's window token, and brings back the like, comment and share panel.
	 */
	final void hideCommentInput(){
		commentContentText.clearFocus();
		imm.hideSoftInputFromWindow(commentContentText.getWindowToken(), 0);
		actionPanel.setVisibility(View.VISIBLE);
		inputPanel.setVisibility(View.GONE);
	}
	/**
	 * Member id of the post's author, passed to CommentListAdapter in initData.
	 */
	int memberId = 0;
	@Override
	protected final void initServices() {
		super.initServices();

		// The Bundle created here is replaced by the intent extras on the next line.
		Bundle bundle = new Bundle();
		bundle = this.getIntent().getExtras();
		mode = bundle.getInt("type",1);
		// In mode 4 the post holds only its id until the thread request answers through handler.
		if(mode==4){
			post = new ForumPost();
			post.setId(bundle.getInt("id"));
			communityWeb.getThreadInfoById(context, this.handler, post.getId());
		}else{
			post = (ForumPost) bundle.getSerializable("dto");
			Log.v("tkz","mPostDTO::" + post.toString());
		}
		
		imm = (InputMethodManager) context.getSystemService(context.INPUT_METHOD_SERVICE);
		// Read after post is set in either branch; in mode 4 it comes from the id-only post.
		memberId = this.post.getMember_id();

		familyDao = new FamilyDao(this.context);
		// Looks up the signed-in member's family using the family id kept in AppPrefs.
		this.family = this.familyDao.findFamily(config.getMemberId(), AppPrefs.getFamilyId(this.context));
		commentClickListener = new ShareButtonClickListener(this);
	}

	/**
	 * A fresh first page of comments replaces the rows, so a comment still on its way is
	 * dropped.
	 */
	final void cancelComment() {
		this.pendingComment = null;
		this.pendingCommentDate = null;
	}

	/**
	 * The thread is gone: finish() then returns result 2 so the list removes it.
	 */
	final void onPostDeleted() {
		this.mode = 3;
		LoadingDialogManager.dismissLoading();
	}

	public final void setWindowAlpha(float backroundAlpha)
	  {
	    // Sets the alpha of the whole window, so 0.5f draws the activity half transparent and 1f
	    // restores it.
	    WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
	    localLayoutParams.alpha = backroundAlpha;
	    getWindow().setAttributes(localLayoutParams);
	  }

	@Override
	protected final void initHandler() {
		handler = new DetailsMessageHandler(this);  
	}
	@Override
	public final void onScrollChanged(int l, int t) {
		// Called by the ResizeLayout registered in initViews. When l is at least t (say l = 1200,
		// t = 800), the input panel is hidden and the action panel is shown; a smaller l leaves
		// both panels as they are.
		if(l >= t){
			actionPanel.setVisibility(View.VISIBLE);
			inputPanel.setVisibility(View.GONE);
		}
	}
	@Override
	protected final void initViews() {
		commentSendButton = (Button) findViewById(R.id.postButton);
		this.commentSendButton.setOnClickListener(this);
		resizeLayout = (ResizeLayout) findViewById(R.id.mResizeLayout);
		resizeLayout.setOnResizeListener(this);
		inputPanel = (LinearLayout) findViewById(R.id.inputPanel);

		actionPanel = (LinearLayout) findViewById(R.id.actionPanel);
		likeLayout = (LinearLayout) findViewById(R.id.likeLayout);
		commentLayout = (LinearLayout) findViewById(R.id.commentLayout);
		shareLayout = (LinearLayout) findViewById(R.id.shareLayout);
		this.likeLayout.setOnClickListener(this);
		this.commentLayout.setOnClickListener(this);
		this.shareLayout.setOnClickListener(this);

		commentContentText = (EditText)findViewById(R.id.commentEditText);
		listView3 = (BaseListView) findViewById(R.id.listView2);
		replyCountView = (TextView) findViewById(R.id.replyCountText);

		//设置点赞的状态
		if(post.isLike()){
			this.likeLayout.setSelected(true);
		}

		// Needs listView3, found above, because the header is added to that list.
		initHeaderView();
		// The picture area is shown only in mode 4. It is the header's panel: the header is not in
		// the activity's view tree until the list lays it out.
		headerLayout = pictureLayout;
		if(mode==4){
			headerLayout.setVisibility(View.VISIBLE);	
		}else{
			headerLayout.setVisibility(View.GONE);
		}
	}
	@Override
	protected final void initData() {
		super.initData();
		this.commentAdapter = new CommentListAdapter(this, this.memberId,  this.displayOptions, this.imageLoader);
		CommentListLoader loader = new CommentListLoader(this);//刷新数据
		// The loader fills commentAdapter. Load more is turned off, so load() brings only the
		// first page.
		this.listView3.init(loader, this.commentAdapter);
		this.listView3.setItemClickListener(new CommentReplyClickListener(this));
		this.listView3.prepare();
		this.listView3.setLoadMoreEnabled(false);
		this.listView3.load();	
	}
	
	@Override
	protected final void initListeners() {
		super.initListeners();
		ViewHelper.showContentLayout(this).setOnClickListener(new CloseClickListener(this));
		ViewHelper.setTitle(this, R.string.televisionSelectObjectDetail);
		//编辑帖子
		if(post.getMember_id() == config.getMemberId()){
			ViewHelper.showBackground(this, R.drawable.more).setOnClickListener(this);
		}
	}
    @Override
    public void finish() {
        Intent intent = null;
        Bundle extras;
        // Mode 1 returns result 1 with the post as "dto", and mode 2 returns result 1 with the
        // comments as "dtos". Mode 3 returns result 2 with no data, and other modes reach
        // super.finish() without setting a result.
        switch (this.mode) {
            case 1:
                intent = new Intent();
                extras = new Bundle();
                extras.putSerializable("dto", this.post);
                intent.putExtras(extras);
                setResult(1, intent);
                break;
            case 2:
                intent = new Intent();
                extras = new Bundle();
                extras.putSerializable("dtos", (Serializable) this.comments);
                intent.putExtras(extras);
                setResult(1, intent);
                break;
            case 3:
                setResult(2);
                break;
            default:
                break;
        }
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 20112) {
            if (data != null) {
                int channel = data.getIntExtra("extra_show_channel", -1);
                int status = data.getIntExtra("extra_share_status", -1);
                ShareUtils shareUtils = new ShareUtils();
            }
        }
        // Result 2 carries a new reply under "comment", which is added to the comment at
        // replyPosition.
        if(resultCode == 2){
			Bundle extras = data.getExtras();
			Comment comment = (Comment) extras.getSerializable("comment");
			commentAdapter.addReply(comment,replyPosition);
        }
    }

@Override
public void onClick(View v) {

  switch (v.getId()) {
  case R.id.postButton:{
	  // Empty input shows comment_content_empty. Otherwise the text is filtered first and the
	  // length check uses the filtered text: 4 characters after filtering show community_error4,
	  // while 5 are sent.
	  if(!commentContentText.getText().toString().equals("")){
		  String comment = ContentFilter.filter(commentContentText.getText().toString());
		  if (comment.length() < 5){
			  ToastUtil.show(this, R.string.community_error4);
		  }else{
			  hideCommentInput();
			  communityWeb.addReview(context,handler,post.getId(),comment);	
			  // Saved together with the current time from DateUtil.formatNow, for use when the
			  // addReview reply is handled.
			  this.pendingComment = comment;
			  this.pendingCommentDate = DateUtil.formatNow(null);	  
		  }  
	  }
	  else
	  {
		  ToastUtil.show(this, R.string.comment_content_empty);
	  }
      break;
  }
  // Asks for confirmation; only the positive button deletes, through DeletePostClickListener
  // holding the current post.
  case R.id.privateBackground:{
	  final ForumPost post = this.post;
	  DialogBuilder builder = new DialogBuilder(this.context);
	  builder.setTitle(R.string.delete_post);
	  builder.setNegativeButton(new DialogDismissListener(this));

	  builder.setPositiveButton(R.string.delete_yes,new DeletePostClickListener(this,post));

	  builder.create().show();
	  break;
  }
  case R.id.shareLayout:{
	  // The loading dialog is shown before the forum info for sharing is requested.
	  LoadingDialogManager.showLoading(context, R.string.share_show);
	  communityWeb.queryForumInfo(context, this.handler, post.getId());
	  break;				
  }
  case R.id.commentLayout:{
	  // Swaps the action panel for the input panel with a blank field; a touch on the input panel
	  // goes to HideOnTouchListener.
	  inputPanel.setVisibility(View.VISIBLE);
	  inputPanel.setOnTouchListener(new HideOnTouchListener(this));
	  actionPanel.setVisibility(View.GONE);
	  commentContentText.setText("");
	  commentContentText.requestFocus();
	  commentContentText.setHint(R.string.content_comment);
	  // Flag 1 is InputMethodManager.SHOW_IMPLICIT.
	  imm.showSoftInput(commentContentText, 1);
	  break;
  }
  case R.id.likeLayout:{
		// The request and the button state follow the post's current flag; post.isLike() itself is
		// not changed here.
		if(!post.isLike()){
			communityWeb.likeThread(context, handler, post.getId());
			this.likeLayout.setSelected(true);
		}else{
			communityWeb.unlikeThread(context, handler, post.getId());
			this.likeLayout.setSelected(false);
		}
	  	break;
  }
  }
}

@Override
protected void onCreate(Bundle savedInstanceState){
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_post_details);
	this.initHandler();
	this.initServices();
	this.initViews();
	this.initListeners();
	this.initData();
}
}
