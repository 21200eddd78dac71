package com.zenlelix.rocket.module.ticket.error

import o.j_2
import o.t

/**
 * 自定义请求异常
 */
class TicketHttpException(response: t<*>, private var statusCode: Int, message: String?) : j_2(response) {
    /**
     * Only 403 and 126 count as access denied; other codes do not.
     */
    fun isAccessDenied(): Boolean {
        return statusCode == 403 || statusCode == 126
    }
}
