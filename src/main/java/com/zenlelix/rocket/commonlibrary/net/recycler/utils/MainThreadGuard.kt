/*
 * Checks whether the caller runs on the main looper's thread, throwing IllegalStateException from
 * checkMainThread when not.
 */
package com.zenlelix.rocket.commonlibrary.net.recycler.utils

import android.os.Looper

object MainThreadGuard {
    @JvmStatic
    fun checkMainThread() = check(isMainThread()) { "This should run on the main thread." }

    /**
     * 判断是否在主线程
     */
    @JvmStatic
    fun isMainThread() = Looper.getMainLooper().thread == Thread.currentThread()
}
