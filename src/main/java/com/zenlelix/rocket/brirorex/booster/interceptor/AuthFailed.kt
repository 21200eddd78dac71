/*
 * Passes an auth error to the optional failure handler; a null handler makes this a no-op.
 */
package com.zenlelix.rocket.brirorex.booster.interceptor

// 鉴权失败
internal suspend fun authFailed(error: Throwable, onFailed: (suspend (Throwable?) -> Unit)?) {
    onFailed?.invoke(error)
}
