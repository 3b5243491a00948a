/*
 * Maps drawable names to fixed int ids through 429 static final int constants and nothing else.
 * The values start at 0x7f070028 and rise by exactly one per field down to 0x7f0701d4. The fields
 * appear in ascending character order of their names, so a field's position and its value move
 * together. Callers read the fields directly by name: there is no state, no method, no call order
 * and no instance. Every field is a compile-time constant, so Java copies each number into the
 * classes that read it, and a changed value reaches only callers that are recompiled.
 */
package com.raltatec.wsq;

/**
 * Being final with only a private constructor, the class can be neither subclassed nor
 * instantiated elsewhere, so static field access is its only use. Each field is a constant
 * variable, so it can serve as a switch case label. No two fields share a value, so such a switch
 * never fails on a duplicate label.
 */
public final class R$drawable {
  /**
   * First and smallest value: 0x7f070028, which is 2131165224 in decimal. The leading underscore
   * puts this name ahead of every lowercase name, because '_' is 0x5F and 'a' is 0x61.
   */
  public static final int _xpopup_shadow = 0x7f070028;

  /**
   * Counting fields from zero, field n holds 0x7f070028 + n. This is field 1, so it holds
   * 0x7f070029, the first of a run of names starting "abc_".
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f070029;

  public static final int abc_action_bar_item_background_material = 0x7f07002a;

  public static final int abc_btn_borderless_material = 0x7f07002b;

  /**
   * Worked check of the offset rule: this is field 4 (after the fields at 0x28, 0x29, 0x2a and
   * 0x2b), and 0x7f070028 + 4 gives 0x7f07002c.
   */
  public static final int abc_btn_check_material = 0x7f07002c;

  public static final int abc_btn_check_material_anim = 0x7f07002d;

  /**
   * The suffixes "000" and "015" are compared character by character, not as numbers. The two
   * fields sit next to each other at 0x7f07002e and 0x7f07002f, a gap of one, whatever number
   * appears in the name.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f07002e;

  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f07002f;

  public static final int abc_btn_colored_material = 0x7f070030;

  public static final int abc_btn_default_mtrl_shape = 0x7f070031;

  public static final int abc_btn_radio_material = 0x7f070032;

  public static final int abc_btn_radio_material_anim = 0x7f070033;

  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f070034;

  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f070035;

  /**
   * Same pattern as above: the "00001" and "00012" names take the consecutive values 0x7f070036
   * and 0x7f070037, because ids follow list position and not the digits inside a name.
   */
  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f070036;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f070037;

  public static final int abc_cab_background_internal_bg = 0x7f070038;

  public static final int abc_cab_background_top_material = 0x7f070039;

  public static final int abc_cab_background_top_mtrl_alpha = 0x7f07003a;

  public static final int abc_control_background_material = 0x7f07003b;

  public static final int abc_dialog_material_background = 0x7f07003c;

  public static final int abc_edit_text_material = 0x7f07003d;

  public static final int abc_ic_ab_back_material = 0x7f07003e;

  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f07003f;

  public static final int abc_ic_clear_material = 0x7f070040;

  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f070041;

  public static final int abc_ic_go_search_api_material = 0x7f070042;

  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f070043;

  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f070044;

  public static final int abc_ic_menu_overflow_material = 0x7f070045;

  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f070046;

  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f070047;

  public static final int abc_ic_menu_share_mtrl_alpha = 0x7f070048;

  public static final int abc_ic_search_api_material = 0x7f070049;

  public static final int abc_ic_voice_search_api_material = 0x7f07004a;

  public static final int abc_item_background_holo_dark = 0x7f07004b;

  public static final int abc_item_background_holo_light = 0x7f07004c;

  public static final int abc_list_divider_material = 0x7f07004d;

  public static final int abc_list_divider_mtrl_alpha = 0x7f07004e;

  public static final int abc_list_focused_holo = 0x7f07004f;

  public static final int abc_list_longpressed_holo = 0x7f070050;

  public static final int abc_list_pressed_holo_dark = 0x7f070051;

  public static final int abc_list_pressed_holo_light = 0x7f070052;

  public static final int abc_list_selector_background_transition_holo_dark = 0x7f070053;

  /**
   * Name length has no effect on the id. This long name still takes the next value, 0x7f070054,
   * one above the field before it.
   */
  public static final int abc_list_selector_background_transition_holo_light = 0x7f070054;

