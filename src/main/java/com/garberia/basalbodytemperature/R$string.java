/*
 * Maps each string entry name to a fixed int identifier, one public static final int constant per
 * name, with no methods and no mutable state. Every value shares the upper half 0x7f0e, and the
 * lower half counts up by one from 0x0000 at UMAppUpdate to 0x0258 at zhengce, so the 601
 * constants are all distinct. The names are laid out in case-sensitive ASCII order. That is why
 * the capitalised UM names come before abc_, and why numbered names sort as text rather than by
 * number. Callers read the fields by name, so no setup and no order of calls is needed.
 */
package com.garberia.basalbodytemperature;

/**
 * Declared final, so it cannot be subclassed. The dollar sign is legal in a Java identifier, which
 * makes R$string an ordinary top-level class here, not a nested one. Each field is a static final
 * int set from a constant expression, so the compiler copies the number into every class that
 * reads it. A changed value therefore reaches only the callers that are recompiled against this
 * class, and code that holds a raw hex number instead of the field name never follows a change at
 * all.
 */
public final class R$string {
    /**
     * First entry, at lower half 0x0000. The fourteen names from UMAppUpdate to UMUpdateTitle
     * begin with an upper-case U. Upper-case letters (0x41 to 0x5a) sort below lower-case ones
     * (0x61 to 0x7a), so this group takes 0x0000 through 0x000d, ahead of every lower-case name in
     * the class.
     */
    public static final int UMAppUpdate = 0x7f0e0000;
    public static final int UMBreak_Network = 0x7f0e0001;
    public static final int UMDialog_InstallAPK = 0x7f0e0002;
    public static final int UMGprsCondition = 0x7f0e0003;
    public static final int UMIgnore = 0x7f0e0004;
    public static final int UMNewVersion = 0x7f0e0005;
    public static final int UMNotNow = 0x7f0e0006;
    /**
     * Inside the upper-case group the order is still by character code. UMTargetSize (0x0007)
     * comes before UMToast_IsUpdating (0x0008) because a (0x61) is below o (0x6f). Both come
     * before UMUpdateCheck (0x0009) because T is below U.
     */
    public static final int UMTargetSize = 0x7f0e0007;
    public static final int UMToast_IsUpdating = 0x7f0e0008;
    public static final int UMUpdateCheck = 0x7f0e0009;
    public static final int UMUpdateContent = 0x7f0e000a;
    public static final int UMUpdateNow = 0x7f0e000b;
    public static final int UMUpdateSize = 0x7f0e000c;
    public static final int UMUpdateTitle = 0x7f0e000d;
    /**
     * The abc_ group starts at 0x000e, directly after UMUpdateTitle at 0x000d. It runs through
     * abc_toolbar_collapse_description at 0x0034, which makes 39 consecutive entries.
     */
    public static final int abc_action_bar_home_description = 0x7f0e000e;
    public static final int abc_action_bar_up_description = 0x7f0e000f;
    public static final int abc_action_menu_overflow_description = 0x7f0e0010;
    public static final int abc_action_mode_done = 0x7f0e0011;
    public static final int abc_activity_chooser_view_see_all = 0x7f0e0012;
    public static final int abc_activitychooserview_choose_application = 0x7f0e0013;
    public static final int abc_capital_off = 0x7f0e0014;
    public static final int abc_capital_on = 0x7f0e0015;
    /**
     * The numbered font names sort digit by digit. body_1 (0x0016) precedes body_2 (0x0017), and
     * display_1 through display_4 take the consecutive values 0x001a to 0x001d. Adding the digit
     * to the display_1 value gives the right field only because no other name falls between them.
     */
    public static final int abc_font_family_body_1_material = 0x7f0e0016;
    public static final int abc_font_family_body_2_material = 0x7f0e0017;
    public static final int abc_font_family_button_material = 0x7f0e0018;
    public static final int abc_font_family_caption_material = 0x7f0e0019;
    public static final int abc_font_family_display_1_material = 0x7f0e001a;
    public static final int abc_font_family_display_2_material = 0x7f0e001b;
    public static final int abc_font_family_display_3_material = 0x7f0e001c;
    public static final int abc_font_family_display_4_material = 0x7f0e001d;
    public static final int abc_font_family_headline_material = 0x7f0e001e;
    public static final int abc_font_family_menu_material = 0x7f0e001f;
    public static final int abc_font_family_subhead_material = 0x7f0e0020;
    public static final int abc_font_family_title_material = 0x7f0e0021;
    public static final int abc_menu_alt_shortcut_label = 0x7f0e0022;
    public static final int abc_menu_ctrl_shortcut_label = 0x7f0e0023;
    public static final int abc_menu_delete_shortcut_label = 0x7f0e0024;
    public static final int abc_menu_enter_shortcut_label = 0x7f0e0025;
    public static final int abc_menu_function_shortcut_label = 0x7f0e0026;
    public static final int abc_menu_meta_shortcut_label = 0x7f0e0027;
    public static final int abc_menu_shift_shortcut_label = 0x7f0e0028;
    public static final int abc_menu_space_shortcut_label = 0x7f0e0029;
    public static final int abc_menu_sym_shortcut_label = 0x7f0e002a;
    /**
     * abc_prepend_shortcut_label (0x002b) follows all nine abc_menu_ labels (0x0022 to 0x002a)
     * because p sorts after m. The search, share and toolbar names after it keep the same letter
     * order.
     */
    public static final int abc_prepend_shortcut_label = 0x7f0e002b;
    public static final int abc_search_hint = 0x7f0e002c;
    public static final int abc_searchview_description_clear = 0x7f0e002d;
    public static final int abc_searchview_description_query = 0x7f0e002e;
    public static final int abc_searchview_description_search = 0x7f0e002f;
    public static final int abc_searchview_description_submit = 0x7f0e0030;
    public static final int abc_searchview_description_voice = 0x7f0e0031;
    public static final int abc_shareactionprovider_share_with = 0x7f0e0032;
    public static final int abc_shareactionprovider_share_with_application = 0x7f0e0033;
    public static final int abc_toolbar_collapse_description = 0x7f0e0034;
    /**
     * about_us takes 0x0035, right after the abc_ block ends at 0x0034. The two prefixes share ab,
     * and at the third character c (0x63) is below o (0x6f), so every abc_ name comes first.
     */
    public static final int about_us = 0x7f0e0035;
    public static final int add_remark = 0x7f0e0036;
    public static final int advance_day = 0x7f0e0037;
    public static final int alarm_clock = 0x7f0e0038;
    public static final int alarm_description = 0x7f0e0039;
    public static final int alarm_dialog_remind_ok = 0x7f0e003a;
    public static final int alarm_dialog_remind_sport = 0x7f0e003b;
    public static final int alarm_dialog_remind_wait = 0x7f0e003c;
    public static final int alarm_notifi_content_title = 0x7f0e003d;
    public static final int alarm_toast_remind_out = 0x7f0e003e;
    public static final int album = 0x7f0e003f;
    public static final int app_name = 0x7f0e0040;
    public static final int application_of_score = 0x7f0e0041;
    public static final int aunt_so_long_to_come = 0x7f0e0042;
    public static final int basal_body_temperature = 0x7f0e0043;
    /**
     * A name that is a leading part of a longer name sorts first. basal_body_temperature (0x0043)
     * therefore precedes basal_body_temperature2 (0x0044). The same rule places the two
     * bluetooth_is_not_turned_on_the_system names at 0x0046 and 0x0047.
     */
    public static final int basal_body_temperature2 = 0x7f0e0044;
    public static final int based_on_the_thermometer_measurement = 0x7f0e0045;
    public static final int bluetooth_is_not_turned_on_the_system = 0x7f0e0046;
    public static final int bluetooth_is_not_turned_on_the_system1 = 0x7f0e0047;
    public static final int body = 0x7f0e0048;
    public static final int btn_delete = 0x7f0e0049;
    public static final int calendar = 0x7f0e004a;
    public static final int camera_cancel = 0x7f0e004b;
    public static final int cancel = 0x7f0e004c;
    public static final int change_password = 0x7f0e004d;
    public static final int change_tip = 0x7f0e004e;
    public static final int chat_base_list_view_listEmptyHint = 0x7f0e004f;
    public static final int chat_base_list_view_noMore = 0x7f0e0050;
    public static final int chat_xlistview_footer_hint_normal = 0x7f0e0051;
    public static final int chat_xlistview_footer_hint_ready = 0x7f0e0052;
    public static final int checknet_login = 0x7f0e0053;
    public static final int checknet_nonet_to_link = 0x7f0e0054;
    public static final int checknet_submit = 0x7f0e0055;
    public static final int choose_photo = 0x7f0e0056;
    /**
     * The clock_ names follow letter order, not weekday order. clock_fri is 0x0057, clock_mon
     * 0x0058 and clock_sun 0x005b, with clock_repeat (0x0059) and clock_time and clock_title
     * (0x005d, 0x005e) mixed in between them. Because of this, no offset from one weekday's value
     * gives the next day's value. Code that maps a day index to a label has to name each field.
     */
    public static final int clock_fri = 0x7f0e0057;
    public static final int clock_mon = 0x7f0e0058;
    public static final int clock_repeat = 0x7f0e0059;
    public static final int clock_sat = 0x7f0e005a;
    public static final int clock_sun = 0x7f0e005b;
    public static final int clock_thur = 0x7f0e005c;
    public static final int clock_time = 0x7f0e005d;
    public static final int clock_title = 0x7f0e005e;
    public static final int clock_tues = 0x7f0e005f;
    public static final int clock_wed = 0x7f0e0060;
    public static final int clock_weekend = 0x7f0e0061;
    public static final int clock_working_day = 0x7f0e0062;
    public static final int com_facebook_loading = 0x7f0e0063;
    public static final int comment_reply_no5 = 0x7f0e0064;
    public static final int community = 0x7f0e0065;
    public static final int custom_alerts = 0x7f0e0066;
    public static final int customerumeng = 0x7f0e0067;
    public static final int days = 0x7f0e0068;
    public static final int delete_photo = 0x7f0e0069;
    public static final int description_measurement = 0x7f0e006a;
    public static final int description_measurement_title = 0x7f0e006b;
    public static final int description_measurement_title_remind = 0x7f0e006c;
    public static final int details_of_the_menstrual_data = 0x7f0e006d;
    public static final int device_details = 0x7f0e006e;
    public static final int device_details_brand = 0x7f0e006f;
    public static final int device_details_name = 0x7f0e0070;
    public static final int device_details_number = 0x7f0e0071;
    public static final int device_details_type = 0x7f0e0072;
    public static final int device_details_version = 0x7f0e0073;
    public static final int device_name = 0x7f0e0074;
    /**
     * The four device_state_ values sit back to back, from device_state_connected at 0x0075 to
     * device_state_no_support_tooth at 0x0078. device_state_connectioning (0x0076) lands between
     * connected and no_connected because after connect the character e (0x65) is below i (0x69).
     */
    public static final int device_state_connected = 0x7f0e0075;
    public static final int device_state_connectioning = 0x7f0e0076;
    public static final int device_state_no_connected = 0x7f0e0077;
    public static final int device_state_no_support_tooth = 0x7f0e0078;
    public static final int dialog_clock_title = 0x7f0e0079;
    public static final int dialog_exit_title = 0x7f0e007a;
    public static final int dialog_post_main = 0x7f0e007b;
    public static final int dialog_success = 0x7f0e007c;
    public static final int dialog_tips_delete_post = 0x7f0e007d;
    public static final int dialog_title = 0x7f0e007e;
    public static final int during_menstruation = 0x7f0e007f;
    public static final int during_the_conception_period = 0x7f0e0080;
    public static final int during_the_period_of_security = 0x7f0e0081;
    public static final int eliminate = 0x7f0e0082;
    public static final int enable_bluetooth_to_open = 0x7f0e0083;
    public static final int enter_clock_never = 0x7f0e0084;
    public static final int enter_clock_time = 0x7f0e0085;
    public static final int enter_clock_title = 0x7f0e0086;
    public static final int enter_key = 0x7f0e0087;
    public static final int entry_your_phone = 0x7f0e0088;
    public static final int equipment_measurementing = 0x7f0e0089;
    public static final int equipment_sync_failed = 0x7f0e008a;
    public static final int equipment_sync_success = 0x7f0e008b;
    public static final int equipment_syncing = 0x7f0e008c;
    /**
     * every_2_days (0x008d) precedes every_days (0x008e) because the digit 2 (0x32) sorts below
     * the letter d (0x64). In the same way, digits in any name come before letters at the same
     * position.
     */
    public static final int every_2_days = 0x7f0e008d;
    public static final int every_days = 0x7f0e008e;
    public static final int feedback = 0x7f0e008f;
    public static final int finish = 0x7f0e0090;
    public static final int finish_ok = 0x7f0e0091;
    public static final int firm_key = 0x7f0e0092;
    public static final int forget_get_code = 0x7f0e0093;
    public static final int forget_password = 0x7f0e0094;
    public static final int future_date = 0x7f0e0095;
    public static final int get_code = 0x7f0e0096;
    public static final int girl_or_boy = 0x7f0e0097;
    public static final int girl_or_boy_d = 0x7f0e0098;
    public static final int girl_or_boy_d2 = 0x7f0e0099;
    public static final int go_to_post = 0x7f0e009a;
    public static final int go_to_today = 0x7f0e009b;
    public static final int guest = 0x7f0e009c;
    public static final int head = 0x7f0e009d;
    public static final int home = 0x7f0e009e;
    public static final int home_cold = 0x7f0e009f;
    public static final int home_drink = 0x7f0e00a0;
    /**
     * The home_ weekday names are also spread across the home_ block by letter order. home_fri is
     * 0x00a1, home_mon 0x00a6, home_sat 0x00ac, home_sun 0x00ad, home_thur 0x00ae, home_tues
     * 0x00af and home_wed 0x00b0. Other home_ names, such as home_insomnia and home_ovulatory, sit
     * between them, so the weekday labels here cannot be reached by adding a day number to one
     * base value either.
     */
    public static final int home_fri = 0x7f0e00a1;
    public static final int home_insomnia = 0x7f0e00a2;
    public static final int home_love = 0x7f0e00a3;
    public static final int home_medicine = 0x7f0e00a4;
    public static final int home_menstrual = 0x7f0e00a5;
    public static final int home_mon = 0x7f0e00a6;
    public static final int home_non_effective = 0x7f0e00a7;
    public static final int home_ovulatory = 0x7f0e00a8;
    public static final int home_ovulatory1 = 0x7f0e00a9;
    public static final int home_pregnancy = 0x7f0e00aa;
    public static final int home_record = 0x7f0e00ab;
    public static final int home_sat = 0x7f0e00ac;
    public static final int home_sun = 0x7f0e00ad;
    public static final int home_thur = 0x7f0e00ae;
    public static final int home_tues = 0x7f0e00af;
    public static final int home_wed = 0x7f0e00b0;
    public static final int ihave_k = 0x7f0e00b1;
    public static final int image_content = 0x7f0e00b2;
    public static final int in_the_update = 0x7f0e00b3;
    public static final int input_nike = 0x7f0e00b4;
    public static final int invalidSD = 0x7f0e00b5;
    public static final int is_praise = 0x7f0e00b6;
    public static final int jia_send = 0x7f0e00b7;
    public static final int json_checknet_nonet = 0x7f0e00b8;
    public static final int json_checknet_nonet_to_reload = 0x7f0e00b9;
    /**
     * The numbered json_error_ names are sorted as text, not as numbers. json_error_1 is 0x00ba,
     * and json_error_10001 follows it at 0x00bb because 1 is a leading part of 10001. The suffix
     * therefore has no arithmetic link to the value. For example, json_error_2 is 0x00d7, not
     * 0x00bb, so a lookup from a numeric code has to go through the field names.
     */
    public static final int json_error_1 = 0x7f0e00ba;
    public static final int json_error_10001 = 0x7f0e00bb;
    public static final int json_error_10002 = 0x7f0e00bc;
    public static final int json_error_10003 = 0x7f0e00bd;
    public static final int json_error_10006 = 0x7f0e00be;
    public static final int json_error_10007 = 0x7f0e00bf;
    public static final int json_error_10008 = 0x7f0e00c0;
    public static final int json_error_10017 = 0x7f0e00c1;
    public static final int json_error_10018 = 0x7f0e00c2;
    public static final int json_error_10019 = 0x7f0e00c3;
    public static final int json_error_10020 = 0x7f0e00c4;
    public static final int json_error_10021 = 0x7f0e00c5;
    public static final int json_error_10022 = 0x7f0e00c6;
    public static final int json_error_10023 = 0x7f0e00c7;
    public static final int json_error_10025 = 0x7f0e00c8;
    public static final int json_error_10026 = 0x7f0e00c9;
    public static final int json_error_10027 = 0x7f0e00ca;
    public static final int json_error_10028 = 0x7f0e00cb;
    public static final int json_error_10029 = 0x7f0e00cc;
    public static final int json_error_10030 = 0x7f0e00cd;
    public static final int json_error_10031 = 0x7f0e00ce;
    public static final int json_error_10033 = 0x7f0e00cf;
    public static final int json_error_10034 = 0x7f0e00d0;
    public static final int json_error_10035 = 0x7f0e00d1;
    /**
     * json_error_11 (0x00d2) comes after json_error_10035 (0x00d1). The two match at the first
     * digit, and at the second digit 0 sorts below 1. json_error_140 and json_error_17 then follow
     * at 0x00d3 and 0x00d4.
     */
    public static final int json_error_11 = 0x7f0e00d2;
    public static final int json_error_140 = 0x7f0e00d3;
    public static final int json_error_17 = 0x7f0e00d4;
    public static final int json_error_18 = 0x7f0e00d5;
    public static final int json_error_19 = 0x7f0e00d6;
    /**
     * The same text order puts json_error_2 at 0x00d7, json_error_20 at 0x00d8 and json_error_2000
     * at 0x00d9, ahead of json_error_22 at 0x00da. Likewise, json_error_3, json_error_30 and
     * json_error_3000 take 0x00e1, 0x00e2 and 0x00e3.
     */
    public static final int json_error_2 = 0x7f0e00d7;
    public static final int json_error_20 = 0x7f0e00d8;
    public static final int json_error_2000 = 0x7f0e00d9;
    public static final int json_error_22 = 0x7f0e00da;
    public static final int json_error_23 = 0x7f0e00db;
    public static final int json_error_25 = 0x7f0e00dc;
    public static final int json_error_26 = 0x7f0e00dd;
    public static final int json_error_27 = 0x7f0e00de;
    public static final int json_error_28 = 0x7f0e00df;
    public static final int json_error_29 = 0x7f0e00e0;
    public static final int json_error_3 = 0x7f0e00e1;
    public static final int json_error_30 = 0x7f0e00e2;
    public static final int json_error_3000 = 0x7f0e00e3;
    public static final int json_error_31 = 0x7f0e00e4;
    public static final int json_error_32 = 0x7f0e00e5;
    public static final int json_error_33 = 0x7f0e00e6;
    public static final int json_error_34 = 0x7f0e00e7;
    public static final int json_error_36 = 0x7f0e00e8;
    public static final int json_error_37 = 0x7f0e00e9;
    public static final int json_error_38 = 0x7f0e00ea;
    public static final int json_error_39 = 0x7f0e00eb;
    public static final int json_error_4 = 0x7f0e00ec;
    public static final int json_error_40 = 0x7f0e00ed;
    public static final int json_error_4003 = 0x7f0e00ee;
    public static final int json_error_4004 = 0x7f0e00ef;
    public static final int json_error_4005 = 0x7f0e00f0;
    public static final int json_error_41 = 0x7f0e00f1;
    public static final int json_error_42 = 0x7f0e00f2;
    public static final int json_error_43 = 0x7f0e00f3;
    public static final int json_error_44 = 0x7f0e00f4;
    public static final int json_error_45 = 0x7f0e00f5;
    public static final int json_error_46 = 0x7f0e00f6;
    public static final int json_error_49 = 0x7f0e00f7;
    public static final int json_error_5 = 0x7f0e00f8;
    public static final int json_error_50 = 0x7f0e00f9;
    public static final int json_error_5000 = 0x7f0e00fa;
    public static final int json_error_5001 = 0x7f0e00fb;
    public static final int json_error_51 = 0x7f0e00fc;
    public static final int json_error_53 = 0x7f0e00fd;
    public static final int json_error_54 = 0x7f0e00fe;
    public static final int json_error_55 = 0x7f0e00ff;
    public static final int json_error_56 = 0x7f0e0100;
    public static final int json_error_57 = 0x7f0e0101;
    public static final int json_error_6 = 0x7f0e0102;
    public static final int json_error_8 = 0x7f0e0103;
    public static final int json_error_89 = 0x7f0e0104;
    public static final int json_error_9 = 0x7f0e0105;
    public static final int json_error_90 = 0x7f0e0106;
    public static final int json_error_91 = 0x7f0e0107;
    public static final int json_error_92 = 0x7f0e0108;
    /**
     * All numbered json_error_ names come before the lettered ones because digits (0x30 to 0x39)
     * sort below lower-case letters. The numbered run spans 0x00ba to 0x0108, 79 entries ending at
     * json_error_92. json_error_database_exception then opens the lettered run at 0x0109.
     */
    public static final int json_error_database_exception = 0x7f0e0109;
    public static final int json_error_no_clientKey_failed = 0x7f0e010a;
    public static final int json_error_no_return_value_error = 0x7f0e010b;
    public static final int json_error_no_user_family = 0x7f0e010c;
    public static final int json_error_regist_delete_successd = 0x7f0e010d;
    public static final int json_error_registration_number_is_null_1 = 0x7f0e010e;
    public static final int json_error_synchronous_lock = 0x7f0e010f;
    /**
     * json_server_error (0x0110) and json_success (0x0111) follow the entire json_error_ run
     * because, after json_, the letter e is below both s-words. The next prefix, knowledge_base,
     * then starts at 0x0112.
     */
    public static final int json_server_error = 0x7f0e0110;
    public static final int json_success = 0x7f0e0111;
    public static final int knowledge_base = 0x7f0e0112;
    public static final int language = 0x7f0e0113;
    public static final int last_period = 0x7f0e0114;
    public static final int last_time_sync = 0x7f0e0115;
    public static final int listview_loading = 0x7f0e0116;
    public static final int log_out = 0x7f0e0117;
    public static final int login = 0x7f0e0118;
    public static final int login_login_status = 0x7f0e0119;
    public static final int login_qqlogin = 0x7f0e011a;
    public static final int login_success = 0x7f0e011b;
    public static final int login_wxlogin = 0x7f0e011c;
    public static final int logining = 0x7f0e011d;
    public static final int mail_format_is_incorrect = 0x7f0e011e;
    public static final int main_pop_select_device_tv = 0x7f0e011f;
    public static final int main_select_photo = 0x7f0e0120;
    public static final int main_send_content = 0x7f0e0121;
    public static final int main_send_post = 0x7f0e0122;
    public static final int main_send_title = 0x7f0e0123;
    public static final int make_love_record = 0x7f0e0124;
    public static final int malaise = 0x7f0e0125;
    public static final int me = 0x7f0e0126;
    public static final int measurement = 0x7f0e0127;
    public static final int measurement_success = 0x7f0e0128;
    public static final int menses_has_come_be_so_long = 0x7f0e0129;
    public static final int menstrual_tv = 0x7f0e012a;
    public static final int menstrual_tv_end = 0x7f0e012b;
    public static final int menstrual_tv_start = 0x7f0e012c;
    public static final int menstrual_visit = 0x7f0e012d;
    public static final int menstrual_visit_title = 0x7f0e012e;
    public static final int menstrual_visit_title_remind1 = 0x7f0e012f;
    public static final int menstrual_visit_title_remind2 = 0x7f0e0130;
    public static final int menstruation_came_so_fast = 0x7f0e0131;
    public static final int micro_kang_basal_thermometer = 0x7f0e0132;
    public static final int micro_kang_basal_thermometer_d = 0x7f0e0133;
    public static final int more_about = 0x7f0e0134;
    public static final int more_company = 0x7f0e0135;
    public static final int more_company1 = 0x7f0e0136;
    public static final int more_copy_right = 0x7f0e0137;
    public static final int more_copy_right2 = 0x7f0e0138;
    /**
     * The three more_unit_ names are consecutive, at 0x0139, 0x013a and 0x013b, in the order c, f,
     * h. Code that picks one of them from a setting has to name the field, since the suffix
     * letters are not evenly spaced and the values are.
     */
    public static final int more_unit_c = 0x7f0e0139;
    public static final int more_unit_f = 0x7f0e013a;
    public static final int more_unit_h = 0x7f0e013b;
    public static final int more_user_management_add_user_sd = 0x7f0e013c;
    public static final int more_user_management_no_show_drawable = 0x7f0e013d;
    public static final int more_website = 0x7f0e013e;
    public static final int my_birthday = 0x7f0e013f;
    public static final int my_cycle_days = 0x7f0e0140;
    public static final int my_key = 0x7f0e0141;
    public static final int my_menstrual_days = 0x7f0e0142;
    public static final int my_name = 0x7f0e0143;
    public static final int my_photo = 0x7f0e0144;
    public static final int my_post = 0x7f0e0145;
    public static final int my_repley = 0x7f0e0146;
    public static final int new_account = 0x7f0e0147;
    public static final int next = 0x7f0e0148;
    public static final int no_complete_menstrual_cycle = 0x7f0e0149;
    public static final int no_content = 0x7f0e014a;
    public static final int no_photo = 0x7f0e014b;
    public static final int no_reply = 0x7f0e014c;
    public static final int no_temp = 0x7f0e014d;
    public static final int notification_error_ssl_cert_invalid = 0x7f0e014e;
    public static final int nounce_about_all = 0x7f0e014f;
    public static final int nounce_about_zhang = 0x7f0e0150;
    public static final int nounce_floor = 0x7f0e0151;
    public static final int nounce_justnow = 0x7f0e0152;
    public static final int nounce_reply = 0x7f0e0153;
    public static final int nounce_replys = 0x7f0e0154;
    public static final int ok = 0x7f0e0155;
    public static final int only_choose_num = 0x7f0e0156;
    public static final int other_login = 0x7f0e0157;
    public static final int ovulation_date_reminder = 0x7f0e0158;
    public static final int ovulation_test_paper = 0x7f0e0159;
    public static final int ovulation_test_paper_title = 0x7f0e015a;
    public static final int ovulation_test_paper_touchcancel = 0x7f0e015b;
    public static final int ovulation_tips = 0x7f0e015c;
    public static final int ovulation_tips_d = 0x7f0e015d;
    public static final int perfect_personal_data = 0x7f0e015e;
    public static final int period_beginning_reminder = 0x7f0e015f;
    public static final int period_day = 0x7f0e0160;
    /**
     * period_day (0x0160) precedes period_days (0x0161) by the leading-part rule.
     * period_has_totally (0x0162) follows, and only then come the periodic_temp names from 0x0163.
     * At the seventh character, _ (0x5f) sorts below i (0x69).
     */
    public static final int period_days = 0x7f0e0161;
    public static final int period_has_totally = 0x7f0e0162;
    public static final int periodic_temp = 0x7f0e0163;
    public static final int periodic_temp2 = 0x7f0e0164;
    public static final int personal_data = 0x7f0e0165;
    public static final int phone_number = 0x7f0e0166;
    public static final int phone_number_or_email = 0x7f0e0167;
    public static final int photo = 0x7f0e0168;
    public static final int physiological_cycle = 0x7f0e0169;
    public static final int please_choose_item = 0x7f0e016a;
    public static final int please_enter_your_email = 0x7f0e016b;
    public static final int post_comment_no5 = 0x7f0e016c;
    public static final int praise = 0x7f0e016d;
    public static final int predictive_period = 0x7f0e016e;
    public static final int pregnancy_reminder_treasure_to_remind_you = 0x7f0e016f;
    public static final int preparation_pregnancy = 0x7f0e0170;
    public static final int preparation_pregnancy_title = 0x7f0e0171;
    public static final int preparation_pregnancy_title_remind1 = 0x7f0e0172;
    public static final int preparation_pregnancy_title_remind2 = 0x7f0e0173;
    public static final int preview = 0x7f0e0174;
    public static final int privacy_password = 0x7f0e0175;
    public static final int processing = 0x7f0e0176;
    public static final int pull_to_refresh_pull_label = 0x7f0e0177;
    public static final int pull_to_refresh_refreshing_label = 0x7f0e0178;
    public static final int pull_to_refresh_release_label = 0x7f0e0179;
    public static final int pull_to_refresh_tap_label = 0x7f0e017a;
    /**
     * reSend_code (0x017b) sits between pull_to_refresh_tap_label (0x017a) and
     * read_temperature_graph (0x017c) because upper-case S (0x53) sorts below lower-case a (0x61).
     * It is a separate field from resend_verification_code at 0x0183. Names that differ only in
     * letter case are distinct constants with distinct values.
     */
    public static final int reSend_code = 0x7f0e017b;
    public static final int read_temperature_graph = 0x7f0e017c;
    public static final int read_temperature_graph_d = 0x7f0e017d;
    public static final int really_come_so_frequently = 0x7f0e017e;
    public static final int registration = 0x7f0e017f;
    public static final int replace = 0x7f0e0180;
    public static final int replace_tem = 0x7f0e0181;
    public static final int repley = 0x7f0e0182;
    public static final int resend_verification_code = 0x7f0e0183;
    public static final int resend_verification_code_miao = 0x7f0e0184;
    public static final int reset_password = 0x7f0e0185;
    public static final int reset_password_succed = 0x7f0e0186;
    public static final int safe_menstrual = 0x7f0e0187;
    /**
     * save (0x0188) precedes save1 (0x0189). The name scientific_contraceptive then follows at
     * 0x018a because c sorts below e at the second character.
     */
    public static final int save = 0x7f0e0188;
    public static final int save1 = 0x7f0e0189;
    public static final int scientific_contraceptive = 0x7f0e018a;
    public static final int scientific_contraceptive_d = 0x7f0e018b;
    public static final int search_menu_title = 0x7f0e018c;
    public static final int seen_more = 0x7f0e018d;
    public static final int select_plate = 0x7f0e018e;
    public static final int sended_code = 0x7f0e018f;
    public static final int setting_score_no_app_market_tip = 0x7f0e0190;
    public static final int setting_vibrate = 0x7f0e0191;
    public static final int setting_voice = 0x7f0e0192;
    /**
     * The share group begins with the bare name share at 0x0193 and runs through share_wxcircle at
     * 0x01b0. sharing (0x01b1) comes after all of them, because at the sixth character e sorts
     * below i.
     */
    public static final int share = 0x7f0e0193;
    public static final int share_cancel = 0x7f0e0194;
    public static final int share_channel_more = 0x7f0e0195;
    public static final int share_channel_none = 0x7f0e0196;
    public static final int share_channel_qq = 0x7f0e0197;
    public static final int share_channel_qzone = 0x7f0e0198;
    public static final int share_channel_weibo = 0x7f0e0199;
    public static final int share_channel_weixin_circle = 0x7f0e019a;
    public static final int share_channel_weixin_friend = 0x7f0e019b;
    public static final int share_copy = 0x7f0e019c;
    public static final int share_copy_success = 0x7f0e019d;
    public static final int share_empty_tip = 0x7f0e019e;
    public static final int share_error = 0x7f0e019f;
    public static final int share_failed = 0x7f0e01a0;
    public static final int share_local = 0x7f0e01a1;
    public static final int share_no_weibo_client = 0x7f0e01a2;
    public static final int share_no_weixin_client = 0x7f0e01a3;
    public static final int share_qq = 0x7f0e01a4;
    public static final int share_qzone = 0x7f0e01a5;
    public static final int share_save_bitmap_failed = 0x7f0e01a6;
    public static final int share_save_bitmap_no_sdcard = 0x7f0e01a7;
    public static final int share_sina = 0x7f0e01a8;
    public static final int share_success = 0x7f0e01a9;
    public static final int share_title = 0x7f0e01aa;
    public static final int share_to = 0x7f0e01ab;
    public static final int share_weibosdk_auth_canceled = 0x7f0e01ac;
    public static final int share_weibosdk_auth_failed = 0x7f0e01ad;
    public static final int share_weibosdk_auth_success = 0x7f0e01ae;
    public static final int share_wx = 0x7f0e01af;
    public static final int share_wxcircle = 0x7f0e01b0;
    public static final int sharing = 0x7f0e01b1;
    public static final int special_symbols = 0x7f0e01b2;
    public static final int special_symbols2 = 0x7f0e01b3;
    public static final int start_to_end = 0x7f0e01b4;
    public static final int status_bar_notification_info_overflow = 0x7f0e01b5;
    public static final int submit_failed = 0x7f0e01b6;
    public static final int submit_suceed = 0x7f0e01b7;
    public static final int submiting = 0x7f0e01b8;
    /**
     * The temperature names are split by the leading-part rule and by letter order. tem_finish is
     * 0x01ba, and temperature_is_so_low at 0x01bb comes before temperature_measurement at 0x01bc,
     * because i sorts below m.
     */
    public static final int such_a_high_temperature = 0x7f0e01b9;
    public static final int tem_finish = 0x7f0e01ba;
    public static final int temperature_is_so_low = 0x7f0e01bb;
    public static final int temperature_measurement = 0x7f0e01bc;
    public static final int temperature_principle = 0x7f0e01bd;
    public static final int temperature_principle_d = 0x7f0e01be;
    public static final int temperature_taking_reminder = 0x7f0e01bf;
    public static final int temperature_unit = 0x7f0e01c0;
    public static final int tencent_qq_appid = 0x7f0e01c1;
    public static final int tie_details = 0x7f0e01c2;
    public static final int title_back = 0x7f0e01c3;
    public static final int to_understand_physiological_cycle = 0x7f0e01c4;
    public static final int to_understand_physiological_cycle_d = 0x7f0e01c5;
    public static final int toast_msg_delete_succeed = 0x7f0e01c6;
    public static final int toast_please_enter = 0x7f0e01c7;
    public static final int today = 0x7f0e01c8;
    public static final int today_have_recored = 0x7f0e01c9;
    /**
     * The lower-case umeng_ names start at 0x01ca, far from the upper-case UM names at 0x0000 to
     * 0x000d, because the comparison is case-sensitive. The umeng_ run continues through
     * umeng_thankstip at 0x0239.
     */
    public static final int umeng_common_action_cancel = 0x7f0e01ca;
    public static final int umeng_common_action_continue = 0x7f0e01cb;
    public static final int umeng_common_action_info_exist = 0x7f0e01cc;
    public static final int umeng_common_action_pause = 0x7f0e01cd;
    public static final int umeng_common_download_failed = 0x7f0e01ce;
    public static final int umeng_common_download_finish = 0x7f0e01cf;
    public static final int umeng_common_download_notification_prefix = 0x7f0e01d0;
    public static final int umeng_common_icon = 0x7f0e01d1;
    public static final int umeng_common_info_interrupt = 0x7f0e01d2;
    public static final int umeng_common_network_break_alert = 0x7f0e01d3;
    public static final int umeng_common_patch_finish = 0x7f0e01d4;
    public static final int umeng_common_pause_notification_prefix = 0x7f0e01d5;
    public static final int umeng_common_silent_download_finish = 0x7f0e01d6;
    public static final int umeng_common_start_download_notification = 0x7f0e01d7;
    public static final int umeng_common_start_patch_notification = 0x7f0e01d8;
    public static final int umeng_error_chinese = 0x7f0e01d9;
    public static final int umeng_error_english = 0x7f0e01da;
    public static final int umeng_error_phonesize = 0x7f0e01db;
    public static final int umeng_error_phonetip = 0x7f0e01dc;
    public static final int umeng_error_phonetype = 0x7f0e01dd;
    public static final int umeng_example_home_btn_plus = 0x7f0e01de;
    /**
     * The umeng_fb_ names occupy 0x01df through 0x0201, 35 consecutive entries. They sit after
     * umeng_example_home_btn_plus (0x01de), since at that position e sorts below f.
     */
    public static final int umeng_fb_back = 0x7f0e01df;
    public static final int umeng_fb_change_contact_title = 0x7f0e01e0;
    public static final int umeng_fb_contact_email = 0x7f0e01e1;
    public static final int umeng_fb_contact_info = 0x7f0e01e2;
    public static final int umeng_fb_contact_info_hint = 0x7f0e01e3;
    public static final int umeng_fb_contact_key_email = 0x7f0e01e4;
    public static final int umeng_fb_contact_key_other = 0x7f0e01e5;
    public static final int umeng_fb_contact_key_phone = 0x7f0e01e6;
    public static final int umeng_fb_contact_key_qq = 0x7f0e01e7;
    public static final int umeng_fb_contact_other = 0x7f0e01e8;
    public static final int umeng_fb_contact_phone = 0x7f0e01e9;
    public static final int umeng_fb_contact_qq = 0x7f0e01ea;
    public static final int umeng_fb_contact_save = 0x7f0e01eb;
    public static final int umeng_fb_count_down = 0x7f0e01ec;
    public static final int umeng_fb_feedback = 0x7f0e01ed;
    public static final int umeng_fb_no_record_permission = 0x7f0e01ee;
    public static final int umeng_fb_notification_content_formatter_multiple_msg = 0x7f0e01ef;
    public static final int umeng_fb_notification_content_formatter_single_msg = 0x7f0e01f0;
    public static final int umeng_fb_notification_ticker_text = 0x7f0e01f1;
    public static final int umeng_fb_press_speech = 0x7f0e01f2;
    public static final int umeng_fb_record_fail = 0x7f0e01f3;
    public static final int umeng_fb_record_time_short = 0x7f0e01f4;
    public static final int umeng_fb_release_cancel = 0x7f0e01f5;
    public static final int umeng_fb_release_send = 0x7f0e01f6;
    public static final int umeng_fb_reply_content_default = 0x7f0e01f7;
    public static final int umeng_fb_send = 0x7f0e01f8;
    public static final int umeng_fb_send_fail = 0x7f0e01f9;
    public static final int umeng_fb_sending = 0x7f0e01fa;
    public static final int umeng_fb_slide_up_cancel = 0x7f0e01fb;
    public static final int umeng_fb_time_minutes_ago = 0x7f0e01fc;
    public static final int umeng_fb_time_pre_year_format = 0x7f0e01fd;
    public static final int umeng_fb_time_right_now = 0x7f0e01fe;
    public static final int umeng_fb_time_this_year_format = 0x7f0e01ff;
    public static final int umeng_fb_title = 0x7f0e0200;
    public static final int umeng_fb_write_contact_title = 0x7f0e0201;
    /**
     * The umeng_socialize_ names take 0x0202 through 0x0237, 54 consecutive entries. umeng_submit
     * (0x0238) follows because at the seventh character s matches and o (0x6f) sorts below u
     * (0x75).
     */
    public static final int umeng_socialize_back = 0x7f0e0202;
    public static final int umeng_socialize_cancel_btn_str = 0x7f0e0203;
    public static final int umeng_socialize_comment = 0x7f0e0204;
    public static final int umeng_socialize_comment_detail = 0x7f0e0205;
    public static final int umeng_socialize_content_hint = 0x7f0e0206;
    public static final int umeng_socialize_friends = 0x7f0e0207;
    public static final int umeng_socialize_img_des = 0x7f0e0208;
    public static final int umeng_socialize_login = 0x7f0e0209;
    public static final int umeng_socialize_login_qq = 0x7f0e020a;
    public static final int umeng_socialize_msg_hor = 0x7f0e020b;
    public static final int umeng_socialize_msg_min = 0x7f0e020c;
    public static final int umeng_socialize_msg_sec = 0x7f0e020d;
    public static final int umeng_socialize_near_At = 0x7f0e020e;
    public static final int umeng_socialize_network_break_alert = 0x7f0e020f;
    public static final int umeng_socialize_send = 0x7f0e0210;
    public static final int umeng_socialize_send_btn_str = 0x7f0e0211;
    public static final int umeng_socialize_share = 0x7f0e0212;
    public static final int umeng_socialize_share_content = 0x7f0e0213;
    public static final int umeng_socialize_text_add_custom_platform = 0x7f0e0214;
    public static final int umeng_socialize_text_authorize = 0x7f0e0215;
    public static final int umeng_socialize_text_choose_account = 0x7f0e0216;
    public static final int umeng_socialize_text_comment_hint = 0x7f0e0217;
    public static final int umeng_socialize_text_douban_key = 0x7f0e0218;
    public static final int umeng_socialize_text_friend_list = 0x7f0e0219;
    public static final int umeng_socialize_text_loading_message = 0x7f0e021a;
    public static final int umeng_socialize_text_login_fail = 0x7f0e021b;
    public static final int umeng_socialize_text_qq_key = 0x7f0e021c;
    public static final int umeng_socialize_text_qq_zone_key = 0x7f0e021d;
    public static final int umeng_socialize_text_renren_key = 0x7f0e021e;
    public static final int umeng_socialize_text_sina_key = 0x7f0e021f;
    public static final int umeng_socialize_text_tencent_key = 0x7f0e0220;
    public static final int umeng_socialize_text_tencent_no_connection = 0x7f0e0221;
    public static final int umeng_socialize_text_tencent_no_install = 0x7f0e0222;
    public static final int umeng_socialize_text_tencent_oauth_login_fail = 0x7f0e0223;
    public static final int umeng_socialize_text_tencent_version_no_match = 0x7f0e0224;
    public static final int umeng_socialize_text_ucenter = 0x7f0e0225;
    public static final int umeng_socialize_text_unauthorize = 0x7f0e0226;
    public static final int umeng_socialize_text_visitor = 0x7f0e0227;
    public static final int umeng_socialize_text_waitting = 0x7f0e0228;
    public static final int umeng_socialize_text_waitting_message = 0x7f0e0229;
    public static final int umeng_socialize_text_waitting_qq = 0x7f0e022a;
    public static final int umeng_socialize_text_waitting_qzone = 0x7f0e022b;
    public static final int umeng_socialize_text_waitting_redirect = 0x7f0e022c;
    public static final int umeng_socialize_text_waitting_share = 0x7f0e022d;
    public static final int umeng_socialize_text_waitting_weixin = 0x7f0e022e;
    public static final int umeng_socialize_text_waitting_weixin_circle = 0x7f0e022f;
    public static final int umeng_socialize_text_waitting_yixin = 0x7f0e0230;
    public static final int umeng_socialize_text_waitting_yixin_circle = 0x7f0e0231;
    public static final int umeng_socialize_text_weixin_circle_key = 0x7f0e0232;
    public static final int umeng_socialize_text_weixin_key = 0x7f0e0233;
    public static final int umeng_socialize_tip_blacklist = 0x7f0e0234;
    public static final int umeng_socialize_tip_loginfailed = 0x7f0e0235;
    public static final int umeng_socialize_ucenter_login_title_guide = 0x7f0e0236;
    public static final int umeng_socialize_ucenter_login_title_platform = 0x7f0e0237;
    public static final int umeng_submit = 0x7f0e0238;
    public static final int umeng_thankstip = 0x7f0e0239;
    public static final int umengcontactInfo = 0x7f0e023a;
    public static final int umengtips = 0x7f0e023b;
    public static final int unfinished = 0x7f0e023c;
    /**
     * The user_ names run from 0x023d to 0x0249, after unfinished at 0x023c, because n sorts below
     * s. useredit_photo and its two variants then follow at 0x024a to 0x024c, since the underscore
     * sorts below e.
     */
    public static final int user_error_password_combination_error = 0x7f0e023d;
    public static final int user_error_password_input_char_error = 0x7f0e023e;
    public static final int user_guide = 0x7f0e023f;
    public static final int user_login_email_error_tips = 0x7f0e0240;
    public static final int user_login_password_error_tips = 0x7f0e0241;
    public static final int user_password_tip3 = 0x7f0e0242;
    public static final int user_regist_succed = 0x7f0e0243;
    public static final int user_register_dialog_btn_cancel = 0x7f0e0244;
    public static final int user_register_dialog_btn_sure = 0x7f0e0245;
    public static final int user_register_dialog_tv_content = 0x7f0e0246;
    public static final int user_register_dialog_tv_title = 0x7f0e0247;
    public static final int user_register_phone_error = 0x7f0e0248;
    public static final int user_register_tv_region = 0x7f0e0249;
    public static final int useredit_photo = 0x7f0e024a;
    public static final int useredit_photo_albums = 0x7f0e024b;
    public static final int useredit_photo_photograph = 0x7f0e024c;
    public static final int veri_code = 0x7f0e024d;
    public static final int we_will_send_code = 0x7f0e024e;
    public static final int webview_error = 0x7f0e024f;
    public static final int webview_error2 = 0x7f0e0250;
    public static final int weixin_key = 0x7f0e0251;
    /**
     * welcome (0x0252) precedes welcome_decribe_one (0x0253) and welcome_decribe_two (0x0254) by
     * the leading-part rule. Within that pair, o sorts below t.
     */
    public static final int welcome = 0x7f0e0252;
    public static final int welcome_decribe_one = 0x7f0e0253;
    public static final int welcome_decribe_two = 0x7f0e0254;
    public static final int xieyi = 0x7f0e0255;
    public static final int yindao = 0x7f0e0256;
    public static final int your_temperature_is_a_little_high = 0x7f0e0257;
    /**
     * Last entry and highest value, at lower half 0x0258, which is 600 in decimal. With
     * UMAppUpdate at 0, each of the 601 names lies exactly its position in the list above the base
     * value 0x7f0e0000.
     */
    public static final int zhengce = 0x7f0e0258;
}
