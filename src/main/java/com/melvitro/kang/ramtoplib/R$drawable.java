package com.melvitro.kang.ramtoplib;

/**
 * This class is a holder of drawable resource ids for this package, one int per drawable. It has
 * no state and no behaviour. A value is only meaningful when it is passed to the resource lookup
 * of the same build that produced it. The same name can map to a different number in another
 * build, so these ints must not be stored or sent anywhere that outlives the build. Names ending
 * in _000, _015 or _00001 and _00012 are separate entries with their own ids. Their numeric
 * suffixes are part of the name, not an index that can be computed.
 */
public final class R$drawable {
  /**
   * Each value uses the platform resource id layout of 0xPPTTEEEE. For 0x7f070006, the package
   * byte is 0x7f, the type byte is 0x07 and the entry is 0x0006, which is 6. Every field here
   * shares the 0x7f07 prefix, so only the low 16 bits tell them apart. Because each field is a
   * static final int with a constant value, Java inlines it into every class that reads it. If a
   * value here is edited, callers still hold the old number until they are recompiled.
   * Resources.getDrawable or similar lookups then resolve whatever entry the stale number points
   * to.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f070006;
  
  public static final int abc_action_bar_item_background_material = 0x7f070007;
  
  public static final int abc_btn_borderless_material = 0x7f070008;
  
  public static final int abc_btn_check_material = 0x7f070009;
  
  public static final int abc_btn_check_material_anim = 0x7f07000a;
  
  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f07000b;
  
  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f07000c;
  
  public static final int abc_btn_colored_material = 0x7f07000d;
  
  public static final int abc_btn_default_mtrl_shape = 0x7f07000e;
  
  public static final int abc_btn_radio_material = 0x7f07000f;
  
  public static final int abc_btn_radio_material_anim = 0x7f070010;
  
  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f070011;
  
  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f070012;
  
  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f070013;
  
  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f070014;
  
  public static final int abc_cab_background_internal_bg = 0x7f070015;
  
  public static final int abc_cab_background_top_material = 0x7f070016;
  
  public static final int abc_cab_background_top_mtrl_alpha = 0x7f070017;
  
  public static final int abc_control_background_material = 0x7f070018;
  
  public static final int abc_dialog_material_background = 0x7f070019;
  
  public static final int abc_edit_text_material = 0x7f07001a;
  
  public static final int abc_ic_ab_back_material = 0x7f07001b;
  
  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f07001c;
  
  public static final int abc_ic_clear_material = 0x7f07001d;
  
  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f07001e;
  
  public static final int abc_ic_go_search_api_material = 0x7f07001f;
  
  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f070020;
  
  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f070021;
  
  public static final int abc_ic_menu_overflow_material = 0x7f070022;
  
  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f070023;
  
  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f070024;
  
  public static final int abc_ic_menu_share_mtrl_alpha = 0x7f070025;
  
  public static final int abc_ic_search_api_material = 0x7f070026;
  
  public static final int abc_ic_star_black_16dp = 0x7f070027;
  
  public static final int abc_ic_star_black_36dp = 0x7f070028;
  
  public static final int abc_ic_star_black_48dp = 0x7f070029;
  
  public static final int abc_ic_star_half_black_16dp = 0x7f07002a;
  
  public static final int abc_ic_star_half_black_36dp = 0x7f07002b;
  
  public static final int abc_ic_star_half_black_48dp = 0x7f07002c;
  
  public static final int abc_ic_voice_search_api_material = 0x7f07002d;
  
  public static final int abc_item_background_holo_dark = 0x7f07002e;
  
  public static final int abc_item_background_holo_light = 0x7f07002f;
  
  public static final int abc_list_divider_material = 0x7f070030;
  
  public static final int abc_list_divider_mtrl_alpha = 0x7f070031;
  
  public static final int abc_list_focused_holo = 0x7f070032;
  
  public static final int abc_list_longpressed_holo = 0x7f070033;
  
  public static final int abc_list_pressed_holo_dark = 0x7f070034;
  
  public static final int abc_list_pressed_holo_light = 0x7f070035;
  
  public static final int abc_list_selector_background_transition_holo_dark = 0x7f070036;
  
  public static final int abc_list_selector_background_transition_holo_light = 0x7f070037;
  
  public static final int abc_list_selector_disabled_holo_dark = 0x7f070038;
  
  public static final int abc_list_selector_disabled_holo_light = 0x7f070039;
  
  public static final int abc_list_selector_holo_dark = 0x7f07003a;
  
  public static final int abc_list_selector_holo_light = 0x7f07003b;
  
  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f07003c;
  
  public static final int abc_popup_background_mtrl_mult = 0x7f07003d;
  
  public static final int abc_ratingbar_indicator_material = 0x7f07003e;
  
  public static final int abc_ratingbar_material = 0x7f07003f;
  
  public static final int abc_ratingbar_small_material = 0x7f070040;
  
  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f070041;
  
  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f070042;
  
  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f070043;
  
  public static final int abc_scrubber_primary_mtrl_alpha = 0x7f070044;
  
  public static final int abc_scrubber_track_mtrl_alpha = 0x7f070045;
  
  public static final int abc_seekbar_thumb_material = 0x7f070046;
  
  public static final int abc_seekbar_tick_mark_material = 0x7f070047;
  
  public static final int abc_seekbar_track_material = 0x7f070048;
  
  public static final int abc_spinner_mtrl_am_alpha = 0x7f070049;
  
  public static final int abc_spinner_textfield_background_material = 0x7f07004a;
  
  public static final int abc_switch_thumb_material = 0x7f07004b;
  
  public static final int abc_switch_track_mtrl_alpha = 0x7f07004c;
  
  public static final int abc_tab_indicator_material = 0x7f07004d;
  
  public static final int abc_tab_indicator_mtrl_alpha = 0x7f07004e;
  
  public static final int abc_text_cursor_material = 0x7f07004f;
  
  public static final int abc_text_select_handle_left_mtrl_dark = 0x7f070050;
  
  public static final int abc_text_select_handle_left_mtrl_light = 0x7f070051;
  
  public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f070052;
  
  public static final int abc_text_select_handle_middle_mtrl_light = 0x7f070053;
  
  public static final int abc_text_select_handle_right_mtrl_dark = 0x7f070054;
  
  public static final int abc_text_select_handle_right_mtrl_light = 0x7f070055;
  
  public static final int abc_textfield_activated_mtrl_alpha = 0x7f070056;
  
  public static final int abc_textfield_default_mtrl_alpha = 0x7f070057;
  
  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f070058;
  
  public static final int abc_textfield_search_default_mtrl_alpha = 0x7f070059;
  
  public static final int abc_textfield_search_material = 0x7f07005a;
  
  public static final int abc_vector_test = 0x7f07005b;
  
  public static final int avd_hide_password = 0x7f07005c;
  
  public static final int avd_show_password = 0x7f07005d;
  
  public static final int brvah_sample_footer_loading = 0x7f07005e;
  
  public static final int brvah_sample_footer_loading_progress = 0x7f07005f;
  
  /**
   * The value jumps from 0x7f07005f to 0x7f070061 here, so an id can never be found by adding one
   * to its neighbour's value. Always reference the field by name.
   */
  public static final int btn_checkbox_checked_mtrl = 0x7f070061;
  
  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f070062;
  