  public static final int abc_list_selector_disabled_holo_dark = 0x7f070055;

  public static final int abc_list_selector_disabled_holo_light = 0x7f070056;

  public static final int abc_list_selector_holo_dark = 0x7f070057;

  public static final int abc_list_selector_holo_light = 0x7f070058;

  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f070059;

  public static final int abc_popup_background_mtrl_mult = 0x7f07005a;

  public static final int abc_ratingbar_indicator_material = 0x7f07005b;

  public static final int abc_ratingbar_material = 0x7f07005c;

  public static final int abc_ratingbar_small_material = 0x7f07005d;

  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f07005e;

  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f07005f;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f070060;

  public static final int abc_scrubber_primary_mtrl_alpha = 0x7f070061;

  public static final int abc_scrubber_track_mtrl_alpha = 0x7f070062;

  public static final int abc_seekbar_thumb_material = 0x7f070063;

  public static final int abc_seekbar_tick_mark_material = 0x7f070064;

  public static final int abc_seekbar_track_material = 0x7f070065;

  public static final int abc_spinner_mtrl_am_alpha = 0x7f070066;

  public static final int abc_spinner_textfield_background_material = 0x7f070067;

  public static final int abc_star_black_48dp = 0x7f070068;

  public static final int abc_star_half_black_48dp = 0x7f070069;

  public static final int abc_switch_thumb_material = 0x7f07006a;

  public static final int abc_switch_track_mtrl_alpha = 0x7f07006b;

  public static final int abc_tab_indicator_material = 0x7f07006c;

  public static final int abc_tab_indicator_mtrl_alpha = 0x7f07006d;

  public static final int abc_text_cursor_material = 0x7f07006e;

  public static final int abc_text_select_handle_left_mtrl = 0x7f07006f;

  public static final int abc_text_select_handle_middle_mtrl = 0x7f070070;

  public static final int abc_text_select_handle_right_mtrl = 0x7f070071;

  public static final int abc_textfield_activated_mtrl_alpha = 0x7f070072;

  public static final int abc_textfield_default_mtrl_alpha = 0x7f070073;

  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f070074;

  public static final int abc_textfield_search_default_mtrl_alpha = 0x7f070075;

  public static final int abc_textfield_search_material = 0x7f070076;

  /**
   * Last of the "abc_" run. That run covers 0x7f070029 through 0x7f070077, which is 0x77 - 0x29 +
   * 1 = 79 consecutive ids, one per field on the lines in between.
   */
  public static final int abc_vector_test = 0x7f070077;

  public static final int appbar_elevation = 0x7f070078;

  public static final int avd_hide_password = 0x7f070079;

  public static final int avd_show_password = 0x7f07007a;

  /**
   * "bar_color2" sorts ahead of "bar_level1", and both sort ahead of "barcolor", because '_'
   * (0x5F) is below 'c' (0x63). So the five "bar_" names take 0x7b to 0x80 before "barcolor" takes
   * 0x81.
   */
  public static final int bar_color2 = 0x7f07007b;

  public static final int bar_color3 = 0x7f07007c;

  public static final int bar_level1 = 0x7f07007d;

  public static final int bar_level2 = 0x7f07007e;

  public static final int bar_level3 = 0x7f07007f;

  public static final int bar_level4 = 0x7f070080;

  public static final int barcolor = 0x7f070081;

  /**
   * A name that is a prefix of another sorts first, so "barcolor" (0x81) comes before "barcolor1"
   * (0x82), "barcolor2" (0x83) and "barcolor3" (0x84).
   */
  public static final int barcolor1 = 0x7f070082;

  public static final int barcolor2 = 0x7f070083;

  public static final int barcolor3 = 0x7f070084;

  public static final int bg_code_edit_cursor = 0x7f070085;

  public static final int bg_code_edit_line = 0x7f070086;

  public static final int bg_jfjl_bg_draw = 0x7f070087;

  public static final int black_button_14 = 0x7f070088;

  public static final int blue_btn22 = 0x7f070089;

  public static final int blue_round_bg = 0x7f07008a;

  /**
   * "brvah_" names come before "btn_" names because 'r' (0x72) is below 't' (0x74), so 0x7f07008b
   * and 0x7f07008c fall between the "blue_" and "btn_" blocks.
   */
  public static final int brvah_sample_footer_loading = 0x7f07008b;

  public static final int brvah_sample_footer_loading_progress = 0x7f07008c;

