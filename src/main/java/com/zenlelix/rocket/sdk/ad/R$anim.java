/*
 * Holds the integer resource IDs of the animation resources, one public static final int per
 * animation. Callers can pass these IDs to Android resource APIs such as
 * AnimationUtils.loadAnimation or Activity.overridePendingTransition instead of the animation
 * itself. The values rise down the list without repeating, and the private constructor leaves the
 * class usable only through its static fields.
 */
package com.zenlelix.rocket.sdk.ad;

public final class R$anim {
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
     * Each ID must match its entry in the resource table packaged with the app. These are
     * compile-time constants, so javac copies the number into every caller, and a changed value
     * only reaches callers that are recompiled.
     */
    public static final int banner_bottom_in = 2130771980;
    public static final int banner_top_out = 2130771981;
    /**
     * Numbering jumps from 2130771981 on the line above to 2130771984 here, so the IDs are not a
     * dense index. Never compute one ID by adding an offset to another; refer to each field by
     * name.
     */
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

    /**
     * Private and empty, so the class is never instantiated and serves only as a namespace for the
     * constants.
     */
    private R$anim() {
    }
}
