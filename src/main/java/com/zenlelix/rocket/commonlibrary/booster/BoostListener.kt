/*
 * Callback contract for a boost session's lifecycle, its node selection, ping results and network
 * changes. Every method has an empty default body, so an implementer overrides only the events it
 * cares about. Most events are keyed by gameId. onBoostEnded and onNetworkChange carry no id, and
 * onNodeSelected is keyed by nodeId instead.
 */
package com.zenlelix.rocket.commonlibrary.booster

import com.zenlelix.rocket.commonlibrary.bean.booster.BoosterReport2
import com.zenlelix.rocket.commonlibrary.bean.booster.PingInfo2

interface BoostListener {
    fun onBoostError(gameId: Long, error: String, throwable: Throwable?) {}
    fun onBoostStart(gameId: Long, packageName: String) {}
    fun onBoostCancelled(gameId: Long) {}
    fun onBoostProgress(gameId: Long, current: Int, total: Int) {}
    fun onBoostConnecting(gameId: Long, packageName: String, retryCount: Int, maxRetryCount: Int) {}
    fun onBoostEnded() {}
    fun onBoostStopped(gameId: Long) {}
    fun onBoostPrepared(gameId: Long, packageName: String) {}
    fun onBoostResumed(gameId: Long) {}
    fun onBoostReloadStart(gameId: Long, packageName: String) {}
    /**
     * Besides the error text and throwable that onBoostError also gets, this carries the package
     * name, an overload flag and an optional failMsgLog.
     */
    fun onBoostFailed(
        gameId: Long,
        packageName: String,
        isOverloadNode: Boolean,
        error: String,
        failMsgLog: String?,
        throwable: Throwable?
    ) {
    }

    /**
     * The report is nullable here and in onNodeUpdate, so implementers must handle a missing
     * report.
     */
    fun onNodeSelected(nodeId: Long, packageName: String, report: BoosterReport2?) {}
    fun onNodeUpdate(gameId: Long, report: BoosterReport2?) {}
    fun onPingResult(gameId: Long, nodeId: Long, pingInfo: PingInfo2) {}
    fun onPackagePingResult(gameId: Long, packageName: String, nodeId: Long, pingInfo: PingInfo2) {}
    fun onNetworkChange(isConnect: Boolean, isWifi: Boolean) {}
}