  public static final int btn_checkbox_checked_mtrl = 0x7f07008d;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f07008e;

  public static final int btn_checkbox_unchecked_mtrl = 0x7f07008f;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f070090;

  public static final int btn_feedback1 = 0x7f070091;

  public static final int btn_feedback2 = 0x7f070092;

  public static final int btn_grey = 0x7f070093;

  public static final int btn_mian_drawable = 0x7f070094;

  /**
   * Prefix rule again: "btn_mian_drawable" takes 0x94 and the longer "btn_mian_drawable8" takes
   * 0x95, directly after it.
   */
  public static final int btn_mian_drawable8 = 0x7f070095;

  public static final int btn_news_bg_draw = 0x7f070096;

  public static final int btn_radio_off_mtrl = 0x7f070097;

  public static final int btn_radio_off_to_on_mtrl_animation = 0x7f070098;

  public static final int btn_radio_on_mtrl = 0x7f070099;

  public static final int btn_radio_on_to_off_mtrl_animation = 0x7f07009a;

  public static final int btn_task_wzdl = 0x7f07009b;

  public static final int community_bg_drawable = 0x7f07009c;

  public static final int community_drawable = 0x7f07009d;

  public static final int default_art = 0x7f07009e;

  public static final int default_scroll_handle_bottom = 0x7f07009f;

  public static final int default_scroll_handle_left = 0x7f0700a0;

  public static final int default_scroll_handle_right = 0x7f0700a1;

  public static final int default_scroll_handle_top = 0x7f0700a2;

  public static final int design_fab_background = 0x7f0700a3;

  public static final int design_ic_visibility = 0x7f0700a4;

  public static final int design_ic_visibility_off = 0x7f0700a5;

  public static final int design_password_eye = 0x7f0700a6;

  public static final int design_snackbar_background = 0x7f0700a7;

  public static final int dialogbg = 0x7f0700a8;

  public static final int divider_bg = 0x7f0700a9;

  public static final int divider_horizontal = 0x7f0700aa;

  /**
   * Character order puts "divider_horizontal15" (0x7f0700ab) before "divider_horizontal9"
   * (0x7f0700ac), because '1' is below '9'. Numerically 15 is larger, so the id order does not
   * follow the numbers in these names.
   */
  public static final int divider_horizontal15 = 0x7f0700ab;

  public static final int divider_horizontal9 = 0x7f0700ac;

  public static final int end_bg_draw = 0x7f0700ad;

  public static final int exo_media_action_repeat_all = 0x7f0700ae;

  public static final int exo_media_action_repeat_off = 0x7f0700af;

  public static final int exo_media_action_repeat_one = 0x7f0700b0;

  /**
   * Among the "focus_" names, "failed" leads because 'a' is below 'o'. "focused" precedes
   * "focusing" because 'e' is below 'i' at the first differing character. This yields 0xb1, 0xb2
   * and 0xb3.
   */
  public static final int focus_failed = 0x7f0700b1;

  public static final int focus_focused = 0x7f0700b2;

  public static final int focus_focusing = 0x7f0700b3;

  public static final int gradient_background1 = 0x7f0700b4;

  public static final int gradient_background2 = 0x7f0700b5;

  public static final int gradient_background3 = 0x7f0700b6;

  public static final int green_button_14 = 0x7f0700b7;

  public static final int grey_drawable = 0x7f0700b8;

  public static final int ic_arrow_back_black_24 = 0x7f0700b9;

  public static final int ic_arrow_down_24dp = 0x7f0700ba;

  public static final int ic_clear_black_24 = 0x7f0700bb;

  public static final int ic_clock_black_24dp = 0x7f0700bc;

  public static final int ic_keyboard_black_24dp = 0x7f0700bd;

  /**
   * "ic_m3_" names sort before "ic_mtrl_" names because '3' (0x33) is below 't'. That puts 0xbe to
   * 0xc0 ahead of 0xc1 to 0xc4.
   */
  public static final int ic_m3_chip_check = 0x7f0700be;

  public static final int ic_m3_chip_checked_circle = 0x7f0700bf;

  public static final int ic_m3_chip_close = 0x7f0700c0;

  public static final int ic_mtrl_checked_circle = 0x7f0700c1;

  public static final int ic_mtrl_chip_checked_black = 0x7f0700c2;

  public static final int ic_mtrl_chip_checked_circle = 0x7f0700c3;

