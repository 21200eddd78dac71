/*
 * Holds the identifier of the util_code_provider_paths XML resource; the private constructor
 * prevents instances.
 */
package com.zenlelix.rocket.stasticslog;

public final class R$xml {
    public static final int util_code_provider_paths = 2132017162;

    private R$xml() {
    }
}
