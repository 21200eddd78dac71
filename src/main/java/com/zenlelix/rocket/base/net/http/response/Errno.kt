/*
 * Known error codes; each constant's value string matches its own name exactly.
 */
package com.zenlelix.rocket.base.net.http.response

import kotlinx.serialization.Serializable

@Serializable
enum class Errno(val value: String) {
    OK("OK"),
    UNAUTHENTICATED("UNAUTHENTICATED"),
    UNKNOWN("UNKNOWN"),
    VERSION_DISABLE("VERSION_DISABLE")
}
