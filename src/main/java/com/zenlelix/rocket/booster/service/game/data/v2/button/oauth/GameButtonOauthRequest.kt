package com.zenlelix.rocket.booster.service.game.data.v2.button.oauth

import android.os.Build
import app.device.util.DeviceUtils
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.commonlibrary.action.UserRouter
import com.zenlelix.rocket.commonlibrary.bean.app.GameOAuthStatusList
import com.zenlelix.rocket.commonlibrary.network.BoosterClient
import com.zenlelix.rocket.commonlibrary.network.HttpMethod
import com.zenlelix.rocket.commonlibrary.network.RequestSource
import com.zenlelix.rocket.commonlibrary.protocol.sandbox.ITapBoxServer
import org.kodein.di.instance

class GameButtonOauthRequest(appIds: List<String>) : BoosterClient<GameOAuthStatusList>() {

    /**
     * Resolved from the application DI container; the first read happens in init below.
     */
    private val tapBoxServer: ITapBoxServer by BaseApplication.instance.di.instance()

    init {
        requestSource = RequestSource.TAP_TAP
        requestMethod = HttpMethod.POST
        isOauth = true
        parserClass = GameOAuthStatusList::class.java

        // Ids go in a comma-joined header, so one batch becomes one header value.
        headers["ids"] = appIds.joinToString(",")
        headers["abi"] = DeviceUtils.getCPU()
        headers["screen_densities"] = DeviceUtils.getDPI()
        headers["device"] = "${Build.MANUFACTURER} ${Build.MODEL}"
        // Sends "1" when the sandbox service reports the device as rooted.
        headers["sandbox"] = if (tapBoxServer.isRooted()) "1" else "0"

        // Signed endpoint only with a valid user session, otherwise the device-based one
        if (UserRouter.userSession?.isTokenValid() == true) {
            isSignRequest = true
            path = "/app/v1/button-flag"
        } else {
            isSignRequest = false
            path = "/app/v1/button-flag-with-device"
        }
    }
}
