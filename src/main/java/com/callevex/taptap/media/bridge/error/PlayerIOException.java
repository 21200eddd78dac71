/*
 * IOException subtype for player errors; its four constructors only pass the message and cause on
 * to IOException.
 */
package com.callevex.taptap.media.bridge.error;

import java.io.IOException;

public class PlayerIOException extends IOException {

    public PlayerIOException() {
    }

    public PlayerIOException(String message) {
        super(message);
    }

    public PlayerIOException(Throwable cause) {
        super(cause);
    }

    public PlayerIOException(String message, Throwable cause) {
        super(message, cause);
    }
}
