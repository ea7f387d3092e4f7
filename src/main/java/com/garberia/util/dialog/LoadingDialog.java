/*
 * Progress dialog in the CustomDialog theme whose content is the dialog_loading layout: a progress
 * bar, a message line and an entrance animation. It ignores touches outside it, and its text can
 * be changed while it shows through either setMessage overload.
 */
package com.garberia.util.dialog;

import com.garberia.basalbodytemperature.R;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;
import android.widget.TextView;

public final class LoadingDialog extends Dialog {

	private TextView messageView;
	private ProgressBar progressBar;
	private Context context;
	private View view;

	public LoadingDialog(Context context) {
		super(context, R.style.CustomDialog);
		this.context = context;

		this.view = ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.dialog_loading, null);

		progressBar = (ProgressBar) this.view.findViewById(R.id.progressbar);
		messageView = (TextView) this.view.findViewById(R.id.loading_message);

		Animation animation = AnimationUtils.loadAnimation(context,
				R.anim.loading_dialog_in);
		// Attached rather than started, so it plays once the view is first drawn.
		this.view.setAnimation(animation);

		// Only outside touches are ignored; the back key can still cancel, since the dialog stays
		// cancelable.
		this.setCanceledOnTouchOutside(false);
		setContentView(view);
	}

	public void setMessage(int resId) {
		// The null check covers a layout without a loading_message view.
		if (this.messageView != null)
			this.messageView.setText(resId);
	}

	public void setMessage(String message) {
		if (this.messageView != null)
			this.messageView.setText(message);
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}
}
