/*
 * Builds a LoginRequest from a Bundle by reading fixed "com.taptap.sdk.request.*" keys.
 * Permissions are read as a string array and every other field as a string.
 */
package com.taptap.compat.account.ui.login.sdk.parser

import android.os.Bundle
import com.taptap.compat.account.ui.login.sdk.bean.LoginRequest

object LoginRequestParser {
    fun parseRequest(bundle: Bundle): LoginRequest {
        // Bundle getters return null for a missing key or a value of another type, so any absent
        // field becomes null here rather than failing.
        return LoginRequest(
            clientId = bundle.getString("com.taptap.sdk.request.client_id"),
            permissions = bundle.getStringArray("com.taptap.sdk.request.permissions"),
            state = bundle.getString("com.taptap.sdk.request.state"),
            sdkVersion = bundle.getString("com.taptap.sdk.request.sdk_version"),
            info = bundle.getString("com.taptap.sdk.request.info"),
            loginVersion = bundle.getString("com.taptap.sdk.request.login_version"),
            responseType = bundle.getString("com.taptap.sdk.request.response_type"),
            redirectUrl = bundle.getString("com.taptap.sdk.request.redirect_uri"),
            codeChallenge = bundle.getString("com.taptap.sdk.request.code_challenge"),
            codeChallengeMethod = bundle.getString("com.taptap.sdk.request.code_challenge_method")
        )
    }
}
