package com.garberia.util.myactivity;

import android.view.View;

/**
 * Retries loading when the retry area is tapped: it refreshes the list, hides the status text and
 * empty view, and shows the progress bar; nothing happens while listView is null.
 */
final class EmptyViewClickListener implements View.OnClickListener {
		EmptyViewClickListener(JsonBaseActivity activity)
		  {
		    this.activity = activity;
		  }

		  @Override
		  public final void onClick(View view) {
		    if (this.activity.listView != null) {
		      this.activity.listView.refresh();
		      this.activity.statusText.setVisibility(View.GONE);
		      this.activity.emptyView.setVisibility(View.GONE);
		      this.activity.progressBar.setVisibility(View.VISIBLE);
		    }
		  }

		  final JsonBaseActivity activity;
}
