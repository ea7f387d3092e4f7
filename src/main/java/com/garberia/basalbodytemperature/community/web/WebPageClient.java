/*
 * WebViewClient for ComWebActivity that copies each finished page's title into the header, answers
 * certificate errors with a blocking dialog, and intercepts every link. A link is URL-decoded and
 * split on colons and on question marks. If its second colon segment has the marker text, it opens
 * in the system browser and the activity finishes. Otherwise its query is parsed as JSON and the
 * link is consumed without loading, while anything that fails to split or parse is loaded in the
 * same WebView.
 */
package com.garberia.basalbodytemperature.community.web;

import android.app.AlertDialog;
import android.net.http.SslError;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garberia.basalbodytemperature.R;

import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

final class WebPageClient extends WebViewClient {
	final ComWebActivity activity;

	WebPageClient(ComWebActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		activity.pageTitle.setText(view.getTitle());
	}

	@Override
	public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage(R.string.notification_error_ssl_cert_invalid);
		builder.setNegativeButton("cancel", new SslCancelListener(this, handler));
		// Not cancelable, so the load stays paused until the user taps the single cancel button
		// added above.
		builder.setCancelable(false);
		builder.create().show();
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		Log.e("test", "返回的链接：：" + url);
		try {
			// android编码方式urlencode
			String str = URLDecoder.decode(url, "UTF-8");
			Log.e("test", "URLDecoder：：" + str);
			// Example: x:y?{"ad":1} decodes unchanged, giving segment "y?{"ad"" here, "x" below
			// and ret {"ad":1}; a link with no colon or no text after a ? throws and falls through
			// to the loadUrl at the end.
			String tbNameString1 = str.split(":")[1];
			String tbNameString2 = str.split(":")[0];
			String ret = str.split("\\?")[1];
			Log.e("test", "split：：" + ret);
			Log.e("test", "tbNameString1：：" + tbNameString1);
			Log.e("test", "tbNameString2：：" + tbNameString2);
			// 处理淘宝链接，url送入浏览器，任务完成
			if (tbNameString1.contains("taobao")) {
				Log.e("test", "tburl：：" + url);

				activity.startWeb(url);

				activity.finish();
				return true;
			} else {
				Log.e("test", "tburl：：不是淘宝链接");
			}

			// 问号后面的参数按JSON解析
			JSONObject json = new JSONObject(ret);

			// 判断自定义协议
			if (json.has("get_more_gold")) {
				// 做任务，不做处理
			} else if (json.has("buy")) {
				// 买东西，不做处理
			} else if (json.has("ad")) {
				// 跳转到广告

				System.out.println("跳转到广告");
			} else if (json.has("thread")) {
				// 帖子链接，不做处理
			} else {
				System.out.println("提示未知操作");
			}
			// Every link that reaches this point returns true, so the WebView never navigates to
			// it; the branches above at most print a line.
			return true;
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 解析失败时在当前页面加载
		activity.webView.loadUrl(url);
		return true;
	}
}
