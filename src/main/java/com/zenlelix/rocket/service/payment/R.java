package com.zenlelix.rocket.service.payment;

public final class R {

    public static final class anim {
        public static final int abc_fade_in = 2130771968;
        public static final int abc_fade_out = 2130771969;
        public static final int abc_grow_fade_in_from_bottom = 2130771970;
        public static final int abc_popup_enter = 2130771971;
        public static final int abc_popup_exit = 2130771972;
        public static final int abc_shrink_fade_out_from_bottom = 2130771973;
        public static final int abc_slide_in_bottom = 2130771974;
        public static final int abc_slide_in_top = 2130771975;
        public static final int abc_slide_out_bottom = 2130771976;
        public static final int abc_slide_out_top = 2130771977;
        public static final int abc_tooltip_enter = 2130771978;
        public static final int abc_tooltip_exit = 2130771979;
        public static final int banner_bottom_in = 2130771980;
        public static final int banner_top_out = 2130771981;
        public static final int btn_checkbox_to_checked_box_inner_merged_animation = 2130771984;
        public static final int btn_checkbox_to_checked_box_outer_merged_animation = 2130771985;
        public static final int btn_checkbox_to_checked_icon_null_animation = 2130771986;
        public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 2130771987;
        public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 2130771988;
        public static final int btn_checkbox_to_unchecked_icon_null_animation = 2130771989;
        public static final int btn_radio_to_off_mtrl_dot_group_animation = 2130771990;
        public static final int btn_radio_to_off_mtrl_ring_outer_animation = 2130771991;
        public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 2130771992;
        public static final int btn_radio_to_on_mtrl_dot_group_animation = 2130771993;
        public static final int btn_radio_to_on_mtrl_ring_outer_animation = 2130771994;
        public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 2130771995;
        public static final int delay_out = 2130771996;
        public static final int design_bottom_sheet_slide_in = 2130771997;
        public static final int design_bottom_sheet_slide_out = 2130771998;
        public static final int design_snackbar_in = 2130771999;
        public static final int design_snackbar_out = 2130772000;
        public static final int dialog_fade_in = 2130772001;
        public static final int dialog_fade_out = 2130772002;
        public static final int fragment_fast_out_extra_slow_in = 2130772004;
        public static final int mtrl_bottom_sheet_slide_in = 2130772012;
        public static final int mtrl_bottom_sheet_slide_out = 2130772013;
        public static final int mtrl_card_lowers_interpolator = 2130772014;
        public static final int page_bottom_in = 2130772016;
        public static final int page_bottom_out = 2130772017;
        public static final int page_no_anim = 2130772018;
        public static final int right_in = 2130772019;
        public static final int right_out = 2130772020;

        private anim() {
        }
    }

    public static final class animator {
        public static final int design_appbar_state_list_animator = 2130837504;
        public static final int design_fab_hide_motion_spec = 2130837505;
        public static final int design_fab_show_motion_spec = 2130837506;
        public static final int fragment_close_enter = 2130837507;
        public static final int fragment_close_exit = 2130837508;
        public static final int fragment_fade_enter = 2130837509;
        public static final int fragment_fade_exit = 2130837510;
        public static final int fragment_open_enter = 2130837511;
        public static final int fragment_open_exit = 2130837512;
        public static final int linear_indeterminate_line1_head_interpolator = 2130837513;
        public static final int linear_indeterminate_line1_tail_interpolator = 2130837514;
        public static final int linear_indeterminate_line2_head_interpolator = 2130837515;
        public static final int linear_indeterminate_line2_tail_interpolator = 2130837516;
        public static final int mtrl_btn_state_list_anim = 2130837517;
        public static final int mtrl_btn_unelevated_state_list_anim = 2130837518;
        public static final int mtrl_card_state_list_anim = 2130837519;
        public static final int mtrl_chip_state_list_anim = 2130837520;
        public static final int mtrl_extended_fab_change_size_collapse_motion_spec = 2130837521;
        public static final int mtrl_extended_fab_change_size_expand_motion_spec = 2130837522;
        public static final int mtrl_extended_fab_hide_motion_spec = 2130837523;
        public static final int mtrl_extended_fab_show_motion_spec = 2130837524;
        public static final int mtrl_extended_fab_state_list_animator = 2130837525;
        public static final int mtrl_fab_hide_motion_spec = 2130837526;
        public static final int mtrl_fab_show_motion_spec = 2130837527;
        public static final int mtrl_fab_transformation_sheet_collapse_spec = 2130837528;
        public static final int mtrl_fab_transformation_sheet_expand_spec = 2130837529;

