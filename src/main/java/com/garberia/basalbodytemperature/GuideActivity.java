/*
 * Shows a four-page guide screen whose pages cross-fade on a timer, with buttons to enter, log in
 * or register. initData schedules a one-shot task after pageDelay, and showNextSlide calls
 * initData again, so continuous play relies on each tick scheduling the next one. The timer thread
 * reaches the UI only through handler messages. Login and registration are allowed only once
 * AppPrefs reports agreement; otherwise the guide dialog with two tappable spans is shown.
 * onCreate needs initServices, initHandler, initViews and initData in that order, because each
 * uses state the previous one creates.
 */
package com.garberia.basalbodytemperature;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garberia.basalbodytemperature.account.user.ChinaRegistActivity_new;
import com.garberia.basalbodytemperature.account.user.EnglishRegistActivity_new;
import com.garberia.basalbodytemperature.account.user.UserLoginActivity_new;
import com.garberia.basalbodytemperature.account.user.WelcomeActivity;
import com.garberia.util.dao.FamilyDao;
import com.garberia.util.entiy.FamilyDTO;
import com.garberia.util.myactivity.ActivityStack;
import com.garberia.util.myactivity.MyActivity;
import com.garberia.util.common.AppPrefs;
import com.zenberix.PermissionRequester;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.Timer;
import java.util.TimerTask;

public class GuideActivity extends MyActivity implements View.OnClickListener {
    //通过“进入”按钮离开引导页时为 true，通过登录离开时为 false
    public static boolean fromGuide = false;
    /**
     * Length of each cross-fade in milliseconds, applied to both the incoming and the outgoing
     * page in switchPage.
     */
    int fadeDuration = 1000;
    int slideIndex = 0, currentPage = 0, nextPage = 0;
    LinearLayout[] pages;
    RelativeLayout[] overlays;
    private TextView enterButton;
    private TextView loginView;
    private TextView registerView;
    Animation fadeIn, fadeOut;
    /**
     * The most recently scheduled auto-play task; initData replaces it on every call.
     */
    private TimerTask pageTask = null;
    /**
     * Delay in milliseconds before a scheduled page task runs; each initData call schedules one
     * run, not a repeating one.
     */
    private int pageDelay = 3000;
    private Timer timer;
    /**
     * Points at the agree button of whichever dialog was shown last, since each of the three
     * dialog methods reassigns it.
     */
    private Button agreeButton;
    private Button disagreeButton;

    //交给 ActivityStack 的当前 Activity
    private Activity activity2;

