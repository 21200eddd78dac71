/*
 * Serves the TapAD repository contract. fetchTapAds first checks a global switch, a
 * forbidden-channel list and the user's card type, and returns a one-item flow holding
 * Success(null) when any of them blocks the request. Otherwise it builds a TapADRequest from
 * device, geo, app and network data, sends it through requestBoosterWithFlag, and tags each
 * successful response with the request ID and space ID. hasCache and removeAd share one MMKV
 * string of comma-separated ad IDs: removeAd appends an ID to it, and hasCache reports whether an
 * ID is in it.
 */
package com.zenlelix.rocket.service.ad

import android.os.Build
import android.os.SystemClock
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.RomUtils
import com.blankj.utilcode.util.ScreenUtils
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.base.injection.MmkvStore
import com.zenlelix.rocket.commonlibrary.action.UserRouter
import com.zenlelix.rocket.commonlibrary.bean.ad.AdSpace
import com.zenlelix.rocket.commonlibrary.bean.ad.App
import com.zenlelix.rocket.commonlibrary.bean.ad.Device
import com.zenlelix.rocket.commonlibrary.bean.ad.Geo
import com.zenlelix.rocket.commonlibrary.bean.ad.Media
import com.zenlelix.rocket.commonlibrary.bean.ad.Network
import com.zenlelix.rocket.commonlibrary.bean.ad.TapADRequest
import com.zenlelix.rocket.commonlibrary.bean.ad.TapADResponse
import com.zenlelix.rocket.commonlibrary.booster.ChannelManager
import com.zenlelix.rocket.commonlibrary.language.LanguageHelper
import com.zenlelix.rocket.commonlibrary.membership.AdSlot
import com.zenlelix.rocket.commonlibrary.extension.requestBoosterWithFlag
import com.zenlelix.rocket.commonlibrary.global.AppStateStore
import com.zenlelix.rocket.commonlibrary.network.IBriroRexApi
import com.zenlelix.rocket.commonlibrary.network.Result2
import com.zenlelix.rocket.commonlibrary.protocol.ad.TapAdRepository
import com.zenlelix.rocket.commonlibrary.protocol.log.ServiceLocator
import com.zenlelix.rocket.commonlibrary.protocol.user.IUserDataServer
import com.zenlelix.rocket.commonlibrary.user.TapAccountProvider
import com.zenlelix.rocket.commonlibrary.membership.VipCard.CardType
import com.zenlelix.rocket.service.ad.repository.AdRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import org.kodein.di.instance

class TapADServerImpl : TapAdRepository {

    companion object

    private val iBriroRexApi: IBriroRexApi by BaseApplication.instance.di.instance()

    private val serviceLocator: ServiceLocator by BaseApplication.instance.di.instance()

    private val iUserDataServer: IUserDataServer by BaseApplication.instance.di.instance()

    /**
     * Lazy, so the value is captured at the first request from this instance and reused unchanged
     * for every later request, unlike serverNow, which is recomputed on each call.
     */
    private val serverTime by lazy {
        System.currentTimeMillis() / 1000
    }

    private val elapsedTime by lazy {
        SystemClock.elapsedRealtime()
    }

    private val adRepository by lazy { AdRepository() }

    /**
     * MMKV key under which downloaded ad IDs are kept as one comma-joined string, e.g. "12,34".
     */
    private val downloadedKey = "module_ad_tap_ad_key_downloaded"

    /**
     * 检查广告是否已记录为已下载
     */
    private fun hasDownloaded(adId: Long?): Boolean {
        // Null, zero and negative IDs are never treated as recorded.
        if (adId == null || adId <= 0) {
            return false
        }
        val mmkv = MmkvStore.getDefaultStore()
        val ids = mmkv.getString(downloadedKey, null)
        if (ids == null || ids.isEmpty()) {
            return false
        }
        // Whole split tokens are compared, so with "12,345" stored, 34 is not found even though it
        // is a substring.
        return ids.split(",").contains(adId.toString())
    }

    /**
     * 记录已下载的广告，ID 以逗号分隔保存
     */
    private fun recordDownloaded(adId: Long?) {
        if (adId == null || adId <= 0) {
            return
        }
        val mmkv = MmkvStore.getDefaultStore()
        val ids = mmkv.getString(downloadedKey, null)
        // The first ID is stored without a separator, so the string never starts with a comma.
        if (ids == null || ids.isEmpty()) {
            mmkv.putString(downloadedKey, adId.toString())
            return
        }
        val idList = ids.split(",")
        // Duplicates are skipped so each ID appears once: "12" plus 34 becomes "12,34", and adding
        // 12 again leaves "12,34".
        if (idList.contains(adId.toString())) {
            return
        }
        val updatedIds = ids + "," + adId.toString()
        mmkv.putString(downloadedKey, updatedIds)
    }

