/*
 * Stops the guarded process in escalating steps, each waiting on exitChannel for word that it
 * exited: below Android N, SIGTERM with a 500 ms wait; then destroy, and on O and later a 1000 ms
 * wait before destroyForcibly; the last receive waits without limit.
 */
package com.zenlelix.rocket.brirorex.utils

import android.os.Build
import android.system.ErrnoException
import android.system.Os
import android.system.OsConstants
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.channels.Channel

internal suspend fun Guard.looper5(exitChannel: Channel<Unit>) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
        try {
            Os.kill(GuardedProcessPool.pid[process] as Int, OsConstants.SIGTERM)
        } catch (e: ErrnoException) {
            // ESRCH means the process is already gone; any other error propagates.
            if (e.errno != OsConstants.ESRCH) throw e
            // already dead
        }
        val v = withTimeoutOrNull(500L) { exitChannel.receive() }
        if (v != null) {
            return
        }
    }
    process.destroy()
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val v = withTimeoutOrNull(1000L) { exitChannel.receive() }
        if (v != null) {
            return
        }
        process.destroyForcibly()
    }
    exitChannel.receive()
}