  public static final int btn_checkbox_unchecked_mtrl = 0x7f070063;
  
  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f070064;
  
  public static final int btn_normal = 0x7f070065;
  
  public static final int btn_normal_circle = 0x7f070066;
  
  public static final int btn_radio_off_mtrl = 0x7f070067;
  
  public static final int btn_radio_off_to_on_mtrl_animation = 0x7f070068;
  
  public static final int btn_radio_on_mtrl = 0x7f070069;
  
  public static final int btn_radio_on_to_off_mtrl_animation = 0x7f07006a;
  
  public static final int design_bottom_navigation_item_background = 0x7f07006b;
  
  public static final int design_fab_background = 0x7f07006c;
  
  public static final int design_ic_visibility = 0x7f07006d;
  
  public static final int design_ic_visibility_off = 0x7f07006e;
  
  public static final int design_password_eye = 0x7f07006f;
  
  public static final int design_snackbar_background = 0x7f070070;
  
  public static final int dialog_bg = 0x7f070071;
  
  public static final int empty_drawable = 0x7f070072;
  
  /**
   * The values skip from 0x7f070072 to 0x7f070075. Nothing in this class relies on the values
   * being contiguous, and no caller should either.
   */
  public static final int gradient_bg_green = 0x7f070075;
  
  public static final int gradient_bg_orange = 0x7f070076;
  
  public static final int gradient_bg_red = 0x7f070077;
  
  public static final int ic_camera = 0x7f070078;
  
  public static final int ic_flash_auto = 0x7f070079;
  
  public static final int ic_flash_off = 0x7f07007a;
  
  public static final int ic_flash_on = 0x7f07007b;
  
  public static final int ic_mtrl_chip_checked_black = 0x7f07007c;
  
  public static final int ic_mtrl_chip_checked_circle = 0x7f07007d;
  
  public static final int ic_mtrl_chip_close_circle = 0x7f07007e;
  
  public static final int ic_photo = 0x7f07007f;
  
