package com.garberia.util.myactivity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.garberia.basalbodytemperature.R;
import com.garberia.util.error.ErrorMessages;
import com.garberia.util.toast.ToastUtil;

/**
 * Updates a JsonBaseActivity's list screen from loader messages. what 1300 carries the total item
 * count, 3000 selects the network message, and any other code is turned into text by
 * ErrorMessages. In the last two cases, a screen with nothing loaded (totalCount 0) shows the
 * full-screen retry view, while a screen that already has items only gets a toast.
 */
final class MessageHandler extends Handler {
	MessageHandler(JsonBaseActivity activity)
	  {
	    this.activity = activity;
	  }

	  @Override
	  public final void handleMessage(Message msg)
	  {
	    switch (msg.what)
	    {
	    case 1300:
	      // msg.obj is parsed through its string form, so 25 or "25" both give 25, while a null or
	      // non-numeric obj throws NumberFormatException; 0 shows the no-data text instead of the
	      // list.
	      activity.totalCount = Integer.parseInt(String.valueOf(msg.obj));
	      Log.v("tkz", "获取到总的条数：：" + activity.totalCount);
	      if (activity.totalCount == 0) {
	        activity.retryLayout.setVisibility(View.VISIBLE);
	        activity.statusText.setVisibility(View.VISIBLE);
	        activity.emptyView.setVisibility(View.VISIBLE);
	        activity.statusText.setText(R.string.ctreamtalk_txt_nodatatoshow);
	        activity.listView.setVisibility(View.GONE);
	        activity.progressBar.setVisibility(View.GONE);
	      } else {
	        activity.retryLayout.setVisibility(View.GONE);
	        activity.listView.setVisibility(View.VISIBLE);
	      }
	      break;
	    case 3000:
	      Log.v("tkz1", "没有网络：：：");
	      if (activity.totalCount == 0) {
	        activity.listView.setVisibility(View.GONE);
	        activity.retryLayout.setVisibility(View.VISIBLE);
	        activity.statusText.setText(R.string.network_status);
	        activity.statusText.setVisibility(View.VISIBLE);
	        activity.emptyView.setVisibility(View.VISIBLE);
	        activity.progressBar.setVisibility(View.GONE);
	      } else {
	        ToastUtil.show(activity.context, R.string.network_status_append);
	      }
	      break;
	    default:
	      // A null obj is passed on as null rather than as the text "null".
	      String str = null;
	      if (msg.obj != null) {
	        str = String.valueOf(msg.obj);
	      }
	      String errorMessage = ErrorMessages.getErrorMessage(activity.context, msg.what, str);
	      if (activity.totalCount == 0) {
	        activity.listView.setVisibility(View.GONE);
	        activity.retryLayout.setVisibility(View.VISIBLE);
	        activity.statusText.setText(errorMessage);
	        activity.statusText.setVisibility(View.VISIBLE);
	        activity.emptyView.setVisibility(View.VISIBLE);
	        activity.progressBar.setVisibility(View.GONE);
	      }
	      else if ((errorMessage != null) && (errorMessage.length() > 0))
	        ToastUtil.show(activity.context, errorMessage);
	      break;
	    }

	  }

	  final JsonBaseActivity activity;
}
