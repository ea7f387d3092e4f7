package com.garberia.util.myactivity;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.garberia.util.config.Config;
import com.garberia.util.thread.ThreadPoolManager;
import com.umeng.analytics.MobclickAgent;

/**
 * Base activity that supplies shared fields and empty setup hooks to subclasses. onCreate stores
 * the application object, cast to Config, plus this activity as context and activity; it calls
 * none of the init hooks itself. sendMessage posts to handler, and initServices installs a thread
 * pool as the Config callback only while Config has none yet. The pause and resume callbacks
 * report the screen to the analytics agent before the superclass runs.
 */
public class MyActivity extends Activity {
	public Config config;
	  public Context context;
	  public Activity activity;
	  public Handler handler;
	  public ImageLoader imageLoader = ImageLoader.getInstance();
	  protected void initServices() {
		    // Needs config, so this may only run after onCreate; the check keeps a later screen
		    // from building another pool once a callback is set.
		    if(config.getCallback() == null)
		    {
		        ThreadPoolManager poolManager = new ThreadPoolManager();
		        ThreadPoolManager.initialize();
		        config.setCallback(poolManager);
		    }
		  }
		  protected void initHandler() {
		  }

		  protected void initViews() {
		  }

		  protected void initData() {
		  }

		  public final void sendMessage(int what, Object obj) {
		    Message message = new Message();
		    message.what = what;
		    message.obj = obj;
		    // With no handler assigned, the message is dropped silently.
		    if (this.handler != null)
		      this.handler.sendMessage(message);
		  }
		  public void showToast(String text) {
		    Toast.makeText(this, text,
		      Toast.LENGTH_SHORT).show();
		  }
		  protected void initListeners() {
		  }

		  @Override
		  public void finish()
		  {
		    super.finish();
		  }

		  protected final String getVersionName() {
		      String str;
		      str = "v1.0";
		    PackageManager packageManager = getPackageManager();
		    try {
		      PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
		        // e.g. a versionName of 2.3 gives "v2.3"; if the package lookup fails, the default
		        // "v1.0" is returned.
		        str = "v" + packageInfo.versionName;
		        Log.v("MyActivity","version::"+str);
		    } catch (PackageManager.NameNotFoundException e) {
		      e.printStackTrace();
		     
		    }
		    return str;
		  }

		  @Override
		  protected void onCreate(Bundle savedInstanceState)
		  {
		    super.onCreate(savedInstanceState);
		    this.config = ((Config)getApplicationContext());
		    this.context = this;
		    this.activity = this;
		  }

		  @Override
		  protected void onDestroy()
		  {
		    super.onDestroy();
		  }

		  @Override
		  protected void onPause()
		  {
		    MobclickAgent.onPause(this);
		    super.onPause();
		  }

		  @Override
		  protected void onResume()
		  {
		    MobclickAgent.onResume(this);
		    super.onResume();
		  }
}