        private animator() {
        }
    }

    public static final class array {
        public static final int branch_integer_array = 2130903040;
        public static final int branch_string_array = 2130903041;
        public static final int lunar_first_of_month = 2130903043;
        public static final int lunar_str = 2130903044;
        public static final int month_string_array = 2130903045;
        public static final int solar_festival = 2130903046;
        public static final int solar_term = 2130903047;
        public static final int special_festivals = 2130903048;
        public static final int tap_booster_day_unit_array = 2130903049;
        public static final int tap_booster_full_week_string_array = 2130903050;
        public static final int tradition_festival = 2130903051;
        public static final int trunk_integer_array = 2130903052;
        public static final int trunk_string_array = 2130903053;
        public static final int week_string_array = 2130903054;
        public static final int year_view_week_string_array = 2130903055;

        private array() {
        }
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2131034112;
        public static final int abc_config_actionMenuItemAllCaps = 2131034113;
        public static final int mtrl_btn_textappearance_all_caps = 2131034114;

        private bool() {
        }
    }

    public static final class color {
        public static final int Black_25 = 2131099648;
        public static final int Black_35 = 2131099649;
        public static final int Black_40 = 2131099650;
        public static final int Black_60 = 2131099651;
        public static final int Black_99 = 2131099652;
        public static final int GB_00EACE = 2131099653;
        public static final int GB_029EAB = 2131099654;
        public static final int GB_0497AB = 2131099655;
        public static final int GB_15A2CE = 2131099656;
        public static final int GB_161929 = 2131099657;
        public static final int GB_161929_03 = 2131099658;
        public static final int GB_1A1E27 = 2131099659;
        public static final int GB_1A1E31 = 2131099660;
        public static final int GB_1BAFDE = 2131099661;
        public static final int GB_1F202A = 2131099662;
        public static final int GB_23252F = 2131099663;
        public static final int GB_25487D = 2131099664;
        public static final int GB_2B324A = 2131099665;
        public static final int GB_2B3D4A = 2131099666;
        public static final int GB_3583F8 = 2131099667;
        public static final int GB_358EFB = 2131099668;
        public static final int GB_5BE1D9 = 2131099669;
        public static final int GB_7344FA = 2131099670;
        public static final int GB_868C92 = 2131099671;
        public static final int GB_87FAFA = 2131099672;
        public static final int GB_8B6EE0 = 2131099673;
        public static final int GB_989AA4 = 2131099674;
        public static final int GB_AD_Font = 2131099675;
        public static final int GB_AF61FE = 2131099676;
        public static final int GB_Background = 2131099677;
        public static final int GB_Background_60 = 2131099678;
        public static final int GB_Background_90 = 2131099679;
        public static final int GB_Black = 2131099680;
        public static final int GB_Blue_Highlight = 2131099681;
        public static final int GB_Blue_Highlight_12 = 2131099682;
        public static final int GB_Blue_Highlight_20 = 2131099683;
        public static final int GB_Dark_Green = 2131099684;
        public static final int GB_Dark_Green_Gradient_End = 2131099685;
        public static final int GB_Dark_Green_Gradient_Start = 2131099686;
        public static final int GB_ED4A4A = 2131099687;
        public static final int GB_Explorer_Blue = 2131099688;
        public static final int GB_Explorer_Blue_Gradient_End = 2131099689;
        public static final int GB_Explorer_Border_Gradient_End = 2131099690;
        public static final int GB_Explorer_Border_Gradient_Start = 2131099691;
        public static final int GB_Extension_ButtonLabel_White = 2131099692;
        public static final int GB_Extension_Divider_Gray = 2131099693;
        public static final int GB_Extension_ShadowBackground_White_2 = 2131099694;
        public static final int GB_Extension_ShadowBackground_White_2_Gradient_End = 2131099695;
        public static final int GB_F04F72 = 2131099696;
        public static final int GB_F3BA18 = 2131099697;
        public static final int GB_F87700 = 2131099698;
        public static final int GB_FB9196 = 2131099699;
        public static final int GB_FF8288 = 2131099700;
        public static final int GB_FF8A00 = 2131099701;
        public static final int GB_FFC700 = 2131099702;
        public static final int GB_Gray_02 = 2131099703;
        public static final int GB_Gray_03 = 2131099704;
        public static final int GB_Gray_04 = 2131099705;
        public static final int GB_Gray_04_Solid = 2131099706;
        public static final int GB_Gray_06 = 2131099707;
        public static final int GB_Gray_06_Solid = 2131099708;
        public static final int GB_Gray_08 = 2131099709;
        public static final int GB_Label_Gray = 2131099710;
        public static final int GB_Landing_Black = 2131099711;
        public static final int GB_Mask_Black_12 = 2131099712;
        public static final int GB_Mask_Black_30 = 2131099713;
        public static final int GB_Mask_Black_40 = 2131099714;
        public static final int GB_Mask_Black_70 = 2131099715;
        public static final int GB_Popup = 2131099716;
        public static final int GB_Primary_Red = 2131099717;
        public static final int GB_Primary_TapBlue = 2131099718;
        public static final int GB_Primary_TapBlue_06 = 2131099719;
        public static final int GB_Primary_TapBlue_15 = 2131099720;
        public static final int GB_Primary_TapBlue_20 = 2131099721;
        public static final int GB_Primary_TapBlue_50 = 2131099722;
        public static final int GB_Primary_TapBlue_BG = 2131099723;
        public static final int GB_Primary_TapBlue_Gradient_End = 2131099724;
        public static final int GB_Primary_TapBlue_Gradient_Start = 2131099725;
        public static final int GB_Toast_Black_70 = 2131099726;
        public static final int GB_Toast_Black_85 = 2131099727;
        public static final int GB_VIP_Purple = 2131099728;
        public static final int GB_White = 2131099729;
        public static final int GB_Yellow = 2131099730;
        public static final int Transparent = 2131099731;
        public static final int abc_background_cache_hint_selector_material_dark = 2131099732;
        public static final int abc_background_cache_hint_selector_material_light = 2131099733;
        public static final int abc_btn_colored_borderless_text_material = 2131099734;
        public static final int abc_btn_colored_text_material = 2131099735;
        public static final int abc_color_highlight_material = 2131099736;
        public static final int abc_decor_view_status_guard = 2131099737;
        public static final int abc_decor_view_status_guard_light = 2131099738;
        public static final int abc_hint_foreground_material_dark = 2131099739;
        public static final int abc_hint_foreground_material_light = 2131099740;
        public static final int abc_primary_text_disable_only_material_dark = 2131099741;
        public static final int abc_primary_text_disable_only_material_light = 2131099742;
        public static final int abc_primary_text_material_dark = 2131099743;
        public static final int abc_primary_text_material_light = 2131099744;
        public static final int abc_search_url_text = 2131099745;
        public static final int abc_search_url_text_normal = 2131099746;
        public static final int abc_search_url_text_pressed = 2131099747;
        public static final int abc_search_url_text_selected = 2131099748;
        public static final int abc_secondary_text_material_dark = 2131099749;
        public static final int abc_secondary_text_material_light = 2131099750;
        public static final int abc_tint_btn_checkable = 2131099751;
        public static final int abc_tint_default = 2131099752;
        public static final int abc_tint_edittext = 2131099753;
        public static final int abc_tint_seek_thumb = 2131099754;
        public static final int abc_tint_spinner = 2131099755;
        public static final int abc_tint_switch_track = 2131099756;
        public static final int accent_material_dark = 2131099757;
        public static final int accent_material_light = 2131099758;
        public static final int androidx_core_ripple_material_light = 2131099759;
        public static final int androidx_core_secondary_text_default_material_light = 2131099760;
        public static final int background_floating_material_dark = 2131099761;
        public static final int background_floating_material_light = 2131099762;
        public static final int background_material_dark = 2131099763;
        public static final int background_material_light = 2131099764;
        public static final int bright_foreground_disabled_material_dark = 2131099766;
        public static final int bright_foreground_disabled_material_light = 2131099767;
        public static final int bright_foreground_inverse_material_dark = 2131099768;
        public static final int bright_foreground_inverse_material_light = 2131099769;
        public static final int bright_foreground_material_dark = 2131099770;
        public static final int bright_foreground_material_light = 2131099771;
        public static final int button_material_dark = 2131099772;
        public static final int button_material_light = 2131099773;
        public static final int cardview_dark_background = 2131099774;
        public static final int cardview_light_background = 2131099775;
        public static final int cardview_shadow_end_color = 2131099776;
        public static final int cardview_shadow_start_color = 2131099777;
        public static final int checkbox_themeable_attribute_color = 2131099778;
        public static final int color_primary = 2131099782;
        public static final int design_bottom_navigation_shadow_color = 2131099794;
        public static final int design_box_stroke_color = 2131099795;
        public static final int design_dark_default_color_background = 2131099796;
        public static final int design_dark_default_color_error = 2131099797;
        public static final int design_dark_default_color_on_background = 2131099798;
        public static final int design_dark_default_color_on_error = 2131099799;
        public static final int design_dark_default_color_on_primary = 2131099800;
        public static final int design_dark_default_color_on_secondary = 2131099801;
        public static final int design_dark_default_color_on_surface = 2131099802;
        public static final int design_dark_default_color_primary = 2131099803;
        public static final int design_dark_default_color_primary_dark = 2131099804;
        public static final int design_dark_default_color_primary_variant = 2131099805;
        public static final int design_dark_default_color_secondary = 2131099806;
        public static final int design_dark_default_color_secondary_variant = 2131099807;
        public static final int design_dark_default_color_surface = 2131099808;
        public static final int design_default_color_background = 2131099809;
        public static final int design_default_color_error = 2131099810;
        public static final int design_default_color_on_background = 2131099811;
        public static final int design_default_color_on_error = 2131099812;
        public static final int design_default_color_on_primary = 2131099813;
        public static final int design_default_color_on_secondary = 2131099814;
        public static final int design_default_color_on_surface = 2131099815;
        public static final int design_default_color_primary = 2131099816;
        public static final int design_default_color_primary_dark = 2131099817;
        public static final int design_default_color_primary_variant = 2131099818;
        public static final int design_default_color_secondary = 2131099819;
        public static final int design_default_color_secondary_variant = 2131099820;
        public static final int design_default_color_surface = 2131099821;
        public static final int design_error = 2131099822;
        public static final int design_fab_shadow_end_color = 2131099823;
        public static final int design_fab_shadow_mid_color = 2131099824;
        public static final int design_fab_shadow_start_color = 2131099825;
        public static final int design_fab_stroke_end_inner_color = 2131099826;
        public static final int design_fab_stroke_end_outer_color = 2131099827;
        public static final int design_fab_stroke_top_inner_color = 2131099828;
        public static final int design_fab_stroke_top_outer_color = 2131099829;
        public static final int design_icon_tint = 2131099830;
        public static final int design_snackbar_background_color = 2131099831;
        public static final int dialog_content_color = 2131099832;
        public static final int dialog_title_color = 2131099833;
        public static final int dim_foreground_disabled_material_dark = 2131099834;
        public static final int dim_foreground_disabled_material_light = 2131099835;
        public static final int dim_foreground_material_dark = 2131099836;
        public static final int dim_foreground_material_light = 2131099837;
        public static final int divider_color = 2131099838;
        public static final int error_color_material_dark = 2131099842;
        public static final int error_color_material_light = 2131099843;
        public static final int foreground_material_dark = 2131099844;
        public static final int foreground_material_light = 2131099845;
        public static final int highlighted_text_material_dark = 2131099847;
        public static final int highlighted_text_material_light = 2131099848;
        public static final int material_blue_grey_800 = 2131099849;
        public static final int material_blue_grey_900 = 2131099850;
        public static final int material_blue_grey_950 = 2131099851;
        public static final int material_cursor_color = 2131099852;
        public static final int material_deep_teal_200 = 2131099853;
        public static final int material_deep_teal_500 = 2131099854;
        public static final int material_grey_100 = 2131099855;
        public static final int material_grey_300 = 2131099856;
        public static final int material_grey_50 = 2131099857;
        public static final int material_grey_600 = 2131099858;
        public static final int material_grey_800 = 2131099859;
        public static final int material_grey_850 = 2131099860;
        public static final int material_grey_900 = 2131099861;
        public static final int material_on_background_disabled = 2131099862;
        public static final int material_on_background_emphasis_high_type = 2131099863;
        public static final int material_on_background_emphasis_medium = 2131099864;
        public static final int material_on_primary_disabled = 2131099865;
        public static final int material_on_primary_emphasis_high_type = 2131099866;
        public static final int material_on_primary_emphasis_medium = 2131099867;
        public static final int material_on_surface_disabled = 2131099868;
        public static final int material_on_surface_emphasis_high_type = 2131099869;
        public static final int material_on_surface_emphasis_medium = 2131099870;
        public static final int material_on_surface_stroke = 2131099871;
        public static final int material_slider_active_tick_marks_color = 2131099872;
        public static final int material_slider_active_track_color = 2131099873;
        public static final int material_slider_halo_color = 2131099874;
        public static final int material_slider_inactive_tick_marks_color = 2131099875;
        public static final int material_slider_inactive_track_color = 2131099876;
        public static final int material_slider_thumb_color = 2131099877;
        public static final int material_timepicker_button_background = 2131099878;
        public static final int material_timepicker_button_stroke = 2131099879;
        public static final int material_timepicker_clock_text_color = 2131099880;
        public static final int material_timepicker_clockface = 2131099881;
        public static final int material_timepicker_modebutton_tint = 2131099882;
        public static final int mtrl_btn_bg_color_selector = 2131099883;
        public static final int mtrl_btn_ripple_color = 2131099884;
        public static final int mtrl_btn_stroke_color_selector = 2131099885;
        public static final int mtrl_btn_text_btn_bg_color_selector = 2131099886;
        public static final int mtrl_btn_text_btn_ripple_color = 2131099887;
        public static final int mtrl_btn_text_color_disabled = 2131099888;
        public static final int mtrl_btn_text_color_selector = 2131099889;
        public static final int mtrl_btn_transparent_bg_color = 2131099890;
        public static final int mtrl_calendar_item_stroke_color = 2131099891;
        public static final int mtrl_calendar_selected_range = 2131099892;
        public static final int mtrl_card_view_foreground = 2131099893;
        public static final int mtrl_card_view_ripple = 2131099894;
        public static final int mtrl_chip_background_color = 2131099895;
        public static final int mtrl_chip_close_icon_tint = 2131099896;
        public static final int mtrl_chip_surface_color = 2131099897;
        public static final int mtrl_chip_text_color = 2131099898;
        public static final int mtrl_choice_chip_background_color = 2131099899;
        public static final int mtrl_choice_chip_ripple_color = 2131099900;
        public static final int mtrl_choice_chip_text_color = 2131099901;
        public static final int mtrl_error = 2131099902;
        public static final int mtrl_fab_bg_color_selector = 2131099903;
        public static final int mtrl_fab_icon_text_color_selector = 2131099904;
        public static final int mtrl_fab_ripple_color = 2131099905;
        public static final int mtrl_filled_background_color = 2131099906;
        public static final int mtrl_filled_icon_tint = 2131099907;
        public static final int mtrl_filled_stroke_color = 2131099908;
        public static final int mtrl_indicator_text_color = 2131099909;
        public static final int mtrl_navigation_bar_colored_item_tint = 2131099910;
        public static final int mtrl_navigation_bar_colored_ripple_color = 2131099911;
        public static final int mtrl_navigation_bar_item_tint = 2131099912;
        public static final int mtrl_navigation_bar_ripple_color = 2131099913;
        public static final int mtrl_navigation_item_background_color = 2131099914;
        public static final int mtrl_navigation_item_icon_tint = 2131099915;
        public static final int mtrl_navigation_item_text_color = 2131099916;
        public static final int mtrl_on_primary_text_btn_text_color_selector = 2131099917;
        public static final int mtrl_on_surface_ripple_color = 2131099918;
        public static final int mtrl_outlined_icon_tint = 2131099919;
        public static final int mtrl_outlined_stroke_color = 2131099920;
        public static final int mtrl_popupmenu_overlay_color = 2131099921;
        public static final int mtrl_scrim_color = 2131099922;
        public static final int mtrl_tabs_colored_ripple_color = 2131099923;
        public static final int mtrl_tabs_icon_color_selector = 2131099924;
        public static final int mtrl_tabs_icon_color_selector_colored = 2131099925;
        public static final int mtrl_tabs_legacy_text_color_selector = 2131099926;
        public static final int mtrl_tabs_ripple_color = 2131099927;
        public static final int mtrl_text_btn_text_color_selector = 2131099928;
        public static final int mtrl_textinput_default_box_stroke_color = 2131099929;
        public static final int mtrl_textinput_disabled_color = 2131099930;
        public static final int mtrl_textinput_filled_box_default_background_color = 2131099931;
        public static final int mtrl_textinput_focused_box_stroke_color = 2131099932;
        public static final int mtrl_textinput_hovered_box_stroke_color = 2131099933;
        public static final int notificationIcon = 2131099935;
        public static final int notification_action_color_filter = 2131099936;
        public static final int notification_icon_bg_color = 2131099937;
        public static final int primary_dark_material_dark = 2131099939;
        public static final int primary_dark_material_light = 2131099940;
        public static final int primary_material_dark = 2131099941;
        public static final int primary_material_light = 2131099942;
        public static final int primary_text_default_material_dark = 2131099944;
        public static final int primary_text_default_material_light = 2131099945;
        public static final int primary_text_disabled_material_dark = 2131099946;
        public static final int primary_text_disabled_material_light = 2131099947;
        public static final int radiobutton_themeable_attribute_color = 2131099948;
        public static final int ripple_material_dark = 2131099949;
        public static final int ripple_material_light = 2131099950;
        public static final int secondary_text_default_material_dark = 2131099951;
        public static final int secondary_text_default_material_light = 2131099952;
        public static final int secondary_text_disabled_material_dark = 2131099953;
        public static final int secondary_text_disabled_material_light = 2131099954;
        public static final int shadow_color = 2131099955;
        public static final int switch_thumb_disabled_material_dark = 2131099956;
        public static final int switch_thumb_disabled_material_light = 2131099957;
        public static final int switch_thumb_material_dark = 2131099958;
        public static final int switch_thumb_material_light = 2131099959;
        public static final int switch_thumb_normal_material_dark = 2131099960;
        public static final int switch_thumb_normal_material_light = 2131099961;
        public static final int test_mtrl_calendar_day = 2131099963;
        public static final int test_mtrl_calendar_day_selected = 2131099964;
        public static final int tooltip_background_dark = 2131099965;
        public static final int tooltip_background_light = 2131099966;

        private color() {
        }
    }

    public static final class font {
        public static final int din_pro_bold = 2131296256;

        private font() {
        }
    }

    private R() {
    }
}
