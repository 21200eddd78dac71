/*
 * Thin wrappers that forward to BoostLogger.logger at the debug, info, warn and error levels.
 * Every call is dropped while BoosterState2.isEnabled is false. The WithBriroRexTag variants fix
 * the tag to "briroRex", and forceLog is passed through unchanged to the logger.
 */
package com.zenlelix.rocket.commonlibrary.extension

import com.zenlelix.rocket.commonlibrary.global.BoosterState2
import com.zenlelix.rocket.commonlibrary.protocol.log.BoostLogger

fun logDebug(
    tag: String,
    message: String?,
    throwable: Throwable? = null,
    forceLog: Boolean = false
) {
    if (!BoosterState2.isEnabled) return
    BoostLogger.logger.logDebug(tag, message, throwable, forceLog)
}

fun logDebugWithBriroRexTag(
    message: String?,
    throwable: Throwable? = null,
    forceLog: Boolean = false
) {
    if (!BoosterState2.isEnabled) return
    logDebug("briroRex", message, throwable, forceLog)
}

fun logInfo(
    tag: String,
    message: String?,
    throwable: Throwable? = null,
    forceLog: Boolean = false
) {
    if (!BoosterState2.isEnabled) return
    BoostLogger.logger.logInfo(tag, message, throwable, forceLog)
}

fun logInfoWithBriroRexTag(
    message: String?,
    throwable: Throwable? = null,
    forceLog: Boolean = false
) {
    logInfo("briroRex", message, throwable, forceLog)
}

/**
 * Logged under "briroRex" with no message.
 */
fun logInfoThrowable(
    throwable: Throwable?, forceLog: Boolean = false
) {
    if (!BoosterState2.isEnabled) return
    com.zenlelix.rocket.commonlibrary.extension.logInfo(
        "briroRex",
        null,
        throwable = throwable,
        forceLog
    )
}

fun logWarning(
    tag: String,
    message: String?,
    throwable: Throwable? = null,
    forceLog: Boolean = false
) {
    if (!BoosterState2.isEnabled) return
    BoostLogger.logger.logWarn(tag, message, throwable, forceLog)
}

fun logWarningWithBriroRexTag(
    message: String?,
    throwable: Throwable? = null,
    forceLog: Boolean = false
) {
    if (!BoosterState2.isEnabled) return
    logWarning("briroRex", message, throwable, forceLog)
}

/**
 * Unlike the other levels, a null message is dropped here before it reaches the logger.
 */
fun logError(tag: String, message: String?, throwable: Throwable? = null, forceLog: Boolean = false) {
    if (!BoosterState2.isEnabled) return
    message ?: return
    BoostLogger.logger.logError(tag, message, throwable, forceLog)
}