  public static final int lock = 0x7f070080;
  
  public static final int mtrl_snackbar_background = 0x7f070083;
  
  public static final int mtrl_tabs_default_indicator = 0x7f070084;
  
  public static final int navigation_empty_icon = 0x7f070085;
  
  public static final int notification_action_background = 0x7f070087;
  
  public static final int notification_bg = 0x7f070088;
  
  public static final int notification_bg_low = 0x7f070089;
  
  public static final int notification_bg_low_normal = 0x7f07008a;
  
  public static final int notification_bg_low_pressed = 0x7f07008b;
  
  public static final int notification_bg_normal = 0x7f07008c;
  
  public static final int notification_bg_normal_pressed = 0x7f07008d;
  
  public static final int notification_icon_background = 0x7f07008e;
  
  public static final int notification_template_icon_bg = 0x7f07008f;
  
  public static final int notification_template_icon_low_bg = 0x7f070090;
  
  public static final int notification_tile_bg = 0x7f070091;
  
  public static final int notify_panel_notification_icon_bg = 0x7f070092;
  
  public static final int picture_image_placeholder = 0x7f070093;
  
  public static final int picture_oval_num = 0x7f070094;
  
  public static final int picture_oval_num_def = 0x7f070095;
  
  public static final int picture_selected = 0x7f070096;
  
  public static final int recorder_dialog_bg = 0x7f070097;
  
  public static final int recorder_normal = 0x7f070098;
  
  public static final int recorder_recording = 0x7f070099;
  
  public static final int ripple_item_background = 0x7f07009a;
  
  public static final int shape_banner_gray_oval = 0x7f07009d;
  
  public static final int shape_banner_white_oval = 0x7f07009e;
  
  public static final int shape_verification_divider = 0x7f0700a2;
  
  public static final int shape_verification_et_bg_normal = 0x7f0700a3;
  
  public static final int toolbar_background = 0x7f0700a4;
  
  public static final int toolbar_background_line = 0x7f0700a5;
  
  public static final int tooltip_frame_dark = 0x7f0700a6;
  
  public static final int tooltip_frame_light = 0x7f0700a7;
  
  public static final int tv_banner_background = 0x7f0700a8;
  
  /**
   * This field jumps from 0x7f0700a8 to 0x7f0700c0. The ascending order follows the field names,
   * but the values are not dense, so counting fields never gives an entry number.
   */
  public static final int unlock = 0x7f0700c0;
  
  public static final int video_back = 0x7f0700c1;
  
  public static final int video_backward_icon = 0x7f0700c2;
  
  public static final int video_brightness_6_white_36dp = 0x7f0700c3;
  
  public static final int video_click_error_selector = 0x7f0700c4;
  
  public static final int video_click_pause_selector = 0x7f0700c5;
  
  public static final int video_click_play_selector = 0x7f0700c6;
  
  public static final int video_dialog_progress = 0x7f0700c7;
  
  public static final int video_dialog_progress_bg = 0x7f0700c8;
  
  public static final int video_enlarge = 0x7f0700c9;
  
  public static final int video_error_normal = 0x7f0700ca;
  
  public static final int video_error_pressed = 0x7f0700cb;
  
  public static final int video_forward_icon = 0x7f0700cc;
  
  public static final int video_jump_btn_bg = 0x7f0700cd;
  
  public static final int video_loading = 0x7f0700ce;
  
  public static final int video_loading_bg = 0x7f0700cf;
  
  public static final int video_pause_normal = 0x7f0700d0;
  
  public static final int video_pause_pressed = 0x7f0700d1;
  
  public static final int video_play_normal = 0x7f0700d2;
  
  public static final int video_play_pressed = 0x7f0700d3;
  
  public static final int video_progress = 0x7f0700d4;
  
  public static final int video_seek_progress = 0x7f0700d5;
  
  public static final int video_seek_thumb = 0x7f0700d6;
  
  public static final int video_seek_thumb_normal = 0x7f0700d7;
  
  public static final int video_seek_thumb_pressed = 0x7f0700d8;
  
  public static final int video_shrink = 0x7f0700d9;
  
  public static final int video_small_close = 0x7f0700da;
  
  public static final int video_title_bg = 0x7f0700db;
  
  public static final int video_volume_icon = 0x7f0700dc;
  
  public static final int video_volume_progress_bg = 0x7f0700dd;
  
  public static final int view_bg_line = 0x7f0700de;
  
  public static final int view_bg_line_bottom = 0x7f0700df;
  
  public static final int view_bg_line_top = 0x7f0700e0;
  
  /**
   * The private constructor keeps the class from being instantiated. All access goes through the
   * static fields.
   */
  private R$drawable() {}
}
