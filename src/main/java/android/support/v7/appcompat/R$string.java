package android.support.v7.appcompat;

public final class R$string {

    /**
     * Resource constant for <code>abc_action_bar_home_description</code> with value 0x7f0e000e.
     */
    public static final int abc_action_bar_home_description = 0x7f0e000e /* android.support.v7.appcompat.R.string.abc_action_bar_home_description */;

    /**
     * Resource constant for <code>abc_action_bar_up_description</code> with value 0x7f0e000f.
     */
    public static final int abc_action_bar_up_description = 0x7f0e000f /* android.support.v7.appcompat.R.string.abc_action_bar_up_description */;

    /**
     * Resource constant for <code>abc_action_menu_overflow_description</code> with value 0x7f0e0010.
     */
    public static final int abc_action_menu_overflow_description = 0x7f0e0010 /* android.support.v7.appcompat.R.string.abc_action_menu_overflow_description */;

    /**
     * Resource constant for <code>abc_action_mode_done</code> with value 0x7f0e0011.
     */
    public static final int abc_action_mode_done = 0x7f0e0011 /* android.support.v7.appcompat.R.string.abc_action_mode_done */;

    /**
     * Resource constant for <code>abc_activity_chooser_view_see_all</code> with value 0x7f0e0012.
     */
    public static final int abc_activity_chooser_view_see_all = 0x7f0e0012 /* android.support.v7.appcompat.R.string.abc_activity_chooser_view_see_all */;

    /**
     * Resource constant for <code>abc_activitychooserview_choose_application</code> with value 0x7f0e0013.
     */
    public static final int abc_activitychooserview_choose_application = 0x7f0e0013 /* android.support.v7.appcompat.R.string.abc_activitychooserview_choose_application */;

    /**
     * Resource constant for <code>abc_capital_off</code> with value 0x7f0e0014.
     */
    public static final int abc_capital_off = 0x7f0e0014 /* android.support.v7.appcompat.R.string.abc_capital_off */;

    /**
     * Resource constant for <code>abc_capital_on</code> with value 0x7f0e0015.
     */
    public static final int abc_capital_on = 0x7f0e0015 /* android.support.v7.appcompat.R.string.abc_capital_on */;

    /**
     * Resource constant for <code>abc_font_family_body_1_material</code> with value 0x7f0e0016.
     */
    public static final int abc_font_family_body_1_material = 0x7f0e0016 /* android.support.v7.appcompat.R.string.abc_font_family_body_1_material */;

    /**
     * Resource constant for <code>abc_font_family_body_2_material</code> with value 0x7f0e0017.
     */
    public static final int abc_font_family_body_2_material = 0x7f0e0017 /* android.support.v7.appcompat.R.string.abc_font_family_body_2_material */;

    /**
     * Resource constant for <code>abc_font_family_button_material</code> with value 0x7f0e0018.
     */
    public static final int abc_font_family_button_material = 0x7f0e0018 /* android.support.v7.appcompat.R.string.abc_font_family_button_material */;

    /**
     * Resource constant for <code>abc_font_family_caption_material</code> with value 0x7f0e0019.
     */
    public static final int abc_font_family_caption_material = 0x7f0e0019 /* android.support.v7.appcompat.R.string.abc_font_family_caption_material */;

    /**
     * Resource constant for <code>abc_font_family_display_1_material</code> with value 0x7f0e001a.
     */
    public static final int abc_font_family_display_1_material = 0x7f0e001a /* android.support.v7.appcompat.R.string.abc_font_family_display_1_material */;

    /**
     * Resource constant for <code>abc_font_family_display_2_material</code> with value 0x7f0e001b.
     */
    public static final int abc_font_family_display_2_material = 0x7f0e001b /* android.support.v7.appcompat.R.string.abc_font_family_display_2_material */;

    /**
     * Resource constant for <code>abc_font_family_display_3_material</code> with value 0x7f0e001c.
     */
    public static final int abc_font_family_display_3_material = 0x7f0e001c /* android.support.v7.appcompat.R.string.abc_font_family_display_3_material */;

    /**
     * Resource constant for <code>abc_font_family_display_4_material</code> with value 0x7f0e001d.
     */
    public static final int abc_font_family_display_4_material = 0x7f0e001d /* android.support.v7.appcompat.R.string.abc_font_family_display_4_material */;

    /**
     * Resource constant for <code>abc_font_family_headline_material</code> with value 0x7f0e001e.
     */
    public static final int abc_font_family_headline_material = 0x7f0e001e /* android.support.v7.appcompat.R.string.abc_font_family_headline_material */;

    /**
     * Resource constant for <code>abc_font_family_menu_material</code> with value 0x7f0e001f.
     */
    public static final int abc_font_family_menu_material = 0x7f0e001f /* android.support.v7.appcompat.R.string.abc_font_family_menu_material */;

    /**
     * Resource constant for <code>abc_font_family_subhead_material</code> with value 0x7f0e0020.
     */
    public static final int abc_font_family_subhead_material = 0x7f0e0020 /* android.support.v7.appcompat.R.string.abc_font_family_subhead_material */;

    /**
     * Resource constant for <code>abc_font_family_title_material</code> with value 0x7f0e0021.
     */
    public static final int abc_font_family_title_material = 0x7f0e0021 /* android.support.v7.appcompat.R.string.abc_font_family_title_material */;

    /**
     * Resource constant for <code>abc_menu_alt_shortcut_label</code> with value 0x7f0e0022.
     */
    public static final int abc_menu_alt_shortcut_label = 0x7f0e0022 /* android.support.v7.appcompat.R.string.abc_menu_alt_shortcut_label */;

