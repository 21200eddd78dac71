/*
 * Named integer resource identifiers for the retry button images and their selector, plus the
 * weibosdk shadow and failure drawables.
 */
package com.zenlelix.rocket.social;

public final class R$drawable {
    public static final int retry_btn_default = 2131231032;
    public static final int retry_btn_press = 2131231033;
    public static final int retry_btn_selector = 2131231034;
    public static final int weibosdk_common_shadow_top = 2131231050;
    public static final int weibosdk_empty_failed = 2131231051;

    private R$drawable() {
    }
}
