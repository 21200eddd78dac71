/*
 * Sends progress fields and failures to Themis only after onComplete has initialized it while
 * LocalSettings reports Themis as enabled. Events that arrive earlier, or that arrive while the
 * setting is off, are dropped without notice.
 */
package com.zenlelix.rocket.service.game.tapbox

import com.xd.themis.Themis
import com.zenlelix.rocket.commonlibrary.extension.stackTraceToString
import com.zenlelix.rocket.commonlibrary.global.LocalSettings
import com.zenlelix.rocket.commonlibrary.progress.StatusListener

class ThemisCrashReporter : StatusListener {

    /**
     * This flag stays false until onComplete runs with the feature enabled, and nothing resets it.
     */
    private var init = false

    private fun isFeatureEnabled() = LocalSettings.isThemisEnabled()

    override fun onComplete() {
        if (isFeatureEnabled()) {
            Themis.initAll()
            init = true
        }
    }

    override fun onProgress(key: String, value: String) {
        if (!init) return
        Themis.addCustomField(key, value)
    }

    override fun onFailure(throwable: Throwable) {
        if (!init) return
        // A null message becomes an empty string, giving for example "java.io.IOException:".
        Themis.UnityReportException(
            throwable.javaClass.simpleName,
            "${throwable.javaClass.name}:${throwable.message ?: ""}",
            throwable.stackTraceToString(),
            1,
            false
        )
    }
}
