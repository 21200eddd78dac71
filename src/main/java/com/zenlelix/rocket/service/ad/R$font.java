/*
 * Holds the Android resource ID 0x7F090000 for a single font resource.
 */
package com.zenlelix.rocket.service.ad;

public final class R$font {
    public static final int din_pro_bold = 2131296256;

    private R$font() {}
}
