/*
 * Small View helpers: hiding by alpha, a touch listener that swallows move events, margin updates
 * that keep unspecified sides, and building an ad log JSON. The log builder relies on
 * getWrapGameBean, which takes the WrapGameBean from the view's own tag or from the nearest tagged
 * ancestor below a TapCommonListView. It merges that bean with the explicit arguments and asks the
 * SlsLogger from the application DI container for the JSON.
 */
package com.zenlelix.rocket.commonlibrary.extension

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.view.MarginLayoutParamsCompat
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.commonlibrary.bean.ad.TapAD
import com.zenlelix.rocket.commonlibrary.bean.ad.WrapGameBean
import com.zenlelix.rocket.commonlibrary.protocol.ad.SlsLogger
import com.zenlelix.rocket.commonlibrary.net.list.TapCommonListView
import org.json.JSONObject
import org.kodein.di.instance

fun View.hideAlpha() {
    // Alpha 0 keeps the view laid out and still able to receive touches, unlike GONE or INVISIBLE.
    alpha = 0f
}

fun View.showAlpha() {
    alpha = 1f
}

fun View.consumeMoveTouch() {
    // Replaces any existing touch listener. It returns true only for ACTION_MOVE, so down and up
    // events still reach the view's own handling.
    setOnTouchListener { _, event ->
        return@setOnTouchListener isMoveEvent(this, event)
    }
}

/**
 * 判断是否是移动的 touch event
 * @param event MotionEvent
 * @return Boolean
 */
private fun isMoveEvent(view: View, event: MotionEvent): Boolean {
    // actionMasked drops the pointer index bits, so multi-touch moves also match.
    return when (event.actionMasked) {
        MotionEvent.ACTION_MOVE -> true
        else -> false
    }
}

fun View.reportTapAdLog(
    extraAppid: Long? = null, posid: Int? = null, gameId: Long? = null, eventType: String? = null,
    tapAD: TapAD? = null, requestId: String? = null
): JSONObject? {
    // Explicit arguments take priority over the values from the bean.
    val wGameBean = getWrapGameBean()
    val tap = tapAD ?: wGameBean?.tapAD
    val tapAppid = extraAppid ?: wGameBean?.spaceId
    val appid = tapAppid?.toString()
    val tapRequestId = requestId ?: wGameBean?.requestId
    // Returns null when neither source gives a space id or a request id. For example, extraAppid
    // null with a bean spaceId of 12 gives appid "12".
    if (appid.isNullOrEmpty() || tapRequestId.isNullOrEmpty()) {
        return null
    }
    // Resolved lazily from the DI container on its first access below.
    val slsLogger: SlsLogger by BaseApplication.instance.di.instance()
    return slsLogger.generateSLSLogJSON(
        context,
        logId = tap?.appId ?: gameId,
        event = eventType,
        errCode = posid,
        adKind = tap?.via,
        adPlatform = "TAP",
        tapAdId = tap?.traceId,
        spaceId = appid
    )
}

/**
 * 通过 view.tag 获取到包含的 WrapGameBean，
 * 如果自身没有设置则进行遍历父视图直到出现该 view 的父视图是 TapCommonListView
 * @receiver View
 */
fun View.getWrapGameBean(): WrapGameBean? {
    // A non-null tag of another type returns null without searching the ancestors.
    return if (this.tag != null) {
        this.tag as? WrapGameBean
    } else {
        var view = this.parent
        // The search stops at a TapCommonListView or the root. The first ancestor with any
        // non-null tag decides the result, even if that tag is not a WrapGameBean.
        while (view != null && view !is TapCommonListView) {
            if (view is View && view.tag != null) {
                return view.tag as? WrapGameBean
            }
            view = view.parent
        }
        null
    }
}

fun View.setInvisible() {
    this.visibility = View.INVISIBLE
}

fun View.setMargins(top: Int? = null, end: Int? = null, bottom: Int? = null, start: Int? = null) {
    // Sides that are not given keep their current margin, or 0 when there are no margin params. If
    // the params are not MarginLayoutParams, nothing is changed.
    val initiateMarginsParams = layoutParams as? ViewGroup.MarginLayoutParams
    val t = top ?: initiateMarginsParams?.topMargin ?: 0
    // Start and end are read through the compat helper so RTL-relative margins are kept.
    val e = end ?: initiateMarginsParams?.let { MarginLayoutParamsCompat.getMarginEnd(it) } ?: 0
    val b = bottom ?: initiateMarginsParams?.bottomMargin ?: 0
    val s = start ?: initiateMarginsParams?.let { MarginLayoutParamsCompat.getMarginStart(it) } ?: 0
    (layoutParams as? ViewGroup.MarginLayoutParams)?.run {
        topMargin = t
        bottomMargin = b
        marginEnd = e
        marginStart = s
    }
}
