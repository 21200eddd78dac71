/*
 * Wraps a Retrofit HttpException, keeping its own status code and preferring the given message
 * over Retrofit's.
 */
package com.zenlelix.rocket.module.ticket.error

import retrofit2.HttpException
import retrofit2.Response

/**
 * 自定义请求异常
 */
class TicketHttpException(response: Response<*>, private var statusCode: Int, message: String?) : HttpException(response) {
    override val message: String? = message ?: super.message
    fun isAccessDenied(): Boolean {
        return statusCode == 403 || statusCode == 126
    }
}
