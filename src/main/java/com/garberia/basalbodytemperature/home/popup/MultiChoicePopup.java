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

import com.garberia.util.config.Config;

/**
 * Popup of toggleable options. The result is written as "/"-joined labels into resultView and
 * reported as 1-based indices when it closes. Like WheelPopup, its state is held in statics set by
 * create.
 */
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
    /**
     * Position matters. Index i here matches label i, selected[i] and toggleOption(i) in onClick.
     * The last two ids are the clear and close buttons.
     */
    private int[] optionIds = {2131230939, 2131231384, 2131230963, 2131230727, 2131231105, 2131231394, 2131231062, 2131230854, 2131231240, 2131230899, 2131230876, 2131230728, 2131230882, 2131231376};
    private TextView[] optionViews;
    private String[] optionLabels;
    private String[] optionValues;
    private boolean[] selected;

    private MultiChoicePopup(Context context) {
        super(context);
        // Every slot starts as null, and bindOptions fills them from the layout.
        this.optionViews = new TextView[]{this.optionView0, this.optionView1, this.optionView2, this.optionView3, this.optionView4, this.optionView5, this.optionView6, this.optionView7, this.optionView8, this.optionView9, this.optionView10, this.optionView11, this.optionView12, this.optionView13};
        this.optionLabels = context.getResources().getStringArray(2130837507);
        this.optionValues = context.getResources().getStringArray(2130837506);
        // bindOptions reads selected[i] for every label index, so the values array must be at
        // least as long as the labels array.
        this.selected = new boolean[this.optionValues.length];
        for (int i = 0; i < this.optionValues.length; i++) {
            this.selected[i] = false;
        }
        // restore the selection from a comma-separated list of 1-based indices
        try {
            // For example, "1,3" selects indices 0 and 2, and entries of zero or below are
            // skipped. A non-number or an index that is too large throws, which stops the restore,
            // but entries set before it stay set.
            if ((selectedText != null) && (selectedText.length() > 0)) {
                String[] array = selectedText.split(",");
                if (array.length > 0) {
                    int length = array.length;
                    for (int i = 0; i < length; i++) {
                        if (Integer.parseInt(array[i]) - 1 >= 0) {
                            this.selected[(Integer.parseInt(array[i]) - 1)] = true;
                        }
                    }
                }
            }
        } catch (Exception ignore) {
        }
        if (this.contentView == null) {
            this.contentView = ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(2131361923, null);
        }
        setContentView(this.contentView);
        setWidth(-1);
        setHeight(-2);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(appContext.getResources().getColor(2131034261)));
        setOutsideTouchable(true);
        bindOptions();
    }

    /**
     * selectedText and appContext must be set before construction because the constructor reads
     * them. anchorView is used only by show, so it is set afterwards.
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
     * Rebuilds the display text in index order. If options 0 and 2 are selected, the result is
     * label0 + "/" + label2, and with none selected it is empty.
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

    private void bindOptions() {
        for (int i = 0; i < this.optionIds.length; i++) {
            // This loop also wires the clear and close buttons through the last two ids. Text is
            // set only where a label exists for that index.
            this.optionViews[i] = ((TextView) this.contentView.findViewById(this.optionIds[i]));
            this.optionViews[i].setOnClickListener(this);
            if (this.optionLabels.length > i) {
                this.optionViews[i].setText(this.optionLabels[i]);
                this.optionViews[i].setSelected(this.selected[i]);
            }
        }
    }

    /**
     * Same dimming and centering as WheelPopup. dismiss undoes the dimming.
     */
    public final void show() {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 0.4F;
        activity.getWindow().setAttributes(lp);
        showAtLocation(anchorView, 17, 0, 0);
    }

    @Override
    public final void dismiss() {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 1.0F;
        activity.getWindow().setAttributes(lp);
        // report the selection as comma-separated 1-based indices
        String text = "";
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
        message.what = 201512291;
        message.obj = text;
        config.mainHandler.sendMessage(message);
        super.dismiss();
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case 2131230939:
                toggleOption(0);
                return;
            case 2131231384:
                toggleOption(1);
                return;
            case 2131230963:
                toggleOption(2);
                return;
            case 2131230727:
                toggleOption(3);
                return;
            case 2131231105:
                toggleOption(4);
                return;
            case 2131231394:
                toggleOption(5);
                return;
            case 2131231062:
                toggleOption(6);
                return;
            case 2131230854:
                toggleOption(7);
                return;
            case 2131231240:
                toggleOption(8);
                return;
            case 2131230899:
                toggleOption(9);
                return;
            case 2131230876:
                toggleOption(10);
                return;
            case 2131230728:
                toggleOption(11);
                return;
            case 2131230882:
                // Clearing the flags before dismiss makes the reported selection empty.
                resultView.setText("");
                for (int i = 0; i < this.selected.length; i++) {
                    this.selected[i] = false;
                }
                dismiss();
                return;
            case 2131231376:
                dismiss();
                return;
        }
    }
}
