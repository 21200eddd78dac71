/*
 * Gives 557 names each a fixed int value so that other code can refer to an entry by name instead
 * of by a bare number. Every member is a static final int with a literal initializer, which makes
 * it a compile-time constant: code that reads one copies the value into itself when it is
 * compiled, can use it as a switch label, and needs no instance. Down the list the values rise
 * strictly from 2131230751 to 2131231423, leaving 116 numbers in that span unused, so no two names
 * share a value. There is no mutable state and no call order to keep, and a private constructor
 * stops the holder from being created.
 */
package com.zenlelix.rocket.service.payment;

/**
 * The class is final and its only constructor is private, so it can't be subclassed or
 * instantiated, and all access goes through the static fields. Each field is a constant variable,
 * so a class that reads it keeps its own copy of the number once compiled. Changing a value here
 * reaches those readers only after they are recompiled as well.
 */
public final class R$drawable {

    /**
     * This is the lowest value in the class, 2131230751. From here down to
     * bg_corner8_topleft_topright_color_shadow_bg the values climb by exactly one per field with
     * no holes: 187 names covering 2131230751 through 2131230937. Every value in the class is
     * larger than the one above it, so all are distinct, and any mix of these constants can sit in
     * one switch without a duplicate case label error.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230751;
    public static final int abc_action_bar_item_background_material = 2131230752;
    public static final int abc_btn_borderless_material = 2131230753;
    public static final int abc_btn_check_material = 2131230754;
    public static final int abc_btn_check_material_anim = 2131230755;
    /**
     * The suffixes 000 here and 015 on the next field belong only to the names. The values are
     * simply 2131230756 and 2131230757, one apart, so no arithmetic on a suffix gives a field's
     * value.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230756;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230757;
    public static final int abc_btn_colored_material = 2131230758;
    public static final int abc_btn_default_mtrl_shape = 2131230759;
    public static final int abc_btn_radio_material = 2131230760;
    public static final int abc_btn_radio_material_anim = 2131230761;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230762;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230763;
    /**
     * The suffixes 00001 and 00012 differ by 11, but the values 2131230764 and 2131230765 differ
     * by 1. Each number has to be read from its own field and not computed from the name.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230764;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230765;
    public static final int abc_cab_background_internal_bg = 2131230766;
    public static final int abc_cab_background_top_material = 2131230767;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230768;
    public static final int abc_control_background_material = 2131230769;
    public static final int abc_dialog_material_background = 2131230770;
    public static final int abc_edit_text_material = 2131230771;
    public static final int abc_ic_ab_back_material = 2131230772;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230773;
    public static final int abc_ic_clear_material = 2131230774;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230775;
    public static final int abc_ic_go_search_api_material = 2131230776;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230777;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230778;
    public static final int abc_ic_menu_overflow_material = 2131230779;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230780;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230781;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230782;
    public static final int abc_ic_search_api_material = 2131230783;
    public static final int abc_ic_voice_search_api_material = 2131230784;
    public static final int abc_item_background_holo_dark = 2131230785;
    public static final int abc_item_background_holo_light = 2131230786;
    public static final int abc_list_divider_material = 2131230787;
    public static final int abc_list_divider_mtrl_alpha = 2131230788;
    public static final int abc_list_focused_holo = 2131230789;
    public static final int abc_list_longpressed_holo = 2131230790;
    public static final int abc_list_pressed_holo_dark = 2131230791;
    public static final int abc_list_pressed_holo_light = 2131230792;
    /**
     * This field and the next form a dark and light pair with neighbouring values, 2131230793 and
     * 2131230794. The same dark-then-light order runs through the other pairs in this stretch, so
     * in each pair the dark value is the smaller, for example 2131230795 before 2131230796.
     */
    public static final int abc_list_selector_background_transition_holo_dark = 2131230793;
    public static final int abc_list_selector_background_transition_holo_light = 2131230794;
    public static final int abc_list_selector_disabled_holo_dark = 2131230795;
    public static final int abc_list_selector_disabled_holo_light = 2131230796;
    public static final int abc_list_selector_holo_dark = 2131230797;
    public static final int abc_list_selector_holo_light = 2131230798;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230799;
    public static final int abc_popup_background_mtrl_mult = 2131230800;
    public static final int abc_ratingbar_indicator_material = 2131230801;
    public static final int abc_ratingbar_material = 2131230802;
    public static final int abc_ratingbar_small_material = 2131230803;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230804;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230805;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230806;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230807;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230808;
    public static final int abc_seekbar_thumb_material = 2131230809;
    public static final int abc_seekbar_tick_mark_material = 2131230810;
    public static final int abc_seekbar_track_material = 2131230811;
    public static final int abc_spinner_mtrl_am_alpha = 2131230812;
    public static final int abc_spinner_textfield_background_material = 2131230813;
    public static final int abc_star_black_48dp = 2131230814;
    public static final int abc_star_half_black_48dp = 2131230815;
    public static final int abc_switch_thumb_material = 2131230816;
    public static final int abc_switch_track_mtrl_alpha = 2131230817;
    public static final int abc_tab_indicator_material = 2131230818;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230819;
    public static final int abc_text_cursor_material = 2131230820;
    public static final int abc_text_select_handle_left_mtrl = 2131230821;
    public static final int abc_text_select_handle_middle_mtrl = 2131230822;
    public static final int abc_text_select_handle_right_mtrl = 2131230823;
    public static final int abc_textfield_activated_mtrl_alpha = 2131230824;
    public static final int abc_textfield_default_mtrl_alpha = 2131230825;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230826;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230827;
    public static final int abc_textfield_search_material = 2131230828;
    /**
     * This is the last name with the abc_ prefix. The 79 constants from
     * abc_ab_share_pack_mtrl_alpha to here fill 2131230751 through 2131230829 with no gap.
     */
    public static final int abc_vector_test = 2131230829;
    /**
     * At 2131230830 this value follows directly from abc_vector_test. Moving from one prefix to
     * another does not by itself open a gap, so a change of prefix tells nothing about the step
     * between values.
     */
    public static final int acc_cards_bottom_bg = 2131230830;
    public static final int avd_hide_password = 2131230831;
    public static final int avd_show_password = 2131230832;
    /**
     * The ten bg_angle135 names from here to the ..._ffc700_ff8a00 field differ only in their
     * tails. Their values run 2131230833 to 2131230842 in the order the fields are declared, one
     * apart.
     */
    public static final int bg_angle135_gradient_corner8_bottom_right_left_color_1bafde_3583f8 = 2131230833;
    public static final int bg_angle135_gradient_corner8_bottom_right_left_color_25487d_029eab = 2131230834;
    public static final int bg_angle135_gradient_corner8_bottom_right_left_color_af61fe_7344fa = 2131230835;
    public static final int bg_angle135_gradient_corner8_bottom_right_left_color_ff8288_f04f72 = 2131230836;
    public static final int bg_angle135_gradient_corner8_bottom_right_left_color_ffc700_f87700 = 2131230837;
    public static final int bg_angle135_gradient_corner8_top_right_left_color_0497ab_5be1d9 = 2131230838;
    public static final int bg_angle135_gradient_corner8_top_right_left_color_23252f_2b3d4a = 2131230839;
    public static final int bg_angle135_gradient_corner8_top_right_left_color_2b324a_23252f = 2131230840;
    public static final int bg_angle135_gradient_corner8_top_right_left_color_f04f72_fb9196 = 2131230841;
    public static final int bg_angle135_gradient_corner8_top_right_left_color_ffc700_ff8a00 = 2131230842;
    /**
     * At 2131230843 this value follows the last bg_angle135 field by one. The digits inside a
     * name, here 90 against 135, don't affect where its value falls.
     */
    public static final int bg_angle90_gradient_bottom_top_color_23252f = 2131230843;
    public static final int bg_bottom_corner12_color_shadow_bg = 2131230844;
    public static final int bg_bottom_corner8_color_shadow_bg = 2131230845;
    public static final int bg_bottom_window_shadow = 2131230846;
    public static final int bg_btn_game_action = 2131230847;
    public static final int bg_btn_game_action_dark = 2131230848;
    public static final int bg_btn_gardient_tapblue_24 = 2131230849;
    public static final int bg_btn_gardient_tapblue_25 = 2131230850;
    public static final int bg_btn_gardient_tapblue_50 = 2131230851;
    public static final int bg_btn_gradient_orange_4 = 2131230852;
    public static final int bg_color_shadow_bg = 2131230853;
    /**
     * Names compare character by character, so bg_corner10 comes before bg_corner110 and
     * bg_corner12 even though 110 is numerically larger. The values keep that text order:
     * 2131230854 here, and 2131230858 for the first bg_corner110 field.
     */
    public static final int bg_corner10_bottom_left_top_right_color_label_grey = 2131230854;
    public static final int bg_corner10_color_black85 = 2131230855;
    public static final int bg_corner10_color_tapblue = 2131230856;
    public static final int bg_corner10_color_tapyellow = 2131230857;
    /**
     * This field sits between the bg_corner10 and bg_corner12 groups only because of character
     * order, and its value, 2131230858, follows bg_corner10_color_tapyellow at 2131230857 by one.
     */
    public static final int bg_corner110_color_mask_black_40 = 2131230858;
    public static final int bg_corner12_color_black_25 = 2131230859;
    public static final int bg_corner12_color_gb_background = 2131230860;
    public static final int bg_corner12_color_gb_popup = 2131230861;
    public static final int bg_corner12_color_gray02 = 2131230862;
    public static final int bg_corner12_color_mask_black_12 = 2131230863;
    public static final int bg_corner12_color_shadow_bg = 2131230864;
    public static final int bg_corner12_stroke1_color_divider_gray_fill_shadowbg = 2131230865;
    public static final int bg_corner12_stroke1_color_gb_label_gray = 2131230866;
    public static final int bg_corner12_stroke1_color_grey02 = 2131230867;
    public static final int bg_corner12_top_color_shadow_bg = 2131230868;
    public static final int bg_corner12_topleft_topright_color_black = 2131230869;
    public static final int bg_corner12_topleft_topright_color_shadow_bg = 2131230870;
    public static final int bg_corner13_color_divider_gray = 2131230871;
    public static final int bg_corner14_color_gb_popup = 2131230872;
    public static final int bg_corner14_color_gray02 = 2131230873;
    public static final int bg_corner14_color_tap_blue_bg = 2131230874;
    public static final int bg_corner15_color_tap_blue_bg = 2131230875;
    public static final int bg_corner15_stroke1_color_gb_drak_green_fill_gb_mask_black_12 = 2131230876;
    public static final int bg_corner15_stroke1_color_grey03 = 2131230877;
    public static final int bg_corner16_bottom_left_top_right_color_label_grey = 2131230878;
    public static final int bg_corner16_color_tap_blue_bg = 2131230879;
    public static final int bg_corner16_topleft_topright_color_gb_background = 2131230880;
    public static final int bg_corner17_stroke1_color_grey03 = 2131230881;
    public static final int bg_corner18_color_grey03 = 2131230882;
    public static final int bg_corner19_color_extension_button_label_white = 2131230883;
    public static final int bg_corner20_color_gb_popup = 2131230884;
    public static final int bg_corner20_color_gray02 = 2131230885;
    public static final int bg_corner20_color_shadow_bg = 2131230886;
    public static final int bg_corner20_stroke1_color_gb_grey03_fill_color_gb_label_grey = 2131230887;
    public static final int bg_corner23_stroke1_color_gb_vip_purple_fill_mask_black_40 = 2131230888;
    public static final int bg_corner24_color_divider_grey = 2131230889;
    public static final int bg_corner24_color_grey02 = 2131230890;
    public static final int bg_corner25_color_gb_popup = 2131230891;
    public static final int bg_corner25_stroke1_color_tapblue_fill_black12 = 2131230892;
    public static final int bg_corner28_color_mask_black_40 = 2131230893;
    /**
     * By character order bg_corner2_ comes after bg_corner28_, and the values follow that text
     * order: bg_corner28_color_mask_black_40 holds 2131230893 and this field holds 2131230894. A
     * number embedded in a name says nothing about where the field's value lies.
     */
    public static final int bg_corner2_color_background = 2131230894;
    public static final int bg_corner2_color_grey_04 = 2131230895;
    public static final int bg_corner2_color_tap_blue = 2131230896;
    public static final int bg_corner2_stroke07_color_yellow = 2131230897;
    public static final int bg_corner2_stroke1_color_gb_ad_font = 2131230898;
    public static final int bg_corner30_color_shadow_bg = 2131230899;
    public static final int bg_corner34_color_bg = 2131230900;
    public static final int bg_corner36_color_bg_background_60 = 2131230901;
    public static final int bg_corner3_gb_yellow_gradient = 2131230902;
    public static final int bg_corner3_purple_gradient = 2131230903;
    public static final int bg_corner3_stroke1_color_tap_blue = 2131230904;
    public static final int bg_corner42_stroke2_color_white_40_fill_mask_black_70 = 2131230905;
    public static final int bg_corner4_color_divider_gray = 2131230906;
    public static final int bg_corner4_color_primary_red = 2131230907;
    public static final int bg_corner4_stroke1_color_divider_gray = 2131230908;
    public static final int bg_corner4_stroke1_color_gb_ad_font = 2131230909;
    public static final int bg_corner4_stroke1_color_gb_ad_font_fill_gb_toast_black_70 = 2131230910;
    public static final int bg_corner4_stroke1_color_grey02 = 2131230911;
    public static final int bg_corner4_stroke1_color_grey03 = 2131230912;
    public static final int bg_corner4_stroke1_color_tap_blue = 2131230913;
    public static final int bg_corner6_color_blue_gradient_stroke1_color_gray04 = 2131230914;
    public static final int bg_corner6_color_divider_gray = 2131230915;
    public static final int bg_corner6_color_green_gradient_stroke1_color_gray04 = 2131230916;
    public static final int bg_corner6_color_shadow_bg = 2131230917;
    public static final int bg_corner6_color_tapblue = 2131230918;
    public static final int bg_corner8_bottom_right_left_color_darkgreen = 2131230919;
    public static final int bg_corner8_bottom_right_left_color_gb_popup = 2131230920;
    public static final int bg_corner8_color_989aa4 = 2131230921;
    public static final int bg_corner8_color_bg_background = 2131230922;
    public static final int bg_corner8_color_black40 = 2131230923;
    public static final int bg_corner8_color_divider_gray = 2131230924;
    public static final int bg_corner8_color_gb_mask_black12 = 2131230925;
    public static final int bg_corner8_color_gb_popup = 2131230926;
    public static final int bg_corner8_color_mask_black_40 = 2131230927;
    public static final int bg_corner8_color_shadow_bg = 2131230928;
    public static final int bg_corner8_color_tap_blue_gradient = 2131230929;
    public static final int bg_corner8_stroke1_color_gray08_fill_label_gray = 2131230930;
    public static final int bg_corner8_stroke1_color_grey02 = 2131230931;
    public static final int bg_corner8_stroke1_color_grey02_fill_color_grey02 = 2131230932;
    public static final int bg_corner8_stroke1_color_grey03 = 2131230933;
    public static final int bg_corner8_stroke1_color_grey04 = 2131230934;
    public static final int bg_corner8_stroke1_color_grey08 = 2131230935;
    public static final int bg_corner8_stroke1_gray02_above_fill_gray02 = 2131230936;
    /**
     * This field ends the unbroken run at 2131230937. The next field jumps to 2131230940, so
     * 2131230938 and 2131230939 belong to no name in this class, and a reverse lookup of either
     * number finds nothing here.
     */
    public static final int bg_corner8_topleft_topright_color_shadow_bg = 2131230937;
    /**
     * This is the first value after a gap. From here on, neighbouring fields may differ by more
     * than one, so counting fields from the top no longer predicts a value.
     */
    public static final int bg_divider1_color_divider_gray = 2131230940;
    public static final int bg_edittext = 2131230941;
    public static final int bg_gradient_black_alpha_30 = 2131230942;
    public static final int bg_gradient_black_alpha_40 = 2131230943;
    public static final int bg_gradient_gb_background = 2131230944;
    public static final int bg_hot_recommend_game_card_bg = 2131230945;
    /**
     * bg_list_gradient_shadow holds 2131230946 and the next field holds 2131230949, so the two
     * numbers between them are unused.
     */
    public static final int bg_list_gradient_shadow = 2131230946;
    public static final int bg_navy6_corner8 = 2131230949;
    public static final int bg_product_selected = 2131230950;
    public static final int bg_product_tips = 2131230951;
    public static final int bg_product_tips_ad_view = 2131230952;
    /**
     * Here 2131230953 is followed by 2131230955, a single unused number. That gap is followed by
     * bg_splash_tapad_gradient_center at 2131230956 and then a jump to 2131230958.
     */
    public static final int bg_product_tips_triangle = 2131230953;
    public static final int bg_splash_tapad_cover = 2131230955;
    public static final int bg_splash_tapad_gradient_center = 2131230956;
    /**
     * The jump from 2131230956 to 2131230958 leaves 2131230957 unnamed. From here through
     * bg_vertical_gradient_corner16_stroke1_color_grey02 the values run one apart again,
     * 2131230958 to 2131230966.
     */
    public static final int bg_top_corner12_color_bg = 2131230958;
    public static final int bg_top_corner12_color_popup = 2131230959;
    public static final int bg_top_corner12_color_shadow_bg = 2131230960;
    public static final int bg_top_corner8_color_shadow_bg = 2131230961;
    public static final int bg_user_guest = 2131230962;
    public static final int bg_user_vip = 2131230963;
    public static final int bg_vertical_gradient_color_4d161929_161929 = 2131230964;
    public static final int bg_vertical_gradient_color_black_1a1e31 = 2131230965;
    public static final int bg_vertical_gradient_corner16_stroke1_color_grey02 = 2131230966;
    /**
     * The gaps widen around this field. 2131230966 is followed by 2131230970, which skips three
     * numbers, and then by 2131230976 on boost_game_area_tag, which skips five.
     */
    public static final int boost_check_bottom_layout_bg = 2131230970;
    /**
     * Here 2131230976 is followed by 2131230981, so four numbers go unnamed before the boost_load_
     * series starts.
     */
    public static final int boost_game_area_tag = 2131230976;
    /**
     * The sixteen constants boost_load_00 to boost_load_15 hold 2131230981 to 2131230996, one
     * apart, so boost_load_15 minus boost_load_00 is 15, the same as the suffix difference. This
     * is true only of these literal values; nothing in this class derives one of them from
     * another.
     */
    public static final int boost_load_00 = 2131230981;
    public static final int boost_load_01 = 2131230982;
    public static final int boost_load_02 = 2131230983;
    public static final int boost_load_03 = 2131230984;
    public static final int boost_load_04 = 2131230985;
    public static final int boost_load_05 = 2131230986;
    public static final int boost_load_06 = 2131230987;
    public static final int boost_load_07 = 2131230988;
    public static final int boost_load_08 = 2131230989;
    public static final int boost_load_09 = 2131230990;
    public static final int boost_load_10 = 2131230991;
    public static final int boost_load_11 = 2131230992;
    public static final int boost_load_12 = 2131230993;
    public static final int boost_load_13 = 2131230994;
    public static final int boost_load_14 = 2131230995;
    public static final int boost_load_15 = 2131230996;
    /**
     * At 2131230997 this value follows boost_load_15 directly, and then the list jumps to
     * 2131231000 and 2131231002. Two numbers, then one, go unnamed.
     */
    public static final int boost_network_check_window_shape = 2131230997;
    public static final int boost_start_btn_shape_v2 = 2131231000;
    public static final int boost_stop_btn_shape_v2 = 2131231002;
    /**
     * The ten btn_ constants from here to btn_radio_on_to_off_mtrl_animation run one apart,
     * 2131231004 to 2131231013. They come right after the one unused number 2131231003.
     */
    public static final int btn_checkbox_checked_mtrl = 2131231004;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231005;
    public static final int btn_checkbox_unchecked_mtrl = 2131231006;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231007;
    public static final int btn_normal = 2131231008;
    public static final int btn_primary = 2131231009;
    public static final int btn_radio_off_mtrl = 2131231010;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131231011;
    public static final int btn_radio_on_mtrl = 2131231012;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131231013;
    /**
     * The value 2131231015 is followed by 2131231036 on cv_bg_material. That leaves 20 unused
     * numbers, 2131231016 through 2131231035, the widest gap in the class.
     */
    public static final int circle_light_acc = 2131231015;
    /**
     * This value starts a short run of eight from 2131231036 to 2131231043, ending at
     * dialog_hint_bg. After that the list jumps by six to discovery_ic_index_search.
     */
    public static final int cv_bg_material = 2131231036;
    public static final int design_fab_background = 2131231037;
    public static final int design_ic_visibility = 2131231038;
    public static final int design_ic_visibility_off = 2131231039;
    public static final int design_password_eye = 2131231040;
    public static final int design_snackbar_background = 2131231041;
    public static final int dialog_button_color = 2131231042;
    public static final int dialog_hint_bg = 2131231043;
    /**
     * The gaps grow again around here: 2131231043 to 2131231049, then 2131231057, then 2131231059.
     * The unused stretches hold five, seven and one numbers.
     */
    public static final int discovery_ic_index_search = 2131231049;
    public static final int drawable_login_window_bg = 2131231057;
    public static final int fb_submit_btn = 2131231059;
    /**
     * From here to gb_tapbox_blank, nineteen constants fill 2131231060 to 2131231078 without a
     * hole.
     */
    public static final int feedback_type_tag_idle_background = 2131231060;
    public static final int gb_2_channels_pic_new = 2131231061;
    public static final int gb_ic_banner_default = 2131231062;
    public static final int gb_ic_bottom_reward_btn = 2131231063;
    public static final int gb_ic_bottom_reward_left = 2131231064;
    public static final int gb_ic_bottom_reward_right = 2131231065;
    /**
     * The six gb_ic_entry_bg fields hold 2131231066 to 2131231071, so for these six the value
     * equals 2131231066 plus the trailing digit; for example, gb_ic_entry_bg3 is 2131231066 + 3 =
     * 2131231069. The pattern belongs to these literals alone and does not extend to other
     * suffixed names.
     */
    public static final int gb_ic_entry_bg0 = 2131231066;
    public static final int gb_ic_entry_bg1 = 2131231067;
    public static final int gb_ic_entry_bg2 = 2131231068;
    public static final int gb_ic_entry_bg3 = 2131231069;
    public static final int gb_ic_entry_bg4 = 2131231070;
    public static final int gb_ic_entry_bg5 = 2131231071;
    public static final int gb_login_gift_gradient = 2131231072;
    public static final int gb_pic_boost_with_translate = 2131231073;
    public static final int gb_pic_import_to_tapbox = 2131231074;
    public static final int gb_pic_tapbox_game_blank_bottom = 2131231075;
    public static final int gb_pic_tapbox_game_blank_top = 2131231076;
    public static final int gb_purple_gradient_corner25 = 2131231077;
    public static final int gb_tapbox_blank = 2131231078;
    /**
     * ic_about_logo at 2131231081 comes after two unused numbers following gb_tapbox_blank, and
     * ic_add_pic at 2131231084 skips two more.
     */
    public static final int ic_about_logo = 2131231081;
    public static final int ic_add_pic = 2131231084;
    /**
     * This starts a run of 95 constants at 2131231085 that ends at ic_gb_latency_report,
     * 2131231179, one apart throughout.
     */
    public static final int ic_back = 2131231085;
    public static final int ic_bg_halo = 2131231086;
    public static final int ic_boost_center_circle = 2131231087;
    public static final int ic_boost_center_circle_light = 2131231088;
    public static final int ic_booster_route_busy_dialog_top_bg = 2131231089;
    public static final int ic_bottom_bar_discover = 2131231090;
    public static final int ic_bottom_bar_mygame = 2131231091;
    public static final int ic_bottom_bar_settings = 2131231092;
    public static final int ic_bottom_view_task = 2131231093;
    public static final int ic_cellular_normal = 2131231094;
    public static final int ic_cellular_selected = 2131231095;
    public static final int ic_check_device_network = 2131231096;
    public static final int ic_click_to_play = 2131231097;
    public static final int ic_clock_active = 2131231098;
    public static final int ic_clock_black_24dp = 2131231099;
    public static final int ic_clock_normal = 2131231100;
    public static final int ic_close = 2131231101;
    public static final int ic_delete = 2131231102;
    public static final int ic_dropdown = 2131231103;
    public static final int ic_email = 2131231104;
    public static final int ic_feedback_svg = 2131231105;
    public static final int ic_gb_2dots = 2131231106;
    public static final int ic_gb_2wifi = 2131231107;
    public static final int ic_gb_activity = 2131231108;
    public static final int ic_gb_ad_reward_bg = 2131231109;
    public static final int ic_gb_add = 2131231110;
    public static final int ic_gb_alipay = 2131231111;
    public static final int ic_gb_arrow_down = 2131231112;
    public static final int ic_gb_arrow_left = 2131231113;
    public static final int ic_gb_arrow_right = 2131231114;
    public static final int ic_gb_arrow_up = 2131231115;
    public static final int ic_gb_atom = 2131231116;
    public static final int ic_gb_badge_rate_star = 2131231117;
    public static final int ic_gb_badge_rate_star_gray = 2131231118;
    public static final int ic_gb_badge_rate_star_mini = 2131231119;
    public static final int ic_gb_base_station = 2131231120;
    public static final int ic_gb_base_station_cover = 2131231121;
    public static final int ic_gb_boost = 2131231122;
    public static final int ic_gb_boost_blue = 2131231123;
    public static final int ic_gb_boost_mode_selector_normal_vip_tag_bg = 2131231124;
    public static final int ic_gb_boost_mode_selector_paid_vip_tag_bg = 2131231125;
    public static final int ic_gb_boost_outline = 2131231126;
    public static final int ic_gb_calender = 2131231127;
    public static final int ic_gb_card_extention_mask = 2131231128;
    public static final int ic_gb_card_extention_mask_gb_background = 2131231129;
    public static final int ic_gb_cellular = 2131231130;
    public static final int ic_gb_change = 2131231131;
    public static final int ic_gb_check_round_tapblue = 2131231132;
    public static final int ic_gb_check_round_tapblue_center_fill_blue = 2131231133;
    public static final int ic_gb_clock = 2131231134;
    public static final int ic_gb_close = 2131231135;
    public static final int ic_gb_close_h5_fullscreen = 2131231136;
    public static final int ic_gb_close_round_g4m6 = 2131231137;
    public static final int ic_gb_close_round_thin = 2131231138;
    public static final int ic_gb_cube = 2131231139;
    public static final int ic_gb_discover_normal = 2131231140;
    public static final int ic_gb_discover_selected = 2131231141;
    public static final int ic_gb_download = 2131231142;
    public static final int ic_gb_download_arrow = 2131231143;
    public static final int ic_gb_dropdown = 2131231144;
    public static final int ic_gb_dropdown_calendar = 2131231145;
    public static final int ic_gb_dual_channel = 2131231146;
    public static final int ic_gb_dual_wifi = 2131231147;
    public static final int ic_gb_email = 2131231148;
    public static final int ic_gb_energy = 2131231149;
    public static final int ic_gb_error_pic = 2131231150;
    public static final int ic_gb_error_pic_white = 2131231151;
    public static final int ic_gb_esport = 2131231152;
    public static final int ic_gb_feedback_heavy = 2131231153;
    public static final int ic_gb_feedback_thin = 2131231154;
    public static final int ic_gb_fresh_dialog_bottom = 2131231155;
    public static final int ic_gb_game_guide = 2131231156;
    public static final int ic_gb_gear = 2131231157;
    public static final int ic_gb_gift = 2131231158;
    public static final int ic_gb_global_game = 2131231159;
    public static final int ic_gb_google = 2131231160;
    public static final int ic_gb_hide = 2131231161;
    public static final int ic_gb_hide_white = 2131231162;
    public static final int ic_gb_high_speed_game = 2131231163;
    public static final int ic_gb_highlight_point = 2131231164;
    public static final int ic_gb_ignore = 2131231165;
    public static final int ic_gb_import = 2131231166;
    public static final int ic_gb_improve = 2131231167;
    public static final int ic_gb_info_center = 2131231168;
    public static final int ic_gb_info_center_white = 2131231169;
    public static final int ic_gb_lab_bg = 2131231170;
    public static final int ic_gb_lab_cube = 2131231171;
    public static final int ic_gb_lab_dual_wifi = 2131231172;
    public static final int ic_gb_lab_star = 2131231173;
    public static final int ic_gb_lab_switch = 2131231174;
    public static final int ic_gb_latency_high = 2131231175;
    public static final int ic_gb_latency_low = 2131231176;
    public static final int ic_gb_latency_medium = 2131231177;
    public static final int ic_gb_latency_none = 2131231178;
    public static final int ic_gb_latency_report = 2131231179;
    /**
     * After two unused numbers the values pick up at 2131231182. The 102 constants from here
     * through ic_number_zero run one apart to 2131231283.
     */
    public static final int ic_gb_left_arrow_h5_fullscreen = 2131231182;
    public static final int ic_gb_like_defult = 2131231183;
    public static final int ic_gb_like_highlight = 2131231184;
    public static final int ic_gb_like_num_defult = 2131231185;
    public static final int ic_gb_like_num_selected = 2131231186;
    public static final int ic_gb_like_pressed = 2131231187;
    public static final int ic_gb_lite_mode = 2131231188;
    public static final int ic_gb_loading_dot = 2131231189;
    public static final int ic_gb_location = 2131231190;
    public static final int ic_gb_location_fill = 2131231191;
    public static final int ic_gb_login_activity_add = 2131231192;
    public static final int ic_gb_login_activity_add_white = 2131231193;
    public static final int ic_gb_logo_foreground = 2131231194;
    public static final int ic_gb_mute = 2131231195;
    public static final int ic_gb_my_games_normal = 2131231196;
    public static final int ic_gb_my_games_selected = 2131231197;
    public static final int ic_gb_no_content = 2131231198;
    public static final int ic_gb_not_login_bg = 2131231199;
    public static final int ic_gb_notice = 2131231200;
    public static final int ic_gb_oval_checkbox_off = 2131231201;
    public static final int ic_gb_oval_checkbox_on = 2131231202;
    public static final int ic_gb_paid = 2131231203;
    public static final int ic_gb_pop_up_arrow = 2131231204;
    public static final int ic_gb_portrait = 2131231205;
    public static final int ic_gb_progress = 2131231206;
    public static final int ic_gb_progress_dot = 2131231207;
    public static final int ic_gb_pull_down_gift = 2131231208;
    public static final int ic_gb_qq = 2131231209;
    public static final int ic_gb_qq_line = 2131231210;
    public static final int ic_gb_question_mark = 2131231211;
    public static final int ic_gb_question_mark_gray_04 = 2131231212;
    public static final int ic_gb_rank = 2131231213;
    public static final int ic_gb_rate_star = 2131231214;
    public static final int ic_gb_redeem = 2131231215;
    public static final int ic_gb_refresh = 2131231216;
    public static final int ic_gb_reward_bg = 2131231217;
    public static final int ic_gb_roket = 2131231218;
    public static final int ic_gb_scan = 2131231219;
    public static final int ic_gb_scan_pic = 2131231220;
    public static final int ic_gb_search = 2131231221;
    public static final int ic_gb_server = 2131231222;
    public static final int ic_gb_settings = 2131231223;
    public static final int ic_gb_settings_normal = 2131231224;
    public static final int ic_gb_settings_selected = 2131231225;
    public static final int ic_gb_share = 2131231226;
    public static final int ic_gb_share_white = 2131231227;
    public static final int ic_gb_speed_test = 2131231228;
    public static final int ic_gb_splash_bottom = 2131231229;
    public static final int ic_gb_splash_icon = 2131231230;
    public static final int ic_gb_star_with_flag = 2131231231;
    public static final int ic_gb_stop_boost = 2131231232;
    public static final int ic_gb_switch = 2131231233;
    public static final int ic_gb_tap_booster_logo = 2131231234;
    public static final int ic_gb_tap_to_play = 2131231235;
    public static final int ic_gb_tapbox = 2131231236;
    public static final int ic_gb_taptap_logo = 2131231237;
    public static final int ic_gb_translation = 2131231238;
    public static final int ic_gb_trash = 2131231239;
    public static final int ic_gb_unlink = 2131231240;
    public static final int ic_gb_user_info_bg_default = 2131231241;
    public static final int ic_gb_user_info_bg_vip_normal = 2131231242;
    public static final int ic_gb_user_info_bg_vip_paid = 2131231243;
    public static final int ic_gb_voice = 2131231244;
    public static final int ic_gb_warning_red = 2131231245;
    public static final int ic_gb_wechat_pay = 2131231246;
    public static final int ic_gb_welcome_bottom = 2131231247;
    public static final int ic_gb_welcome_round = 2131231248;
    public static final int ic_gb_welcome_title = 2131231249;
    public static final int ic_gb_wifi = 2131231250;
    public static final int ic_gb_wifi_4g = 2131231251;
    public static final int ic_gb_xd_logo = 2131231252;
    public static final int ic_gift_color_grey_04 = 2131231253;
    public static final int ic_gift_color_tapblue = 2131231254;
    public static final int ic_hot_recommend_bg = 2131231255;
    public static final int ic_install_complete_bg = 2131231256;
    public static final int ic_keyboard_black_24dp = 2131231257;
    public static final int ic_like_highlight = 2131231258;
    public static final int ic_like_normal = 2131231259;
    public static final int ic_like_pressed = 2131231260;
    public static final int ic_login_btn = 2131231261;
    public static final int ic_mtrl_checked_circle = 2131231262;
    public static final int ic_mtrl_chip_checked_black = 2131231263;
    public static final int ic_mtrl_chip_checked_circle = 2131231264;
    public static final int ic_mtrl_chip_close_circle = 2131231265;
    public static final int ic_newcomer_task = 2131231266;
    public static final int ic_newcomer_top_left = 2131231267;
    public static final int ic_newcomer_top_right = 2131231268;
    public static final int ic_node = 2131231269;
    public static final int ic_normal_cellular_svg_dp12 = 2131231270;
    public static final int ic_normal_wifi_svg_dp12 = 2131231271;
    public static final int ic_notification = 2131231272;
    public static final int ic_notification_io = 2131231273;
    /**
     * The ten ic_number_ fields are in alphabetical order of the spelled words, eight first and
     * zero last. So ic_number_one is 2131231278, ic_number_two is 2131231282 and ic_number_zero is
     * 2131231283, and the value does not grow with the digit the name spells.
     */
    public static final int ic_number_eight = 2131231274;
    public static final int ic_number_five = 2131231275;
    public static final int ic_number_four = 2131231276;
    public static final int ic_number_nine = 2131231277;
    public static final int ic_number_one = 2131231278;
    public static final int ic_number_seven = 2131231279;
    public static final int ic_number_six = 2131231280;
    public static final int ic_number_three = 2131231281;
    public static final int ic_number_two = 2131231282;
    public static final int ic_number_zero = 2131231283;
    /**
     * A single unused number, 2131231284, comes before this field. The 25 constants from here
     * through ic_wifi_selected then run 2131231285 to 2131231309.
     */
    public static final int ic_phone_svg = 2131231285;
    public static final int ic_point_svg_dp4 = 2131231286;
    public static final int ic_qq = 2131231287;
    public static final int ic_question_mark_highlight_svg_dp18 = 2131231288;
    public static final int ic_question_mark_svg_dp18 = 2131231289;
    public static final int ic_refresh_return_reward_dialog_top_bg = 2131231290;
    public static final int ic_reward_dialog_top_bg = 2131231291;
    public static final int ic_router_disconnect_svg = 2131231292;
    public static final int ic_router_svg = 2131231293;
    public static final int ic_selected = 2131231294;
    public static final int ic_server_svg = 2131231295;
    public static final int ic_share = 2131231296;
    public static final int ic_share_copylink = 2131231297;
    public static final int ic_speed_test_svg_dp24 = 2131231298;
    public static final int ic_splash_screen_brand_icon = 2131231299;
    public static final int ic_splash_top = 2131231300;
    public static final int ic_station_svg = 2131231301;
    public static final int ic_unavailable_router_svg = 2131231302;
    public static final int ic_unavailable_station_svg = 2131231303;
    public static final int ic_user_card_bg_left = 2131231304;
    public static final int ic_user_card_bg_right = 2131231305;
    public static final int ic_vertical_line_svg = 2131231306;
    public static final int ic_warning_svg_dp18 = 2131231307;
    public static final int ic_wifi_normal = 2131231308;
    public static final int ic_wifi_selected = 2131231309;
    /**
     * icon_back_arrow_white holds 2131231311, and install_failed jumps to 2131231321. The nine
     * numbers between belong to no field.
     */
    public static final int icon_back_arrow_white = 2131231311;
    /**
     * From 2131231321 to 2131231325 five constants run one apart, ending at local_contact_bg. One
     * number is then skipped before material_cursor_drawable.
     */
    public static final int install_failed = 2131231321;
    public static final int install_head_bg = 2131231322;
    public static final int install_success = 2131231323;
    public static final int layer_tab_indicator = 2131231324;
    public static final int local_contact_bg = 2131231325;
    /**
     * Twenty constants from here to mtrl_tabs_default_indicator fill 2131231327 to 2131231346.
     */
    public static final int material_cursor_drawable = 2131231327;
    public static final int material_ic_calendar_black_24dp = 2131231328;
    public static final int material_ic_clear_black_24dp = 2131231329;
    public static final int material_ic_edit_black_24dp = 2131231330;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231331;
    public static final int material_ic_keyboard_arrow_next_black_24dp = 2131231332;
    public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131231333;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231334;
    public static final int material_ic_menu_arrow_down_black_24dp = 2131231335;
    public static final int material_ic_menu_arrow_up_black_24dp = 2131231336;
    public static final int mtrl_dialog_background = 2131231337;
    public static final int mtrl_dropdown_arrow = 2131231338;
    public static final int mtrl_ic_arrow_drop_down = 2131231339;
    public static final int mtrl_ic_arrow_drop_up = 2131231340;
    public static final int mtrl_ic_cancel = 2131231341;
    public static final int mtrl_ic_error = 2131231342;
    public static final int mtrl_navigation_bar_item_background = 2131231343;
    public static final int mtrl_popupmenu_background = 2131231344;
    public static final int mtrl_popupmenu_background_dark = 2131231345;
    public static final int mtrl_tabs_default_indicator = 2131231346;
    /**
     * After one unused number, eighteen constants run from 2131231348 here to policy_warn_title at
     * 2131231365.
     */
    public static final int mygame_cover_placeholder = 2131231348;
    public static final int mygame_login_tips_shape = 2131231349;
    public static final int navigation_empty_icon = 2131231350;
    public static final int notification_action_background = 2131231351;
    public static final int notification_bg = 2131231352;
    public static final int notification_bg_low = 2131231353;
    public static final int notification_bg_low_normal = 2131231354;
    public static final int notification_bg_low_pressed = 2131231355;
    public static final int notification_bg_normal = 2131231356;
    public static final int notification_bg_normal_pressed = 2131231357;
    public static final int notification_icon_background = 2131231358;
    public static final int notification_template_icon_bg = 2131231359;
    public static final int notification_template_icon_low_bg = 2131231360;
    public static final int notification_tile_bg = 2131231361;
    public static final int notify_panel_notification_icon_bg = 2131231362;
    public static final int policy_dialog_bg = 2131231363;
    public static final int policy_warn_bg = 2131231364;
    public static final int policy_warn_title = 2131231365;
    /**
     * progress_bar_drawable at 2131231367 is followed by search_history_tag_selector at 2131231374
     * and shape_message_notice at 2131231379. That leaves six and then four unused numbers.
     */
    public static final int progress_bar_drawable = 2131231367;
    public static final int search_history_tag_selector = 2131231374;
    public static final int shape_message_notice = 2131231379;
    /**
     * This value and the next, 2131231380 and 2131231381, are adjacent. tapbox_bottom_less then
     * skips one number to 2131231383.
     */
    public static final int splash_tapad_banner_cover = 2131231380;
    public static final int splash_tapad_tv = 2131231381;
    /**
     * After 2131231383 the next value is 2131231402. The 18 numbers from 2131231384 through
     * 2131231401 are unused, the second widest gap in the class.
     */
    public static final int tapbox_bottom_less = 2131231383;
    /**
     * Eight constants from here to update_header_bg run 2131231402 to 2131231409.
     */
    public static final int test_custom_background = 2131231402;
    public static final int test_level_drawable = 2131231403;
    public static final int ticket_progress_horizontal_material = 2131231404;
    public static final int tooltip_frame_dark = 2131231405;
    public static final int tooltip_frame_light = 2131231406;
    public static final int transparent = 2131231407;
    public static final int ui_launch = 2131231408;
    public static final int update_header_bg = 2131231409;
    /**
     * The step from update_header_bg at 2131231409 to 2131231421 here skips eleven numbers. After
     * it the last three fields run one apart.
     */
    public static final int utils_toast_bg = 2131231421;
    public static final int v2_about_logo = 2131231422;
    /**
     * This is the highest value, 2131231423. It is 672 above the lowest, so 673 numbers are
     * spanned and 557 are used. It stays 16252224 below Integer.MAX_VALUE, so every constant is a
     * positive int with no overflow or sign issue.
     */
    public static final int v2_circle_light = 2131231423;

    /**
     * This is the only constructor and it is private, so no code outside the class can create an
     * instance. An instance would hold no state anyway, since every field is static.
     */
    private R$drawable() {
    }
}
