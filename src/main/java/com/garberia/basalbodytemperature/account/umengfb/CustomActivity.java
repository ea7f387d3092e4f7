/*
 * Feedback screen with a contact field and a message field feeding a submit button in the title
 * bar. InputTextWatcher trims or clears the contact field as it is typed. SubmitButtonWatcher
 * enables submit once the message has at least 5 non-space characters. SubmitClickListener checks
 * validateInput, stores the contact in the feedback agent's user info and starts an
 * UpdateContactRunnable. That runnable adds the message to the shared conversation and signals
 * FeedbackSyncHandler, which syncs and reports through FeedbackSyncListener. The helpers read and
 * write this activity's fields directly.
 */
package com.garberia.basalbodytemperature.account.umengfb;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;

import com.garberia.basalbodytemperature.R;
import com.garberia.util.ViewHelper;
import com.garberia.util.common.StringChecker;
import com.garberia.util.myactivity.MyActivity;
import com.garberia.util.toast.ToastUtil;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.Conversation;
import com.umeng.fb.push.FeedbackPush;
import com.umeng.message.PushAgent;

import java.util.regex.Pattern;

/**
 * 意见反馈页面
 * 
 */
public class CustomActivity extends MyActivity {
	/**
	 * Static so that FeedbackSyncHandler and UpdateContactRunnable can reach it. It is set at the
	 * end of onCreate.
	 */
	public static Conversation conversation = null;

	FeedbackAgent feedbackAgent;
	/** 标题栏提交按钮 */
	TextView submitButton;
	/** 邮箱、手机等输入框 */
	EditText accountEdit;
	/** 反馈内容输入框 */
	EditText contactEdit;
	/**
	 * Set by validateInput: 0 for all digits longer than 4, 1 for an email, 2 for a mobile number,
	 * and -1 until one of these matches. SubmitClickListener maps it to qq, email, phone or plain.
	 */
	int inputType = -1;
	/**
	 * Contact text as last read by validateInput. This copy is what gets stored as the contact.
	 */
	String inputText = "";
	/**
	 * Length of the contact field, updated by InputTextWatcher only while the text is all digits.
	 */
	int inputLength = 0;
    
	/**
	 * Set once a contact is put into the agent's user info. It tells UpdateContactRunnable to
	 * upload the user info.
	 */
	boolean userInfoChanged = false;
	private TextWatcher accountWatcher = new InputTextWatcher(this);
	private TextWatcher contactWatcher = new SubmitButtonWatcher(this);
	
    
	@Override
	protected final void initHandler() {
		handler = new FeedbackSyncHandler(this);
	}

	@Override
	protected final void initViews() {
		accountEdit = (EditText)this.findViewById(R.id.accountEdit);
        accountEdit.setOnEditorActionListener(new EditorActionListener(this));
        accountEdit.addTextChangedListener(accountWatcher);
        contactEdit = (EditText)this.findViewById(R.id.contactEdit);
        contactEdit.addTextChangedListener(contactWatcher);
        super.initViews();
	}

	/**
	 * 校验用户输入是否合法
	 * 
	 * @return 合法返回 true, 不合法返回 false
	 */
	public final boolean validateInput() {
		String string = accountEdit.getText().toString();
        this.inputText = string;
        // An empty contact is accepted and leaves inputType as it was.
        if (string.equals("") || string == "" || string.length() == 0) {
            Log.i("strs", "空");
            return true;
        }
        // Mobile number: 11 digits beginning 13, 15 or 18 with the listed third digits. For
        // example, 13812345678 matches and sets type 2.
        if (Pattern.compile("^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$").matcher(string).matches()) {
            Log.i("strs", "电话");
            this.inputType = 2;
            return true;
        }
        // Other all-digit input: a length of 4 or less by inputLength, e.g. 1234, is rejected with
        // a toast. Longer input, e.g. 12345678, becomes type 0.
        if (StringChecker.isDigits(string)) {
            Log.i("strs", "全数字");
            if (this.inputLength <= 4) {
                Log.i("strs", "全数字<4");
                ToastUtil.show(this.context, R.string.umeng_toast_phone);
                return false;
            }
            this.inputType = 0;
            return true;
        }
        // Letters, digits and underscores with no @ are rejected before the email check. For
        // example, abc123 gets the toast.
        if (Pattern.compile("[a-zA-Z_0-9]*").matcher(string).matches()) {
            Log.i("strs", "全数字和英文");
            ToastUtil.show(this.context, R.string.umeng_toast_origin);
            return false;
        }
        if (Pattern.compile("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$")
                .matcher(string).matches()) {
            Log.i("strs", "邮箱");
            this.inputType = 1;
            return true;
        }
        ToastUtil.show(this.context, R.string.umeng_toast_origin);
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_custom);
		super.initListeners();
		ViewHelper.showContentLayout(this).setOnClickListener(new FinishOnClickListener(this));
		ViewHelper.setTitle(this, R.string.umeng_fb_title);
		// Submit starts pale and disabled. SubmitButtonWatcher turns it on once the message is
		// long enough.
		submitButton = ViewHelper.setSubtitle(this, R.string.umeng_fb_submit);
        submitButton.setClickable(false);
        submitButton.setEnabled(false);
        submitButton.setTextColor(Color.parseColor("#ffd7e1"));
        this.initViews();
        // Starts a sync, feedback push and the push agent, whose intents go to
        // MyPushIntentService.
        feedbackAgent = new FeedbackAgent(this);
        feedbackAgent.sync();
        feedbackAgent.openFeedbackPush();
        PushAgent.getInstance(this).enable();
        FeedbackPush.getInstance(this).init(true);
        PushAgent.getInstance(this).setPushIntentServiceClass(MyPushIntentService.class);
        // The handler and conversation are both set here. Each submission's UpdateContactRunnable
        // uses both of them.
        this.initHandler();
        conversation = feedbackAgent.getDefaultConversation();
	}
	
	
}
