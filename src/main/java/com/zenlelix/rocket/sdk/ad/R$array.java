/*
 * Maps the names of array resources to their integer IDs, which are handed to
 * Resources.getStringArray or Resources.getIntArray to load the actual elements. The private
 * constructor keeps the class static-only.
 */
package com.zenlelix.rocket.sdk.ad;

public final class R$array {
    public static final int branch_integer_array = 2130903040;
    public static final int branch_string_array = 2130903041;
    /**
     * The numbering skips from 2130903041 to 2130903043 here, so these IDs cannot be treated as
     * indices into anything.
     */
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

    private R$array() {
    }
}
