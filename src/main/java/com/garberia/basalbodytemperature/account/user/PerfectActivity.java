/*
 * Lets the user complete a family member's profile (name, birthday, period length, cycle length
 * and recording start date) and save it. Existing values are loaded through FamilyDao using the
 * current member id and the stored family id. The numeric and date fields are edited with wheel
 * pickers in four panels; clicking a row hides the keyboard, shows that row's panel and hides the
 * other three. When GuideActivity.fromGuide is set, saving only sends message 0 to PerfectHandler.
 * Otherwise the nickname is validated, the network is checked and PerfectUploadTask is run, and
 * buildFamilyJson assembles the profile as JSON.
 */
package com.garberia.basalbodytemperature.account.user;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garberia.basalbodytemperature.GuideActivity;
import com.garberia.basalbodytemperature.R;
import com.garberia.basalbodytemperature.home.support.CycleCalculator;
import com.garberia.util.TaskRunner;
import com.garberia.util.ViewHelper;
import com.garberia.util.common.AppPrefs;
import com.garberia.util.common.StringChecker;
import com.garberia.util.dao.FamilyDao;
import com.garberia.util.dialog.LoadingDialogManager;
import com.garberia.util.entiy.FamilyDTO;
import com.garberia.util.myactivity.ActivityStack;
import com.garberia.util.myactivity.MyActivity;
import com.garberia.util.net.NetworkUtils;
import com.garberia.util.omeview.wheel.DateWheelPicker;
import com.garberia.util.omeview.wheel.DatePicker;
import com.garberia.util.omeview.wheel.SingleWheelPicker;
import com.garberia.util.toast.ToastUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * <p>
 * Title:PerfectActivity
 * </p>
 * <p>
 * Description:用来完善用户个人信息的类
 * </p>
 */
public class PerfectActivity extends MyActivity implements View.OnClickListener, View.OnFocusChangeListener {
    /**
     * 经期天数选择器
     */
    private View menstrualDaysPanel;

    /**
     * 经期间隔选择器
     */
    private View menstrualCyclePanel;

    /**
     * 出生日期选择器
     */
    private View birthdayPanel;

    /**
     * 开始记录日期选择器
     */
    private View startDatePanel;

    /**
     * 开始记录日期
     */
    TextView startDateText;

    /**
     * 出生日期
     */
    TextView birthdayText;

    /**
     * 经期天数
     */
    TextView menstrualDaysText;

    /**
     * 经期间隔
     */
    TextView menstrualCycleText;

    /**
     * 提交（保存）按钮
     */
    TextView saveButton;


    /**
     * 用户名称编辑框
     */
    EditText nameEdit;

    /**
     * 经期天数列表
     */
    private List menstrualDaysOptions = new ArrayList();

    /**
     * 经期间隔列表
     */
    private List menstrualCycleOptions = new ArrayList();

    /**
     * 输入法管理器
     */
    private InputMethodManager inputMethodManager;

    /**
     * 根布局
     */
    private RelativeLayout rootLayout;

    /**
     * Refers to this same activity; it is handed to the pickers and the network check.
     */
    Activity thisActivity;
    FamilyDao familyDao;
    /**
     * Set in initServices and dereferenced right away there, and again in initData and
     * buildFamilyJson, so the lookup must find a record.
     */
    FamilyDTO dto = null;

    @Override
    protected final void initServices() {
        super.initServices();
        this.thisActivity = this;
        // 初始化经期天数
        for (int i = 2; i < 15; i++) {
            // The upper bound is exclusive, so period lengths run from "2" to "14" (13 entries),
            // stored as strings for the wheel picker.
            this.menstrualDaysOptions.add(String.valueOf(i));
        }
        // 初始化经期间隔
        for (int i = 14; i < 91; i++) {
            // Cycle lengths run from "14" to "90" (77 entries).
            this.menstrualCycleOptions.add(String.valueOf(i));
        }

        this.inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        this.familyDao = new FamilyDao(this.context);
        Log.e("PerfectActivity", "config.getMemberId()::" + this.config.getMemberId());
        Log.e("PerfectActivity", "SharedPreferencesUtil.getFamilyId(context)::" + AppPrefs.getFamilyId(context));
        // Looks up the record for the logged-in member and the stored family id; the next line
        // uses the result without a null check.
        this.dto = this.familyDao.findFamily(this.config.getMemberId(), AppPrefs.getFamilyId(this.context));
        Log.e("PerfectActivity", "dto::" + this.dto.toString());
    }

