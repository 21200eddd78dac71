/*
 * Renders a throwable as log text: errno and errmsg for an ApiException, otherwise its message, or
 * empty when there is none.
 */
@file:JvmName("BoosterErrorKt")

package com.zenlelix.rocket.brirorex.exception

import com.zenlelix.rocket.brirorex.repository.api.ApiException

fun Throwable.transToLog(): String {
    return when (this) {
        is ApiException -> "errno:${this.result.errno} errMsg:${this.result.errmsg}"
        else -> this.message ?: ""
    }
}
