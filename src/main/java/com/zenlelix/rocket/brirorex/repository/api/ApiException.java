/*
 * Checked exception carrying a Result, read back through getResult.
 */
package com.zenlelix.rocket.brirorex.repository.api;

import kotlin.jvm.internal.DefaultConstructorMarker;

public class ApiException extends Exception {
    private Result result;

    /**
     * Bit 2 of mask set means the message argument was omitted, so null is passed on.
     */
    public /* synthetic */ ApiException(Result result, String message, int mask, DefaultConstructorMarker marker) {
        this(result, (mask & 2) != 0 ? null : message);
    }

    public final Result getResult() {
        return this.result;
    }

    public ApiException(Result result, String message) {
        this.result = result;
    }
}