  public static final int ic_mtrl_chip_close_circle = 0x7f0700c4;

  public static final int ic_notification = 0x7f0700c5;

  public static final int ic_pause_white_24dp = 0x7f0700c6;

  public static final int ic_play_arrow_white_24dp = 0x7f0700c7;

  public static final int ic_search_black_24 = 0x7f0700c8;

  public static final int ic_skip_next_white_24dp = 0x7f0700c9;

  public static final int ic_skip_previous_white_24dp = 0x7f0700ca;

  public static final int isb_indicator_rounded_corners = 0x7f0700cb;

  public static final int isb_indicator_square_corners = 0x7f0700cc;

  public static final int item_shop_xnk_draw = 0x7f0700cd;

  public static final int jfjl_bg_draw = 0x7f0700ce;

  /**
   * "jpush_" follows "jfjl_" because 'f' is below 'p', and "jz_" later follows "jpush_" because
   * 'p' is below 'z'. The block runs 0x7f0700cf to 0x7f0700d7, nine ids.
   */
  public static final int jpush_btn_blue_bg = 0x7f0700cf;

  public static final int jpush_btn_grey_bg = 0x7f0700d0;

  public static final int jpush_cancel_btn_bg = 0x7f0700d1;

  public static final int jpush_close = 0x7f0700d2;

  public static final int jpush_ic_richpush_actionbar_back = 0x7f0700d3;

  public static final int jpush_ic_richpush_actionbar_divider = 0x7f0700d4;

  public static final int jpush_interstitial_bg = 0x7f0700d5;

  public static final int jpush_richpush_btn_selector = 0x7f0700d6;

  public static final int jpush_richpush_progressbar = 0x7f0700d7;

  public static final int jz_add_volume = 0x7f0700d8;

  public static final int jz_back_normal = 0x7f0700d9;

  public static final int jz_back_pressed = 0x7f0700da;

  public static final int jz_back_tiny_normal = 0x7f0700db;

  public static final int jz_back_tiny_pressed = 0x7f0700dc;

  public static final int jz_backward_icon = 0x7f0700dd;

  public static final int jz_battery_level_10 = 0x7f0700de;

  /**
   * Character order puts "jz_battery_level_100" (0xdf) right after "jz_battery_level_10" (0xde)
   * and before "jz_battery_level_30" (0xe0). The six battery names fill 0xde through 0xe3 in the
   * order 10, 100, 30, 50, 70, 90.
   */
  public static final int jz_battery_level_100 = 0x7f0700df;

  public static final int jz_battery_level_30 = 0x7f0700e0;

  public static final int jz_battery_level_50 = 0x7f0700e1;

  public static final int jz_battery_level_70 = 0x7f0700e2;

  public static final int jz_battery_level_90 = 0x7f0700e3;

  public static final int jz_bottom_bg = 0x7f0700e4;

  public static final int jz_bottom_progress = 0x7f0700e5;

  public static final int jz_bottom_seek_poster = 0x7f0700e6;

  public static final int jz_bottom_seek_progress = 0x7f0700e7;

  public static final int jz_brightness_video = 0x7f0700e8;

  public static final int jz_clarity_popwindow_bg = 0x7f0700e9;

  public static final int jz_click_back_selector = 0x7f0700ea;

  public static final int jz_click_back_tiny_selector = 0x7f0700eb;

  public static final int jz_click_pause_selector = 0x7f0700ec;

  public static final int jz_click_play_selector = 0x7f0700ed;

  public static final int jz_click_replay_selector = 0x7f0700ee;

  public static final int jz_click_share_selector = 0x7f0700ef;

  public static final int jz_close_volume = 0x7f0700f0;

  public static final int jz_dialog_progress = 0x7f0700f1;

  public static final int jz_dialog_progress_bg = 0x7f0700f2;

  public static final int jz_enlarge = 0x7f0700f3;

  public static final int jz_forward_icon = 0x7f0700f4;

  public static final int jz_loading = 0x7f0700f5;

  public static final int jz_loading_bg = 0x7f0700f6;

  public static final int jz_pause_normal = 0x7f0700f7;

  public static final int jz_pause_pressed = 0x7f0700f8;

  public static final int jz_play_normal = 0x7f0700f9;

  public static final int jz_play_pressed = 0x7f0700fa;

  public static final int jz_restart_normal = 0x7f0700fb;

  public static final int jz_restart_pressed = 0x7f0700fc;