    /**
     * Decodes the stream as UTF-8 line by line and appends a newline after each line, so "a\nb"
     * comes back as "a\nb\n" and an empty stream as an empty string. Read errors are printed and
     * the text read so far is returned. The stream is not closed here; readAsset closes it.
     */
    public static String readStream(InputStream is) {
        InputStreamReader isr = null;
        try {
            isr = new InputStreamReader(is, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        BufferedReader br = new BufferedReader(isr);
        String data = "";
        StringBuffer result = new StringBuffer(data);
        try {
            while ((data = br.readLine()) != null) {
                result.append(data + "\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result.toString();
    }

    //淡入下一页，淡出当前页
    void switchPage(int index) {
        // Wraps any index into 0..3; for example, index 7 gives page 3, whose next page wraps to
        // 0.
        currentPage = index % 4;
        if (currentPage == 3) {
            nextPage = 0;
        } else {
            nextPage = currentPage + 1;
        }
        // The incoming page starts fully transparent but visible so its fade to alpha 1 is seen,
        // overlapping the outgoing page for fadeDuration.
        pages[nextPage].setAlpha(0.0F);
        pages[nextPage].setVisibility(View.VISIBLE);
        pages[nextPage].animate().alpha(1.0F).setDuration(fadeDuration).setListener(null);
        // Only the outgoing fade carries a listener; the incoming animation clears any listener
        // left on that view from an earlier fade-out.
        pages[currentPage].animate().alpha(0.0F).setDuration(fadeDuration).setListener(new GuideAnimationListener(this));
    }

    /**
     * Returns the named asset's full text via readStream, or null if the asset cannot be opened;
     * the finally block closes the stream either way.
     */
    private String readAsset(String name) {
        AssetManager am = null;
        String outStr = null;
        am = getAssets();
        InputStream is = null;
        try {
            is = am.open(name);
            outStr = readStream(is);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return outStr;
    }

    private void showGuideDialog() {
        String guide = readAsset("yindao.txt");

        LayoutInflater inflater = LayoutInflater.from(this);
        final View popupView = inflater.inflate(R.layout.activity_custom_dialog,
                null);
        TextView title = (TextView) popupView.findViewById(R.id.view_custom_dialog_title);
        TextView contentTV = (TextView) popupView.findViewById(R.id.view_custom_dialog_context);
        agreeButton = (Button) popupView.findViewById(R.id.btn_agree);
        disagreeButton = (Button) popupView.findViewById(R.id.btn_disagree);

        title.setText(getString(R.string.guidance_title));

        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(guide);
        // Spans sit at fixed character offsets, so the asset text must be at least 126 characters
        // long and those ranges must line up with the words meant to be tappable, or setSpan
        // throws or marks the wrong text.
        ssb.setSpan(new GuideLinkSpanB(this), 113, 119, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new GuideLinkSpanA(this), 120, 126, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentTV.setText(ssb);
        // LinkMovementMethod routes taps on the text to clickable spans; without it the spans
        // render but do not respond.
        contentTV.setMovementMethod(LinkMovementMethod.getInstance());
        contentTV.setText(ssb);

        final Dialog dialog = new AlertDialog.Builder(this)
                .setView(popupView)
                .show();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        // Integer division comes first, so on a 1080-pixel-wide screen the width is 1080 / 4 =
        // 270, times 3 = 810 pixels; the height follows the same three-quarter rule.
        lp.width = getWindowManager().getDefaultDisplay().getWidth() / 4 * 3;
        lp.height = getWindowManager().getDefaultDisplay().getHeight() / 4 * 3;
        dialog.getWindow().setAttributes(lp);
        // A transparent window background lets the inflated layout show instead of the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        //同意
        agreeButton.setOnClickListener(new EnableSettingListener(this, dialog));
        //不同意
        disagreeButton.setOnClickListener(new DisableSettingListener(this, dialog));
    }

    /**
     * Runs on the timer thread: shows the next page (what 1), then swaps the overlays and
     * schedules the following tick (what 0), both on the UI thread.
     */
    static void autoAdvance(GuideActivity activity) {
        // Both messages go to the same handler from one thread, so they are handled in the order
        // sent.
        activity.handler.sendEmptyMessage(1);
        activity.handler.sendEmptyMessage(0);
    }

    /**
     * The page that fades out stops taking touches.
     */
    static void disableControls(GuideActivity activity) {
        activity.pages[activity.currentPage].setEnabled(false);
    }

    void showNextSlide() {
        // Re-arms the timer with a fresh task, continuing the chain started in onCreate.
        initData();
    }

    @Override
    protected final void initServices() {
        // Kept so that ActivityStack.push receives this activity from inside onClick.
        this.activity2 = this;
        //引导页自动播放计时器
        timer = new Timer();
        // Both arrays are sized for four pages and filled by initViews; switchPage's wrap-around
        // relies on that count of 4.
        pages = new LinearLayout[4];
        overlays = new RelativeLayout[4];
        //动画
        fadeIn = AnimationUtils.loadAnimation(this, R.anim.fadein);
        fadeOut = AnimationUtils.loadAnimation(this, R.anim.fadeout);
    }

    /**
     * Shows the privacy asset as plain text in a three-quarter-screen dialog whose agree button is
     * wired to DialogDismissListener.
     */
    public final void showPrivacyDialog(Context context) {
        String privacy = readAsset("yszc.txt");

        LayoutInflater inflater = LayoutInflater.from(context);
        final View popupView = inflater.inflate(R.layout.custom_dialog_common,
                null);
        TextView title = (TextView) popupView.findViewById(R.id.view_custom_dialog_title);
        TextView contentTV = (TextView) popupView.findViewById(R.id.view_custom_dialog_context);
        agreeButton = (Button) popupView.findViewById(R.id.btn_agree);

        title.setText(getString(R.string.guidance_privacy_title));

        contentTV.setText(privacy);

        final Dialog dialog = new AlertDialog.Builder(context)
                .setView(popupView)
                .show();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = getWindowManager().getDefaultDisplay().getWidth() / 4 * 3;
        lp.height = getWindowManager().getDefaultDisplay().getHeight() / 4 * 3;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        //同意
        agreeButton.setOnClickListener(new DialogDismissListener(this, dialog));
    }

    @Override
    protected final void initHandler() {
        super.initHandler();
        // Replaces the handler set by the superclass with a GuideHandler bound to this activity,
        // which autoAdvance sends to; it must exist before initData starts the timer.
        handler = new GuideHandler(this);
    }

    /**
     * Uses the same layout and sizing as showPrivacyDialog, but with the agreement asset and
     * DialogDismissListenerAlt on the agree button.
     */
    public final void showAgreementDialog(Context context) {
        String agreement = readAsset("yhsyxy.txt");

        LayoutInflater inflater = LayoutInflater.from(context);
        final View popupView = inflater.inflate(R.layout.custom_dialog_common,
                null);
        TextView title = (TextView) popupView.findViewById(R.id.view_custom_dialog_title);
        TextView contentTV = (TextView) popupView.findViewById(R.id.view_custom_dialog_context);
        agreeButton = (Button) popupView.findViewById(R.id.btn_agree);

        title.setText(getString(R.string.guidance_agreement_title));

        contentTV.setText(agreement);

        final Dialog dialog = new AlertDialog.Builder(context)
                .setView(popupView)
                .show();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = getWindowManager().getDefaultDisplay().getWidth() / 4 * 3;
        lp.height = getWindowManager().getDefaultDisplay().getHeight() / 4 * 3;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        //同意
        agreeButton.setOnClickListener(new DialogDismissListenerAlt(this, dialog));
    }

    @Override
    protected final void initViews() {
        // The two id arrays are index-aligned, so pages[i] and overlays[i] belong to the same
        // guide page.
        int[] pageIds = new int[]{R.id.home_page1, R.id.home_page2, R.id.home_page3, R.id.home_page4};
        int[] overlayIds = new int[]{R.id.layout_page1, R.id.layout_page2, R.id.layout_page3, R.id.layout_page4};
        for (int i = 0; i < 4; i++) {
            pages[i] = (LinearLayout) findViewById(pageIds[i]);
            overlays[i] = (RelativeLayout) findViewById(overlayIds[i]);
            // Only page 0 and its overlay stay visible at start; switchPage makes the other pages
            // visible as it reaches them.
            if (i != 0) {
                pages[i].setVisibility(View.GONE);
                overlays[i].setVisibility(View.GONE);
            }
        }
        enterButton = (TextView) findViewById(R.id.enter);
        loginView = (TextView) findViewById(R.id.login);
        registerView = (TextView) findViewById(R.id.register);
        TextView version = (TextView) findViewById(R.id.tv_version);
        loginView.setOnClickListener(this);
        registerView.setOnClickListener(this);
        enterButton.setOnClickListener(this);
        version.setText(getVersionName());
        // 平台不为 "1" 时隐藏此视图
        if (!getResources().getString(R.string.platform).equals("1")) {
            findViewById(R.id.guide_phone_only_panel).setVisibility(View.GONE);
        }
    }

    @Override
    protected final void initData() {
        if (pageTask != null) pageTask = null;
        pageTask = new GuideAutoPlayTask(this);
        // Schedules a single run after pageDelay; Timer.schedule throws IllegalStateException once
        // timer.cancel() has run in onDestroy.
        timer.schedule(pageTask, pageDelay);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.login:
                // Login and registration both require the stored agreement; until then, tapping
                // either shows the guide dialog instead of navigating.
                if (AppPrefs.isAgreed(context)) {
                    fromGuide = false;
                    Intent intent2 = new Intent(this,
                            UserLoginActivity_new.class);
                    startActivity(intent2);
                    ActivityStack.push(activity2);
                } else {
                    showGuideDialog();
                }

                break;
            case R.id.enter:
                // Looks up the family with 1000000 for both arguments and then branches on whether
                // the returned ID equals that same value.
                FamilyDTO familyDTO = new FamilyDao(context).findFamily(1000000,
                        1000000);
                Log.e("familyDTO", familyDTO.toString() + "");
                if (familyDTO.getFamilyID() == 1000000) {
                    // Both branches set fromGuide to true and push this activity; they differ only
                    // in whether MainActivity or WelcomeActivity is started.
                    fromGuide = true;
                    ActivityStack.push(activity2);
                    startActivity(new Intent(this, MainActivity.class));
                } else {
                    fromGuide = true;
                    ActivityStack.push(activity2);
                    startActivity(new Intent(this, WelcomeActivity.class));
                }
                break;
            case R.id.register:
                if (AppPrefs.isAgreed(context)) {
                    Intent intent;
                    // The choice of registration screen uses the same platform string check as
                    // initViews.
                    if (getResources().getString(R.string.platform).equals("1"))
                        intent = new Intent(this,
                                ChinaRegistActivity_new.class);
                    else
                        intent = new Intent(this,
                                EnglishRegistActivity_new.class);
                    startActivity(intent);
                    ActivityStack.push(activity2);
                } else {
                    showGuideDialog();
                }
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        initServices();

        initHandler();

        initViews();

        initData();

        //第一次启动App时弹出提示
        boolean firstrun = context.getSharedPreferences("garberia", Context.MODE_PRIVATE)
                .getBoolean("isFirstRun", true);
        if (firstrun) {
            showGuideDialog();
            // commit writes synchronously, so the dialog is not shown again on the next launch
            // even if the process ends right after.
            context.getSharedPreferences("garberia", Context.MODE_PRIVATE)
                    .edit().putBoolean("isFirstRun", false).commit();
        }
        PermissionRequester rxPermissions = new PermissionRequester(this);
        // Location is requested only on API 24 (N) and above, while both storage permissions are
        // requested on every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            rxPermissions.request(android.Manifest.permission.ACCESS_FINE_LOCATION)
                    .subscribe(new GuideNoOpListenerB(this));
        }
        new PermissionRequester(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new GuideNoOpListenerC(this));
        new PermissionRequester(this).request(Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new GuideNoOpListenerD(this));
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops further page tasks. Removing every message and callback (null
        // token) keeps already-queued ticks from touching the views of a destroyed activity.
        timer.cancel();
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
