/*
 * Holds a flat table of named int identifiers, one public static final field per name, with no
 * logic, no instance state and no methods besides a private constructor. Callers read a field by
 * name and pass the int wherever an id is expected; nothing here looks values up or checks them.
 * The names run in ASCII order, with capitals before lower case and '_' after letters and digits,
 * and the values climb strictly with that order, so every value in the table is distinct. Each
 * field is a compile-time constant, so its value is copied into code that reads it, which ties
 * callers to the numbers they were compiled with.
 */
package com.zenlelix.rocket.sdk.ad;

/**
 * Declared final with only static members, so there is nothing to subclass or instantiate, and
 * every member is read as R$id.name. Each value is a constant expression, so Java places it
 * directly into each class that names the field instead of reading this class at run time. A
 * changed number here is seen only by callers compiled against the new value. The same property
 * lets the fields serve as case labels in a switch. Because no two values are equal, such a switch
 * never gets a duplicate-label error from this table.
 */
public final class R$id {
    /**
     * Names made only of capitals and underscores sort ahead of every lower-case name, because
     * capital letters come before lower-case letters in ASCII. Values rise with that order but
     * skip numbers. BOTTOM_START is 2131361795 and the next field, NO_DEBUG, is 2131361804, a jump
     * of nine. Code must not step from one field to the next by adding one, since the numbers in
     * between belong to no name in this table.
     */
    public static final int BOTTOM_END = 2131361794;
    public static final int BOTTOM_START = 2131361795;
    public static final int NO_DEBUG = 2131361804;
    public static final int SHOW_ALL = 2131361807;
    public static final int SHOW_PATH = 2131361808;
    public static final int SHOW_PROGRESS = 2131361809;
    public static final int TOP_END = 2131361812;
    public static final int TOP_START = 2131361813;
    /**
     * The lower-case run begins here with the smallest lower-case value, 2131361818. Every field
     * below has a larger value than every capitalised field above, the largest of which is
     * TOP_START at 2131361813.
     */
    public static final int accelerate = 2131361818;
    public static final int accessibility_action_clickable_span = 2131361819;
    /**
     * The numbered action names sort as text, not as numbers, so the suffix is not an offset.
     * Tracing it: _0 is 2131361820 and _1 is 2131361821, then _10 through _19 take 2131361822 to
     * 2131361831, and _2 only arrives at 2131361832. Adding 2 to the value of _0 therefore gives
     * 2131361822, which is _10. Code that picks one of these by index must map each index to its
     * named field instead of computing from _0.
     */
    public static final int accessibility_custom_action_0 = 2131361820;
    public static final int accessibility_custom_action_1 = 2131361821;
    public static final int accessibility_custom_action_10 = 2131361822;
    public static final int accessibility_custom_action_11 = 2131361823;
    public static final int accessibility_custom_action_12 = 2131361824;
    public static final int accessibility_custom_action_13 = 2131361825;
    public static final int accessibility_custom_action_14 = 2131361826;
    public static final int accessibility_custom_action_15 = 2131361827;
    public static final int accessibility_custom_action_16 = 2131361828;
    public static final int accessibility_custom_action_17 = 2131361829;
    public static final int accessibility_custom_action_18 = 2131361830;
    public static final int accessibility_custom_action_19 = 2131361831;
    /**
     * This is where the suffix 2 lands, after the ten two-digit names that start with 1. The same
     * pattern repeats for 3, which follows _29. It repeats again for 4 through 9, which follow _31
     * and take the last six values of the run, 2131361846 to 2131361851.
     */
    public static final int accessibility_custom_action_2 = 2131361832;
    public static final int accessibility_custom_action_20 = 2131361833;
    public static final int accessibility_custom_action_21 = 2131361834;
    public static final int accessibility_custom_action_22 = 2131361835;
    public static final int accessibility_custom_action_23 = 2131361836;
    public static final int accessibility_custom_action_24 = 2131361837;
    public static final int accessibility_custom_action_25 = 2131361838;
    public static final int accessibility_custom_action_26 = 2131361839;
    public static final int accessibility_custom_action_27 = 2131361840;
    public static final int accessibility_custom_action_28 = 2131361841;
    public static final int accessibility_custom_action_29 = 2131361842;
    public static final int accessibility_custom_action_3 = 2131361843;
    public static final int accessibility_custom_action_30 = 2131361844;
    public static final int accessibility_custom_action_31 = 2131361845;
    public static final int accessibility_custom_action_4 = 2131361846;
    public static final int accessibility_custom_action_5 = 2131361847;
    public static final int accessibility_custom_action_6 = 2131361848;
    public static final int accessibility_custom_action_7 = 2131361849;
    public static final int accessibility_custom_action_8 = 2131361850;
    public static final int accessibility_custom_action_9 = 2131361851;
    /**
     * These 25 names share a prefix and hold 25 consecutive values, 2131361869 to 2131361893,
     * because no other name sorts between them here. That run holds only for the present set of
     * names. Code should still refer to each field by name rather than treat the block as a
     * numeric range.
     */
    public static final int act_tap_reward_id_btn_anim_view = 2131361869;
    public static final int act_tap_reward_id_close = 2131361870;
    public static final int act_tap_reward_id_comment = 2131361871;
    public static final int act_tap_reward_id_comment_container = 2131361872;
    public static final int act_tap_reward_id_comment_mask = 2131361873;
    public static final int act_tap_reward_id_common_extra_view = 2131361874;
    public static final int act_tap_reward_id_error_close = 2131361875;
    public static final int act_tap_reward_id_error_placeholder = 2131361876;
    public static final int act_tap_reward_id_game_action = 2131361877;
    public static final int act_tap_reward_id_game_ad_tag = 2131361878;
    public static final int act_tap_reward_id_game_cover = 2131361879;
    public static final int act_tap_reward_id_game_score = 2131361880;
    public static final int act_tap_reward_id_game_score_container = 2131361881;
    public static final int act_tap_reward_id_game_tab_container = 2131361882;
    public static final int act_tap_reward_id_game_tag = 2131361883;
    public static final int act_tap_reward_id_game_title = 2131361884;
    public static final int act_tap_reward_id_load_error_container = 2131361885;
    public static final int act_tap_reward_id_loading_group = 2131361886;
    public static final int act_tap_reward_id_reward_btn = 2131361887;
    public static final int act_tap_reward_id_reward_divider = 2131361888;
    public static final int act_tap_reward_id_reward_tips_container = 2131361889;
    public static final int act_tap_reward_id_video_loading = 2131361890;
    public static final int act_tap_reward_id_video_mask = 2131361891;
    public static final int act_tap_reward_id_video_view = 2131361892;
    public static final int act_tap_reward_id_voice_control = 2131361893;
    /**
     * Mixed camel case and underscores are ordered by raw character code. 'D' and 'U' (68 and 85)
     * are below '_' (95), so actionDown, actionDownUp and actionUp, at 2131361904 to 2131361906,
     * come before action_bar at 2131361907. actionDown sorts before actionDownUp because a name
     * that is a prefix of a longer one comes first.
     */
    public static final int actionDown = 2131361904;
    public static final int actionDownUp = 2131361905;
    public static final int actionUp = 2131361906;
    public static final int action_bar = 2131361907;
    public static final int action_bar_activity_content = 2131361908;
    public static final int action_bar_container = 2131361909;
    public static final int action_bar_root = 2131361910;
    public static final int action_bar_spinner = 2131361911;
    public static final int action_bar_subtitle = 2131361912;
    public static final int action_bar_title = 2131361913;
    public static final int action_container = 2131361914;
    public static final int action_context_bar = 2131361915;
    public static final int action_divider = 2131361916;
    public static final int action_image = 2131361917;
    public static final int action_menu_divider = 2131361918;
    public static final int action_menu_presenter = 2131361919;
    public static final int action_mode_bar = 2131361920;
    public static final int action_mode_bar_stub = 2131361921;
    public static final int action_mode_close_button = 2131361922;
    public static final int action_text = 2131361923;
    /**
     * actions follows action_text because 's' (115) is above '_' (95). Its value, 2131361924, is
     * one more than that of action_text.
     */
    public static final int actions = 2131361924;
    public static final int activity_chooser_view_content = 2131361925;
    public static final int activity_fragment_has_register = 2131361926;
    public static final int add = 2131361927;
    public static final int alertTitle = 2131361930;
    public static final int aligned = 2131361931;
    public static final int allStates = 2131361933;
    public static final int animateToEnd = 2131361936;
    public static final int animateToStart = 2131361937;
    public static final int antiClockwise = 2131361938;
    public static final int anticipate = 2131361939;
    public static final int arc = 2131361951;
    public static final int asConfigured = 2131361959;
    public static final int async = 2131361960;
    public static final int auto = 2131361961;
    public static final int autoComplete = 2131361962;
    public static final int autoCompleteToEnd = 2131361963;
    public static final int autoCompleteToStart = 2131361964;
    public static final int back = 2131361966;
    public static final int background = 2131361968;
    public static final int barrier = 2131361973;
    public static final int baseline = 2131361974;
    public static final int bestChoice = 2131361977;
    public static final int blocking = 2131361985;
    public static final int boost_node_dropdown = 2131362010;
    public static final int boost_node_name = 2131362011;
    /**
     * both_month_week_view sorts before bottom because, after the shared 'bot', 'h' is below 't'.
     * The two hold the adjacent values 2131362050 and 2131362051, and a gap of 39 separates them
     * from boost_node_name above.
     */
    public static final int both_month_week_view = 2131362050;
    public static final int bottom = 2131362051;
    public static final int bottom_tips_close = 2131362054;
    public static final int bottom_tips_container = 2131362055;
    public static final int bottom_tips_left = 2131362056;
    public static final int bottom_tips_right = 2131362057;
    public static final int bounce = 2131362058;
    public static final int btn_cancel = 2131362097;
    public static final int btn_confirm = 2131362099;
    public static final int btn_fullscreen_h5_back = 2131362100;
    public static final int btn_fullscreen_h5_refresh = 2131362101;
    public static final int btn_next_year = 2131362104;
    public static final int btn_prev_year = 2131362106;
    public static final int buttonPanel = 2131362110;
    public static final int callMeasure = 2131362113;
    public static final int cancel = 2131362114;
    public static final int cancel_button = 2131362117;
    public static final int carryVelocity = 2131362120;
    public static final int center = 2131362121;
    public static final int centerCrop = 2131362122;
    public static final int centerInside = 2131362123;
    public static final int chain = 2131362127;
    public static final int checkbox = 2131362129;
    public static final int checked = 2131362130;
    public static final int chip = 2131362133;
    /**
     * chip, chip1, chip2, chip3 and chip_group hold five consecutive values, 2131362133 to
     * 2131362137. The bare name comes first because it is a prefix of the others. chip_group sorts
     * after chip3 because '_' (95) is above every digit (48 to 57).
     */
    public static final int chip1 = 2131362134;
    public static final int chip2 = 2131362135;
    public static final int chip3 = 2131362136;
    public static final int chip_group = 2131362137;
    public static final int chronometer = 2131362138;
    public static final int circle_center = 2131362139;
    public static final int clear_text = 2131362141;
    public static final int clockwise = 2131362144;
    public static final int closest = 2131362146;
    /**
     * The six common_bottom_reward_ names run from 2131362148 to 2131362153 in the order of their
     * suffixes' first letters: b, c, d, l, r and t.
     */
    public static final int common_bottom_reward_btn = 2131362148;
    public static final int common_bottom_reward_container = 2131362149;
    public static final int common_bottom_reward_desc = 2131362150;
    public static final int common_bottom_reward_left_icon = 2131362151;
    public static final int common_bottom_reward_right_bg = 2131362152;
    public static final int common_bottom_reward_title = 2131362153;
    /**
     * common_extra_empty_layout (2131362156) and common_extra_progress (2131362158) leave
     * 2131362157 unused in this table. The common_extra_ group is therefore not a contiguous
     * block, even though its names sort together.
     */
    public static final int common_extra_empty = 2131362155;
    public static final int common_extra_empty_layout = 2131362156;
    public static final int common_extra_progress = 2131362158;
    public static final int common_extra_retry = 2131362159;
    public static final int common_foot_hint = 2131362160;
    public static final int common_foot_no_more = 2131362161;
    public static final int common_foot_progress = 2131362162;
    public static final int common_header_view = 2131362164;
    public static final int confirm = 2131362169;
    public static final int confirm_button = 2131362170;
    public static final int constraint = 2131362171;
    public static final int container = 2131362172;
    public static final int container_failed = 2131362173;
    public static final int container_fullscreen_h5_nav_bar = 2131362174;
    public static final int container_progress = 2131362180;
    public static final int container_success = 2131362182;
    public static final int content = 2131362183;
    public static final int contentPanel = 2131362184;
    public static final int contiguous = 2131362190;
    public static final int continuousVelocity = 2131362191;
    public static final int coordinator = 2131362192;
    public static final int cos = 2131362193;
    public static final int counterclockwise = 2131362196;
    public static final int currentState = 2131362197;
    public static final int custom = 2131362198;
    public static final int customPanel = 2131362199;
    public static final int cut = 2131362200;
    public static final int dark = 2131362201;
    public static final int dataBinding = 2131362202;
    public static final int date_picker_actions = 2131362203;
    public static final int decelerate = 2131362207;
    public static final int decelerateAndComplete = 2131362208;
    public static final int decor_content_parent = 2131362209;
    public static final int default_activity_button = 2131362210;
    public static final int default_mode = 2131362211;
    public static final int deltaRelative = 2131362213;
    public static final int design_bottom_sheet = 2131362217;
    public static final int design_menu_item_action_area = 2131362218;
    public static final int design_menu_item_action_area_stub = 2131362219;
    public static final int design_menu_item_text = 2131362220;
    public static final int design_navigation_view = 2131362221;
    /**
     * The dialogGameDownLoad names sort ahead of dialog_btn_left because 'G' is below '_'. Inside
     * the group, dialogGameDownLoadingBtnArea comes last: after the shared stem, its lower-case
     * 'i' is above the capitals that begin Cancel, Content, Ok, Version and the rest. The group
     * runs from 2131362223 to 2131362233 with no gaps. The next value, dialog_btn_left, jumps to
     * 2131362245.
     */
    public static final int dialogGameDownLoadCancel = 2131362223;
    public static final int dialogGameDownLoadContent = 2131362224;
    public static final int dialogGameDownLoadDivider = 2131362225;
    public static final int dialogGameDownLoadIcon = 2131362226;
    public static final int dialogGameDownLoadName = 2131362227;
    public static final int dialogGameDownLoadOk = 2131362228;
    public static final int dialogGameDownLoadSize = 2131362229;
    public static final int dialogGameDownLoadSource = 2131362230;
    public static final int dialogGameDownLoadTitle = 2131362231;
    public static final int dialogGameDownLoadVersion = 2131362232;
    public static final int dialogGameDownLoadingBtnArea = 2131362233;
    /**
     * dialog_btn_left is 2131362245 and dialog_btn_right is 2131362247, so even paired names are
     * not adjacent numbers. A left or right choice must pick the field by name, not add an offset.
     */
    public static final int dialog_btn_left = 2131362245;
    public static final int dialog_btn_right = 2131362247;
    public static final int dialog_button = 2131362248;
    public static final int dialog_cancel_btn = 2131362249;
    public static final int dialog_cancel_tips = 2131362250;
    public static final int dialog_check_view = 2131362251;
    public static final int dialog_content = 2131362254;
    public static final int dialog_content_container = 2131362255;
    public static final int dialog_custom_base_cancel_btn = 2131362256;
    public static final int dialog_custom_base_content = 2131362257;
    public static final int dialog_custom_base_sure_btn = 2131362258;
    public static final int dialog_custom_base_title = 2131362259;
    public static final int dialog_list = 2131362267;
    public static final int dialog_more_tips = 2131362268;
    public static final int dialog_sure_btn = 2131362275;
    public static final int dialog_title = 2131362276;
    /**
     * The step from disabled (2131362283) to disjoint (2131362337) is 54, the widest gap so far in
     * the table. The code shows no meaning for gaps, and no value inside one may be assumed to
     * exist.
     */
    public static final int disabled = 2131362283;
    public static final int disjoint = 2131362337;
    public static final int dragAnticlockwise = 2131362340;
    public static final int dragClockwise = 2131362341;
    public static final int dragDown = 2131362342;
    public static final int dragEnd = 2131362343;
    public static final int dragLeft = 2131362344;
    public static final int dragRight = 2131362345;
    public static final int dragStart = 2131362346;
    public static final int dragUp = 2131362347;
    public static final int dropdown_menu = 2131362348;
    public static final int easeIn = 2131362351;
    public static final int easeInOut = 2131362352;
    public static final int easeOut = 2131362353;
    public static final int east = 2131362354;
    public static final int edit_query = 2131362355;
    public static final int elastic = 2131362427;
    public static final int end = 2131362431;
    public static final int endToStart = 2131362432;
    public static final int expand = 2131362459;
    public static final int expand_activities_button = 2131362460;
    public static final int expanded_menu = 2131362461;
    /**
     * fade, at 2131362561, is exactly 100 above expanded_menu at 2131362461. This is one of the
     * largest steps between neighbours in the table.
     */
    public static final int fade = 2131362561;
    public static final int fill = 2131362562;
    public static final int filled = 2131362565;
    public static final int first_day_of_month = 2131362566;
    public static final int fitBottomStart = 2131362567;
    public static final int fitCenter = 2131362568;
    public static final int fitEnd = 2131362569;
    public static final int fitStart = 2131362570;
    public static final int fitXY = 2131362572;
    public static final int fixed = 2131362573;
    public static final int flip = 2131362575;
    public static final int floating = 2131362576;
    public static final int focusCrop = 2131362577;
    public static final int forever = 2131362578;
    public static final int fragment_container_view_tag = 2131362579;
    public static final int fragment_viewpager_has_register = 2131362580;
    public static final int frameContent = 2131362585;
    public static final int frost = 2131362593;
    public static final int gameActionContainer = 2131362595;
    public static final int game_item_bottom_tip_content = 2131362597;
    public static final int game_login_tips_view = 2131362598;
    /**
     * The nineteen gc_id_item_bg_ names hold 2131362702 to 2131362720 in one unbroken run, reached
     * after a step of 104 from game_login_tips_view. gc_id_item_bg_bottom_tips sorts before
     * gc_id_item_bg_bottom_tips_space because it is that name's prefix.
     */
    public static final int gc_id_item_bg_action_btn = 2131362702;
    public static final int gc_id_item_bg_bottom_tips = 2131362703;
    public static final int gc_id_item_bg_bottom_tips_space = 2131362704;
    public static final int gc_id_item_bg_btn_more = 2131362705;
    public static final int gc_id_item_bg_button_space_view = 2131362706;
    public static final int gc_id_item_bg_cover = 2131362707;
    public static final int gc_id_item_bg_group_boost_time = 2131362708;
    public static final int gc_id_item_bg_group_horizon_banner = 2131362709;
    public static final int gc_id_item_bg_guideline = 2131362710;
    public static final int gc_id_item_bg_horizon_banner = 2131362711;
    public static final int gc_id_item_bg_horizon_banner_end_shadow = 2131362712;
    public static final int gc_id_item_bg_horizon_banner_start_shadow = 2131362713;
    public static final int gc_id_item_bg_iv_boost_time = 2131362714;
    public static final int gc_id_item_bg_name = 2131362715;
    public static final int gc_id_item_bg_node_select = 2131362716;
    public static final int gc_id_item_bg_pkg_label = 2131362717;
    public static final int gc_id_item_bg_tags = 2131362718;
    public static final int gc_id_item_bg_tv_boost_time = 2131362719;
    public static final int gc_id_item_bg_update_btn = 2131362720;
    public static final int ghost_view = 2131362783;
    public static final int ghost_view_holder = 2131362784;
    public static final int glide_custom_view_target_tag = 2131362785;
    /**
     * gm_id_receive_dialog_close_tv sorts before the gm_id_receive_reward_ names because 'd' is
     * below 'r'. The four values, 2131362819 to 2131362822, are consecutive.
     */
    public static final int gm_id_receive_dialog_close_tv = 2131362819;
    public static final int gm_id_receive_dialog_root_view = 2131362820;
    public static final int gm_id_receive_reward_content_tv = 2131362821;
    public static final int gm_id_receive_reward_type_tv = 2131362822;
    public static final int gone = 2131362829;
    public static final int group_divider = 2131362832;
    public static final int guideline = 2131362845;
    public static final int header_title = 2131362851;
    public static final int home = 2131362857;
    public static final int honorRequest = 2131362859;
    public static final int horizontal_only = 2131362861;
    public static final int icon = 2131362862;
    public static final int icon_group = 2131362863;
    public static final int ignore = 2131362866;
    public static final int ignoreRequest = 2131362867;
    public static final int image = 2131362869;
    public static final int immediateStop = 2131362870;
    public static final int immersion_fits_layout_overlap = 2131362871;
    public static final int immersion_navigation_bar_view = 2131362872;
    public static final int immersion_status_bar_view = 2131362873;
    public static final int included = 2131362874;
    public static final int info = 2131362875;
    /**
     * installIng precedes install_failed_finish for the same reason actionDown precedes
     * action_bar: capital 'I' (73) is below '_' (95). The two are the adjacent values 2131362919
     * and 2131362920.
     */
    public static final int installIng = 2131362919;
    public static final int install_failed_finish = 2131362920;
    public static final int install_icon = 2131362921;
    public static final int install_progress = 2131362922;
    public static final int install_progress_text = 2131362923;
    public static final int install_success = 2131362924;
    public static final int install_success_finish = 2131362925;
    public static final int install_title = 2131362926;
    public static final int install_version = 2131362927;
    public static final int invisible = 2131362928;
    public static final int inward = 2131362929;
    public static final int italic = 2131362930;
    /**
     * item1 to item4 take 2131362931 to 2131362934, one apart. item_action follows at 2131362935
     * because '_' is above the digits.
     */
    public static final int item1 = 2131362931;
    public static final int item2 = 2131362932;
    public static final int item3 = 2131362933;
    public static final int item4 = 2131362934;
    public static final int item_action = 2131362935;
    public static final int item_action_sub_title = 2131362936;
    public static final int item_game_comment_id_left_cover = 2131362947;
    public static final int item_game_comment_id_review_content = 2131362948;
    public static final int item_game_comment_id_review_tip = 2131362949;
    public static final int item_game_comment_id_review_title = 2131362950;
    public static final int item_game_comment_id_right_cover = 2131362951;
    public static final int item_game_comment_id_score_container = 2131362952;
    public static final int item_touch_helper_previous_elevation = 2131362956;
    public static final int item_vip_tag = 2131362957;
    /**
     * ivGameAction is 2131362958 and iv_back is 2131362960, so 2131362959 belongs to no name here,
     * even though the two names sort next to each other.
     */
    public static final int ivGameAction = 2131362958;
    public static final int iv_back = 2131362960;
    public static final int iv_dialog_check = 2131362961;
    public static final int iv_right_icon = 2131362972;
    public static final int jumpToEnd = 2131362979;
    public static final int jumpToStart = 2131362980;
    public static final int labeled = 2131362984;
    public static final int last_select_day = 2131362985;
    public static final int last_select_day_ignore_current = 2131362986;
    public static final int layout = 2131362987;
    public static final int layout_exit_watch_cancel_btn = 2131362989;
    public static final int layout_exit_watch_massage = 2131362990;
    public static final int layout_exit_watch_sure_btn = 2131362991;
    public static final int layout_exit_watch_title = 2131362992;
    public static final int left = 2131362994;
    public static final int leftToRight = 2131362995;
    /**
     * line, line1 and line3 hold 2131362998, 2131362999 and 2131363000. No line2 exists, so line3
     * sits right after line1, and a number suffix cannot be turned into a value by arithmetic.
     */
    public static final int line = 2131362998;
    public static final int line1 = 2131362999;
    public static final int line3 = 2131363000;
    public static final int linear = 2131363001;
    public static final int listMode = 2131363002;
    public static final int list_item = 2131363003;
    public static final int lite = 2131363006;
    public static final int ll_net_exception = 2131363007;
    public static final int ll_week = 2131363008;
    public static final int masked = 2131363024;
    public static final int match_constraint = 2131363025;
    public static final int match_parent = 2131363026;
    public static final int material_clock_display = 2131363027;
    public static final int material_clock_face = 2131363028;
    public static final int material_clock_hand = 2131363029;
    public static final int material_clock_period_am_button = 2131363030;
    public static final int material_clock_period_pm_button = 2131363031;
    public static final int material_clock_period_toggle = 2131363032;
    public static final int material_hour_text_input = 2131363033;
    public static final int material_hour_tv = 2131363034;
    public static final int material_label = 2131363035;
    public static final int material_minute_text_input = 2131363036;
    public static final int material_minute_tv = 2131363037;
    public static final int material_textinput_timepicker = 2131363038;
    public static final int material_timepicker_cancel_button = 2131363039;
    public static final int material_timepicker_container = 2131363040;
    public static final int material_timepicker_edit_text = 2131363041;
    public static final int material_timepicker_mode_button = 2131363042;
    public static final int material_timepicker_ok_button = 2131363043;
    public static final int material_timepicker_view = 2131363044;
    public static final int material_value_index = 2131363045;
    public static final int message = 2131363049;
    public static final int middle = 2131363050;
    public static final int mini = 2131363051;
    public static final int mode_all = 2131363052;
    public static final int mode_fix = 2131363053;
    public static final int mode_only_current = 2131363054;
    public static final int mon = 2131363055;
    public static final int month_grid = 2131363056;
    public static final int month_navigation_bar = 2131363057;
    public static final int month_navigation_fragment_toggle = 2131363058;
    public static final int month_navigation_next = 2131363059;
    public static final int month_navigation_previous = 2131363060;
    public static final int month_title = 2131363061;
    public static final int more_action_cancel = 2131363062;
    public static final int more_action_list = 2131363063;
    public static final int more_action_title = 2131363064;
    public static final int motion_base = 2131363067;
    /**
     * The 23 mtrl_ names fill 2131363068 to 2131363090 without a hole. Within them,
     * mtrl_picker_header and its longer siblings keep prefix-first order.
     */
    public static final int mtrl_anchor_parent = 2131363068;
    public static final int mtrl_calendar_day_selector_frame = 2131363069;
    public static final int mtrl_calendar_days_of_week = 2131363070;
    public static final int mtrl_calendar_frame = 2131363071;
    public static final int mtrl_calendar_main_pane = 2131363072;
    public static final int mtrl_calendar_months = 2131363073;
    public static final int mtrl_calendar_selection_frame = 2131363074;
    public static final int mtrl_calendar_text_input_frame = 2131363075;
    public static final int mtrl_calendar_year_selector_frame = 2131363076;
    public static final int mtrl_card_checked_layer_id = 2131363077;
    public static final int mtrl_child_content_container = 2131363078;
    public static final int mtrl_internal_children_alpha_tag = 2131363079;
    public static final int mtrl_motion_snapshot_view = 2131363080;
    public static final int mtrl_picker_fullscreen = 2131363081;
    public static final int mtrl_picker_header = 2131363082;
    public static final int mtrl_picker_header_selection_text = 2131363083;
    public static final int mtrl_picker_header_title_and_selection = 2131363084;
    public static final int mtrl_picker_header_toggle = 2131363085;
    public static final int mtrl_picker_text_input_date = 2131363086;
    public static final int mtrl_picker_text_input_range_end = 2131363087;
    public static final int mtrl_picker_text_input_range_start = 2131363088;
    public static final int mtrl_picker_title_text = 2131363089;
    public static final int mtrl_view_tag_bottom_padding = 2131363090;
    public static final int multi_mode = 2131363091;
    public static final int multiply = 2131363092;
    public static final int myGame_btn_error_retry = 2131363094;
    public static final int nav_controller_view_tag = 2131363103;
    public static final int nav_host_fragment_container = 2131363104;
    public static final int navigation_bar_item_icon_view = 2131363105;
    public static final int navigation_bar_item_labels_group = 2131363106;
    public static final int navigation_bar_item_large_label_view = 2131363107;
    public static final int navigation_bar_item_small_label_view = 2131363108;
    public static final int navigation_header_container = 2131363109;
    public static final int neverCompleteToEnd = 2131363111;
    public static final int neverCompleteToStart = 2131363112;
    public static final int noState = 2131363114;
    public static final int none = 2131363116;
    public static final int normal = 2131363117;
    public static final int north = 2131363118;
    public static final int notification_background = 2131363119;
    public static final int notification_main_column = 2131363120;
    public static final int notification_main_column_container = 2131363121;
    /**
     * off (2131363122) comes before on (2131363123) because 'f' is below 'n'. The two are
     * adjacent, but their order follows the names, not any on or off meaning, so code must not
     * derive one from the other by adding or subtracting one.
     */
    public static final int off = 2131363122;
    public static final int on = 2131363123;
    public static final int onAttachStateChangeListener = 2131363124;
    public static final int onDateChanged = 2131363125;
    public static final int only_month_view = 2131363127;
    public static final int only_week_view = 2131363128;
    public static final int outline = 2131363129;
    public static final int outward = 2131363130;
    public static final int overshoot = 2131363131;
    public static final int packed = 2131363132;
    public static final int pager_month = 2131363133;
    public static final int parallax = 2131363134;
    public static final int parent = 2131363135;
    public static final int parentPanel = 2131363136;
    public static final int parentRelative = 2131363137;
    public static final int parent_matrix = 2131363138;
    public static final int password_toggle = 2131363139;
    public static final int path = 2131363140;
    public static final int pathRelative = 2131363141;
    public static final int percent = 2131363143;
    public static final int pin = 2131363148;
    public static final int position = 2131363171;
    public static final int postLayout = 2131363172;
    public static final int progress = 2131363175;
    public static final int progress_circular = 2131363177;
    public static final int progress_container = 2131363178;
    public static final int progress_hint = 2131363179;
    public static final int progress_hint_sub = 2131363180;
    public static final int progress_horizontal = 2131363181;
    public static final int radio = 2131363183;
    public static final int range_mode = 2131363184;
    public static final int rectangles = 2131363186;
    public static final int reverseSawtooth = 2131363201;
    public static final int right = 2131363202;
    public static final int rightToLeft = 2131363203;
    public static final int right_icon = 2131363204;
    public static final int right_side = 2131363205;
    public static final int rounded = 2131363209;
    public static final int row_index_key = 2131363210;
    public static final int sat = 2131363212;
    public static final int save_non_transition_alpha = 2131363213;
    public static final int save_overlay_view = 2131363214;
    public static final int sawtooth = 2131363215;
    public static final int scale = 2131363216;
    public static final int screen = 2131363218;
    public static final int scrollIndicatorDown = 2131363220;
    public static final int scrollIndicatorUp = 2131363221;
    public static final int scrollView = 2131363222;
    public static final int scrollable = 2131363225;
    public static final int search_badge = 2131363227;
    public static final int search_bar = 2131363228;
    public static final int search_button = 2131363229;
    public static final int search_close_btn = 2131363230;
    public static final int search_edit_frame = 2131363231;
    public static final int search_go_btn = 2131363232;
    public static final int search_mag_icon = 2131363233;
    public static final int search_plate = 2131363234;
    public static final int search_src_text = 2131363235;
    public static final int search_voice_btn = 2131363240;
    public static final int secondaryProgress = 2131363241;
    public static final int selectLayout = 2131363242;
    public static final int select_dialog_listview = 2131363246;
    public static final int selected = 2131363247;
    public static final int selection_type = 2131363248;
    public static final int sharedValueSet = 2131363278;
    public static final int sharedValueUnset = 2131363279;
    public static final int shortcut = 2131363280;
    public static final int shrink = 2131363284;
    public static final int sin = 2131363286;
    public static final int single_mode = 2131363287;
    public static final int skipped = 2131363290;
    public static final int slide = 2131363292;
    public static final int snackbar_action = 2131363293;
    public static final int snackbar_text = 2131363294;
    public static final int south = 2131363297;
    public static final int spacer = 2131363303;
    public static final int special_effects_controller_view_tag = 2131363304;
    public static final int spline = 2131363318;
    public static final int split_action_bar = 2131363319;
    public static final int spread = 2131363320;
    public static final int spread_inside = 2131363321;
    public static final int spring = 2131363322;
    public static final int square = 2131363323;
    public static final int src_atop = 2131363324;
    public static final int src_in = 2131363325;
    public static final int src_over = 2131363326;
    public static final int standard = 2131363333;
    public static final int start = 2131363334;
    public static final int startHorizontal = 2131363335;
    public static final int startToEnd = 2131363336;
    public static final int startVertical = 2131363337;
    public static final int staticLayout = 2131363339;
    public static final int staticPostLayout = 2131363340;
    public static final int stop = 2131363344;
    public static final int stretch = 2131363345;
    public static final int submenuarrow = 2131363346;
    public static final int submit_area = 2131363347;
    public static final int sun = 2131363348;
    public static final int tabMode = 2131363375;
    /**
     * tag_accessibility_pane_title is 2131363380 and tag_on_apply_window_listener is 2131363382.
     * The tag_ run therefore has a hole at 2131363381 that no field in this table claims.
     */
    public static final int tag_accessibility_actions = 2131363377;
    public static final int tag_accessibility_clickable_spans = 2131363378;
    public static final int tag_accessibility_heading = 2131363379;
    public static final int tag_accessibility_pane_title = 2131363380;
    public static final int tag_on_apply_window_listener = 2131363382;
    public static final int tag_on_receive_content_listener = 2131363383;
    public static final int tag_on_receive_content_mime_types = 2131363384;
    public static final int tag_screen_reader_focusable = 2131363385;
    public static final int tag_state_description = 2131363386;
    public static final int tag_transition_group = 2131363387;
    public static final int tag_unhandled_key_event_manager = 2131363388;
    public static final int tag_unhandled_key_listeners = 2131363389;
    public static final int tag_window_insets_animation_callback = 2131363390;
    /**
     * The five test_ names take the consecutive values 2131363425 to 2131363429. They sort with
     * the android variant before the app variant because 'n' is below 'p'.
     */
    public static final int test_checkbox_android_button_tint = 2131363425;
    public static final int test_checkbox_app_button_tint = 2131363426;
    public static final int test_common_list = 2131363427;
    public static final int test_radiobutton_android_button_tint = 2131363428;
    public static final int test_radiobutton_app_button_tint = 2131363429;
    /**
     * text is 2131363430 and text2 is 2131363432, skipping one number. Compare chip and chip1,
     * which are adjacent: a suffix says nothing fixed about the distance between values.
     */
    public static final int text = 2131363430;
    public static final int text2 = 2131363432;
    public static final int textSpacerNoButtons = 2131363434;
    public static final int textSpacerNoTitle = 2131363435;
    public static final int textWatcher = 2131363438;
    public static final int text_input_end_icon = 2131363439;
    public static final int text_input_error_icon = 2131363440;
    public static final int text_input_start_icon = 2131363441;
    public static final int textinput_counter = 2131363442;
    public static final int textinput_error = 2131363443;
    public static final int textinput_helper_text = 2131363444;
    public static final int textinput_placeholder = 2131363445;
    public static final int textinput_prefix_text = 2131363446;
    public static final int textinput_suffix_text = 2131363447;
    public static final int time = 2131363451;
    public static final int title = 2131363453;
    public static final int titleDividerNoCustom = 2131363455;
    public static final int title_template = 2131363458;
    public static final int top = 2131363463;
    public static final int topPanel = 2131363464;
    public static final int touch_outside = 2131363466;
    public static final int transition_current_scene = 2131363469;
    public static final int transition_layout_save = 2131363470;
    public static final int transition_position = 2131363471;
    public static final int transition_scene_layoutid_cache = 2131363472;
    public static final int transition_transform = 2131363473;
    public static final int triangle = 2131363474;
    public static final int tvGameAction = 2131363476;
    /**
     * tv_picker_item_month, at 2131363550, is 74 above tvGameAction at 2131363476. That gap
     * follows the same ASCII order, with 'G' below '_'.
     */
    public static final int tv_picker_item_month = 2131363550;
    public static final int tv_title = 2131363567;
    public static final int tv_year = 2131363572;
    /**
     * unchecked, at 2131363659, comes after a gap of 87 from tv_year at 2131363572.
     */
    public static final int unchecked = 2131363659;
    public static final int uniform = 2131363660;
    public static final int unlabeled = 2131363661;
    public static final int up = 2131363662;
    /**
     * After the shared 'utv', the capitals B, L, R and T set the order of these four names. They
     * hold the consecutive values 2131363679 to 2131363682.
     */
    public static final int utvBottomIconView = 2131363679;
    public static final int utvLeftIconView = 2131363680;
    public static final int utvRightIconView = 2131363681;
    public static final int utvTopIconView = 2131363682;
    public static final int vertical_only = 2131363688;
    public static final int view = 2131363689;
    public static final int view2 = 2131363690;
    public static final int view_offset_helper = 2131363694;
    public static final int view_transition = 2131363696;
    public static final int view_tree_lifecycle_owner = 2131363697;
    public static final int view_tree_saved_state_registry_owner = 2131363698;
    public static final int view_tree_view_model_store_owner = 2131363699;
    public static final int visible = 2131363700;
    public static final int visible_removing_fragment_view_tag = 2131363701;
    public static final int vp_month = 2131363702;
    public static final int vp_week = 2131363703;
    public static final int web_head_fullscreen_statusBar = 2131363704;
    public static final int web_head_statusBar = 2131363705;
    public static final int web_view_container = 2131363706;
    public static final int welcomeContent = 2131363709;
    public static final int west = 2131363712;
    public static final int withinBounds = 2131363715;
    public static final int wrap = 2131363716;
    public static final int wrap_content = 2131363717;
    public static final int wrap_content_constrained = 2131363718;
    /**
     * x_left and x_right are adjacent at 2131363720 and 2131363721, in letter order of their
     * suffixes.
     */
    public static final int x_left = 2131363720;
    public static final int x_right = 2131363721;
    /**
     * zero_corner_chip is the last name in sort order and holds the largest value, 2131363733.
     * Every other field is smaller, so the table's values lie between BOTTOM_END (2131361794) and
     * this one. Many numbers inside that span are not fields.
     */
    public static final int zero_corner_chip = 2131363733;

    /**
     * The private constructor stops code outside the class from creating instances. The class has
     * no instance members, so an object of it would hold nothing.
     */
    private R$id() {
    }
}
