/*
 * Builds a phone login-or-register request from the view model's country code, phone number and an
 * optional ticket. It sends the request through a captcha client under the "phone" scene and
 * reports each result the returned flow emits.
 */
package com.taptap.compat.account.ui.login.phone

import android.content.Context
import com.taptap.compat.account.ui.action.AccountAction
import com.taptap.compat.account.ui.captcha.client.CaptchaClient
import com.taptap.compat.account.ui.report.CaptchaReporter
import kotlinx.coroutines.flow.onEach

internal class LoginByPhoneCaptchaProvider(
    private val viewModel: LoginByPhoneViewModel
) : AccountAction {
    private val captchaClient = CaptchaClient()
    override fun getActionType(): String {
        return "login_or_register"
    }

    override suspend fun logic(context: Context, ticket: String?): Any {
        val params = hashMapOf(
            "method" to "phone"
        )
        // With no phone number, the key is left out entirely.
        viewModel.phoneNumber?.let {
            // The country code is prefixed with no separator, so "86" and "1380000" give
            // "861380000". A null code leaves the bare number.
            params["phone_number"] = "${viewModel.countryCode ?: ""}${viewModel.phoneNumber}"
        }
        ticket?.let {
            params["phone_code"] = it
        }
        // Reporting runs per emitted result, and only once the caller collects the flow.
        return captchaClient.request(params, "phone").onEach { authResult ->
            CaptchaReporter.report(authResult, context, "phone")
        }
    }
}
