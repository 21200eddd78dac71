/*
 * Three status codes, each holding a string value identical to its name.
 */
package com.zenlelix.rocket.brirorex.repository.api

import androidx.annotation.Keep

@Keep
enum class Errno(val value: String) {
    OK(value = "OK"),
    UNAUTHENTICATED(value = "UNAUTHENTICATED"),
    UNKNOWN(value = "UNKNOWN")
}
