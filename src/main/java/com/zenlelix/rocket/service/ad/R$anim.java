/*
 * Holds Android resource IDs for view animation resources as int constants, one per resource name,
 * for code that hands them to Android APIs that load an animation by ID. Each value packs a
 * package byte, a type byte and a 16-bit entry index, and every constant here carries the same
 * upper bytes, 0x7F01, so only the low 16 bits tell them apart. The class keeps no state and has
 * no behavior beyond these constants.
 */
package com.zenlelix.rocket.service.ad;

/**
 * These constant-valued static final ints are compile-time constants, so callers copy each value
 * in when they are compiled, and a changed value here only reaches classes rebuilt against it.
 */
public final class R$anim {
    /**
     * Worked example: 2130771968 is 0x7F010000, which is package 0x7F, type 0x01 and entry index
     * 0, the lowest ID in this class.
     */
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
    /**
     * banner_bottom_in and banner_top_out are entries 12 and 13, directly after the tooltip pair
     * at 10 and 11.
     */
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
    /**
     * 2130772020 is 0x7F010034, entry index 52, the highest ID in this class.
     */
    public static final int right_out = 2130772020;

    /**
     * The private constructor keeps the class from being instantiated, because it only holds
     * constants.
     */
    private R$anim() {}
}
