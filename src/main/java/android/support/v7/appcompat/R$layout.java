package android.support.v7.appcompat;

public final class R$layout {

    /**
     * Resource constant for <code>abc_action_bar_title_item</code> with value 0x7f0a0000.
     */
    public static final int abc_action_bar_title_item = 0x7f0a0000 /* android.support.v7.appcompat.R.layout.abc_action_bar_title_item */;

    /**
     * Resource constant for <code>abc_action_bar_up_container</code> with value 0x7f0a0001.
     */
    public static final int abc_action_bar_up_container = 0x7f0a0001 /* android.support.v7.appcompat.R.layout.abc_action_bar_up_container */;

    /**
     * Resource constant for <code>abc_action_menu_item_layout</code> with value 0x7f0a0002.
     */
    public static final int abc_action_menu_item_layout = 0x7f0a0002 /* android.support.v7.appcompat.R.layout.abc_action_menu_item_layout */;

    /**
     * Resource constant for <code>abc_action_menu_layout</code> with value 0x7f0a0003.
     */
    public static final int abc_action_menu_layout = 0x7f0a0003 /* android.support.v7.appcompat.R.layout.abc_action_menu_layout */;

    /**
     * Resource constant for <code>abc_action_mode_bar</code> with value 0x7f0a0004.
     */
    public static final int abc_action_mode_bar = 0x7f0a0004 /* android.support.v7.appcompat.R.layout.abc_action_mode_bar */;

    /**
     * Resource constant for <code>abc_action_mode_close_item_material</code> with value 0x7f0a0005.
     */
    public static final int abc_action_mode_close_item_material = 0x7f0a0005 /* android.support.v7.appcompat.R.layout.abc_action_mode_close_item_material */;

    /**
     * Resource constant for <code>abc_activity_chooser_view</code> with value 0x7f0a0006.
     */
    public static final int abc_activity_chooser_view = 0x7f0a0006 /* android.support.v7.appcompat.R.layout.abc_activity_chooser_view */;

    /**
     * Resource constant for <code>abc_activity_chooser_view_list_item</code> with value 0x7f0a0007.
     */
    public static final int abc_activity_chooser_view_list_item = 0x7f0a0007 /* android.support.v7.appcompat.R.layout.abc_activity_chooser_view_list_item */;

    /**
     * Resource constant for <code>abc_alert_dialog_button_bar_material</code> with value 0x7f0a0008.
     */
    public static final int abc_alert_dialog_button_bar_material = 0x7f0a0008 /* android.support.v7.appcompat.R.layout.abc_alert_dialog_button_bar_material */;

    /**
     * Resource constant for <code>abc_alert_dialog_material</code> with value 0x7f0a0009.
     */
    public static final int abc_alert_dialog_material = 0x7f0a0009 /* android.support.v7.appcompat.R.layout.abc_alert_dialog_material */;

    /**
     * Resource constant for <code>abc_alert_dialog_title_material</code> with value 0x7f0a000a.
     */
    public static final int abc_alert_dialog_title_material = 0x7f0a000a /* android.support.v7.appcompat.R.layout.abc_alert_dialog_title_material */;

    /**
     * Resource constant for <code>abc_cascading_menu_item_layout</code> with value 0x7f0a000b.
     */
    public static final int abc_cascading_menu_item_layout = 0x7f0a000b /* android.support.v7.appcompat.R.layout.abc_cascading_menu_item_layout */;

    /**
     * Resource constant for <code>abc_dialog_title_material</code> with value 0x7f0a000c.
     */
    public static final int abc_dialog_title_material = 0x7f0a000c /* android.support.v7.appcompat.R.layout.abc_dialog_title_material */;

    /**
     * Resource constant for <code>abc_expanded_menu_layout</code> with value 0x7f0a000d.
     */
    public static final int abc_expanded_menu_layout = 0x7f0a000d /* android.support.v7.appcompat.R.layout.abc_expanded_menu_layout */;

    /**
     * Resource constant for <code>abc_list_menu_item_checkbox</code> with value 0x7f0a000e.
     */
    public static final int abc_list_menu_item_checkbox = 0x7f0a000e /* android.support.v7.appcompat.R.layout.abc_list_menu_item_checkbox */;

    /**
     * Resource constant for <code>abc_list_menu_item_icon</code> with value 0x7f0a000f.
     */
    public static final int abc_list_menu_item_icon = 0x7f0a000f /* android.support.v7.appcompat.R.layout.abc_list_menu_item_icon */;

    /**
     * Resource constant for <code>abc_list_menu_item_layout</code> with value 0x7f0a0010.
     */
    public static final int abc_list_menu_item_layout = 0x7f0a0010 /* android.support.v7.appcompat.R.layout.abc_list_menu_item_layout */;

    /**
     * Resource constant for <code>abc_list_menu_item_radio</code> with value 0x7f0a0011.
     */
    public static final int abc_list_menu_item_radio = 0x7f0a0011 /* android.support.v7.appcompat.R.layout.abc_list_menu_item_radio */;

    /**
     * Resource constant for <code>abc_popup_menu_header_item_layout</code> with value 0x7f0a0012.
     */
    public static final int abc_popup_menu_header_item_layout = 0x7f0a0012 /* android.support.v7.appcompat.R.layout.abc_popup_menu_header_item_layout */;