    /**
     * <p>
     * 日期转换方法
     * </p>
     *
     * @param dateStr : 需要转化的日期字符串
     * @return 转换成yyyy-MM-dd格式的日期字符串，解析失败时返回原字符串
     */
    static String toStandardDate(String dateStr) {
        // New formatters are created on each call, so this static method shares no formatter state
        // between callers.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy\u951f\u65a4\u62f7MM\u951f\u65a4\u62f7dd\u951f\u65a4\u62f7");
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
        String createDate = dateStr;
        try {
            // If the input doesn't match the first pattern, the ParseException is printed and
            // dateStr is returned unchanged.
            Date cd = sdf.parse(dateStr);
            createDate = sdf2.format(cd);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return createDate;
    }

    /**
     * <p>
     * 将用户填写的资料组装成提交用的JSON字符串
     * </p>
     */
    String buildFamilyJson() {
        Map<String, Object> map = new HashMap<>();
        map.put("client_key", this.config.getClientKey());
        map.put("member_id", this.config.getMemberId());
        // The gender and app_id values are fixed constants here, not taken from the form.
        map.put("app_id", 202);
        // The avatar is carried over from the stored record; this screen doesn't edit it.
        map.put("avatar", this.dto.getAvatar());
        map.put("name", this.nameEdit.getText().toString());
        map.put("gender", 0);
        map.put("birthday", toStandardDate(this.birthdayText.getText().toString()));
        // The period and cycle values are sent as the pickers' display strings, not as numbers.
        map.put("menstrual_days", this.menstrualDaysText.getText().toString());
        map.put("menstrual_cycle", this.menstrualCycleText.getText().toString());
        map.put("start_date", toStandardDate(this.startDateText.getText().toString()));
        // AppPrefs returns -1 when no family id is stored, and the key is then left out entirely;
        // a stored id of 5 gives "family_id":5.
        if (AppPrefs.getFamilyId(this.context) != -1) {
            map.put("family_id", AppPrefs.getFamilyId(this.context));
        }
        return new JSONObject(map).toString();
    }

    @Override
    protected final void initHandler() {
        super.initHandler();
        this.handler = new PerfectHandler(this);
    }

    @Override
    protected final void initViews() {
        super.initViews();

        /**
         *得到四个滑动选择的布局
         */
        this.menstrualDaysPanel = findViewById(R.id.container_menstrual_days);
        this.menstrualCyclePanel = findViewById(R.id.container_menstrual_cycle);
        this.birthdayPanel = findViewById(R.id.container_birthday);
        this.startDatePanel = findViewById(R.id.container_start_date);

        this.nameEdit = (EditText) findViewById(R.id.name_edit);
        this.startDateText = (TextView) findViewById(R.id.start_date_text);
        // 设置默认开始记录日期为当前日期
        this.startDateText.setText(CycleCalculator.formatDate(new Date()));

        this.birthdayText = (TextView) findViewById(R.id.birthday_text);
        // The default birthday is today shifted by -25 through CycleCalculator.formatDateOffset;
        // initData replaces it when the stored birthday is valid.
        this.birthdayText.setText(CycleCalculator.formatDateOffset(Calendar.getInstance(), -25));
        Log.v("test", "HomeUtil.getDateFormatToString2(Calendar.getInstance())" + CycleCalculator.formatDateOffset(Calendar.getInstance(), -25));
        this.menstrualDaysText = (TextView) findViewById(R.id.menstrual_days_text);
        this.menstrualCycleText = (TextView) findViewById(R.id.menstrual_cycle_text);

        /**
         * 用户出生日期
         */
        View theBirthday = this.findViewById(R.id.layout_birthday);
        theBirthday.setOnClickListener(this);

        /**
         * 开始记录日期
         */
        View theStartDate = this.findViewById(R.id.layout_start_date);
        theStartDate.setOnClickListener(this);

        /**
         * 经期天数layout。
         */
        View theMenstrualDays = this.findViewById(R.id.layout_menstrual_days);
        theMenstrualDays.setOnClickListener(this);

        /**
         * 经期间隔layout
         */
        View theMenstrualCycle = this.findViewById(R.id.layout_menstrual_cycle);
        theMenstrualCycle.setOnClickListener(this);

        /**
         * 主界面的布局container_perfect
         */
        this.rootLayout = (RelativeLayout) this.findViewById(R.id.container_perfect);

        // A tap on empty space reaches the container_perfect case in onClick, which closes every
        // picker and reopens the keyboard on the name field.
        this.rootLayout.setOnClickListener(this);

        /**
         * 设置用户名输入框获取焦点事件
         */
        this.nameEdit.setOnFocusChangeListener(this);

        /**
         * 设置最右侧的保存按钮不可点击
         */
        this.saveButton.setEnabled(false);
        // saveButton already exists because initListeners ran first; from here on, its state is
        // left to PerfectTextWatcher on the name field.
        this.saveButton.setTextColor(this.getResources().getColor(R.color.text_gray));

        this.nameEdit.addTextChangedListener(new PerfectTextWatcher(this));
    }

    @Override
    protected final void initData() {
        super.initData();
        // The pickers are built in initData, after initViews, so their panels and text views
        // already exist.
        new SingleWheelPicker(this.thisActivity, this.menstrualDaysPanel, this.menstrualDaysText, this.menstrualDaysOptions, ":");
        new SingleWheelPicker(this.thisActivity, this.menstrualCyclePanel, this.menstrualCycleText, this.menstrualCycleOptions, ":");
        new DatePicker(this.thisActivity, this.startDatePanel, this.startDateText);

        // An empty or missing stored name leaves the field blank.
        if (this.dto.getName() != null && !this.dto.getName().equals("")) {
            this.nameEdit.setText(this.dto.getName());
        }


        if (this.dto.getBirthday() != null &&!this.dto.getBirthday().equals("")){
            // A stored birthday is shown only if CycleCalculator.isValidDate accepts it; otherwise
            // the default from initViews stays.
            if (CycleCalculator.isValidDate(this.dto.getBirthday()))
                this.birthdayText.setText(this.dto.getBirthday());
        }
        // The birthday picker is built only after the stored birthday has been written into
        // birthdayText.
        new DateWheelPicker(this.thisActivity, this.birthdayPanel, this.birthdayText);
    }

    @Override
    protected final void initListeners() {
        super.initListeners();
        ViewHelper.setTitle(this, R.string.personal_information); // 设置标题
        // saveButton is assigned here, so this method must run before initViews, which calls
        // setEnabled on it.
        this.saveButton = ViewHelper.setSubtitle(this, R.string.tv_tuijiandialog_save); // 设置保存按钮
        this.saveButton.setOnClickListener(this);
    }

    @Override

    /**
     * 按钮触发的相应事件
     */
    public void onClick(View v) {
        switch (v.getId()) {
            //点击保存按钮后的事件
            case R.id.subtitlePanel:
                // In the guide flow nothing is validated or uploaded here; message 0 goes to
                // PerfectHandler.
                if (GuideActivity.fromGuide) {
                    sendMessage(0, null);
                } else {
                    String nickname = this.nameEdit.getText().toString();
                    // Blank names and names that StringChecker flags as having illegal characters
                    // stop the save with a toast.
                    if (StringChecker.isBlank(nickname) || StringChecker.hasIllegalNameChars(nickname)) {
                        ToastUtil.show(this.context, R.string.str_nickname_illegal);
                    } else {
                        boolean isConnected = NetworkUtils.isAvailableOrPrompt(this.thisActivity);
                        if (isConnected) {
                            String birthday = this.birthdayText.getText().toString();
                            String menstrualDays = this.menstrualDaysText.getText().toString();
                            String menstrualCycle = this.menstrualCycleText.getText().toString();
                            String startDate = this.startDateText.getText().toString();

                            try {
                                LoadingDialogManager.showLoading(this, R.string.str_send_message_number);
                                TaskRunner.execute(new PerfectUploadTask(this));
                            } catch (Exception e) {
                                // A failure to start the upload task is reported to the handler as
                                // message 2000.
                                this.sendMessage(2000, null);
                                e.printStackTrace();
                            }
                        } else {
                            ToastUtil.show(this.context, R.string.str_not_network);
                        }
                    }
                }
                break;
            // 当点击到用户出生日期控件之后，选择器picker弹出，并隐藏其余经期天数picker、经期间隔picker、开始记录日期picker代码
            case R.id.layout_birthday:// 当前点击到出生日期
                // Focus moves to the root layout and the name field loses focus, so the keyboard
                // stays closed while a picker is open; the other three row cases repeat this.
                this.rootLayout.requestFocus();
                this.inputMethodManager.hideSoftInputFromWindow(this.nameEdit.getWindowToken(), 0);// 隐藏键盘
                this.nameEdit.clearFocus();

                this.birthdayPanel.setVisibility(View.VISIBLE);// 出生日期
                this.menstrualDaysPanel.setVisibility(View.GONE);
                this.menstrualCyclePanel.setVisibility(View.GONE);
                this.startDatePanel.setVisibility(View.GONE);
                break;
            case R.id.layout_menstrual_days:// 当前点击到经期天数
                this.rootLayout.requestFocus();
                this.inputMethodManager.hideSoftInputFromWindow(this.nameEdit.getWindowToken(), 0);// 隐藏键盘
                this.nameEdit.clearFocus();

                this.menstrualDaysPanel.setVisibility(View.VISIBLE);// 经期天数
                this.menstrualCyclePanel.setVisibility(View.GONE);
                this.birthdayPanel.setVisibility(View.GONE);
                this.startDatePanel.setVisibility(View.GONE);
                break;
            case R.id.layout_menstrual_cycle:// 当前点击到经期间隔
                this.rootLayout.requestFocus();
                this.inputMethodManager.hideSoftInputFromWindow(this.nameEdit.getWindowToken(), 0);// 隐藏键盘
                this.nameEdit.clearFocus();

                this.menstrualCyclePanel.setVisibility(View.VISIBLE);// 经期间隔
                this.menstrualDaysPanel.setVisibility(View.GONE);
                this.birthdayPanel.setVisibility(View.GONE);
                this.startDatePanel.setVisibility(View.GONE);
                break;
            case R.id.layout_start_date:// 当前点击到开始记录日期
                this.rootLayout.requestFocus();
                this.inputMethodManager.hideSoftInputFromWindow(this.nameEdit.getWindowToken(), 0);// 隐藏键盘
                this.nameEdit.clearFocus();

                this.startDatePanel.setVisibility(View.VISIBLE);// 开始记录日期
                this.menstrualCyclePanel.setVisibility(View.GONE);
                this.birthdayPanel.setVisibility(View.GONE);
                this.menstrualDaysPanel.setVisibility(View.GONE);
                break;
            //点击主界面出现用户名称编辑框与键盘
            case R.id.container_perfect:
                // 当点击到主界面布局之后，隐藏弹出选择器
                this.birthdayPanel.setVisibility(View.GONE);
                this.menstrualDaysPanel.setVisibility(View.GONE);
                this.menstrualCyclePanel.setVisibility(View.GONE);
                this.startDatePanel.setVisibility(View.GONE);

                // 手动弹出键盘
                this.nameEdit.requestFocus();
                // The focus request just before is needed, because showSoftInput acts on the view
                // that currently has focus.
                this.inputMethodManager.showSoftInput(this.nameEdit, InputMethodManager.SHOW_IMPLICIT);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_perfect_information);
        // Every activity tracked by ActivityStack is finished before this screen initialises.
        ActivityStack.finishAll();
        // initServices runs first so that dto exists for initData, and initListeners comes before
        // initViews because it creates saveButton.
        this.initServices();
        this.initHandler();
        this.initListeners();
        this.initViews();
        this.initData();
    }


    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Whenever the name field gains focus, by any route, all four pickers are hidden, so a
        // picker and the keyboard are not shown together.
        if (v.getId() == R.id.name_edit) {
            if (hasFocus) {
                this.birthdayPanel.setVisibility(View.GONE);
                this.menstrualDaysPanel.setVisibility(View.GONE);
                this.menstrualCyclePanel.setVisibility(View.GONE);
                this.startDatePanel.setVisibility(View.GONE);
            }
        }
    }
}
