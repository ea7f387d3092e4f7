/*
 * Shows a popup of twelve toggleable options plus clear and close buttons, dimming the activity
 * behind it. create stores the caller's context, activity, result view, initial selection and
 * config in static fields, then builds the popup. The constructor reads those statics to restore
 * the selection and inflate the layout, so create must assign them first. Each toggle rewrites the
 * result view with the chosen labels joined by "/". Every dismissal, whether by clear, close or an
 * outside tap, restores the window alpha and posts the selection to config.mainHandler as
 * comma-separated 1-based indices. A later create overwrites the statics that earlier popups also
 * read.
 */
package com.garberia.basalbodytemperature.home.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.garberia.basalbodytemperature.R;

import com.garberia.util.config.Config;

public final class MultiChoicePopup
        extends PopupWindow
        implements View.OnClickListener {
    private static Context appContext;
    private static MultiChoicePopup instance;
    private static View anchorView;
    private static Activity activity;
    private static TextView resultView;
    private static String selectedText;
    private static Config config;
    private View contentView;

    private TextView optionView0;
    private TextView optionView1;
    private TextView optionView2;
    private TextView optionView3;
    private TextView optionView4;
    private TextView optionView5;
    private TextView optionView6;
    private TextView optionView7;
    private TextView optionView8;
    private TextView optionView9;
    private TextView optionView10;
    private TextView optionView11;
    private TextView optionView12;
    private TextView optionView13;
    private int[] optionIds = {R.id.discomfort_option_1, R.id.discomfort_option_2, R.id.discomfort_option_3, R.id.discomfort_option_4, R.id.discomfort_option_5, R.id.discomfort_option_6, R.id.discomfort_option_7, R.id.discomfort_option_8, R.id.discomfort_option_9, R.id.discomfort_option_10, R.id.discomfort_option_11, R.id.discomfort_option_12, R.id.popup_clear, R.id.popup_close};
    private TextView[] optionViews;
    private String[] optionLabels;
    private String[] optionValues;
    private boolean[] selected;

    private MultiChoicePopup(Context context) {
        super(context);
        // The array is built from fields that are still null, so it starts as fourteen null slots;
        // bindOptions fills the slots, and the individual fields stay null.
        this.optionViews = new TextView[]{this.optionView0, this.optionView1, this.optionView2, this.optionView3, this.optionView4, this.optionView5, this.optionView6, this.optionView7, this.optionView8, this.optionView9, this.optionView10, this.optionView11, this.optionView12, this.optionView13};
        this.optionLabels = context.getResources().getStringArray(R.array.weather_names);
        this.optionValues = context.getResources().getStringArray(R.array.weather_values);
        // Selection flags are indexed by position, shared with optionLabels and the 1-based
        // numbers in the saved text.
        this.selected = new boolean[this.optionValues.length];
        for (int i = 0; i < this.optionValues.length; i++) {
            this.selected[i] = false;
        }
        // restore the selection from a comma-separated list of 1-based indices
        try {
            if ((selectedText != null) && (selectedText.length() > 0)) {
                String[] array = selectedText.split(",");
                if (array.length > 0) {
                    int length = array.length;
                    for (int i = 0; i < length; i++) {
                        // For "3,5", positions 2 and 4 are marked and "0" is skipped. A
                        // non-numeric entry or an index past the end throws, and the catch ends
                        // the restore, keeping any marks already set.
                        if (Integer.parseInt(array[i]) - 1 >= 0) {
                            this.selected[(Integer.parseInt(array[i]) - 1)] = true;
                        }
                    }
                }
            }
        } catch (Exception ignore) {
        }
        // A fresh instance always has a null contentView here, so the layout is inflated on every
        // construction.
        if (this.contentView == null) {
            this.contentView = ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(R.layout.popup_multi_choice, null);
        }
        setContentView(this.contentView);
        // -1 is MATCH_PARENT and -2 is WRAP_CONTENT: full width, height fitted to the content.
        setWidth(-1);
        setHeight(-2);
        setFocusable(true);
        // appContext is the static assigned in create just before this constructor runs.
        setBackgroundDrawable(new ColorDrawable(appContext.getResources().getColor(R.color.popup_background)));
        // A background drawable together with outside touch lets a tap outside close the popup,
        // which routes through the overridden dismiss.
        setOutsideTouchable(true);
        bindOptions();
    }

    /**
     * Only way to get an instance, since the constructor is private. anchorView is stored after
     * construction because it is only needed later, by show.
     */
    public static MultiChoicePopup create(Context context, Config config, Activity activity, String selectedText, TextView resultView, View anchorView) {
        appContext = context;
        MultiChoicePopup.activity = activity;
        MultiChoicePopup.resultView = resultView;
        MultiChoicePopup.selectedText = selectedText;
        MultiChoicePopup.config = config;
        instance = new MultiChoicePopup(appContext);
        MultiChoicePopup.anchorView = anchorView;
        return instance;
    }

    /**
     * Flips one flag and rebuilds the whole result text from scratch. With labels A, B, C and
     * positions 0 and 2 selected, the result view shows "A/C"; with none selected it shows "".
     */
    private void toggleOption(int which) {
        this.selected[which] = (!this.selected[which]);
        this.optionViews[which].setSelected(this.selected[which]);
        String str = "";
        for (int i = 0; i < this.selected.length; i++) {
            if (this.selected[i]) {
                if (str.length() > 0) {
                    str = str + "/" + this.optionLabels[i];
                } else {
                    str = str + this.optionLabels[i];
                }
            }
        }
        resultView.setText(str);
    }

    /**
     * Binds all fourteen ids, including clear and close, to this onClick handler. Text and initial
     * selection are set only for ids whose position has a label.
     */
    private void bindOptions() {
        for (int i = 0; i < this.optionIds.length; i++) {
            this.optionViews[i] = ((TextView) this.contentView.findViewById(this.optionIds[i]));
            this.optionViews[i].setOnClickListener(this);
            if (this.optionLabels.length > i) {
                this.optionViews[i].setText(this.optionLabels[i]);
                this.optionViews[i].setSelected(this.selected[i]);
            }
        }
    }

    /**
     * Dims the host window to 40% opacity and centres the popup (gravity 17) in the anchor's
     * window.
     */
    public final void show() {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 0.4F;
        activity.getWindow().setAttributes(lp);
        showAtLocation(anchorView, 17, 0, 0);
    }

    @Override
    public final void dismiss() {
        // The alpha must be restored here because an outside tap reaches this method without going
        // through onClick.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 1.0F;
        activity.getWindow().setAttributes(lp);
        // report the selection as comma-separated 1-based indices
        String text = "";
        // Positions 0 and 3 give "1,4", the same format the constructor parses back; with nothing
        // selected the message carries "".
        for (int i = 0; i < this.selected.length; i++) {
            if (this.selected[i]) {
                if (text.length() > 0) {
                    text = text + "," + (i + 1);
                } else {
                    text = text + (i + 1);
                }
            }
        }
        Message message = Message.obtain();
        // The what value 201512291 lets the handler tell this result apart from other messages.
        message.what = 201512291;
        message.obj = text;
        config.mainHandler.sendMessage(message);
        super.dismiss();
    }

    @Override
    public final void onClick(View v) {
        // The twelve option ids map in order to positions 0 to 11.
        switch (v.getId()) {
            case R.id.discomfort_option_1:
                toggleOption(0);
                return;
            case R.id.discomfort_option_2:
                toggleOption(1);
                return;
            case R.id.discomfort_option_3:
                toggleOption(2);
                return;
            case R.id.discomfort_option_4:
                toggleOption(3);
                return;
            case R.id.discomfort_option_5:
                toggleOption(4);
                return;
            case R.id.discomfort_option_6:
                toggleOption(5);
                return;
            case R.id.discomfort_option_7:
                toggleOption(6);
                return;
            case R.id.discomfort_option_8:
                toggleOption(7);
                return;
            case R.id.discomfort_option_9:
                toggleOption(8);
                return;
            case R.id.discomfort_option_10:
                toggleOption(9);
                return;
            case R.id.discomfort_option_11:
                toggleOption(10);
                return;
            case R.id.discomfort_option_12:
                toggleOption(11);
                return;
            case R.id.popup_clear:
                // The flags are cleared before dismiss, so the posted message carries an empty
                // selection.
                resultView.setText("");
                for (int i = 0; i < this.selected.length; i++) {
                    this.selected[i] = false;
                }
                dismiss();
                return;
            case R.id.popup_close:
                dismiss();
                return;
        }
    }
}