    /**
     * 转换为广告请求使用的网络类型编码
     */
    private fun getNetworkType(): Int {
        // Maps library network types to request codes: Wi-Fi 2, 2G 4, 3G 5, 4G 6, 5G 7. Any other
        // type, including no connection, becomes 0.
        return when (NetworkUtils.getNetworkType()) {
            NetworkUtils.NetworkType.NETWORK_WIFI -> 2
            NetworkUtils.NetworkType.NETWORK_2G -> 4
            NetworkUtils.NetworkType.NETWORK_3G -> 5
            NetworkUtils.NetworkType.NETWORK_4G -> 6
            NetworkUtils.NetworkType.NETWORK_5G -> 7
            else -> 0
        }
    }

    override fun hasCache(adId: Long): Boolean {
        return hasDownloaded(adId)
    }

    /**
     * Nothing is deleted here. The ID is only recorded as downloaded, and afterwards
     * hasCache(adId) returns true.
     */
    override fun removeAd(adId: Long) {
        recordDownloaded(adId)
    }

    override suspend fun fetchTapAds(
        banners: Int?,
        posIndex: List<Int>?,
        adPosition: String?,
        adSpaceID: Long,
        tags: List<String>?,
        reqId: String?,
        filterAdIdWhileListed: List<Long>?
    ): Flow<Result2<TapADResponse?>> {

        val adServerConfig = AppStateStore.globalConfig.value?.commonConfig

        // 广告开关
        if (adServerConfig?.tapADEnable != true) {
            return flow {
                emit(Result2.Success(null))
            }
        }

        // 渠道控制
        if (adServerConfig?.tapADForbidChannels?.contains(ChannelManager.getChannel()) == true) {
            return flow {
                emit(Result2.Success(null))
            }
        }

        // 用户控制
        if (iUserDataServer.getCardType() == CardType.MOBILE_VIP) {
            // MOBILE_VIP users get ads only for the task and reward slots. Every other space
            // returns Success(null).
            if (adSpaceID != AdSlot.TAP_AD_TASK.id && adSpaceID != AdSlot.TAP_REWARD_AD.id) {
                return flow {
                    emit(Result2.Success(null))
                }
            }
        }

        // geoIpData may be null. Each field derived from it then falls back to an empty string or
        // 0.
        val geoIpData = serviceLocator.getGeoIpProvider().getGeoIp()

        // serverNow is wall-clock time minus uptime, in seconds, which estimates boot time.
        // Latitude and longitude are scaled by one million and truncated, so "31.2304" becomes
        // 31230400, and a non-numeric string yields 0.
        val request = TapADRequest(
            adSpace = listOf(
                AdSpace(banners, adPosition, adSpaceID, tags, posIndex)
            ),
            apiVersion = "v3",
            device = Device(
                DeviceUtils.getAndroidID(),
                Build.MANUFACTURER, //设备制造商
                geoIpData?.country ?: "",
                Build.MANUFACTURER + " " + Build.MODEL,
                carrierType = 1,
                elapsedTime = elapsedTime,
                language = LanguageHelper.getLanguageName(),
                os = "android",
                osv = 1,
                osversion = RomUtils.getRomInfo().version.takeIf { it.isNotEmpty() } ?: "unknown",
                serverTime = serverTime,
                screenHeight = ScreenUtils.getScreenHeight(),
                screenWidth = ScreenUtils.getScreenWidth(),
                serverNow = (System.currentTimeMillis() - SystemClock.elapsedRealtime()) / 1000,
                tapUserID = UserRouter.getUserService()?.getUserInfo()?.userInfo?.tapId?.toString() ?: "",
                udidMd5 = TapAccountProvider.INSTANCE.getProperty("uuid") ?: ""
            ),
            geo = Geo((geoIpData?.coordTime ?: 0L), (geoIpData?.latitude?.toDoubleOrNull()?.times(1_000_000))?.toLong() ?: 0, (geoIpData?.longitude?.toDoubleOrNull()?.times(1_000_000))?.toLong() ?: 0),
            media = Media(
                app = App(
                    AppUtils.getAppPackageName(),
                    ChannelManager.getChannel(),
                    AppUtils.getAppVersionName()
                ),
                mediaId = 1000005L
            ),
            network = Network(connectType = getNetworkType(), ip = geoIpData?.ip ?: ""),
            support_https = 1,
            requestId = reqId,
            filterAppIds = filterAdIdWhileListed
        )

        val requestFlow = iBriroRexApi.requestBoosterWithFlag(
            "v1/game/ad",
            request,
            TapADResponse::class.java,
            false
        )

        // 在返回结果中带上请求 ID 与广告位 ID
        return requestFlow.map { value ->
            when (value) {
                is Result2.Success -> {
                    // A null reqId is stored as an empty string, and spaceId always carries the
                    // requested adSpaceID.
                    Result2.Success(value.value.copy(requestId = reqId ?: "", spaceId = adSpaceID))
                }
                is Result2.Failed -> {
                    // Failures pass through unchanged, without request or space IDs.
                    value
                }
            }
        }
    }

    /**
     * Returns the same lazily created AdRepository on every call to this instance.
     */
    override fun getTapAdStore(): AdRepository {
        return adRepository
    }
}
