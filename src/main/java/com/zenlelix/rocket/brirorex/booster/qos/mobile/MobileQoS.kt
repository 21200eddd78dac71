/*
 * Requests a time-limited network QoS resource for one booster node over HTTP, and later releases
 * it. start takes the node hosts from the auth response, builds the JSON request with
 * getCreateQoSParams and posts it through innerRequest. On a success code, start stores the
 * returned instance id. stop uses that id to send a release request and then clears it. That id is
 * the only state start and stop share, so stop sends nothing unless a successful start came first.
 */
package com.zenlelix.rocket.brirorex.booster.qos.mobile

import com.zenlelix.rocket.brirorex.BriroRex
import com.zenlelix.rocket.brirorex.bean.BoosterTips
import com.zenlelix.rocket.brirorex.booster.qos.QoSInterface
import com.zenlelix.rocket.brirorex.booster.qos.QosTelephonyManager
import com.zenlelix.rocket.brirorex.booster.request.BoosterRequest
import com.zenlelix.rocket.brirorex.log.BoosterLogLevel
import com.zenlelix.rocket.brirorex.log.BoosterLogger
import com.zenlelix.rocket.brirorex.repository.BoosterRepository
import com.zenlelix.rocket.brirorex.repository.api.HttpLogInterceptor
import com.zenlelix.rocket.brirorex.utils.GsonUtils

import java.io.IOException
import java.util.concurrent.TimeUnit

import okhttp3.Credentials
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONArray
import org.json.JSONObject

class MobileQoS : QoSInterface {

    private val api_key  = "<API_KEY>"
    private val api_secret  = "<API_SECRET>"
    /**
     * Sent as a string in the Duration field, so 1800 becomes "1800".
     */
    private val duration = 1800
    /**
     * These four bounds go into the single media component as the Minimum/Maximum Up/Down
     * StreamSpeedRate fields.
     */
    private val minUpStreamSpeed = 200000
    private val minDownStreamSpeed = 200000
    private val maxUpStreamSpeed = 1000000
    private val maxDownStreamSpeed = 5000000

    /**
     * Only POST and DELETE attach a body in innerRequest; any other value, or a null body, leaves
     * the builder at OkHttp's default GET.
     */
    enum class MobileQoSRequestMethod {
        GET,
        POST,
        DELETE,
    }

    /**
     * Computed once, on first request, from api_key and api_secret; api_key is also sent as APPID
     * in both request bodies.
     */
    private val authorization: String by lazy {
        Credentials.basic(api_key, api_secret)
    }

    /**
     * Set only by a successful start; read and then cleared by stop.
     */
    private var intanceID: String? = null

    /**
     * Any other response code, including null, is treated as failure.
     */
    private val CODE_SUCCESS = "0000000"

    private val HOST = "https://ct.open.10086.cn/"


    /**
     * Built once on first use; the logging interceptor is added only when a config exists and its
     * level is neither None nor OnLine.
     */
    private val okHttpClient: OkHttpClient by lazy {
        val builder = OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
        val config = BriroRex.config
        if (config != null && config.logLevel != BoosterLogLevel.None && config.logLevel != BoosterLogLevel.OnLine) {
            builder.addInterceptor(HttpLogInterceptor())
        }
        builder.build()
    }

    /**
     * Suspends because the public IP comes from BoosterRepository.getMyLoc; pubIp is null when
     * that returns null.
     */
    private suspend fun getCreateQoSParams(destAddress: String) : JSONObject {
        val pubIp = BoosterRepository.getMyLoc()?.ip
        val privateIp = QosTelephonyManager.getPrivateIpv4()
        return JSONObject().apply {
            put("APPID", api_key)
            put("Duration", duration.toString())
            put("UEID", JSONObject().apply {
                put("PrivateIPv4", privateIp)
                put("PublicIPv4", pubIp)
            })
            put("MediaComponents", JSONArray().apply {
                put(JSONObject().apply {
                    put("Type", 3)
                    put("flowProperties", JSONArray().apply {
                        put(JSONObject().apply {
                            put("Direction", 2)
                            put("SourceIPAddress", "0.0.0.0/0")
                            put("DestinationIPAddress", destAddress)
                            put("Protocol", "IP")
                            put("Flow-Status", 2)
                        })
                    })
                    put("MinimumUpStreamSpeedRate", minUpStreamSpeed)
                    put("MinimumDownStreamSpeedRate", minDownStreamSpeed)
                    put("MaximumUpStreamSpeedRate", maxUpStreamSpeed)
                    put("MaximumDownStreamSpeedRate", maxDownStreamSpeed)
                })
            })
        }
    }

