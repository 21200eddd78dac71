/*
 * Adapts the listener interface to assignable lambdas: each event forwards its arguments to the
 * matching property, and a property left null turns that event into a no-op.
 */
package com.zenlelix.rocket.traceroute.callback

import com.zenlelix.rocket.traceroute.model.TraceTarget

class TraceRouteListenerImpl : TraceRouteListener{
    /**
     * Read at the moment of each call, so reassigning it affects only later results.
     */
    var resultCallback : ((TraceTarget) -> Unit)? = null

    var textCallback : ((String, TraceTarget) -> Unit)? = null

    var errorCallback : ((Int, String) -> Unit)? = null

    var finishCallback : (() -> Unit)? = null

    override fun onResult(traceRouteResult: TraceTarget) {
        resultCallback?.invoke(traceRouteResult)
    }

    override fun onFinish() {
        finishCallback?.invoke()
    }

    override fun onError(code: Int, reason: String) {
        errorCallback?.invoke(code,reason)
    }

    override fun onText(text: String, traceRouteResult: TraceTarget) {
        textCallback?.invoke(text,traceRouteResult)
    }
}
