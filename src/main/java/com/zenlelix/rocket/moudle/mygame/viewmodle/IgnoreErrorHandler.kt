/*
 * Provides a no-op error callback that discards any Throwable passed to it.
 */
package com.zenlelix.rocket.moudle.mygame.viewmodle

/**
 * 忽略错误
 * */
internal object IgnoreErrorHandler {
    fun ignore(it: Throwable) {
        // ignore
    }
}
