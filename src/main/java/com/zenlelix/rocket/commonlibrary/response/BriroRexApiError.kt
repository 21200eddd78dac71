/*
 * Names the API's integer error codes, each held in value; BriroRexResult uses OK's value as its
 * default errno. Values are neither contiguous nor in declaration order, so ordinal differs from
 * value (REAL_NAME_AUTH_ERROR has ordinal 13 but value 14), and lookups must match on value.
 */
package com.zenlelix.rocket.commonlibrary.response

import androidx.annotation.Keep

@Keep
enum class BriroRexApiError(val value: Int) {
    OK(0),

    SERVER_ERROR(1),

    REQUEST_ERROR(2),

    ILLEGAL_PARAMS_ERROR(3),

    ILLEGAL_VER_ERROR(4),

    ILLEGAL_TS_ERROR(5),

    ILLEGAL_TS_LIMIT_ERROR(6),

    ILLEGAL_SIGN_ERROR(7),

    AUTH_ERROR(8),

    AUTH_EMPTY_ERROR(9),

    TOKEN_ERROR(10),

    ANTI_ADDICTION(11),

    USER_LOCK(12),

    REAL_NAME_AUTH_ERROR(14),

    VERSION_DISABLE(333),

    ACTIVITY_NOT_INVALID(10001),

    ACTIVITY_PARAM_TIME_INVALID(10002),

    REDEEM_CODE_BEEN_USED(10004),

    ACTIVITY_AWARD_BEEN_DRAWN(10005),

    REDEEM_CODE_INVALID(10013),

    /**
     * Declared after the entry with value 10013 although its own value is 10009.
     */
    NO_AWARD_BY_ACTIVITY_TYPE(10009),

    PRODUCT_BOUGHT_COUNT_REACH_LIMIT(10014),

    REDEEM_CODE_REDEMPTION_LIMIT(10017),

    NOT_ELIGIBLE_FOR_SUBSCRIPTION(10018)
}
