/*
 * Shows a centred popup holding a single wheel picker over the tong_fang_names entries, written
 * into a caller's text view, with clear and close buttons. create stores the activity, which also
 * serves as the Context in the field named instance, plus config, target view and anchor in static
 * fields before constructing, because the constructor reads them. Dismissal restores the
 * activity's window alpha and sends an empty message with what 20151229 to config.mainHandler. The
 * chosen value travels only through the target view.
 */
package com.garberia.basalbodytemperature.home.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.garberia.basalbodytemperature.R;

import com.garberia.util.config.Config;
import com.garberia.util.omeview.wheel.SingleWheelPicker;

import java.util.ArrayList;
import java.util.List;

public final class WheelPopup
        extends PopupWindow
        implements View.OnClickListener {
    private static Context instance;
    private static View anchorView;
    private static WheelPopup instance2;
    private static Activity activity;
    private static TextView timeView;
    private static Config config;
    private View wheelContainer;
    private TextView clearButton;
    private TextView closeButton;
    private View contentView;

    private WheelPopup(Context context) {
        super(context);
        if (this.contentView == null) {
            this.contentView = ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(R.layout.popup_wheel, null);
        }
        setContentView(this.contentView);
        setWidth(-1);
        setHeight(-2);
        setFocusable(true);
        // instance holds the activity assigned in create.
        setBackgroundDrawable(new ColorDrawable(instance.getResources().getColor(R.color.popup_background)));
        setOutsideTouchable(true);
        initWheel();
    }

    public static WheelPopup create(Activity activity, Config instance, TextView time, View anchorView) {
        WheelPopup.instance = activity;
        WheelPopup.anchorView = anchorView;
        WheelPopup.config = instance;
        WheelPopup.activity = activity;
        timeView = time;
        instance2 = new WheelPopup(WheelPopup.instance);
        return instance2;
    }

    private void initWheel() {
        this.clearButton = (TextView) this.contentView.findViewById(R.id.popup_clear);
        this.closeButton = (TextView) this.contentView.findViewById(R.id.popup_close);
        this.clearButton.setOnClickListener(this);
        this.closeButton.setOnClickListener(this);

        this.wheelContainer = this.contentView.findViewById(R.id.popup_wheel_container);
        String[] source = instance.getResources().getStringArray(R.array.tong_fang_names);
        // The entries are copied into a list because the picker takes a List rather than the
        // array.
        List<String> array = new ArrayList();
        // an empty field starts with the first entry
        if (timeView.getText().toString().trim().length() <= 0) {
            timeView.setText(source[0]);
        }
        for (String s : source) {
            array.add(s);
        }
        // The picker is not kept in a field. It receives the container, the target view, the
        // entries and ":", and the only handle to the choice here is timeView.
        new SingleWheelPicker(activity, this.wheelContainer, timeView, array, ":");
    }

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
        // The message carries no payload, so a receiver must read the value from timeView.
        config.mainHandler.sendEmptyMessage(20151229);
        super.dismiss();
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.popup_clear:
                // The text is emptied before dismiss, so the handler's message follows an already
                // cleared field.
                timeView.setText("");
                dismiss();
                return;
            case R.id.popup_close:
                dismiss();
                return;
        }
    }
}
