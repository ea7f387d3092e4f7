/*
 * Screen that shows the URL from the URL intent extra inside a ProgressWebView. onCreate fixes the
 * order: the handler exists before initServices starts the background status check that posts to
 * it, and url is read before initViews loads it. WebPageClient, attached in initData, then sets
 * the page title, answers SSL errors and routes link clicks, sending some out to the system
 * browser through startWeb.
 */
package com.garberia.basalbodytemperature.community.web;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebSettings;
import android.widget.TextView;

import com.garberia.basalbodytemperature.R;
import com.garberia.util.ViewHelper;
import com.garberia.util.myactivity.MyActivity;
import com.garberia.util.omeview.MyProgressView;
import com.garberia.util.omeview.ProgressWebView;
import com.umeng.analytics.MobclickAgent;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpHead;
import org.apache.http.impl.client.DefaultHttpClient;

public class ComWebActivity extends MyActivity {
	String url;
	public ProgressWebView webView;
	TextView pageTitle;
	private TextView headerTitle;

	// 发送HEAD请求获取状态码，失败时返回-1
	static int getHttpStatus(String url) {
		// -1 stands for any failure, such as a malformed URL or no connection, because the
		// exception is swallowed; the connection manager is shut down either way.
		int status = -1;
		HttpClient client = new DefaultHttpClient();
		try {
			HttpHead head = new HttpHead(url);
			status = client.execute(head).getStatusLine().getStatusCode();
		} catch (Exception e) {
		} finally {
			client.getConnectionManager().shutdown();
		}
		return status;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_view);
		initHandler();
		initServices();
		pageTitle = ViewHelper.setAdaptiveTitle(this, " ");
		ViewHelper.showContentLayout(this).setOnClickListener(new CloseClickListener(this));
		initViews();
		initData();
		MobclickAgent.onEvent(context, "STORE_PD_ENTER");
	}

	@Override
	protected final void initServices() {
		// Read here because initViews, called later in onCreate, loads this value, and the status
		// thread started below reads it as well.
		url = getIntent().getStringExtra("URL");
		Log.d("test", "URL::" + url);
		// 处理404
		new Thread(new UrlStatusTask(this)).start();
	}

	@Override
	protected final void initHandler() {
		super.initHandler();
		// Replaces the handler set up by the superclass; both the web view and UrlStatusTask post
		// to this one.
		handler = new ComWebHandler(this);
	}

	// 用系统浏览器打开url
	public final void startWeb(String url) {
		try {
			Log.v("startWeb", String.valueOf(url));
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			startActivity(intent);
			
			// The transition runs only when startActivity succeeded, since a failure jumps
			// straight to the catch.
			activity.overridePendingTransition(R.anim.in_from_bottom, R.anim.do_nothing);
		} catch (Exception e) {
			Log.e("startWeb", "cannot open url: " + url, e);
		}
	}

	@Override
	protected final void initViews() {
		webView = (ProgressWebView) findViewById(R.id.webView);
		headerTitle=(TextView)findViewById(R.id.header_title);
		
		WebSettings webSettings = webView.getSettings();
		webSettings.setSupportZoom(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

		webSettings.setBuiltInZoomControls(false);

		webSettings.setUseWideViewPort(true);

		webSettings.setLoadWithOverviewMode(true);
		// setDisplayZoomControls exists only from API 11, so older devices skip it.
		if (Build.VERSION.SDK_INT >= 11) {
			webSettings.setDisplayZoomControls(false);
		}
		// The cache is cleared before the load, so each opening fetches the page fresh.
		webView.clearCache(true);
		webView.loadUrl(url);
		webView.setMessageHandler(handler);
		webView.setProgressView((MyProgressView) findViewById(R.id.progressBar2));
	}

	@Override
	protected final void initData() {
		// 处理网页异常
		webView.setWebViewClient(new WebPageClient(this));
	}
	
}
