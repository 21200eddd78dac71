/*
 * Builds a POST request that fetches OAuth status for a set of app ids and parses the response as
 * `GameOAuthStatusList`. The ids and device details go in headers. The path and request signing
 * depend on whether the current user token is valid.
 */
package com.zenlelix.rocket.booster.service.game.data.v2.button.oauth

import android.os.Build
import com.blankj.utilcode.util.DeviceUtils
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.commonlibrary.action.UserRouter
import com.zenlelix.rocket.commonlibrary.bean.app.GameOAuthStatusList
import com.zenlelix.rocket.commonlibrary.network.BoosterClient
import com.zenlelix.rocket.commonlibrary.network.HttpMethod
import com.zenlelix.rocket.commonlibrary.network.RequestSource
import com.zenlelix.rocket.commonlibrary.sandbox.SandboxEnvironment
import org.kodein.di.instance

class GameButtonOauthRequest(appIds: List<String>) : BoosterClient<GameOAuthStatusList>() {

    /**
     * Resolved lazily from the application's DI container, so it is first read when the sandbox
     * header is built.
     */
    private val sandboxEnvironment: SandboxEnvironment by BaseApplication.instance.di.instance()

    init {
        requestSource = RequestSource.TAP_TAP
        requestMethod = HttpMethod.POST
        oauth = true
        parserClass = GameOAuthStatusList::class.java

        // Ids are joined with commas into a single header value.
        headers["ids"] = appIds.joinToString(",")
        // If the device reports no ABI, the header is set to an empty string rather than left out.
        headers["abi"] = DeviceUtils.getABIs().firstOrNull() ?: ""
        headers["screen_densities"] = BaseApplication.instance.resources.displayMetrics.densityDpi.toString()
        headers["device"] = "${Build.MANUFACTURER} ${Build.MODEL}"
        headers["sandbox"] = if (sandboxEnvironment.isLaunched()) "1" else "0"

        // Signed endpoint only with a valid user session, otherwise the device-based one
        if (UserRouter.getUserDataInterface()?.isTokenValid() == true) {
            signRequest = true
            path = "/app/v1/button-flag"
        } else {
            signRequest = false
            path = "/app/v1/button-flag-with-device"
        }
    }
}
