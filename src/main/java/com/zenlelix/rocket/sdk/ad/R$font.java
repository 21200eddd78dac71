/*
 * Holds the single ID 2131296256 for a font resource, which is loaded through a font API such as
 * ResourcesCompat.getFont.
 */
package com.zenlelix.rocket.sdk.ad;

public final class R$font {
    public static final int din_pro_bold = 2131296256;

    private R$font() {
    }
}
