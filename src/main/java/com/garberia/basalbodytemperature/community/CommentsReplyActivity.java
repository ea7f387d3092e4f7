/*
 * Shows one forum comment, taken from the "comment" intent extra, together with its sub-comments,
 * and lets the user reply. onCreate calls initHandler, initServices, initViews and initData in
 * that order: the extras are read first, then the views are found, and then they are filled and
 * their listeners attached. replyToAuthor, setReplyTarget and hideAllFeaturesAndShowInputView
 * choose the reply target (targetMemberId, targetName) and open the input box. sendReply filters
 * the text, requires at least 5 characters and posts it through BbsService, whose reply is
 * delivered to handler4. finish always returns the comment with result code 2.
 */
package com.garberia.basalbodytemperature.community;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garberia.basalbodytemperature.R;
import com.garberia.basalbodytemperature.community.utils.ContentFilter;
import com.garberia.basalbodytemperature.community.web.BbsService;
import com.garberia.util.ViewHelper;
import com.garberia.util.adapter.SubCommentAdapter;
import com.garberia.util.common.AppPrefs;
import com.garberia.util.common.DateUtil;
import com.garberia.util.common.StringChecker;
import com.garberia.util.common.StringUtils;
import com.garberia.util.config.Config;
import com.garberia.util.entiy.Comment;
import com.garberia.util.entiy.SubComment;
import com.garberia.util.myactivity.JsonBaseActivity;
import com.garberia.util.omeview.ResizeLayout;
import com.garberia.util.toast.ToastUtil;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CommentsReplyActivity extends JsonBaseActivity {

	EditText replyEdit;

	InputMethodManager inputMethodManager;
	private ResizeLayout rootLayout;

	LinearLayout inputLayout;
	/**
	 * showReplyInput checks this flag; while it is false the input box and keyboard never appear.
	 */
	boolean replyEnabled = true;

	/**
	 * sendReply fills this from the sent text, the current target and the current time.
	 */
	SubComment newSubComment;

	private TextView floorText;
	private TextView nameText;
	private TextView dateText;
	private TextView contentText;
	private ImageView avatarImage;

	private LinearLayout replyLayout;
	private TextView submitButton; // 发送回复按钮

	/**
	 * Taken from comment.getSubComents() and passed to SubCommentAdapter.
	 */
	List subComments;
	private ListView listView2;
	private SubCommentAdapter commentAdapter;

	private ImageView levelImage;

	Comment comment;
	/**
	 * Read from the "subcomment" extra only when flag is 2; otherwise it stays null.
	 */
	SubComment replyToSubComment;

	BbsService replyService;
	Handler handler4;

	/**
	 * Set to -1 when the "forumPost_memberId" extra is absent; the adapter receives it along with
	 * the comment author's id.
	 */
	private int forumMemberId;

	Context context3;
	Config config2;
	/**
	 * Comes from the "flag" extra and defaults to 0; only the value 2 causes a sub-comment extra
	 * to be read.
	 */
	int flag;
	/**
	 * targetMemberId and targetName hold the recipient of the next reply; they are set by the
	 * reply methods and read by sendReply, and until then they are 0 and null.
	 */
	int targetMemberId;
	String targetName;
	/**
	 * Turned false on the first reply attempt made while config2.getChannel() is not positive.
	 */
	boolean hintPending = true;
	 @Override
	   protected void onCreate(Bundle savedInstanceState) {
	      super.onCreate(savedInstanceState);
	      setContentView(R.layout.comment_reply_activity);
	      // initServices has to run before the title line below, because it loads comment from the
	      // intent.
	      initHandler();
	      initServices();
	      super.initListeners();
	      View rightButton = ViewHelper.showContentLayout(this);
	      rightButton.setOnClickListener(new CommentsReplyFinishClickListener(this));
	      ViewHelper.setAdaptiveTitle(this, comment.getFloor() + "楼");
	      // initViews must come before initData, since initData writes to the views that initViews
	      // finds.
	      initViews();
	      initData();
	   }

	   /**
	    * 初始化Handler
	    */
	   @Override
	   protected final void initHandler() {
	      handler4 = new CommentsReplyHandler(this);
	   }
	   
	   /**
	    * 初始化实例，获取跳转来此activity的intent
	    */
	   @Override
	   protected final void initServices() {
	      super.initServices();
	      context3=this;
	      config2 = (Config) getApplicationContext();
	      replyService = new BbsService();
	      // "input_method" is the value of Context.INPUT_METHOD_SERVICE.
	      this.inputMethodManager = (InputMethodManager)this.getSystemService("input_method");
	      comment = (Comment) this.getIntent().getSerializableExtra("comment");
	      forumMemberId = this.getIntent().getIntExtra("forumPost_memberId", -1);
	      
	      flag = this.getIntent().getIntExtra("flag", 0);
	      System.out.println("flag" + flag);
	      if (flag == 2) {
		         replyToSubComment = (SubComment) this.getIntent().getSerializableExtra("subcomment");
		         System.out.println("subComment" + replyToSubComment);
		      }
	      // Needs the "comment" extra; if it is missing, comment is null and this call throws
	      // NullPointerException.
	      subComments = comment.getSubComents();
	   }

	   /**
	    * 初始化各个控件的数据
	    */
	   @Override
	   protected final void initData() {
	      rootLayout.setOnResizeListener(new CommentsReplyScrollListener(this));

	 int levelResourceId;
	       // Official takes priority over master, and any other user gets level_lv plus their
	       // level, e.g. level 3 looks up drawable level_lv3; getIdentifier returns 0 when no such
	       // drawable exists.
	       if(comment.isUser_isOfficial()) {
	    	  levelResourceId = context3.getResources().getIdentifier("level_official", "drawable", context3.getPackageName());
	       } else if(!comment.isUser_isMaster()) {
	    	   levelResourceId = getResources().getIdentifier("level_lv"+comment.getUser_level(), "drawable",
						getPackageName());
	       } else {
	    		levelResourceId = context3.getResources().getIdentifier("level_master", "drawable", context3.getPackageName());
	       }
	       this.levelImage.setImageResource(levelResourceId);
	      
	      this.nameText.setText(comment.getUser_name());
	      
	      // A name that looks like a phone number is masked for every member except the signed-in
	      // one, who sees their own name in full.
	      if(StringChecker.isPhoneNumber(comment.getUser_name())&&comment.getMember_id()!=AppPrefs.getMemberId(context3))
	      {
	      this.nameText.setText(StringUtils.maskPhone(comment.getUser_name()));
	      }
	      else
	      {this.nameText.setText(comment.getUser_name());}
	      
	      // Floor 3, for example, shows as "3F".
	      this.floorText.setText(Integer.toString(comment.getFloor())+"F");

	      if (comment.getCreated_date() != null) {
	         this.dateText.setText(DateUtil.getRelativeTime(comment.getCreated_date()));
	      }

	      this.contentText.setText(comment.getContent());

	      // 头像设置
	      if (comment.getUser_avatar() != null && !"".equals(comment.getUser_avatar())) {
	         // The avatar loads only for a non-empty URL; otherwise avatarImage is left as it is.
	         imageLoader.displayImage(comment.getUser_avatar(), new ImageViewAware(
	            avatarImage, false), displayOptions);
	      }
	      
	      this.commentAdapter = new SubCommentAdapter(this, this.subComments, this.forumMemberId, comment.getMember_id());
	      this.listView2.setAdapter(this.commentAdapter);
	      this.listView2.setOnItemClickListener(new CommentsReplyItemClickListener(this));
	      this.submitButton.setOnClickListener(new CommentsReplySendClickListener(this));
	      this.replyLayout.setOnClickListener(new CommentsReplyRefreshClickListener(this));
	      
	      // Runs CommentsReplyRunnable once, one second later, on the looper of the thread running
	      // onCreate.
	      new Handler().postDelayed(new CommentsReplyRunnable(this), 1000);
	      
	   }

	   
	   /**
	    * 初始化控件实例
	    */
	   @Override
	   protected final void initViews() {
	    	this.listView2 = (ListView)this.findViewById(R.id.reply_list_view);
	        this.levelImage = (ImageView)this.findViewById(R.id.level_image_forum);
	        this.nameText = (TextView)this.findViewById(R.id.nametext);
	        this.floorText = (TextView)this.findViewById(R.id.floortext);
	        this.dateText = (TextView)this.findViewById(R.id.datetext);
	        this.contentText = (TextView)this.findViewById(R.id.contenttext);
	        this.avatarImage = (ImageView)this.findViewById(R.id.avatarimage);
	        this.replyEdit = (EditText)this.findViewById(R.id.sub_message_edit_text);
	        this.inputLayout = (LinearLayout)this.findViewById(R.id.in_layout2);
	        this.submitButton = (TextView)this.findViewById(R.id.send_submit_btn);
	        this.replyLayout = (LinearLayout)this.findViewById(R.id.reply_discussion_view);
	        
	        this.rootLayout = (ResizeLayout)this.findViewById(R.id.root_reply_activity);
	   }

	   /**
	    * 发送回复
	    */
	   void sendReply() {
	      // The text passes through ContentFilter before the length check, so the 5-character
	      // minimum applies to the filtered text.
	      String content = ContentFilter.filter(replyEdit.getText().toString());
	      // 内容过短时提示
	      if (content.length() < 5) {
	         ToastUtil.show(context3, R.string.comment_reply_no5);
	         return;
	      }
	      newSubComment = new SubComment();
	      // The member id comes from config2.getChannel(), the same value the reply methods
	      // compare with author ids.
	      newSubComment.setMember_id(config2.getChannel());
	      newSubComment.setName(AppPrefs.getUserName(context3));
	      newSubComment.setTarget_member_id(targetMemberId);
	      newSubComment.setTarget_name(targetName);
	      newSubComment.setContent(content);
	      newSubComment.setDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
	      // Sends the thread id, the comment id and the target id; the result goes to handler4.
	      // The input is cleared right away, before any reply arrives.
	      replyService.addSubReview(context3, handler4, comment.getThread_id(), comment.getId(), targetMemberId, content);
	      replyEdit.setText("");
	   }

	   public final void replyToAuthor() {
	         // Replying is possible only with a positive channel value, and only to a comment
	         // whose author has a different member id.
	         if (config2.getChannel() > 0) {
	        	
	            if (comment.getMember_id() != config2.getChannel()) {
	               showReplyInput();
	               replyEdit.setHint("回复@" + comment.getUser_name() + ":");
	               replyEdit.setText("");
	               targetMemberId = comment.getMember_id();
	               targetName = comment.getUser_name();
	            }
	         } else if ( hintPending == true) {
	            hintPending = false;
	          }
	   }

	   /**
	    * Follows the same rules as replyToAuthor but targets a sub-comment; the parameter shadows
	    * the comment field.
	    */
	   public final void setReplyTarget(SubComment comment) {
	         if (config2.getChannel() > 0) {
	            if (comment.getMember_id() != config2.getChannel()) {
	               showReplyInput();
	               replyEdit.setHint("回复@" + comment.getName() + ":");
	               replyEdit.setText("");
	               targetMemberId = comment.getMember_id();
	               targetName = comment.getName();
	            }
	         } else if (hintPending == true) {
	            hintPending = false;
	          }
	   }

	   /**
	    * Opened from "more" (flag 0): the input box comes up at once, the reply going to the
	    * comment's author.
	    */
	   final void hideAllFeaturesAndShowInputView() {
	      // Unlike replyToAuthor, this does no channel or self check and does not clear the text
	      // already in the box.
	      targetMemberId = comment.getMember_id();
	      targetName = comment.getUser_name();
	      replyEdit.setHint("回复@" + comment.getUser_name() + ":");
	      showReplyInput();
	   }

	   private void showReplyInput() {
	      // When replyEnabled is false nothing is shown, even though the callers have already set
	      // the target.
	      if (replyEnabled) {
	         this.inputLayout.setVisibility(View.VISIBLE);
	         replyEdit.requestFocus();
	         this.inputMethodManager.showSoftInput(replyEdit, InputMethodManager.SHOW_IMPLICIT);
	      }
	   }

	   /**
	    * 隐藏回复输入框和软键盘
	    */
	   void hideReplyInput() {
	      this.inputLayout.setVisibility(View.GONE);
	      replyEdit.clearFocus();
	      this.inputMethodManager.hideSoftInputFromWindow(replyEdit.getWindowToken(), 0);
	   }

	   @Override
	   public void finish() {
		   // Every exit, including Back, which calls finish, returns the comment under "comment"
		   // with result code 2.
		   Intent intent = new Intent();
	      Bundle b = new Bundle();
	      b.putSerializable("comment", comment);
	     intent.putExtras(b);
	      this.setResult(2, intent);
	      super.finish();
	   }
	   

	   @Override
	   protected void onPause() {
	      super.onPause();
	    
	   }

	   @Override
	   protected void onDestroy() {
	      super.onDestroy();
	    
	   }

	   
	   /**
	    * Recursively attaches CommentsReplyTouchListener to this view and to every descendant that
	    * is not an EditText; a ViewGroup receives the listener itself and is also walked.
	    */
	   public void setupUI(View view) {

	        //Set up touch listener for non-text box views.  
	        if(!(view instanceof EditText)) {
	        
	            view.setOnTouchListener(new CommentsReplyTouchListener(this));
	        }
	    
	        //If a layout container, iterate over children and seed recursion.  
	        if (view instanceof ViewGroup) {
	       
	            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
	        
	                View innerView = ((ViewGroup) view).getChildAt(i);
	    
	                setupUI(innerView);
	            }
	        }
	    }

}
