/*
 * Bundles the colors, sizes, timings and delay readings for a network-check drawing into one value
 * object. Color defaults are read from the context parameter, and the dp-based dimensions are
 * turned into pixels through AppDeviceHelper, once at construction. The four delay fields start at
 * 0 and are var, so callers can fill in measured values later. They sit next to fixed thresholds
 * for judging those values.
 */
package com.zenlelix.rocket.moudle.boost.view

import android.content.Context
import androidx.core.content.ContextCompat
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.commonlibrary.booster.AppDeviceHelper
import com.zenlelix.rocket.moudle.boost.R

/**
 * context is declared first because every color default reads it, so passing another context
 * changes only the colors not given explicitly. Reassigning context later does not re-resolve the
 * colors. copy() also keeps them, since its defaults are the current property values. As a data
 * class, equals and copy include context. Per the field comments, a delay of 100 separates high
 * from low delay, and 460.0 is the boundary for the total.
 */
data class NetWorkCheckConfigData(
    var context: Context = BaseApplication.instance,
    val editorBgColor: Int = ContextCompat.getColor(context, R.color.GB_Extension_ShadowBackground_White_2),
    val viewBgColor: Int = ContextCompat.getColor(context, R.color.GB_Extension_ShadowBackground_White_2),
    val defaultAvailableLineColor: Int = ContextCompat.getColor(context, R.color.GB_Gray_08),
    val defaultUnAvailableLineColor: Int = ContextCompat.getColor(context, R.color.GB_Gray_03),
    val errorLineColor: Int = ContextCompat.getColor(context, R.color.GB_Primary_Red), // error 线颜色
    var topMovePointColor: Int = ContextCompat.getColor(context, R.color.GB_Primary_TapBlue),
    var bottomMovePointColor: Int = ContextCompat.getColor(context, R.color.GB_Blue_Highlight),
    var topMovePointBGColor: Int = ContextCompat.getColor(context, R.color.GB_Primary_TapBlue_20),
    var bottomMovePointBGColor: Int = ContextCompat.getColor(context, R.color.GB_Blue_Highlight_20),
    var isShowTopAnimation: Boolean = true,
    var isShowBottomAnimation: Boolean = true,
    //---------------Icon & alpha ripple
    val frame: Float = 24f,   // 图标的 size
    val pointMoveDuration: Long = 1500,     // 每次移动时间
    val iconMaxScale: Float = 1.05f,
    val iconMinScale: Float = 0.95f,    // 面板放大缩小
    val pointMinScale: Float = 0f,  // 移动点最小的
    val pointMaxScale: Float = 1.5f,    // 移动点最大的
    val pointMaxAlpha: Int = 255,   // 最大的透明度
    val strokeWidth: Int = 2,   // 线宽
    val radius: Int = 5,  // 移动点的半径
    val horizontalLineYOffset: Int = 4,
    val animatorDuration: Long = 100, // 动画过渡时间
    var horizontalPadding: Float = AppDeviceHelper.dpToPxInt(5).toFloat(),   // 横向 padding
    var verticalPadding: Float = AppDeviceHelper.dpToPxInt(5).toFloat(),   // 竖向 padding
    val horizontalIconLineDistance: Int = 4, // default value 是 4
    val verticalIconLineDistance: Int = 4, // default value 是 4
    //--------------Text : description desc total delay
    var wifiRouterDelay: Int = 0,
    var wifiRouter2ServerDelay: Int = 0,
    var cellularStationDelay: Int = 0,
    var cellularStation2ServerDelay: Int = 0,
    val delayThreshold: Int = 100, // 100ms 高低延迟分界点
    val delayBorderHeight: Float = AppDeviceHelper.dpToPxInt(18).toFloat(),
    val delayBorderInnerPadding: Float = AppDeviceHelper.dpToPxInt(6).toFloat(),
    val textOffsetLineY: Float = AppDeviceHelper.dpToPxInt(4).toFloat(),  // 文字和虚线的 offset
    val totalDelayThreshold: Double = 460.0, // 总延迟分界点
    var animationDelay: Long = 300L
)
