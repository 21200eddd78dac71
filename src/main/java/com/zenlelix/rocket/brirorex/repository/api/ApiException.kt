package com.zenlelix.rocket.brirorex.repository.api

/**
 * Carries the server Result for a non-OK errno.
 */
public open class ApiException constructor
    (public var result: Result, public var msg: String? = null) : Exception() {
    /** The server errno, compared with ApiResultCode values. */
    public val code: String
        get() = result.errno
}
