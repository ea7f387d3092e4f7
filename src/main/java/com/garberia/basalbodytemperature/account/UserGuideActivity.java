/*
 * Screen that shows a bundled HTML page from the app's assets in a WebView with JavaScript on and
 * zoom off. The intent supplies a title and an optional file name under assets/web; without one it
 * falls back to UserGuide_CN.htm. onCreate reads the extras, sets up and loads the WebView, then
 * sets the title and a close listener.
 */
package com.garberia.basalbodytemperature.account;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.garberia.basalbodytemperature.R;
import com.garberia.util.ViewHelper;
import com.garberia.util.myactivity.MyActivity;

/**
 * 使用指南
 */
@SuppressLint("SetJavaScriptEnabled") public class UserGuideActivity extends MyActivity{
	private String titleName, url;


	private WebView webView ;


	@Override
	protected final void initServices() {
		if (getIntent()!=null) {
			titleName = getIntent().getStringExtra("titleName");
		}
		url = getIntent().getStringExtra("url");
	}



	@Override
	protected final void initData() {
		super.initData();
		webView = (WebView) findViewById(R.id.user_guide_web_view);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setSupportZoom(false);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);

		String str;
		if (url!=null) {
			str= "file:///android_asset/web/"+url;
		}else { // 默认路径
			str = "file:///android_asset"+"/web/UserGuide_CN.htm".toString();
		}
		webView.loadUrl(str);
		webView.setWebViewClient(new SslWebViewClient(this));

	}


	@Override
	protected final void initListeners() {
		ViewHelper.setAdaptiveTitle(this,titleName);
		// Tapping the content layout runs CloseClickListener with this activity.
		ViewHelper.showContentLayout(this).setOnClickListener(new CloseClickListener(this));

	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_guide);
		initServices();
		initData();
		initListeners();

	}

}
