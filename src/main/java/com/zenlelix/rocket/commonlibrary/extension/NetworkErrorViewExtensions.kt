/*
 * Manages a single full-width network error banner inside a ViewGroup, found again on every call
 * through its view tag. showNetworkError inflates and appends the banner on first use, then reuses
 * it by setting its text and making it visible. hideNetworkError sets it to GONE.
 * isNetworkErrorShowing returns false both when the banner is hidden and when it was never added.
 */
package com.zenlelix.rocket.commonlibrary.extension

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.children
import com.zenlelix.rocket.commonlibrary.R
import com.zenlelix.rocket.commonlibrary.booster.ResourceUtils

/**
 * findViewWithTag searches this group and all its descendants, so a banner nested anywhere below
 * the receiver also matches.
 */
private const val TAG = "ll_net_exception"

/**
 * 隐藏网络异常提醒栏
 */
fun ViewGroup.hideNetworkError() {
    findViewWithTag<LinearLayout>(TAG)?.visibility = View.GONE
}

/**
 * 网络异常提醒栏是否已显示
 * @receiver ViewGroup
 * @return Boolean
 */
fun ViewGroup.isNetworkErrorShowing(): Boolean {
    return findViewWithTag<LinearLayout>(TAG)?.visibility == View.VISIBLE
}

fun ViewGroup.showNetworkError(
    tipsText: String = ResourceUtils.getString(R.string.alertTopNetworkErrorContent)
) {
    // 如果从来没有呼出过 banner，则先注入 view
    // 这里注入的 banner 是满宽度的
    if (findViewWithTag<View>(TAG) == null) {
        // The view is inflated without a parent, so the XML root layout params are dropped and the
        // code sets them explicitly below.
        val rootView = LayoutInflater.from(context)
            .inflate(R.layout.network_anomaly_warn, null)
        val llNetException: LinearLayout = rootView.findViewById(R.id.ll_net_exception)
        val displayMetrics = context.resources.displayMetrics
        // Height is 86dp minus 0.5, truncated. At density 3 this gives 258 - 0.5 = 257.5, which
        // becomes 257 px.
        llNetException.layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            (86 * displayMetrics.density - 0.5).toInt()
        )
        llNetException.tag = TAG
        // Added as the last child of the receiver.
        addView(llNetException)
    }
    // Looked up again so that a newly added banner and an existing one follow the same path.
    val banner = findViewWithTag<LinearLayout>(TAG)
    // The text is only set when the banner's first child is a TextView; otherwise the banner is
    // still shown with its current content.
    val textView = banner.children.firstOrNull() as? TextView
    textView?.text = tipsText
    banner.visibility = View.VISIBLE
}
