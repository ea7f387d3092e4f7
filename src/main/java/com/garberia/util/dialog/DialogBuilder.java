/*
 * Fluent builder for a confirmation-style dialog: setters store the title, message, button labels
 * and listeners, and create() inflates dialog_builder into a new CustomDialog, hides each part
 * whose value is null and wires the buttons. Clicks go through PositiveButtonListener and
 * NegativeButtonListener, which forward to the stored DialogInterface listeners with the standard
 * BUTTON_POSITIVE or BUTTON_NEGATIVE code. show() is create() followed by Dialog.show().
 */
package com.garberia.util.dialog;

import com.garberia.basalbodytemperature.R;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class DialogBuilder {
	/**
	 * Package-private so the two button forwarders can read the listener at click time.
	 */
	DialogInterface.OnClickListener positiveListener;
	DialogInterface.OnClickListener negativeListener;
	private TextView titleView;
	private View customView;
	private String message;
	private String title;
	private String subtitle;
	private String positiveText;
	private String negativeText;
	private Boolean titleVisible;
	private View rootView;
	private Context context;

	public DialogBuilder(Context context) {

		this.context = context;
	}

	/**
	 * Every call inflates a fresh layout and dialog and overwrites rootView, so one builder can
	 * create several dialogs.
	 */
	public CustomDialog create() {
		LayoutInflater inflater = LayoutInflater.from(context);
		final CustomDialog dialog = new CustomDialog(context);
		rootView = inflater.inflate(R.layout.dialog_builder, null);
		dialog.addContentView(rootView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		if (title != null) {
			((TextView) rootView.findViewById(R.id.title)).setText(title);
		} else {

			// GONE rather than INVISIBLE, so an absent title leaves no empty space.
			rootView.findViewById(R.id.title).setVisibility(View.GONE);
		}

		if (message != null) {
			((TextView) rootView.findViewById(R.id.message)).setText(message);
		} else {
			rootView.findViewById(R.id.message).setVisibility(View.GONE);
		}

		if (subtitle != null) {
			((TextView) rootView.findViewById(R.id.subtitle)).setText(subtitle);
		} else {
			rootView.findViewById(R.id.subtitle).setVisibility(View.GONE);
		}

		// A custom view replaces the message panel: the panel is hidden, the scroll area shown,
		// and the container cleared before the view is added to fill it.
		if (customView != null) {
			rootView.findViewById(R.id.dialog_message_panel).setVisibility(View.GONE);
			rootView.findViewById(R.id.scrollview).setVisibility(View.VISIBLE);

			rootView.findViewById(R.id.dialog_custom_container).setBackgroundDrawable(null);
			((LinearLayout) rootView.findViewById(R.id.dialog_custom_container))
					.removeAllViews();
			titleView = (TextView) rootView.findViewById(R.id.dialog_custom_title);
			// 指定布局的宽高,相当于xml布局中的属性
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			// 这里对一个layout中的子控件执行addView()操作
			((LinearLayout) rootView.findViewById(R.id.dialog_custom_container)).addView(
					customView, params);
			if (!titleVisible) {
				titleView.setVisibility(View.GONE);
			}
		} else {
			// Without a custom view the scroll area stays out of the layout.
			rootView.findViewById(R.id.scrollview).setVisibility(View.GONE);

		}

		if (positiveText != null) {
			((Button) rootView.findViewById(R.id.positive))
					.setText(positiveText);
			// Text with no listener leaves a visible button that does nothing on click; the
			// forwarders never dismiss the dialog, so the listener has to.
			if (positiveListener != null) {
				rootView.findViewById(R.id.positive).setOnClickListener(
						new PositiveButtonListener(DialogBuilder.this, dialog));
			}

		} else {
			rootView.findViewById(R.id.positive).setVisibility(View.GONE);
		}

		if (negativeText != null) {
			((Button) rootView.findViewById(R.id.negative))
					.setText(negativeText);
			if (negativeListener != null) {
				rootView.findViewById(R.id.negative).setOnClickListener(
						new NegativeButtonListener(this, dialog));
			}

		} else {
			rootView.findViewById(R.id.negative).setVisibility(View.GONE);
		}

		dialog.setContentView(rootView);
		// Touching outside cancels the dialog without calling either button listener.
		dialog.setCanceledOnTouchOutside(true);

		return dialog;
	}

	public DialogBuilder setTitle(int titleId) {
		// The cast assumes a plain string resource; getText returns a styled CharSequence, not a
		// String, when the resource has markup.
		this.title = (String) context.getText(titleId);
		return this;
	}

	public DialogBuilder setPositiveButton(int textId,
										   DialogInterface.OnClickListener listener) {
		this.positiveText = (String) context.getText(textId);
		this.positiveListener = listener;
		return this;
	}

	public DialogBuilder setNegativeButton(
			DialogInterface.OnClickListener listener) {
		// The label is always the user_register_dialog_btn_cancel string; only the listener
		// varies.
		this.negativeText = (String) context.getText(R.string.user_register_dialog_btn_cancel);
		this.negativeListener = listener;

		return this;
	}

	/**
	 * 设置显示在对话框上的消息
	 * 
	 * @param message
	 *            消息
	 * @return DialogBuilder
	 */
	public DialogBuilder setMessage(String message) {
		// Null leaves the message view hidden in create().
		this.message = message;
		return this;
	}

	public CustomDialog show() {
		CustomDialog dialog = create();
		dialog.show();
		return dialog;
	}
}