  public static final int jz_retry = 0x7f0700fd;

  /**
   * Middle field of the list: index 214 of 0 to 428, with 214 fields on each side. It holds
   * 0x7f070028 + 214 = 0x7f0700fe.
   */
  public static final int jz_seek_poster_normal = 0x7f0700fe;

  public static final int jz_seek_poster_pressed = 0x7f0700ff;

  public static final int jz_share_normal = 0x7f070100;

  public static final int jz_share_pressed = 0x7f070101;

  public static final int jz_shrink = 0x7f070102;

  public static final int jz_title_bg = 0x7f070103;

  public static final int jz_volume_icon = 0x7f070104;

  public static final int jz_volume_progress_bg = 0x7f070105;

  public static final int label_bg = 0x7f070106;

  public static final int label_ed = 0x7f070107;

  public static final int login_dl = 0x7f070108;

  public static final int login_dl_blue = 0x7f070109;

  /**
   * "login_dl" (0x108) precedes "login_dl_blue" (0x109), which precedes "login_dl_blue14" (0x10a)
   * by the prefix rule. "login_dl_red" (0x10b) follows because 'b' is below 'r'.
   */
  public static final int login_dl_blue14 = 0x7f07010a;

  public static final int login_dl_red = 0x7f07010b;

  /**
   * "m3_" names come ahead of "main_drawable" and every "material_" name because '3' (0x33) is
   * below 'a' (0x61). The ten "m3_" fields fill 0x10c through 0x115.
   */
  public static final int m3_appbar_background = 0x7f07010c;

  public static final int m3_avd_hide_password = 0x7f07010d;

  public static final int m3_avd_show_password = 0x7f07010e;

  public static final int m3_password_eye = 0x7f07010f;

  public static final int m3_popupmenu_background_overlay = 0x7f070110;

  public static final int m3_radiobutton_ripple = 0x7f070111;

  public static final int m3_selection_control_ripple = 0x7f070112;

  public static final int m3_tabs_background = 0x7f070113;

  public static final int m3_tabs_line_indicator = 0x7f070114;

  public static final int m3_tabs_rounded_line_indicator = 0x7f070115;

  public static final int m3_tabs_transparent_background = 0x7f070116;

  public static final int main_drawable = 0x7f070117;

  /**
   * "main_drawable" (0x117) sorts before "material_cursor_drawable" (0x118) because the third
   * characters compare 'i' below 't'.
   */
  public static final int material_cursor_drawable = 0x7f070118;

  public static final int material_ic_calendar_black_24dp = 0x7f070119;

  public static final int material_ic_clear_black_24dp = 0x7f07011a;

  public static final int material_ic_edit_black_24dp = 0x7f07011b;

  public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f07011c;

  public static final int material_ic_keyboard_arrow_next_black_24dp = 0x7f07011d;

  public static final int material_ic_keyboard_arrow_previous_black_24dp = 0x7f07011e;

  public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f07011f;

  public static final int material_ic_menu_arrow_down_black_24dp = 0x7f070120;

  public static final int material_ic_menu_arrow_up_black_24dp = 0x7f070121;

  /**
   * "mtrl_" names follow all "material_" names because the second characters compare 'a' below
   * 't'. So this block starts at 0x7f070122, one past the last "material_" id, 0x121.
   */
  public static final int mtrl_bottomsheet_drag_handle = 0x7f070122;

  public static final int mtrl_checkbox_button = 0x7f070123;

  public static final int mtrl_checkbox_button_checked_unchecked = 0x7f070124;

  public static final int mtrl_checkbox_button_icon = 0x7f070125;

  public static final int mtrl_checkbox_button_icon_checked_indeterminate = 0x7f070126;

  public static final int mtrl_checkbox_button_icon_checked_unchecked = 0x7f070127;

  public static final int mtrl_checkbox_button_icon_indeterminate_checked = 0x7f070128;

  public static final int mtrl_checkbox_button_icon_indeterminate_unchecked = 0x7f070129;

  public static final int mtrl_checkbox_button_icon_unchecked_checked = 0x7f07012a;

  public static final int mtrl_checkbox_button_icon_unchecked_indeterminate = 0x7f07012b;

  public static final int mtrl_checkbox_button_unchecked_checked = 0x7f07012c;

  public static final int mtrl_dialog_background = 0x7f07012d;

  public static final int mtrl_dropdown_arrow = 0x7f07012e;

