/*
 * Provides app-wide analytics helpers: a GeoIP lookup fetched over HTTP and kept in memory, and
 * reports that mostly run as fire-and-forget coroutines on GlobalScope. getGeoIP reads the
 * in-memory value first and otherwise calls getGeoIPFromRemote, which turns an OkHttp enqueue
 * callback into a suspend call. quality waits on that lookup before it builds its event. Awake
 * reporting goes to AnalyticsRepository, while reportLogin logs directly on the caller's thread.
 */
package com.zenlelix.rocket.analytics3

import com.zenlelix.rocket.commonlibrary.action.UserRouter
import com.zenlelix.rocket.commonlibrary.bean.booster.BoosterMode2
import com.zenlelix.rocket.commonlibrary.bean.log.GeoIP
import com.zenlelix.rocket.commonlibrary.extension.fromJson
import com.zenlelix.rocket.commonlibrary.extension.logInfoWithBriroRexTag
import com.zenlelix.rocket.commonlibrary.global.AppStateStore
import com.zenlelix.rocket.commonlibrary.membership.VipStatusProvider
import com.zenlelix.rocket.commonlibrary.network.OkHttpClientProvider
import com.zenlelix.rocket.commonlibrary.protocol.log.AnalyticsEventBuilder
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response

object AnalyticsCenter {
    /**
     * Lazy, so the repository and its DI lookup are created only on the first awakeReport.
     */
    private val repository: AnalyticsRepository by lazy { AnalyticsRepository() }

    /**
     * Written by getGeoIP with each remote result, null included, so a failed lookup leaves it
     * empty and the next call queries again.
     */
    private var cachedGeoIp: GeoIP? = null

    suspend fun getGeoIP(): GeoIP {
        // Tries the cached value, then the remote result, then an empty GeoIP(), so callers never
        // get null but may get default fields.
        return cachedGeoIp ?: getGeoIPFromRemote().also { cachedGeoIp = it } ?: GeoIP()
    }

    /**
     * suspendCoroutine resumes once, from whichever OkHttp callback fires.
     */
    private suspend fun getGeoIPFromRemote(): GeoIP? = withContext(Dispatchers.IO) {
        suspendCoroutine<GeoIP?> { ctx ->
            val request = Request.Builder()
                    .get()
                    .url(System.getProperty("rocket.geoUrl", "https://geo.example/my"))
                    .build()
            OkHttpClientProvider.getOkHttpClient().newCall(request).enqueue(object : Callback {

                override fun onResponse(call: Call, response: Response) {
                    // Reading the body can throw IOException, so it is caught here and the
                    // coroutine resumes with null.
                    val data = try {
                        response.body?.string()
                    } catch (e: IOException) {
                        logInfoWithBriroRexTag("查询本机 GeoIP 失败", e)
                        ctx.resume(null)
                        // Returning here keeps the parse path below from calling resume a second
                        // time.
                        return
                    }
                    val geoIp = data.fromJson(GeoIP::class.java)
                    ctx.resume(geoIp)
                }

                override fun onFailure(call: Call, e: IOException) {
                    logInfoWithBriroRexTag("查询本机 GeoIP 失败", e)
                    ctx.resume(null)
                }
            })
        }
    }

    // Returns the cached value at once and starts a background lookup when none is cached yet.
    fun getGeoIpSync(): GeoIP? {
        if (cachedGeoIp == null) {
            // The launched lookup fills the cache for later calls, while this call still returns
            // null.
            GlobalScope.launch { getGeoIP() }
        }
        return cachedGeoIp
    }

    fun awakeReport() {
        // Network work runs on the IO dispatcher, off the caller's thread.
        GlobalScope.launch(Dispatchers.IO) {
            repository.awakeReport()
        }
    }

    fun quality(gameID: Long, nodeID: String, nodeDelay: Int, nodeLoss: Int) {
        GlobalScope.launch(Dispatchers.IO) {
            // May wait for a network round trip, and if the lookup failed the location fields come
            // from a default GeoIP().
            val geoIp = getGeoIP()
            // Coordinates that don't parse as numbers are sent as 0.0.
            AnalyticsEventBuilder()
                .putParam("game_id", gameID)
                .putParam("node_id", nodeID)
                .putParam("ip", geoIp.ip)
                .putParam("country", geoIp.country)
                .putParam("city", geoIp.city)
                .putParam("longitude", geoIp.longitude.toDoubleOrNull() ?: .0)
                .putParam("latitude", geoIp.latitude.toDoubleOrNull() ?: .0)
                .putParam("node_delay", nodeDelay)
                .putParam("node_loss", nodeLoss)
                .putParam(
                    "boostmode", when (AppStateStore.installStateLiveData.value) {
                        // Maps the current install state to a report label, and null or any other
                        // mode becomes BasicMode.
                        BoosterMode2.SmartDoubleChannel -> "DualChannel"
                        BoosterMode2.DoubleChannel -> "EsportsMode"
                        BoosterMode2.DoubleWifiChannel -> "2WiFiConnection"
                        BoosterMode2.BaseStationVIP -> "QoS"
                        else -> "BasicMode"
                    }
                )
                .log(VipStatusProvider.AnalyticsEvent.BoosterQuality)
        }
    }

    fun reportLogin() {
        // pid falls back to 0 when there is no user service, user info or uid.
        val pid = UserRouter.getUserService()?.getUserInfo()?.uid ?: 0L
        AnalyticsEventBuilder()
            .putParam("pid", pid)
            .log(VipStatusProvider.AnalyticsEvent.AppLogin)
    }

}
