/*
 * Serves as the app's single access point for booster data, keeping the signed-in user's id and
 * token and a remembered location in process-wide state. Each call goes to one of three sources: a
 * cache, local storage or remote flows. Remote config, route and auth calls first ask getMyLoc for
 * a country code and use "CN" when none is known. Uploads send nothing until userLogin has set a
 * user id. Empty remote payloads become either an ApiException in the flow or an empty list,
 * depending on the call.
 */
package com.zenlelix.rocket.brirorex.repository

import com.zenlelix.rocket.brirorex.bean.BoosterNodeBean
import com.zenlelix.rocket.brirorex.config.BoosterMode
import com.zenlelix.rocket.brirorex.repository.api.ApiClientManager
import com.zenlelix.rocket.brirorex.repository.api.ApiException
import com.zenlelix.rocket.brirorex.repository.api.BoosterAuthResponseBean
import com.zenlelix.rocket.brirorex.repository.api.Errno
import com.zenlelix.rocket.brirorex.repository.api.Result
import com.zenlelix.rocket.brirorex.repository.api.BoosterConfigBean
import com.zenlelix.rocket.brirorex.repository.api.LocBean
import com.zenlelix.rocket.brirorex.repository.api.UserOauthInfoBean
import com.zenlelix.rocket.brirorex.repository.database.bean.BoosterGameNodeBean
import com.zenlelix.rocket.brirorex.repository.datasource.BoosterCacheDataSource
import com.zenlelix.rocket.brirorex.repository.datasource.BoosterLocalDataSource
import com.zenlelix.rocket.brirorex.repository.datasource.BoosterRemoteDataSource
import com.zenlelix.rocket.brirorex.repository.report.BoosterStatusReportBean
import com.zenlelix.rocket.brirorex.repository.report.DomainReportBean
import com.zenlelix.rocket.brirorex.repository.report.IpReportBean
import com.zenlelix.rocket.brirorex.repository.report.ReportBean
import com.zenlelix.rocket.brirorex.repository.report.RttReportBean
import com.zenlelix.rocket.brirorex.service.MainBoosterRequest
import com.zenlelix.rocket.brirorex.utils.GsonUtils
import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

object BoosterRepository {
    /**
     * The three sources are built lazily, so none is created until a method first needs it.
     */
    private val cacheDataSource: BoosterCacheDataSource by lazy { BoosterCacheDataSource() }
    private val localDataSource: BoosterLocalDataSource by lazy { BoosterLocalDataSource() }
    private val remoteDataSource: BoosterRemoteDataSource by lazy { BoosterRemoteDataSource() }

    /**
     * Sent in each ReportBean next to the body, one id per kind of upload.
     */
    private const val REPORT_ID_BOOSTER_STATUS = 201
    private const val REPORT_ID_BOOSTER_DOMAIN = 202
    private const val REPORT_ID_BOOSTER_IP = 203
    private const val REPORT_ID_BOOSTER_RTT = 206

    /**
     * Session state set by userLogin and cleared by logout; locInfo is not cleared on logout, so
     * the remembered location outlives a sign-out.
     */
    private var userId: Long? = null
    private var userToken: String? = null
    private var locInfo: LocBean? = null

    fun userLogin(id: Long, token: String?) {
        userId = id
        userToken = token
        // The engine's requests (its node list too) carry the signed-in user's token from here on.
        ApiClientManager.token = token
    }

    fun logout() {
        userId = null
        userToken = null
        ApiClientManager.token = null
    }

    fun getUserId(): Long? {
        return userId
    }

    /**
     * Once a location is known, it is kept for the life of the process. Only a non-null remote
     * result is written to local storage as JSON. If the remote call throws or returns null, the
     * stored copy is used instead.
     */
    suspend fun getMyLoc(): LocBean? {
        // After any successful lookup, later calls read neither the remote nor the local source,
        // so the location is never refreshed.
        if (locInfo != null) return locInfo
        try {
            locInfo = remoteDataSource.getIpLoc()
            locInfo?.let {
                val json = GsonUtils.toJson(it)
                localDataSource.setIpLoc(json)
            }
        } catch (e: Exception) {
            // ignore
        }
        // Fall back to the last stored location when the lookup failed
        if (locInfo == null) {
            try {
                val json = localDataSource.getIpLoc()
                // A missing or malformed stored value throws here and is swallowed, so the method
                // returns null.
                locInfo = GsonUtils.fromJson(json, LocBean::class.java)
            } catch (e: Exception) {
                // ignore
            }
        }
        return locInfo
    }

    fun getCache(key: String): String? {
        return cacheDataSource.getCache(key)
    }

    fun addCache(key: String, value: String) {
        cacheDataSource.addCache(key, value)
    }

    fun clearCacheData() {
        return localDataSource.clearCacheData()
    }

    fun getGameNode(gameId: Long): BoosterGameNodeBean? {
        return localDataSource.getGameNode(gameId)
    }

    fun deleteGameNode(gameId: Long) {
        return localDataSource.deleteGameNode(gameId)
    }

    fun getAllGameNode(): List<BoosterGameNodeBean> {
        return localDataSource.getAllGameNode()
    }

    suspend fun userOauth(token: String?): Flow<UserOauthInfoBean> {
        // A null token is sent as an empty string. A response without data turns into an
        // ApiException with Errno.UNKNOWN inside the flow, which collectors must catch.
        return remoteDataSource.userOauth(token.orEmpty()).map { it?.data ?: throw ApiException(Result(Errno.UNKNOWN.value), "userOauth: no data") }
    }

