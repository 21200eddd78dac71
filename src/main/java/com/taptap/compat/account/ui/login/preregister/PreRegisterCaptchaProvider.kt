/*
 * Sends a ticket-based login-or-register request that carries an optional avatar and nickname.
 * Callers set the mutable fields before logic runs, because logic reads them at call time.
 * ticketScene is the scene for both the request and the reporter.
 */
package com.taptap.compat.account.ui.login.preregister

import android.content.Context
import com.taptap.compat.account.ui.action.AccountAction
import com.taptap.compat.account.ui.captcha.client.CaptchaClient
import com.taptap.compat.account.ui.report.CaptchaReporter
import kotlinx.coroutines.flow.onEach

internal class PreRegisterCaptchaProvider: AccountAction {
    var nickname: String? = null
    var avatar: String? = null
    /**
     * When null, the request gets a null scene and the reporter gets an empty string.
     */
    var ticketScene: String? = null

    private val captchaClient = CaptchaClient()
    override fun getActionType(): String {
        return "login_or_register"
    }

    override suspend fun logic(context: Context, ticket: String?): Any {
        val params = hashMapOf(
            "method" to "ticket"
        )
        avatar?.let { params["avatar"] = it }
        nickname?.let { params["nickname"] = it }
        // The ticket is sent as ticket_token, unlike the code keys used by the email and phone
        // providers.
        ticket?.let {
            params["ticket_token"] = it
        }
        return captchaClient.request(params, ticketScene).onEach { authResult ->
            CaptchaReporter.report(authResult, context, ticketScene ?: "")
        }
    }

}
