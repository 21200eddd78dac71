/*
 * Holds the resource identifier of the ActivityTranslucent style; the private constructor prevents
 * instances.
 */
package com.zenlelix.rocket.stasticslog;

public final class R$style {
    public static final int ActivityTranslucent = 2131886080;

    private R$style() {
    }
}