  public static final int mtrl_ic_arrow_drop_down = 0x7f07012f;

  public static final int mtrl_ic_arrow_drop_up = 0x7f070130;

  public static final int mtrl_ic_cancel = 0x7f070131;

  public static final int mtrl_ic_check_mark = 0x7f070132;

  public static final int mtrl_ic_checkbox_checked = 0x7f070133;

  public static final int mtrl_ic_checkbox_unchecked = 0x7f070134;

  public static final int mtrl_ic_error = 0x7f070135;

  public static final int mtrl_ic_indeterminate = 0x7f070136;

  public static final int mtrl_navigation_bar_item_background = 0x7f070137;

  public static final int mtrl_popupmenu_background = 0x7f070138;

  public static final int mtrl_popupmenu_background_overlay = 0x7f070139;

  public static final int mtrl_switch_thumb = 0x7f07013a;

  /**
   * The unsuffixed "mtrl_switch_thumb" (0x13a) precedes every suffixed variant. The variants then
   * sort by their first differing character: "checked" (0x13b-0x13d), then "pressed"
   * (0x13e-0x140), then "unchecked" (0x141-0x143).
   */
  public static final int mtrl_switch_thumb_checked = 0x7f07013b;

  public static final int mtrl_switch_thumb_checked_pressed = 0x7f07013c;

  public static final int mtrl_switch_thumb_checked_unchecked = 0x7f07013d;

  public static final int mtrl_switch_thumb_pressed = 0x7f07013e;

  public static final int mtrl_switch_thumb_pressed_checked = 0x7f07013f;

  public static final int mtrl_switch_thumb_pressed_unchecked = 0x7f070140;

  public static final int mtrl_switch_thumb_unchecked = 0x7f070141;

  public static final int mtrl_switch_thumb_unchecked_checked = 0x7f070142;

  public static final int mtrl_switch_thumb_unchecked_pressed = 0x7f070143;

  public static final int mtrl_switch_track = 0x7f070144;

  public static final int mtrl_switch_track_decoration = 0x7f070145;

  public static final int mtrl_tabs_default_indicator = 0x7f070146;

  public static final int my_bg_draw = 0x7f070147;

  public static final int my_drawable = 0x7f070148;

  public static final int navigation_empty_icon = 0x7f070149;

  public static final int news_notify_bg_draw = 0x7f07014a;

  public static final int notification_action_background = 0x7f07014b;

  public static final int notification_bg = 0x7f07014c;

  public static final int notification_bg_low = 0x7f07014d;

  public static final int notification_bg_low_normal = 0x7f07014e;

  public static final int notification_bg_low_pressed = 0x7f07014f;

  public static final int notification_bg_normal = 0x7f070150;

  public static final int notification_bg_normal_pressed = 0x7f070151;

  public static final int notification_icon_background = 0x7f070152;

  public static final int notification_template_icon_bg = 0x7f070153;

  public static final int notification_template_icon_low_bg = 0x7f070154;

  public static final int notification_tile_bg = 0x7f070155;

  public static final int notify_panel_notification_icon_bg = 0x7f070156;

  public static final int permissionx_default_dialog_bg = 0x7f070157;

  public static final int permissionx_ic_alert = 0x7f070158;

  public static final int permissionx_ic_install = 0x7f070159;

  public static final int permissionx_ic_location = 0x7f07015a;

  public static final int permissionx_ic_setting = 0x7f07015b;

  public static final int permissionx_ic_storage = 0x7f07015c;

  public static final int picture_ic_camera = 0x7f07015d;

  public static final int picture_ic_flash_auto = 0x7f07015e;

  public static final int picture_ic_flash_off = 0x7f07015f;

  public static final int picture_ic_flash_on = 0x7f070160;

  /**
   * "preference_" precedes "progress_" because 'e' is below 'o'. "progressbar_" (0x166) follows
   * "progress_bar_ct3" (0x165) because '_' (0x5F) is below 'b' (0x62).
   */
  public static final int preference_list_divider_material = 0x7f070161;

  public static final int progress_bar_ct = 0x7f070162;

  public static final int progress_bar_ct1 = 0x7f070163;

  public static final int progress_bar_ct2 = 0x7f070164;

  public static final int progress_bar_ct3 = 0x7f070165;

  public static final int progressbar_bg_draw = 0x7f070166;

