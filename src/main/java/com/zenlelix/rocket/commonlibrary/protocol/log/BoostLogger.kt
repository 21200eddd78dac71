/*
 * Declares four leveled log calls, each taking a tag, an optional message and throwable, and a
 * hasSent flag. The shared logger is fetched from the DI ServiceLocator once, on first access, and
 * then reused.
 */
package com.zenlelix.rocket.commonlibrary.protocol.log

import com.zenlelix.rocket.base.app.BaseApplication
import org.kodein.di.instance

interface BoostLogger {
    fun logInfo(tag: String, msg: String?, throwable: Throwable?, hasSent: Boolean)
    fun logWarn(tag: String, msg: String?, throwable: Throwable?, hasSent: Boolean)
    fun logDebug(tag: String, msg: String?, throwable: Throwable?, hasSent: Boolean)
    fun logError(tag: String, msg: String?, throwable: Throwable?, hasSent: Boolean)

    companion object {

        val logger: BoostLogger by lazy {
            val service: ServiceLocator by BaseApplication.instance.di.instance()
            service.getBoostLog()
        }
    }
}
