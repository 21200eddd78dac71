/*
 * Builds an email login-or-register request from the view model's email address and an optional
 * ticket, then sends it through a captcha client under the "email" scene. Each result from the
 * returned flow is passed to the captcha reporter.
 */
package com.taptap.compat.account.ui.login.mail

import android.content.Context
import com.taptap.compat.account.ui.action.AccountAction
import com.taptap.compat.account.ui.captcha.client.CaptchaClient
import com.taptap.compat.account.ui.report.CaptchaReporter
import kotlinx.coroutines.flow.onEach

internal class LoginByMailCaptchaProvider(
    private val viewModel: LoginByMailViewModel
) : AccountAction {
    private val captchaClient = CaptchaClient()
    override fun getActionType(): String {
        return "login_or_register"
    }

    override suspend fun logic(context: Context, ticket: String?): Any {
        val params = hashMapOf(
            "method" to "email"
        )
        // A null email or ticket leaves its key out, so the request may carry only the method.
        viewModel.email?.let { params["email_address"] = it }
        ticket?.let { params["email_code"] = it }

        // onEach is lazy, so reporting happens only when the caller collects the flow.
        return captchaClient.request(params, "email").onEach { authResult ->
            CaptchaReporter.report(authResult, context, "email")
        }
    }
}