  /**
   * "ps_" names follow "progressbar_bg_draw" because 'r' is below 's'. This run is the longest
   * after "abc_": 0x7f070167 through 0x7f0701a3, which is 61 ids.
   */
  public static final int ps_album_bg = 0x7f070167;

  public static final int ps_anim_progress = 0x7f070168;

  public static final int ps_audio_placeholder = 0x7f070169;

  public static final int ps_btn_left_bottom_selector = 0x7f07016a;

  public static final int ps_btn_left_normal = 0x7f07016b;

  public static final int ps_btn_left_select = 0x7f07016c;

  public static final int ps_btn_right_bottom_selector = 0x7f07016d;

  public static final int ps_btn_right_normal = 0x7f07016e;

  public static final int ps_btn_right_select = 0x7f07016f;

  public static final int ps_btn_selector = 0x7f070170;

  public static final int ps_cancel_default_bg = 0x7f070171;

  public static final int ps_checkbox_selector = 0x7f070172;

  public static final int ps_default_num_oval_normal = 0x7f070173;

  public static final int ps_default_num_oval_selected = 0x7f070174;

  public static final int ps_default_num_selector = 0x7f070175;

  public static final int ps_dialog_loading_bg = 0x7f070176;

  public static final int ps_dialog_shadow = 0x7f070177;

  public static final int ps_gif_tag = 0x7f070178;

  public static final int ps_ic_audio = 0x7f070179;

  public static final int ps_ic_audio_placeholder = 0x7f07017a;

  public static final int ps_ic_audio_play = 0x7f07017b;

  public static final int ps_ic_audio_play_cover = 0x7f07017c;

  public static final int ps_ic_audio_stop = 0x7f07017d;

  public static final int ps_ic_back = 0x7f07017e;

  public static final int ps_ic_black_back = 0x7f07017f;

  public static final int ps_ic_camera = 0x7f070180;

  public static final int ps_ic_default_arrow = 0x7f070181;

  public static final int ps_ic_delete = 0x7f070182;

  public static final int ps_ic_editor = 0x7f070183;

  public static final int ps_ic_fast_play = 0x7f070184;

  public static final int ps_ic_grey_arrow = 0x7f070185;

  public static final int ps_ic_no_data = 0x7f070186;

  public static final int ps_ic_normal = 0x7f070187;

  public static final int ps_ic_normal_back = 0x7f070188;

  public static final int ps_ic_placeholder = 0x7f070189;

  public static final int ps_ic_preview_selected = 0x7f07018a;

  public static final int ps_ic_progress = 0x7f07018b;

  public static final int ps_ic_seek_bar_thumb = 0x7f07018c;

  public static final int ps_ic_selected = 0x7f07018d;

  public static final int ps_ic_shadow_bg = 0x7f07018e;

  public static final int ps_ic_slow_audio = 0x7f07018f;

  /**
   * The digit in "ps_ic_trans_1px" only affects where the name sorts. It takes 0x7f070190,
   * directly after "ps_ic_slow_audio" at 0x18f.
   */
  public static final int ps_ic_trans_1px = 0x7f070190;

  public static final int ps_ic_video = 0x7f070191;

  public static final int ps_ic_video_play = 0x7f070192;

  public static final int ps_image_placeholder = 0x7f070193;

  public static final int ps_item_select_bg = 0x7f070194;

  public static final int ps_layer_progress = 0x7f070195;

  public static final int ps_num_oval = 0x7f070196;

  public static final int ps_orange_oval = 0x7f070197;

  public static final int ps_original_checkbox = 0x7f070198;

  public static final int ps_original_wechat_normal = 0x7f070199;

  public static final int ps_original_wechat_selected = 0x7f07019a;

  public static final int ps_preview_checkbox_selector = 0x7f07019b;

  public static final int ps_preview_gallery_bg = 0x7f07019c;

  public static final int ps_preview_gallery_frame = 0x7f07019d;

  public static final int ps_seek_bar_thumb_normal = 0x7f07019e;

  public static final int ps_seek_bar_thumb_pressed = 0x7f07019f;

  public static final int ps_select_complete_bg = 0x7f0701a0;

  public static final int ps_select_complete_normal_bg = 0x7f0701a1;

  public static final int ps_view_normal = 0x7f0701a2;

  public static final int ps_view_press = 0x7f0701a3;

  /**
   * "recommend_friend_draw" (0x1a4) precedes "recommend_task_drawable" (0x1a5) because 'f' is
   * below 't'. "red_button_14" follows both because "rec" sorts below "red".
   */
  public static final int recommend_friend_draw = 0x7f0701a4;