    /**
     * Resource constant for <code>abc_popup_menu_item_layout</code> with value 0x7f0a0013.
     */
    public static final int abc_popup_menu_item_layout = 0x7f0a0013 /* android.support.v7.appcompat.R.layout.abc_popup_menu_item_layout */;

    /**
     * Resource constant for <code>abc_screen_content_include</code> with value 0x7f0a0014.
     */
    public static final int abc_screen_content_include = 0x7f0a0014 /* android.support.v7.appcompat.R.layout.abc_screen_content_include */;

    /**
     * Resource constant for <code>abc_screen_simple</code> with value 0x7f0a0015.
     */
    public static final int abc_screen_simple = 0x7f0a0015 /* android.support.v7.appcompat.R.layout.abc_screen_simple */;

    /**
     * Resource constant for <code>abc_screen_simple_overlay_action_mode</code> with value 0x7f0a0016.
     */
    public static final int abc_screen_simple_overlay_action_mode = 0x7f0a0016 /* android.support.v7.appcompat.R.layout.abc_screen_simple_overlay_action_mode */;

    /**
     * Resource constant for <code>abc_screen_toolbar</code> with value 0x7f0a0017.
     */
    public static final int abc_screen_toolbar = 0x7f0a0017 /* android.support.v7.appcompat.R.layout.abc_screen_toolbar */;

    /**
     * Resource constant for <code>abc_search_dropdown_item_icons_2line</code> with value 0x7f0a0018.
     */
    public static final int abc_search_dropdown_item_icons_2line = 0x7f0a0018 /* android.support.v7.appcompat.R.layout.abc_search_dropdown_item_icons_2line */;

    /**
     * Resource constant for <code>abc_search_view</code> with value 0x7f0a0019.
     */
    public static final int abc_search_view = 0x7f0a0019 /* android.support.v7.appcompat.R.layout.abc_search_view */;

    /**
     * Resource constant for <code>abc_select_dialog_material</code> with value 0x7f0a001a.
     */
    public static final int abc_select_dialog_material = 0x7f0a001a /* android.support.v7.appcompat.R.layout.abc_select_dialog_material */;

    /**
     * Resource constant for <code>abc_tooltip</code> with value 0x7f0a001b.
     */
    public static final int abc_tooltip = 0x7f0a001b /* android.support.v7.appcompat.R.layout.abc_tooltip */;

    /**
     * Resource constant for <code>notification_action</code> with value 0x7f0a0072.
     */
    public static final int notification_action = 0x7f0a0072 /* android.support.v7.appcompat.R.layout.notification_action */;

    /**
     * Resource constant for <code>notification_action_tombstone</code> with value 0x7f0a0073.
     */
    public static final int notification_action_tombstone = 0x7f0a0073 /* android.support.v7.appcompat.R.layout.notification_action_tombstone */;

    /**
     * Resource constant for <code>notification_template_custom_big</code> with value 0x7f0a0074.
     */
    public static final int notification_template_custom_big = 0x7f0a0074 /* android.support.v7.appcompat.R.layout.notification_template_custom_big */;

    /**
     * Resource constant for <code>notification_template_icon_group</code> with value 0x7f0a0075.
     */
    public static final int notification_template_icon_group = 0x7f0a0075 /* android.support.v7.appcompat.R.layout.notification_template_icon_group */;

    /**
     * Resource constant for <code>notification_template_part_chronometer</code> with value 0x7f0a0076.
     */
    public static final int notification_template_part_chronometer = 0x7f0a0076 /* android.support.v7.appcompat.R.layout.notification_template_part_chronometer */;

    /**
     * Resource constant for <code>notification_template_part_time</code> with value 0x7f0a0077.
     */
    public static final int notification_template_part_time = 0x7f0a0077 /* android.support.v7.appcompat.R.layout.notification_template_part_time */;

    /**
     * Resource constant for <code>select_dialog_item_material</code> with value 0x7f0a0089.
     */
    public static final int select_dialog_item_material = 0x7f0a0089 /* android.support.v7.appcompat.R.layout.select_dialog_item_material */;

    /**
     * Resource constant for <code>select_dialog_multichoice_material</code> with value 0x7f0a008a.
     */
    public static final int select_dialog_multichoice_material = 0x7f0a008a /* android.support.v7.appcompat.R.layout.select_dialog_multichoice_material */;

    /**
     * Resource constant for <code>select_dialog_singlechoice_material</code> with value 0x7f0a008b.
     */
    public static final int select_dialog_singlechoice_material = 0x7f0a008b /* android.support.v7.appcompat.R.layout.select_dialog_singlechoice_material */;

    /**
     * Resource constant for <code>support_simple_spinner_dropdown_item</code> with value 0x7f0a0090.
     */
    public static final int support_simple_spinner_dropdown_item = 0x7f0a0090 /* android.support.v7.appcompat.R.layout.support_simple_spinner_dropdown_item */;

    /**
     * avoid instantiation
     *
     */
    private R$layout() {
        // The private constructor keeps the class from being instantiated, since it holds only
        // static constants that are read through the class name. The body only runs the Object
        // constructor and adds no state, so no instance would carry anything the constants do not
        // already give.
        super();
    }
}
