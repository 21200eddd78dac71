/*
 * Base for observers that report connectivity changes to one replaceable listener. Work runs in a
 * main-thread coroutine scope, and subclasses share one Mutex. Subclasses override start, and stop
 * cancels the scope.
 */
package com.zenlelix.rocket.brirorex.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.sync.Mutex

abstract class NetWorkObserveModule(val context: Context) : CoroutineScope {
    private val scope = MainScope()
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    protected val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager

    var isRegistered = false

    /**
     * Defaults to a no-op. Each onNetworkChanged call replaces the previous listener instead of
     * adding one.
     */
    protected var networkChanged: (isConnect: Boolean, network: Network?) -> Unit =
        { _, _ -> }

    fun onNetworkChanged(callback: (isConnect: Boolean, network: Network?) -> Unit) {
        networkChanged = callback
    }

    protected val mutex = Mutex()

    open fun start(forceStart: Boolean = false) {

    }

    open fun recheck(forceStart: Boolean = false) = start(forceStart)

    /**
     * Cancelling the MainScope job is final: coroutines launched in this scope afterwards are
     * cancelled at once.
     */
    open fun stop() {
        cancel()
    }
}