    /**
     * Blocking call that returns the response body text, whatever the HTTP status; it returns null
     * only when an IOException is thrown.
     */
    private fun innerRequest(urlString: String, method: MobileQoSRequestMethod, bodyString: String?) : String? {
        var result: String? = null

        try {
            val requestBuilder = Request.Builder()
            requestBuilder.url(urlString)
            requestBuilder.header("Authorization", authorization)
            requestBuilder.header("Content-Type", "application/json")
            if (bodyString != null) {
                val body = bodyString.toRequestBody("application/json".toMediaType())
                when (method) {
                    MobileQoSRequestMethod.POST -> {
                        requestBuilder.post(body)
                    }
                    MobileQoSRequestMethod.DELETE -> {
                        requestBuilder.delete(body)
                    }
                    else -> {}
                }
            }

            val request = requestBuilder.build()
            val client = okHttpClient.newCall(request)
            // use closes the response after the body is copied; peekBody with Long.MAX_VALUE takes
            // the whole body.
            client.execute().use { resp ->
                result = resp.peekBody(Long.MAX_VALUE).string()
            }
            BoosterLogger.d( "MobileQoS innerRequest response:" + result)

        } catch (e: IOException) {
            e.printStackTrace()
        }

        return result
    }

    /**
     * Reports (true, null, null) after a success code, otherwise (false, QoSStartFailed, null).
     */
    override suspend fun start(request: BoosterRequest, callback: (Boolean, BoosterTips?, String?) -> Unit) {
        // Node addresses are "host:port"; keep only the host part
        val ips = request.authResponseBean?.booster_node
            ?.mapNotNull { node ->
                val parts = node.addr.split(":")
                if (parts.size == 2) {
                    parts[0]
                } else {
                    null
                }
            }
            .orEmpty()
            .toList()
        BoosterLogger.d("MobileQoS start ips:" + ips)

        // QoS is requested only for the first parsed host; with no usable node, start fails before
        // any network call.
        val addr = ips.firstOrNull()
        if (addr == null) {
            callback(false, BoosterTips.QoSStartFailed, null)
            return
        }

        val params = getCreateQoSParams(addr)
        BoosterLogger.d("MobileQoS start params:" + params)
        // Any exception thrown while parsing this response is caught below and reported as a start
        // failure.
        val response = innerRequest(HOST + "epcpcc/QoS/v1/applyQoSResourceRequest", MobileQoSRequestMethod.POST, params.toString())

        try {
            BoosterLogger.d("MobileQoS start response:" + response)
            val resp = GsonUtils.fromJson(response, MobileQoSResponse::class.java)
            if (resp.code == CODE_SUCCESS) {
                // Stored for stop; if the response has no instanceid, this stays null and stop
                // sends no release.
                intanceID = resp.instanceid
                callback(true, null, null)
            } else {
                callback(false, BoosterTips.QoSStartFailed, null)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            callback(false, BoosterTips.QoSStartFailed, null)
        }
    }

    /**
     * The instance id goes in the URL path, and the body carries only APPID.
     */
    override fun stop() {
        BoosterLogger.d("MobileQoS stop intanceID:" + intanceID)
        intanceID?.let {
            val params = JSONObject().apply {
                put("APPID", api_key)
            }
            val response = innerRequest(HOST + "epcpcc/QoS/v1/releaseQoSResourceRequest/" + it, MobileQoSRequestMethod.DELETE, params.toString())
            BoosterLogger.d("MobileQoS stop response:" + response)
        }
        // Cleared even when the release request failed, so a later stop sends nothing.
        intanceID = null
    }
}