  public static final int recommend_task_drawable = 0x7f0701a5;

  public static final int red_button_14 = 0x7f0701a6;

  public static final int search_drawable = 0x7f0701a7;

  public static final int search_history_bg_draw = 0x7f0701a8;

  public static final int shop_drawable = 0x7f0701a9;

  public static final int shop_grey_bg_draw = 0x7f0701aa;

  public static final int splash_bg = 0x7f0701ab;

  /**
   * The six "switch_" names take 0x1ac through 0x1b1. Each "normal"/"selected" pair comes before
   * the "selector" name that shares its prefix, because "selec" + 't' + 'e' sorts below "selec" +
   * 't' + 'o'.
   */
  public static final int switch_bg_normal = 0x7f0701ac;

  public static final int switch_bg_selected = 0x7f0701ad;

  public static final int switch_selector_green = 0x7f0701ae;

  public static final int switch_white_circle_normal = 0x7f0701af;

  public static final int switch_white_circle_selected = 0x7f0701b0;

  public static final int switch_white_circle_selector = 0x7f0701b1;

  public static final int tabbar_textcolor = 0x7f0701b2;

  public static final int task_drawable = 0x7f0701b3;

  public static final int task_single_on = 0x7f0701b4;

  public static final int task_title_bg = 0x7f0701b5;

  public static final int test_level_drawable = 0x7f0701b6;

  public static final int tooltip_frame_dark = 0x7f0701b7;

  public static final int tooltip_frame_light = 0x7f0701b8;

  public static final int tv_selector = 0x7f0701b9;

  /**
   * The "ucrop_" run fills 0x7f0701ba through 0x7f0701ce, 21 ids. Names such as "ucrop_ic_crop"
   * and "ucrop_ic_crop_unselected" stay adjacent by the prefix rule.
   */
  public static final int ucrop_crop = 0x7f0701ba;

  public static final int ucrop_gallery_bg = 0x7f0701bb;

  public static final int ucrop_gallery_current = 0x7f0701bc;

  public static final int ucrop_ic_angle = 0x7f0701bd;

  public static final int ucrop_ic_crop = 0x7f0701be;

  public static final int ucrop_ic_crop_unselected = 0x7f0701bf;

  public static final int ucrop_ic_cross = 0x7f0701c0;

  public static final int ucrop_ic_done = 0x7f0701c1;

  public static final int ucrop_ic_next = 0x7f0701c2;

  public static final int ucrop_ic_reset = 0x7f0701c3;

  public static final int ucrop_ic_rotate = 0x7f0701c4;

  public static final int ucrop_ic_rotate_unselected = 0x7f0701c5;

  public static final int ucrop_ic_scale = 0x7f0701c6;

  public static final int ucrop_ic_scale_unselected = 0x7f0701c7;

  public static final int ucrop_rotate = 0x7f0701c8;

  public static final int ucrop_scale = 0x7f0701c9;

  public static final int ucrop_shadow_upside = 0x7f0701ca;

  public static final int ucrop_vector_ic_crop = 0x7f0701cb;

  public static final int ucrop_vector_loader = 0x7f0701cc;

  public static final int ucrop_vector_loader_animated = 0x7f0701cd;

  public static final int ucrop_wrapper_controls_shape = 0x7f0701ce;

  /**
   * A digit suffix does not change position beyond ordinary character order: "white_bg18" (0x1cf)
   * sits between the "ucrop_" run and "ws_hd_jxz" (0x1d0) because 'h' is below 's'.
   */
  public static final int white_bg18 = 0x7f0701cf;

  public static final int ws_hd_jxz = 0x7f0701d0;

  public static final int yellow_bg_draw = 0x7f0701d1;

  public static final int zxl_flashlight_off = 0x7f0701d2;

  public static final int zxl_flashlight_on = 0x7f0701d3;

  /**
   * Last and largest value: 0x7f0701d4, which is 2131165652 in decimal. That is 0x1d4 - 0x28 = 428
   * above the first, which confirms 429 fields with no gap or repeat. Every value is below
   * 0x7fffffff, so all are positive as int.
   */
  public static final int zxl_flashlight_selector = 0x7f0701d4;

  /**
   * The empty private constructor is the only constructor, so code outside this class cannot write
   * "new" for it. No instance fields exist for it to set.
   */
  private R$drawable() {}
}
