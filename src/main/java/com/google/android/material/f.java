/*
 * Holds a fixed table of named int values, one public static field per entry, grouped by name
 * prefix and listed in alphabetical order, with values that rise strictly from the first field to
 * the last. Callers read a field by name to get its number. Nothing in the class computes, checks
 * or changes these values, so all of its behaviour is the static initialisation that runs when the
 * class is first used. Because every field is static and there are no methods, the class holds no
 * per-instance state, and all readers share the one set of values.
 */
package com.google.android.material;

/**
 * The annotation only silences the two named warning categories for the whole class. It does not
 * change compiled behaviour, so removing it affects diagnostics alone.
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public final class f {
    // None of these fields is final, so they are not compile-time constants. Callers read the
    // current value at run time instead of having it copied into their own code, and any code that
    // assigns one changes what every later reader sees. Values start here at 2131230860, and each
    // following field in this first run adds one.
    public static int abc_ab_share_pack_mtrl_alpha = 2131230860;
    public static int abc_action_bar_item_background_material = 2131230861;
    public static int abc_btn_borderless_material = 2131230862;
    public static int abc_btn_check_material = 2131230863;
    public static int abc_btn_check_material_anim = 2131230864;
    // The names ending in 000 and 015 are separate entries with consecutive values, 2131230865 and
    // 2131230866, so a comparison by value tells them apart.
    public static int abc_btn_check_to_on_mtrl_000 = 2131230865;
    public static int abc_btn_check_to_on_mtrl_015 = 2131230866;
    public static int abc_btn_colored_material = 2131230867;
    public static int abc_btn_default_mtrl_shape = 2131230868;
    public static int abc_btn_radio_material = 2131230869;
    public static int abc_btn_radio_material_anim = 2131230870;
    public static int abc_btn_radio_to_on_mtrl_000 = 2131230871;
    public static int abc_btn_radio_to_on_mtrl_015 = 2131230872;
    public static int abc_btn_switch_to_on_mtrl_00001 = 2131230873;
    public static int abc_btn_switch_to_on_mtrl_00012 = 2131230874;
    public static int abc_cab_background_internal_bg = 2131230875;
    public static int abc_cab_background_top_material = 2131230876;
    public static int abc_cab_background_top_mtrl_alpha = 2131230877;
    public static int abc_control_background_material = 2131230878;
    public static int abc_dialog_material_background = 2131230879;
    public static int abc_edit_text_material = 2131230880;
    public static int abc_ic_ab_back_material = 2131230881;
    public static int abc_ic_arrow_drop_right_black_24dp = 2131230882;
    public static int abc_ic_clear_material = 2131230883;
    public static int abc_ic_commit_search_api_mtrl_alpha = 2131230884;
    public static int abc_ic_go_search_api_material = 2131230885;
    public static int abc_ic_menu_copy_mtrl_am_alpha = 2131230886;
    public static int abc_ic_menu_cut_mtrl_alpha = 2131230887;
    public static int abc_ic_menu_overflow_material = 2131230888;
    public static int abc_ic_menu_paste_mtrl_am_alpha = 2131230889;
    public static int abc_ic_menu_selectall_mtrl_alpha = 2131230890;
    public static int abc_ic_menu_share_mtrl_alpha = 2131230891;
    public static int abc_ic_search_api_material = 2131230892;
    public static int abc_ic_voice_search_api_material = 2131230893;
    public static int abc_item_background_holo_dark = 2131230894;
    public static int abc_item_background_holo_light = 2131230895;
    public static int abc_list_divider_material = 2131230896;
    public static int abc_list_divider_mtrl_alpha = 2131230897;
    public static int abc_list_focused_holo = 2131230898;
    public static int abc_list_longpressed_holo = 2131230899;
    public static int abc_list_pressed_holo_dark = 2131230900;
    public static int abc_list_pressed_holo_light = 2131230901;
    public static int abc_list_selector_background_transition_holo_dark = 2131230902;
    public static int abc_list_selector_background_transition_holo_light = 2131230903;
    public static int abc_list_selector_disabled_holo_dark = 2131230904;
    public static int abc_list_selector_disabled_holo_light = 2131230905;
    public static int abc_list_selector_holo_dark = 2131230906;
    public static int abc_list_selector_holo_light = 2131230907;
    public static int abc_menu_hardkey_panel_mtrl_mult = 2131230908;
    public static int abc_popup_background_mtrl_mult = 2131230909;
    public static int abc_ratingbar_indicator_material = 2131230910;
    public static int abc_ratingbar_material = 2131230911;
    public static int abc_ratingbar_small_material = 2131230912;
    public static int abc_scrubber_control_off_mtrl_alpha = 2131230913;
    public static int abc_scrubber_control_to_pressed_mtrl_000 = 2131230914;
    public static int abc_scrubber_control_to_pressed_mtrl_005 = 2131230915;
    public static int abc_scrubber_primary_mtrl_alpha = 2131230916;
    public static int abc_scrubber_track_mtrl_alpha = 2131230917;
    public static int abc_seekbar_thumb_material = 2131230918;
    public static int abc_seekbar_tick_mark_material = 2131230919;
    public static int abc_seekbar_track_material = 2131230920;
    public static int abc_spinner_mtrl_am_alpha = 2131230921;
    public static int abc_spinner_textfield_background_material = 2131230922;
    public static int abc_star_black_48dp = 2131230923;
    public static int abc_star_half_black_48dp = 2131230924;
    public static int abc_switch_thumb_material = 2131230925;
    public static int abc_switch_track_mtrl_alpha = 2131230926;
    public static int abc_tab_indicator_material = 2131230927;
    public static int abc_tab_indicator_mtrl_alpha = 2131230928;
    public static int abc_text_cursor_material = 2131230929;
    public static int abc_text_select_handle_left_mtrl = 2131230930;
    public static int abc_text_select_handle_middle_mtrl = 2131230931;
    public static int abc_text_select_handle_right_mtrl = 2131230932;
    public static int abc_textfield_activated_mtrl_alpha = 2131230933;
    public static int abc_textfield_default_mtrl_alpha = 2131230934;
    public static int abc_textfield_search_activated_mtrl_alpha = 2131230935;
    public static int abc_textfield_search_default_mtrl_alpha = 2131230936;
    public static int abc_textfield_search_material = 2131230937;
    // This entry closes the unbroken run that began at the top: 79 fields cover 2131230860 through
    // 2131230938 with no value skipped.
    public static int abc_vector_test = 2131230938;
    // The sequence jumps here from 2131230938 to 2131230960, a gap of 22. Values are ordered but
    // not contiguous across the class, so one field cannot be derived from another by adding an
    // offset.
    public static int avd_hide_password = 2131230960;
    public static int avd_show_password = 2131230961;
    // The four entries starting here hold 2131231057 to 2131231060, and the next four hold
    // 2131231065 to 2131231068. The four values between the two groups belong to no field in this
    // class.
    public static int btn_checkbox_checked_mtrl = 2131231057;
    public static int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231058;
    public static int btn_checkbox_unchecked_mtrl = 2131231059;
    public static int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231060;
    public static int btn_radio_off_mtrl = 2131231065;
    public static int btn_radio_off_to_on_mtrl_animation = 2131231066;
    public static int btn_radio_on_mtrl = 2131231067;
    public static int btn_radio_on_to_off_mtrl_animation = 2131231068;
    // Values keep rising even where the name prefix changes, so a binary search over the values in
    // declaration order finds each one. A new field placed out of that order would break this.
    public static int design_fab_background = 2131231261;
    public static int design_ic_visibility = 2131231262;
    public static int design_ic_visibility_off = 2131231263;
    public static int design_password_eye = 2131231264;
    public static int design_snackbar_background = 2131231265;
    // From here on, most entries stand alone or in short runs. For example, 2131231648 is followed
    // directly by 2131231753, a step of 105.
    public static int ic_arrow_back_black_24 = 2131231648;
    public static int ic_call_answer = 2131231753;
    public static int ic_call_answer_low = 2131231754;
    public static int ic_call_answer_video = 2131231755;
    public static int ic_call_answer_video_low = 2131231756;
    public static int ic_call_decline = 2131231757;
    public static int ic_call_decline_low = 2131231758;
    public static int ic_clear_black_24 = 2131231785;
    public static int ic_clock_black_24dp = 2131231788;
    public static int ic_keyboard_black_24dp = 2131232101;
    // Three consecutive values, 2131232148 to 2131232150, are followed by a jump of 27 to
    // 2131232177 for the next group of four.
    public static int ic_m3_chip_check = 2131232148;
    public static int ic_m3_chip_checked_circle = 2131232149;
    public static int ic_m3_chip_close = 2131232150;
    public static int ic_mtrl_checked_circle = 2131232177;
    public static int ic_mtrl_chip_checked_black = 2131232178;
    public static int ic_mtrl_chip_checked_circle = 2131232179;
    public static int ic_mtrl_chip_close_circle = 2131232180;
    public static int ic_search_black_24 = 2131232373;
    // This value, 2131232626, shares no run with its neighbours: it sits alone between 2131232373
    // before it and 2131232653 after it.
    public static int indeterminate_static = 2131232626;
    // Eleven consecutive values run from 2131232653 to 2131232663, then the sequence skips ahead
    // to 2131232669 for the next run of ten.
    public static int m3_avd_hide_password = 2131232653;
    public static int m3_avd_show_password = 2131232654;
    public static int m3_bottom_sheet_drag_handle = 2131232655;
    public static int m3_password_eye = 2131232656;
    public static int m3_popupmenu_background_overlay = 2131232657;
    public static int m3_radiobutton_ripple = 2131232658;
    public static int m3_selection_control_ripple = 2131232659;
    public static int m3_tabs_background = 2131232660;
    public static int m3_tabs_line_indicator = 2131232661;
    public static int m3_tabs_rounded_line_indicator = 2131232662;
    public static int m3_tabs_transparent_background = 2131232663;
    public static int material_cursor_drawable = 2131232669;
    public static int material_ic_calendar_black_24dp = 2131232670;
    public static int material_ic_clear_black_24dp = 2131232671;
    public static int material_ic_edit_black_24dp = 2131232672;
    public static int material_ic_keyboard_arrow_left_black_24dp = 2131232673;
    public static int material_ic_keyboard_arrow_next_black_24dp = 2131232674;
    public static int material_ic_keyboard_arrow_previous_black_24dp = 2131232675;
    public static int material_ic_keyboard_arrow_right_black_24dp = 2131232676;
    public static int material_ic_menu_arrow_down_black_24dp = 2131232677;
    public static int material_ic_menu_arrow_up_black_24dp = 2131232678;
    // An unbroken run begins here at 2131232696 and continues through 2131232732, giving 37 values
    // over the next 37 fields, so each field in this block is exactly one more than the one above
    // it.
    public static int mtrl_bottomsheet_drag_handle = 2131232696;
    public static int mtrl_checkbox_button = 2131232697;
    public static int mtrl_checkbox_button_checked_unchecked = 2131232698;
    public static int mtrl_checkbox_button_icon = 2131232699;
    public static int mtrl_checkbox_button_icon_checked_indeterminate = 2131232700;
    public static int mtrl_checkbox_button_icon_checked_unchecked = 2131232701;
    public static int mtrl_checkbox_button_icon_indeterminate_checked = 2131232702;
    public static int mtrl_checkbox_button_icon_indeterminate_unchecked = 2131232703;
    public static int mtrl_checkbox_button_icon_unchecked_checked = 2131232704;
    public static int mtrl_checkbox_button_icon_unchecked_indeterminate = 2131232705;
    public static int mtrl_checkbox_button_unchecked_checked = 2131232706;
    public static int mtrl_dialog_background = 2131232707;
    public static int mtrl_dropdown_arrow = 2131232708;
    public static int mtrl_ic_arrow_drop_down = 2131232709;
    public static int mtrl_ic_arrow_drop_up = 2131232710;
    public static int mtrl_ic_cancel = 2131232711;
    public static int mtrl_ic_check_mark = 2131232712;
    public static int mtrl_ic_checkbox_checked = 2131232713;
    public static int mtrl_ic_checkbox_unchecked = 2131232714;
    public static int mtrl_ic_error = 2131232715;
    public static int mtrl_ic_indeterminate = 2131232716;
    public static int mtrl_navigation_bar_item_background = 2131232717;
    public static int mtrl_popupmenu_background = 2131232718;
    public static int mtrl_popupmenu_background_overlay = 2131232719;
    // The ten entries with this thumb prefix take 2131232720 through 2131232729. The track and
    // indicator entries that follow continue the same run up to 2131232732.
    public static int mtrl_switch_thumb = 2131232720;
    public static int mtrl_switch_thumb_checked = 2131232721;
    public static int mtrl_switch_thumb_checked_pressed = 2131232722;
    public static int mtrl_switch_thumb_checked_unchecked = 2131232723;
    public static int mtrl_switch_thumb_pressed = 2131232724;
    public static int mtrl_switch_thumb_pressed_checked = 2131232725;
    public static int mtrl_switch_thumb_pressed_unchecked = 2131232726;
    public static int mtrl_switch_thumb_unchecked = 2131232727;
    public static int mtrl_switch_thumb_unchecked_checked = 2131232728;
    public static int mtrl_switch_thumb_unchecked_pressed = 2131232729;
    public static int mtrl_switch_track = 2131232730;
    public static int mtrl_switch_track_decoration = 2131232731;
    public static int mtrl_tabs_default_indicator = 2131232732;
    // The step from 2131232732 to 2131232736 here, and then to 2131232739 on the next field,
    // leaves values in between that match no field.
    public static int navigation_empty_icon = 2131232736;
    // Values skip 2131232740 and 2131232748 within this block, so these entries form two runs:
    // 2131232741 to 2131232747 and 2131232749 to 2131232753.
    public static int notification_action_background = 2131232739;
    public static int notification_bg = 2131232741;
    public static int notification_bg_low = 2131232742;
    public static int notification_bg_low_normal = 2131232743;
    public static int notification_bg_low_pressed = 2131232744;
    public static int notification_bg_normal = 2131232745;
    public static int notification_bg_normal_pressed = 2131232746;
    public static int notification_icon_background = 2131232747;
    public static int notification_oversize_large_icon_bg = 2131232749;
    public static int notification_template_icon_bg = 2131232750;
    public static int notification_template_icon_low_bg = 2131232751;
    public static int notification_tile_bg = 2131232752;
    public static int notify_panel_notification_icon_bg = 2131232753;
    // The last three entries jump to 2131232941, then 2131232956 and 2131232957. The last of these
    // is the highest value in the class, so any value above 2131232957 matches no field here.
    public static int test_level_drawable = 2131232941;
    public static int tooltip_frame_dark = 2131232956;
    public static int tooltip_frame_light = 2131232957;
}
