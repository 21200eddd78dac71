/*
 * Turns a throwable into one line of log text, and builds the text for API errors from their
 * result's error number and message.
 */
package com.zenlelix.rocket.brirorex.error;

import com.zenlelix.rocket.brirorex.repository.api.ApiException;

public final class ThrowableLogKt  {
    
    public static final String transToLog(Throwable throwable) {
        // Other throwables log just their message, or an empty string when it is null; an
        // ApiException gives text such as "errno:5 errMsg:bad token".
        if (!(throwable instanceof ApiException)) {
            String message = throwable.getMessage();
            return message != null ? message : "";
        }
        ApiException apiException = (ApiException) throwable;
        return "errno:" + apiException.getResult().getErrno() + " errMsg:" + apiException.getResult().getErrmsg();
    }
}
