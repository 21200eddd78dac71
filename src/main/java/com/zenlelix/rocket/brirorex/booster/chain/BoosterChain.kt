package com.zenlelix.rocket.brirorex.booster.chain

import com.zenlelix.rocket.brirorex.booster.interceptor.BoosterInterceptor
import com.zenlelix.rocket.brirorex.booster.module.BoosterTcl
import com.zenlelix.rocket.brirorex.booster.request.BoosterRequest
import com.zenlelix.rocket.brirorex.config.BoosterMode
import com.zenlelix.rocket.brirorex.exception.BoosterCoreError
import com.zenlelix.rocket.brirorex.exception.BoosterErrorType
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Runs one boost request through its interceptors in order (each calls proceed to hand on, or
 * onError to end the run). After the last one the tunnel is started through TCL, and proceed
 * suspends until the tunnel ends, so an interceptor can clean up after its proceed returns.
 */
class BoosterChain(
    val request: BoosterRequest,
    private val interceptors: List<BoosterInterceptor>
) : CoroutineScope {

    private val job = SupervisorJob()
    override val coroutineContext: CoroutineContext = Dispatchers.IO + job

    private var index = 0
    private var tcl: BoosterTcl? = null
    private val finished = CompletableDeferred<Unit>()

    @Volatile
    var isStop = false
        private set

    var logLevel: Int
        get() = request.logLevel
        set(value) {
            request.logLevel = value
            tcl?.setLogLevel(value)
        }

    /** The boost time last reported while the tunnel runs. */
    var boosterTime: Long = 0L
        private set

    fun start() {
        request.onConnectingStart()
        launch { proceed() }
    }

    suspend fun proceed() {
        if (isStop) {
            return
        }
        val interceptor = interceptors.getOrNull(index++)
        if (interceptor != null) {
            if (!request.isError()) {
                interceptor.boosterStep?.let { request.onConnecting(it) }
            }
            interceptor.intercept(this)
            return
        }
        if (request.isError()) {
            isStop = true
            request.forceStop()
            finished.complete(Unit)
            return
        }
        startTcl()
        finished.await()
    }

    private fun startTcl() {
        val boosterTcl = BoosterTcl(request)
        tcl = boosterTcl
        boosterTcl.onTclStart { reason ->
            if (reason == null) {
                request.onConnected()
            } else {
                onError(BoosterCoreError(BoosterErrorType.TCLError, "tcl start failed", code = reason))
            }
        }
        boosterTcl.onTclStop {
            request.onStop()
            finished.complete(Unit)
        }
        boosterTcl.onTclError { code, type, desc ->
            val errorType = if (code == com.zenlelix.rocket.TCL.TerminateReason.TERMINATE_KICK_OFFLINE.code) {
                BoosterErrorType.KickOut
            } else {
                BoosterErrorType.TCLError
            }
            onError(BoosterCoreError(errorType, "$type $desc", code = code, isInterrupt = true))
        }
        boosterTcl.start()
    }

    /**
     * Ends the run with the error: the tunnel is stopped first, then the request reports it (its
     * listener may start a new chain at once to reconnect).
     */
    fun onError(error: BoosterCoreError) {
        if (isStop && request.isError()) {
            return
        }
        isStop = true
        tcl?.stop()
        finished.complete(Unit)
        request.onError(error)
        job.cancel()
    }

    fun cancelWithError(error: BoosterCoreError) = onError(error)

    /** Stops the run: a running tunnel reports Stopped when it ends, an unfinished run is cancelled. */
    fun stop() {
        if (isStop) {
            return
        }
        isStop = true
        request.onStopping()
        val boosterTcl = tcl
        if (boosterTcl != null) {
            boosterTcl.stop()
            request.onStop()
        } else {
            request.onCancel()
        }
        finished.complete(Unit)
        cancel()
    }

    fun onBoosterTimeUpdate(time: Long) {
        boosterTime = time
    }

    fun onBoosterModeChange(mode: BoosterMode) {
        request.boosterMode = mode
        tcl?.onBoosterModeChange()
    }
}
