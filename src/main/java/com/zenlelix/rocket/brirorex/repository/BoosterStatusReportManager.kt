package com.zenlelix.rocket.brirorex.repository

import com.zenlelix.rocket.brirorex.booster.request.BoosterRequest
import com.zenlelix.rocket.brirorex.listener.BoosterError
import com.zenlelix.rocket.brirorex.utils.GsonUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Reported boost status; BoosterRepository sends its ordinal.
 */
enum class BoosterReportStatus {
    Failed,
    Error,
    Reconnect
}

/**
 * Sends boost status reports (report id 201, `v1/datatracking/report`) in the background.
 */
object BoosterStatusReportManager {

    /** A boost that could not start, with the listener-facing error as its failed type. */
    fun failed(gameId: Long, error: BoosterError) {
        GlobalScope.launch(Dispatchers.IO) {
            BoosterRepository.boosterStatusUpload(gameId, BoosterReportStatus.Failed, failedType = error.name)
        }
    }

    /** An error of a running boost; reconnect tells that the client starts the chain again. */
    fun error(request: BoosterRequest, reconnect: Boolean) {
        val coreError = request.boosterCoreError
        val node = request.boosterNode
        GlobalScope.launch(Dispatchers.IO) {
            BoosterRepository.boosterStatusUpload(
                request.id,
                if (reconnect) BoosterReportStatus.Reconnect else BoosterReportStatus.Error,
                nodeId = node?.id,
                nodeInfo = node?.let { GsonUtils.toJson(it) },
                failedType = coreError?.type?.name,
                mobileRtts = coreError?.cellularRttInfo,
                wifiRtts = coreError?.wifiRttInfo
            )
        }
    }
}
