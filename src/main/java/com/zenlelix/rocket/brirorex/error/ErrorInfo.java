/*
 * Immutable record of a failure: an ErrorType category with an optional message and an optional
 * cause.
 */
package com.zenlelix.rocket.brirorex.error;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ErrorInfo {
    
    private final Throwable cause;
    
    private final String message;
    
    private final ErrorType type;
    
    public ErrorInfo(ErrorType type, String message, Throwable cause) {
        this.type = type;
        this.message = message;
        this.cause = cause;
    }

    // Uses null for each optional argument whose bit is set in mask
    public ErrorInfo(ErrorType type, String message, Throwable cause, int mask, DefaultConstructorMarker marker) {
        // Bit 2 clears the message and bit 4 clears the cause, and the type is always kept; mask 6
        // leaves only the type.
        this(type, (mask & 2) != 0 ? null : message, (mask & 4) != 0 ? null : cause);
    }

    public final Throwable getCause() {
        return this.cause;
    }
    
    public final String getMessage() {
        return this.message;
    }
    
    public final ErrorType getType() {
        return this.type;
    }
}
