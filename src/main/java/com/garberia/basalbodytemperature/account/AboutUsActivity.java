/*
 * About screen that shows the app version and two link texts built with spans from this activity.
 * showUserAgreement and showPrivacyPolicy each open a dialog filled from a text asset and sized to
 * three quarters of the screen, with its close button bound to that dialog. onCreate runs the init
 * steps in the order views, listeners, data, then builds the link spans.
 */
package com.garberia.basalbodytemperature.account;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.garberia.basalbodytemperature.GuideActivity;
import com.garberia.basalbodytemperature.R;
import com.garberia.util.ViewHelper;
import com.garberia.util.myactivity.MyActivity;

import java.io.IOException;
import java.io.InputStream;

public class AboutUsActivity extends MyActivity {
	private TextView contentText;
	private TextView userAgreementLink;
	private TextView privacyPolicyLink;
	private Button agreeButton;

	/**
	 * Returns the whole asset as text via GuideActivity.readStream, or null if opening or reading
	 * throws IOException; the stack trace is printed and no error reaches the caller.
	 */
	private String readAsset(String fileName) {
		String str = "";
		try {
			AssetManager assetManager = getAssets();
			InputStream inputStream = assetManager.open(fileName);
			str = GuideActivity.readStream(inputStream);
		} catch (IOException e) {
			e.printStackTrace();
			str = null;
		}

		return str;
	}

	/**
	 * 重写父类的方法
	 */
	@Override
	protected final void initServices() {
		super.initServices();
	}

	/**
	 * 加载用户协议
	 * 
	 * @param context
	 */
	public final void showUserAgreement(Context context) {
		// A null result from readAsset leaves the dialog body empty rather than failing.
		String str1 = readAsset("yhsyxy.txt");

		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.dialog_terms, null);
		((TextView) view.findViewById(R.id.terms_dialog_title))
				.setText(getString(R.string.xieyi));
		((TextView) view.findViewById(R.id.terms_dialog_body)).setText(str1);
		// agreeButton is overwritten by each dialog opened; the listener below captures this
		// dialog, so the field only refers to the latest one.
		this.agreeButton = ((Button) view.findViewById(R.id.terms_dialog_close));
		AlertDialog dialog = new AlertDialog.Builder(context)
				.setView(view).show();

		WindowManager.LayoutParams params = dialog
				.getWindow().getAttributes();
		params.gravity = 17;
		// Integer division runs first: a 1080-pixel-wide display gives 1080 / 4 * 3 = 810, and a
		// width of 1081 gives 270 * 3 = 810 as well.
		params.width = getWindowManager().getDefaultDisplay()
				.getWidth() / 4 * 3;
		params.height = getWindowManager().getDefaultDisplay()
				.getHeight() / 4 * 3;
		dialog.getWindow().setAttributes(params);

		dialog.getWindow().setBackgroundDrawableResource(
				17170445);

		// Binds the close button to this dialog through AboutUsDialogCancelListener;
		// showPrivacyPolicy uses AboutUsDialogDismissListener instead.
		this.agreeButton.setOnClickListener(new AboutUsDialogCancelListener(
				this, dialog));
	}

	/**
	 * 加载隐私条例
	 * 
	 * @param context
	 */
	public final void showPrivacyPolicy(Context context) {
		// Same layout and sizing as showUserAgreement, but with the yszc.txt asset and the zhengce
		// title.
		String str1 = readAsset("yszc.txt");

		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.dialog_terms, null);
		((TextView) view.findViewById(R.id.terms_dialog_title))
				.setText(getString(R.string.zhengce));
		((TextView) view.findViewById(R.id.terms_dialog_body)).setText(str1);
		this.agreeButton = ((Button) view.findViewById(R.id.terms_dialog_close));
		AlertDialog dialog = new AlertDialog.Builder(context)
				.setView(view).show();

		WindowManager.LayoutParams params = dialog
				.getWindow().getAttributes();
		params.gravity = 17;
		params.width = getWindowManager().getDefaultDisplay()
				.getWidth() / 4 * 3;
		params.height = getWindowManager().getDefaultDisplay()
				.getHeight() / 4 * 3;
		dialog.getWindow().setAttributes(params);

		dialog.getWindow().setBackgroundDrawableResource(
				17170445);

		this.agreeButton.setOnClickListener(new AboutUsDialogDismissListener(
				this, dialog));
	}

	@Override
	protected final void initViews() {
		super.initViews();
		contentText = ((TextView) findViewById(R.id.about_us_version_text));
	}

	@Override
	protected final void initData() {
		super.initData();
		// Depends on initViews having assigned contentText first.
		contentText.setText(getVersionName());

	}

	@Override
	protected final void initListeners() {
		super.initListeners();
		View v = ViewHelper.showContentLayout(this);
		v.setOnClickListener(new AboutUsFinishListener(this));
		ViewHelper.setTitle(this, R.string.account_about_us);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_us);
		// Calls the superclass initServices directly; the override here only delegates to it, so
		// the effect is the same. initViews must come before initData, which writes into
		// contentText.
		super.initServices();
		initViews();
		initListeners();
		initData();

		this.userAgreementLink = ((TextView) findViewById(R.id.about_us_agreement_link));
		this.privacyPolicyLink = ((TextView) findViewById(R.id.about_us_privacy_link));
		SpannableStringBuilder agreementBuilder = new SpannableStringBuilder();
		SpannableStringBuilder privacyBuilder = new SpannableStringBuilder();
		String str1 = getString(R.string.xieyi);
		String str2 = getString(R.string.zhengce);
		agreementBuilder.append(str1);
		privacyBuilder.append(str2);
		// Spans cover characters 0 to 4, so each title string must be at least four characters
		// long or setSpan throws IndexOutOfBoundsException; text after the fourth character is not
		// covered by the span.
		agreementBuilder.setSpan(new AboutUsFirstLinkSpan(this), 0,
				4, 33);
		privacyBuilder.setSpan(new AboutUsSecondLinkSpan(this), 0,
				4, 33);
		this.userAgreementLink.setText(agreementBuilder);
		this.privacyPolicyLink.setText(privacyBuilder);
		// LinkMovementMethod makes the TextView pass taps on to clickable spans; the text is then
		// set again with the same builder.
		this.userAgreementLink.setMovementMethod(LinkMovementMethod
				.getInstance());
		this.userAgreementLink.setText(agreementBuilder);
		this.privacyPolicyLink.setMovementMethod(LinkMovementMethod
				.getInstance());
		this.privacyPolicyLink.setText(privacyBuilder);
	}
}