    /**
     * Resource constant for <code>abc_menu_ctrl_shortcut_label</code> with value 0x7f0e0023.
     */
    public static final int abc_menu_ctrl_shortcut_label = 0x7f0e0023 /* android.support.v7.appcompat.R.string.abc_menu_ctrl_shortcut_label */;

    /**
     * Resource constant for <code>abc_menu_delete_shortcut_label</code> with value 0x7f0e0024.
     */
    public static final int abc_menu_delete_shortcut_label = 0x7f0e0024 /* android.support.v7.appcompat.R.string.abc_menu_delete_shortcut_label */;

    /**
     * Resource constant for <code>abc_menu_enter_shortcut_label</code> with value 0x7f0e0025.
     */
    public static final int abc_menu_enter_shortcut_label = 0x7f0e0025 /* android.support.v7.appcompat.R.string.abc_menu_enter_shortcut_label */;

    /**
     * Resource constant for <code>abc_menu_function_shortcut_label</code> with value 0x7f0e0026.
     */
    public static final int abc_menu_function_shortcut_label = 0x7f0e0026 /* android.support.v7.appcompat.R.string.abc_menu_function_shortcut_label */;

    /**
     * Resource constant for <code>abc_menu_meta_shortcut_label</code> with value 0x7f0e0027.
     */
    public static final int abc_menu_meta_shortcut_label = 0x7f0e0027 /* android.support.v7.appcompat.R.string.abc_menu_meta_shortcut_label */;

    /**
     * Resource constant for <code>abc_menu_shift_shortcut_label</code> with value 0x7f0e0028.
     */
    public static final int abc_menu_shift_shortcut_label = 0x7f0e0028 /* android.support.v7.appcompat.R.string.abc_menu_shift_shortcut_label */;

    /**
     * Resource constant for <code>abc_menu_space_shortcut_label</code> with value 0x7f0e0029.
     */
    public static final int abc_menu_space_shortcut_label = 0x7f0e0029 /* android.support.v7.appcompat.R.string.abc_menu_space_shortcut_label */;

    /**
     * Resource constant for <code>abc_menu_sym_shortcut_label</code> with value 0x7f0e002a.
     */
    public static final int abc_menu_sym_shortcut_label = 0x7f0e002a /* android.support.v7.appcompat.R.string.abc_menu_sym_shortcut_label */;

    /**
     * Resource constant for <code>abc_prepend_shortcut_label</code> with value 0x7f0e002b.
     */
    public static final int abc_prepend_shortcut_label = 0x7f0e002b /* android.support.v7.appcompat.R.string.abc_prepend_shortcut_label */;

    /**
     * Resource constant for <code>abc_search_hint</code> with value 0x7f0e002c.
     */
    public static final int abc_search_hint = 0x7f0e002c /* android.support.v7.appcompat.R.string.abc_search_hint */;

    /**
     * Resource constant for <code>abc_searchview_description_clear</code> with value 0x7f0e002d.
     */
    public static final int abc_searchview_description_clear = 0x7f0e002d /* android.support.v7.appcompat.R.string.abc_searchview_description_clear */;

    /**
     * Resource constant for <code>abc_searchview_description_query</code> with value 0x7f0e002e.
     */
    public static final int abc_searchview_description_query = 0x7f0e002e /* android.support.v7.appcompat.R.string.abc_searchview_description_query */;

    /**
     * Resource constant for <code>abc_searchview_description_search</code> with value 0x7f0e002f.
     */
    public static final int abc_searchview_description_search = 0x7f0e002f /* android.support.v7.appcompat.R.string.abc_searchview_description_search */;

    /**
     * Resource constant for <code>abc_searchview_description_submit</code> with value 0x7f0e0030.
     */
    public static final int abc_searchview_description_submit = 0x7f0e0030 /* android.support.v7.appcompat.R.string.abc_searchview_description_submit */;

    /**
     * Resource constant for <code>abc_searchview_description_voice</code> with value 0x7f0e0031.
     */
    public static final int abc_searchview_description_voice = 0x7f0e0031 /* android.support.v7.appcompat.R.string.abc_searchview_description_voice */;

    /**
     * Resource constant for <code>abc_shareactionprovider_share_with</code> with value 0x7f0e0032.
     */
    public static final int abc_shareactionprovider_share_with = 0x7f0e0032 /* android.support.v7.appcompat.R.string.abc_shareactionprovider_share_with */;

    /**
     * Resource constant for <code>abc_shareactionprovider_share_with_application</code> with value 0x7f0e0033.
     */
    public static final int abc_shareactionprovider_share_with_application = 0x7f0e0033 /* android.support.v7.appcompat.R.string.abc_shareactionprovider_share_with_application */;

    /**
     * Resource constant for <code>abc_toolbar_collapse_description</code> with value 0x7f0e0034.
     */
    public static final int abc_toolbar_collapse_description = 0x7f0e0034 /* android.support.v7.appcompat.R.string.abc_toolbar_collapse_description */;

    /**
     * Resource constant for <code>search_menu_title</code> with value 0x7f0e018c.
     */
    public static final int search_menu_title = 0x7f0e018c /* android.support.v7.appcompat.R.string.search_menu_title */;

    /**
     * Resource constant for <code>status_bar_notification_info_overflow</code> with value 0x7f0e01b5.
     */
    public static final int status_bar_notification_info_overflow = 0x7f0e01b5 /* android.support.v7.appcompat.R.string.status_bar_notification_info_overflow */;

    /**
     * avoid instantiation
     *
     */
    private R$string() {
        // Private so the class cannot be instantiated; every member is static and read through the
        // class name. The body only runs the Object constructor.
        super();
    }
}
