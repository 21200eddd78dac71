/*
 * Checked exception carrying a numeric code: the given one for a rejected response, -1 when it
 * wraps another exception.
 */
package com.tds.sandbox;

public class SandboxException extends Exception {

    private final int code;

    public SandboxException(int code, String message) {
        super(message);
        this.code = code;
    }

    public SandboxException(Throwable e) {
        super(e);
        this.code = -1;
    }

}
