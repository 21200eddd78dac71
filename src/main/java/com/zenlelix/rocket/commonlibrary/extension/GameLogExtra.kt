package com.zenlelix.rocket.commonlibrary.extension

import android.view.View
import com.zenlelix.rocket.commonlibrary.bean.ad.TapAD
import org.json.JSONObject

/**
 * The extra of a game's log event, built where the game is shown: its place in the list, the page
 * path, the app id and, for an ad, the ad's tracking fields. Missing values are left out.
 */
fun View.buildGameLogExtra(
    offset: Int? = null,
    path: String? = null,
    appId: Long? = null,
    tapAD: TapAD? = null
): JSONObject = JSONObject().apply {
    offset?.let { put("offset", it) }
    path?.let { put("path", it) }
    appId?.let { put("app_id", it) }
    tapAD?.let {
        put("space_id", it.spaceId)
        put("track_id", it.traceId)
        put("request_id", it.requestId)
        it.via?.let { via -> put("via", via) }
    }
}