    /**
     * A missing config is treated as an error here, while getRegionList turns a missing route into
     * an empty list.
     */
    suspend fun boosterConfig(gameId: Long, gameSign: String?): Flow<BoosterConfigBean> {
        val locBean = getMyLoc()
        return remoteDataSource.boosterConfig(
            gameId,
            locBean?.country_code ?: "CN",
            gameSign.orEmpty()
        ).map { it?.config ?: throw ApiException(Result(Errno.UNKNOWN.value), "boosterConfig: no config") }
    }

    /**
     * Both a null response and a null route give an empty list, not an error.
     */
    suspend fun getRegionList(gameId: Long): Flow<List<BoosterNodeBean>> {
        val locBean = getMyLoc()
        return remoteDataSource.boosterRouters(
            gameId,
            locBean?.country_code ?: "CN"
        ).map { it?.route ?: emptyList() }
    }

    suspend fun boosterAuth(
        gameId: Long,
        regionId: Int,
        modes: List<Int>?,
        reconnect: Boolean
    ): Flow<BoosterAuthResponseBean?> {
        // The location lookup runs before the flow is returned, so any network wait happens in
        // this call, not during collection.
        val locBean = getMyLoc()
        // The reconnect flag is sent as 1 or 0, not as a boolean.
        return remoteDataSource.boosterAuth(
            gameId,
            regionId,
            modes.orEmpty(),
            locBean?.country_code ?: "CN",
            if (reconnect) 1 else 0
        )
    }

    suspend fun addGameTime(gameId: Long, type: Int, time: Long): Flow<Unit?> {
        // A game id of zero or less returns a flow that completes without emitting and makes no
        // request.
        if (gameId <= 0) return flow<Unit?> { }
        return remoteDataSource.addGameTime(gameId, type, time)
    }

    /**
     * Status is sent as its ordinal, so reordering BoosterReportStatus changes the uploaded
     * numbers. user_ip reads only the remembered locInfo and never starts a lookup, so it is null
     * if getMyLoc has not succeeded.
     */
    suspend fun boosterStatusUpload(
        gameId: Long,
        status: BoosterReportStatus,
        nodeId: Int? = null,
        nodeInfo: String? = null,
        failedType: String? = null,
        mobileRtts: String? = null,
        wifiRtts: String? = null
    ) {
        if (gameId <= 0) return
        // Captures the id as non-null for the report body and skips the upload while signed out.
        val userId = this.userId ?: return
        report(
            REPORT_ID_BOOSTER_STATUS,
            BoosterStatusReportBean(
                pid = userId,
                user_ip = locInfo?.ip,
                game_id = gameId,
                node_id = nodeId,
                node_info = nodeInfo,
                status = status.ordinal,
                failed_type = failedType,
                mobile_rtts = mobileRtts,
                wifi_rtts = wifiRtts
            )
        )
    }

    suspend fun ipUpload(gameId: Long, ip: String?) {
        if (gameId <= 0) return
        val userId = this.userId ?: return
        report(
            REPORT_ID_BOOSTER_IP,
            IpReportBean(
                pid = userId,
                user_ip = locInfo?.ip,
                game_id = gameId,
                ip_list = ip.orEmpty()
            )
        )
    }

    suspend fun domainUpload(gameId: Long, domain: String?) {
        if (gameId <= 0) return
        val userId = this.userId ?: return
        report(
            REPORT_ID_BOOSTER_DOMAIN,
            DomainReportBean(
                pid = userId,
                user_ip = locInfo?.ip,
                game_id = gameId,
                domain_list = domain.orEmpty()
            )
        )
    }

    /**
     * This upload has no gameId check, and a null bean is still sent as the body whenever a user
     * is signed in.
     */
    suspend fun nativeEchoRTTUpload(
        rttBean: RttReportBean?,
    ) {
        report(
            REPORT_ID_BOOSTER_RTT,
            rttBean
        )
    }

    /**
     * The empty string written by clearBoosterRequest reads as null here, and a parse failure is
     * printed and also gives null.
     */
    fun getBoosterRequest(): MainBoosterRequest? {
        return try {
            val requestJson = getCache("boosterRequest")
            if (requestJson.isNullOrEmpty()) return null
            GsonUtils.fromJson(requestJson, MainBoosterRequest::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun setBoosterRequest(request: MainBoosterRequest) {
        addCache("boosterRequest", GsonUtils.toJson(request))
    }

    fun clearBoosterRequest() {
        addCache("boosterRequest", "")
    }

    /**
     * When "isDoubleChannel" holds "true", in any letter case, boosterMode is overwritten with
     * SmartDoubleChannel's ordinal and that key is deleted, so the conversion runs at most once
     * per stored flag.
     */
    fun getCacheBoosterMode(): Int {
        val isDoubleChannel = getCache("isDoubleChannel")
        if (isDoubleChannel?.toBoolean() == true) {
            addCache("boosterMode", BoosterMode.SmartDoubleChannel.ordinal.toString())
            cacheDataSource.deleteCache("isDoubleChannel")
        }
        // With no stored mode, SingleChannel's ordinal is returned.
        return getCache("boosterMode")?.toInt() ?: BoosterMode.SingleChannel.ordinal
    }

    suspend fun downloadFile(fileName: String?, downloadUrl: String?): Flow<File?> {
        return remoteDataSource.downloadFile(fileName.orEmpty(), downloadUrl.orEmpty())
    }

    private suspend fun report(reportId: Int, body: Any?) {
        // Repeats the callers' signed-in check so that nativeEchoRTTUpload, which has no check of
        // its own, also sends nothing while signed out.
        if (this.userId == null) return
        // Reports are fire-and-forget, failures are swallowed
        remoteDataSource.report(
            ReportBean(
                reportId,
                body
            )
        ).catch { }.collect { }
    }
}
