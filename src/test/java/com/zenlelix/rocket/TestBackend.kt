package com.zenlelix.rocket

import com.zenlelix.rocket.commonlibrary.global.AppStateStore
import com.zenlelix.rocket.stub.backend.BackendServer

/** Starts the backend replacement once and points the app's host settings at it, before the app starts. */
object TestBackend {
    val server: BackendServer by lazy {
        BackendServer().also {
            it.start()
            System.setProperty("rocket.apiHost", it.apiHost)
            System.setProperty("rocket.tapApiHost", it.baseUrl)
            System.setProperty("rocket.configUrl", it.configUrl)
            System.setProperty("rocket.pingHost", "127.0.0.1")
            System.setProperty("rocket.ipLookupUrl", it.baseUrl + "/my")
            System.setProperty("rocket.geoUrl", it.baseUrl + "/my")
        }
    }

    /** Waits for the client config that the app fetches as it starts: its web view list is what trusts this backend's host. */
    fun awaitTrustedConfig() = awaitMain("the config trusting the backend") {
        AppStateStore.globalConfig.value?.innerUrlConfig?.webViewWhiteHost?.takeIf { "127.0.0.1" in it }
    }
}
