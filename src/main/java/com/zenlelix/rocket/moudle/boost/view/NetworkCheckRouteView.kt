/*
 * Draws a route diagram of a left icon joined to a right icon by two branches, an upper one
 * through one middle icon and a lower one through another, and loops a nine-step animation of a
 * dot travelling along the shown branches. Once no animator is running, it labels each hop with
 * its delay and colours the hop by that delay. The init block loads bitmaps and paints and starts
 * step 0. Each step's animators write shared fields (icon scale factors, pathProgress, pointScale,
 * pointAlpha) and call invalidate, and onDraw builds the geometry on its first pass and then draws
 * its layers from those fields. The animators list gates the steps: startStep starts a step only
 * while no listed animator runs, and the end callback of the animator that drives each step calls
 * updateStep with the next index. stopAnimation and the attach and detach callbacks stop the loop
 * and start it again, and stopAnimation must strip listeners before it cancels anything.
 */
package com.zenlelix.rocket.moudle.boost.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.CornerPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.PointF
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.commonlibrary.animation.EaseInOutSineInterpolator
import com.zenlelix.rocket.commonlibrary.bean.booster.BoosterMode2
import com.zenlelix.rocket.commonlibrary.booster.AppDeviceHelper
import com.zenlelix.rocket.moudle.boost.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 网络检查路由
 */

class NetworkCheckRouteView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    // 抗锯齿
    private val linePaint = Paint()
    // 手机 移动
    private val phoneLinePaint = Paint()
    // 服务器 移动
    private val serverLinePaint = Paint()
    // 手机 移动点
    private val phoneDotPaint = Paint()
    // 服务器 移动点
    private val serverDotPaint = Paint()

    // 字体画笔
    private val labelPaint = Paint()

    // 静态路径
    private val leftToMidTopPath = Path()   // 左到中上
    private val midTopToRightPath = Path()  // 中上到右
    private val leftToMidBottomPath = Path() // 左到中下
    private val midBottomToRightPath = Path() // 中下到右

    /**
     * Each of these joins both segments of one branch and is drawn in full as the static track;
     * buildPaths fills them once and they are never reset.
     */
    private val topPath = Path() // 上部路径（左到右）
    private val bottomPath = Path() // 下部路径（左到右）

    //动画路径
    private val animatedTopPath = Path() // 移动上部路径
    /**
     * Both animated paths are reset and rebuilt on every frame to hold the part of a branch the
     * dot has covered; they are drawn over the static track in that branch's moving-point colour.
     */
    private val animatedBottomPath = Path() // 移动下部路径

    //PathMeasure用于测量路径
    private val leftToMidTopMeasure = PathMeasure()
    /**
     * Each measure is bound to its matching segment path in buildPaths; drawAnimatedLines uses it
     * to cut the covered part of that segment and to read the dot's position at a distance along
     * it.
     */
    private val midTopToRightMeasure = PathMeasure()
    private val leftToMidBottomMeasure = PathMeasure()
    private val midBottomToRightMeasure = PathMeasure()

    // 上下两个移动小点的位置
    private val phoneDotPos = FloatArray(2)
    /**
     * Both arrays stay at (0, 0) until getPosTan first writes them, and drawDots treats an x of 0
     * as no position yet. phoneDotPos follows the upper branch and serverDotPos the lower one.
     */
    private val serverDotPos = FloatArray(2)

    // 当前位置的切线
    private val posTan = FloatArray(2)

    // 动画参数
    private var iconWidth: Float = 0f
    /**
     * These factors multiply iconWidth to size the left, middle and right icon rects, and 1 means
     * natural size. updateIconRects applies midTopScaleFactor to both middle icons whenever their
     * branch is shown.
     */
    private var phoneScaleFactor: Float = 1f
    private var midTopScaleFactor: Float = 1f
    private var rightScaleFactor: Float = 1f
    /**
     * Step 2 runs this from 0 to pathLength/2 and step 6 from pathLength/2 to pathLength; at 0 no
     * covered path is drawn, and resetState puts it back to 0 at the end of each loop.
     */
    private var pathProgress: Float = 0f // 沿路径已移动的长度
    /**
     * Ranges from 0 to config.pointMaxAlpha; the dot's core uses it directly and its halo uses 20%
     * of it.
     */
    private var pointAlpha: Int = 0
    /**
     * Multiplies the dot sizes; it starts at 0, so the dot has no width until step 1 grows it.
     */
    private var pointScale: Float = 0f

    /**
     * Pixel gaps between an icon's edge and the point where a line stops: the horizontal gap sits
     * beside the middle icons and the vertical gap above and below the side icons. initPaints
     * converts both from config dp values before any path is built.
     */
    private var horizontalLineGap = 0f // 水平方向偏移
    private var verticalLineGap = 0f // 垂直方向偏移

    /**
     * Set by measurePaths from the upper segments only, and used as the full travel for both
     * branches; the lower segments mirror the upper ones about height/2, so their lengths match.
     */
    private var pathLength: Float = 0f // 路径总长度
    /**
     * These icon centres are lateinit and first set in ensurePathsBuilt, so everything that reads
     * them (rects, labels, disconnect icons) must run after onDraw has called it.
     */
    private lateinit var leftIconPoint: PointF
    private lateinit var midTopPoint: PointF
    private lateinit var midBottomPoint: PointF
    private lateinit var rightIconPoint: PointF
    // 手机
    private val leftRect = RectF()
    // 中间上
    private val midTopRect = RectF()
    // 中间下
    private  val  midBottomRect = RectF()
    // 服务器
    private val rightRect = RectF()

    /**
     * Holds the index 0–8 of the current phase of the loop. drawAnimatedLines also reads it to
     * keep the dot on the second segment from step 5 on.
     */
    private var step = 0
    /**
     * A coroutine that waits config.animationDelay before a new loop's step 0. updateStep cancels
     * it when it schedules a new one, and stopAnimation cancels it too.
     */
    private var stepJob: Job? = null
    // Whether a loop was running when the view was last detached, so attach can start it again.
    private var resumeOnAttach = false
    // 断网
    private var bitmapUnavailable = false

    // 每帧间隔（毫秒）
    private val refreshTime: Long by lazy {
        // Whole milliseconds per frame taken from the display's refresh rate, truncated: at 60 Hz,
        // 1000/60 = 16.67 becomes 16. View.getDisplay is null while the view is not attached, so
        // 60 Hz is assumed then.
        val refreshRate = display?.refreshRate ?: 60f
        (1000 / refreshRate).toLong()
    }
    /**
     * Holds the animators that gate step progress: isAnimating looks only at these, and each one
     * takes itself out through removeAnimator when it ends. An animator can be taken out early and
     * keep running, which lets the next step start while it finishes.
     */
    private val animators = ArrayList<ValueAnimator>()
    /**
     * Holds the settings and state read on every draw: colours, sizes, paddings, durations,
     * scales, thresholds, the two branch flags and the four hop delays. It is internal, so other
     * code in the module can write the delays before a redraw.
     */
    internal val config = NetWorkCheckConfigData(context ?: BaseApplication.instance)
    /**
     * The eased curve shapes every scale and alpha change, and the linear one keeps the dot's
     * travel at constant speed.
     */
    private val interpolator = EaseInOutSineInterpolator()
    private val linearInterpolator = LinearInterpolator()

    /**
     * All icon bitmaps are nullable, and every draw of them sits behind a null check, so an icon
     * that failed to load is simply not drawn.
     */
    private var leftIconBitmap: Bitmap? = null
    private var rightIconBitmap: Bitmap? = null
    /**
     * The middle icons come in two variants. drawBitmaps picks the available one while its branch
     * is shown or bitmapUnavailable is set, and the unavailable one otherwise.
     */
    private var midTopAvailableBitmap: Bitmap? = null
    private var midBottomAvailableBitmap: Bitmap? = null
    private var midTopUnavailableBitmap: Bitmap? = null
    private var midBottomUnavailableBitmap: Bitmap? = null
    /**
     * drawIcons draws this at both label spots of a branch that is hidden.
     */
    private var disconnectBitmap: Bitmap? = null

    /**
     * Each icon falls back to its default drawable when the layout sets no attribute for it, and
     * the typed array is recycled right after the six reads. initPaints has to come last: it reads
     * leftIconBitmap to size the icons and then starts the loop.
     */
    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.boost_NetworkCheckRouteView)
        leftIconBitmap = AppDeviceHelper.drawableResToBitmap(context, array.getResourceId(R.styleable.boost_NetworkCheckRouteView_boost_leftIcon, R.drawable.ic_phone_svg))
        rightIconBitmap = AppDeviceHelper.drawableResToBitmap(context, array.getResourceId(R.styleable.boost_NetworkCheckRouteView_boost_rightIcon, R.drawable.ic_server_svg))
        midTopAvailableBitmap = AppDeviceHelper.drawableResToBitmap(context, array.getResourceId(R.styleable.boost_NetworkCheckRouteView_boost_midTopAvailableIcon, R.drawable.ic_router_svg))
        midBottomAvailableBitmap = AppDeviceHelper.drawableResToBitmap(context, array.getResourceId(R.styleable.boost_NetworkCheckRouteView_boost_midBottomAvailableIcon, R.drawable.ic_station_svg))
        midTopUnavailableBitmap = AppDeviceHelper.drawableResToBitmap(context, array.getResourceId(R.styleable.boost_NetworkCheckRouteView_boost_midTopUnAvailableIcon, R.drawable.ic_unavailable_router_svg))
        midBottomUnavailableBitmap = AppDeviceHelper.drawableResToBitmap(context, array.getResourceId(R.styleable.boost_NetworkCheckRouteView_boost_midBottomUnAvailableIcon, R.drawable.ic_unavailable_station_svg))
        array.recycle()

        disconnectBitmap = AppDeviceHelper.drawableResToBitmap(context, R.drawable.ic_router_disconnect_svg)

        initPaints()
    }

    /**
     * For each shown branch, builds the covered part of the route up to pathProgress and places
     * the dot there. Before the half-way point it cuts only from the first segment; past it, or
     * from step 5 on, it takes the whole first segment plus the covered part of the second.
     * Example: segments of 300 and 300 px give pathLength 600, and a pathProgress of 450 draws all
     * of segment one and 150 px of segment two, with the dot 150 px along segment two.
     */
    private fun drawAnimatedLines(canvas: Canvas?) {

        // 上部动画
        if (config.isShowTopAnimation && isAnimating()) {
            if (pathProgress != 0f) {

                // In steps 5 and 6 pathProgress starts at exactly pathLength/2, so only the step >
                // 4 test routes it here; the second segment is then cut at length 0 and the dot
                // sits at its start instead of at the end of the first segment.
                if (pathProgress > pathLength / 2 || step > 4) {
                    // 设置第一段路径为背景
                    animatedTopPath.reset()
                    animatedTopPath.addPath(leftToMidTopPath)

                    val secondSegmentProgress = pathProgress - pathLength / 2
                    // With startWithMoveTo true the cut piece starts a new contour, so no line is
                    // drawn across the gap beside the middle icon.
                    midTopToRightMeasure.getSegment(0f, secondSegmentProgress, animatedTopPath, true)

                    // 设置点位置
                    midTopToRightMeasure.getPosTan(secondSegmentProgress, phoneDotPos, posTan)

                } else {
                    // 绘制第一段路径
                    animatedTopPath.reset()
                    // PathMeasure pins distances to the segment length, so in steps 3 and 4, where
                    // pathProgress stays at pathLength/2, the whole first segment is drawn and the
                    // dot rests at its end.
                    leftToMidTopMeasure.getSegment(0f, pathProgress, animatedTopPath, true)
                    // 设置点位置
                    leftToMidTopMeasure.getPosTan(pathProgress, phoneDotPos, posTan)
                }

                animatedTopPath.addPath(animatedTopPath)
                canvas?.drawPath(animatedTopPath, phoneLinePaint)
            }
        }

        // 下部动画
        if (config.isShowBottomAnimation && isAnimating()) {
            // Same as the upper block, but with the lower segments and serverDotPos; it shares
            // pathProgress and pathLength with the upper branch, which works because the lower
            // segments mirror the upper ones.
            if (pathProgress != 0f) {

                if (pathProgress > pathLength / 2 || step > 4) {
                    // 设置第一段路径为背景
                    animatedBottomPath.reset()
                    animatedBottomPath.addPath(leftToMidBottomPath)

                    val secondSegmentProgress = pathProgress - pathLength / 2
                    midBottomToRightMeasure.getSegment(0f, secondSegmentProgress, animatedBottomPath, true)

                    // 设置点位置
                    midBottomToRightMeasure.getPosTan(secondSegmentProgress, serverDotPos, posTan)

                } else {
                    // 绘制第一段路径
                    animatedBottomPath.reset()
                    leftToMidBottomMeasure.getSegment(0f, pathProgress, animatedBottomPath, true)
                    // 设置点位置
                    leftToMidBottomMeasure.getPosTan(pathProgress, serverDotPos, posTan)
                }

                animatedBottomPath.addPath(animatedBottomPath)
                canvas?.drawPath(animatedBottomPath, serverLinePaint)
            }
        }

    }

    /**
     * Each dot is two round points at its stored position: a wide faint one (11 dp × pointScale at
     * 20% of pointAlpha) under a narrower solid one (6 dp × pointScale at pointAlpha). Example:
     * with pointScale 1 and pointAlpha 200, the wide point is drawn at alpha 40 and the core at
     * alpha 200.
     */
    private fun drawDots(canvas: Canvas?) {

        // 上部的点
        if (config.isShowTopAnimation && isAnimating() && isAnimating()) {
            // An x of 0 means getPosTan has not written a position yet, so no dot is drawn at the
            // canvas corner.
            if (phoneDotPos.first() != 0f) {
                val paint = phoneDotPaint

                paint.color = AppDeviceHelper.applyAlpha((0.2f * pointAlpha).toInt(),config.topMovePointBGColor)
                paint.strokeWidth = AppDeviceHelper.dpToPx((11f * pointScale))
                // drawPoints reads the array as one x,y pair, and the round cap copied from
                // linePaint makes the point a disc whose diameter is the stroke width.
                canvas?.drawPoints(phoneDotPos, paint)

                paint.color = AppDeviceHelper.applyAlpha(pointAlpha,config.topMovePointColor)
                paint.strokeWidth = AppDeviceHelper.dpToPx(6f * pointScale)
                canvas?.drawPoints(phoneDotPos, paint)
            }
        }

        // 下部的点
        if (config.isShowBottomAnimation && isAnimating() && isAnimating()) {
            if (serverDotPos.first() != 0f) {
                val paint = serverDotPaint

                paint.color = AppDeviceHelper.applyAlpha((0.2f * pointAlpha).toInt(),config.bottomMovePointBGColor)
                paint.strokeWidth = AppDeviceHelper.dpToPx((11f * pointScale))
                canvas?.drawPoints(serverDotPos, paint)

                paint.color = AppDeviceHelper.applyAlpha(pointAlpha,config.bottomMovePointColor)
                paint.strokeWidth = AppDeviceHelper.dpToPx(6f * pointScale)
                canvas?.drawPoints(serverDotPos, paint)
            }
        }

    }

    /**
     * Runs only when no listed animator is running. For each shown branch with a non-zero
     * first-hop delay, it recolours the branch's two segments by delay, fills a box centred on
     * each horizontal run and writes the delay in ms inside it. The second-hop box and text are
     * skipped while that delay is 0. One labelPaint is reused for stroke, fill and text, so it is
     * reset before each stage.
     */
    private fun drawLabels(canvas: Canvas?) {

        // This is the full height of each box; every box is centred vertically on its line.
        val boderHeight = config.delayBorderHeight

        // 顶部标签
        if (config.isShowTopAnimation) {

            if (!isAnimating() && config.wifiRouterDelay != 0) {

                // The x is the midpoint between the left icon's centre and the left end of the
                // horizontal run, which stops iconWidth/2 + horizontalLineGap short of the middle
                // icon's centre. The y is the run's own y, so the box sits on the line.
                val leftX = (leftIconPoint.x + midTopPoint.x - iconWidth / 2 - horizontalLineGap) / 2
                val leftY = midTopPoint.y - AppDeviceHelper.dpToPxInt(config.horizontalLineYOffset)

                val rightX = (midTopPoint.x + iconWidth / 2 + horizontalLineGap + rightIconPoint.x) / 2
                val rightY = midTopPoint.y - AppDeviceHelper.dpToPxInt(config.horizontalLineYOffset)

                // 绘制延迟文本
                resetTextPaint(labelPaint)
                val leftText = config.wifiRouterDelay.toString() + "ms"
                val leftTextWidth = labelPaint.measureText(leftText)
                // Paint.Align.CENTER centres the text on x, and config.textOffsetLineY shifts its
                // baseline away from the line.
                val leftTextY = leftY + config.textOffsetLineY

                var rightText = config.wifiRouter2ServerDelay.toString() + "ms"
                // When both hops together reach totalDelayThreshold, the second value gets a ">"
                // prefix: with a threshold of 300, delays of 120 and 200 sum to 320, so the text
                // reads ">200ms".
                if (config.wifiRouterDelay + config.wifiRouter2ServerDelay >= config.totalDelayThreshold) {
                    rightText = ">" + config.wifiRouter2ServerDelay + "ms"
                }
                val rightTextWidth = labelPaint.measureText(rightText)
                val rightTextY = rightY + config.textOffsetLineY

                // delayBorderInnerPadding is the total padding added to the measured text width;
                // since the rect is centred on x, half of it lands on each side.
                val leftBorderWidth = leftTextWidth + config.delayBorderInnerPadding
                val rightBorderWidth = rightTextWidth + config.delayBorderInnerPadding
                // 延迟框
                val leftBorderRect = RectF(
                    leftX - leftBorderWidth / 2,
                    leftY - boderHeight / 2,
                    leftX + leftBorderWidth / 2,
                    leftY + boderHeight / 2
                )
                val rightBorderRect = RectF(
                    rightX - rightBorderWidth / 2,
                    rightY - boderHeight / 2,
                    rightX + rightBorderWidth / 2,
                    rightY + boderHeight / 2
                )

                // The segments are redrawn with linePaint's stroke width and corner effect but in
                // a delay-based colour, over the static track drawn earlier.
                copyLinePaint(labelPaint)
                labelPaint.color = getLineColor(config.wifiRouterDelay,true)
                canvas?.drawPath(leftToMidTopPath, labelPaint)

                labelPaint.color = getLineColor(config.wifiRouter2ServerDelay,true)
                canvas?.drawPath(midTopToRightPath, labelPaint)

                // The boxes are filled with viewBgColor so they hide the line under the text.
                resetStrokePaint(labelPaint)
                labelPaint.color = config.viewBgColor
                canvas?.drawRect(leftBorderRect, labelPaint)

                // A second-hop delay of 0 leaves that half of the branch plain, with no box and no
                // text.
                if (config.wifiRouter2ServerDelay != 0) {
                    canvas?.drawRect(rightBorderRect, labelPaint)
                }

                resetTextPaint(labelPaint)
                labelPaint.color = getLineColor(config.wifiRouterDelay, true)
                canvas?.drawText(leftText, leftX, leftTextY, labelPaint)
                labelPaint.color = getLineColor(config.wifiRouter2ServerDelay, true)
                if (config.wifiRouter2ServerDelay != 0) {
                    canvas?.drawText(rightText, rightX, rightTextY, labelPaint)
                }
            }
        }

        // 底部标签
        if (config.isShowBottomAnimation) {

            if (!isAnimating() && config.cellularStationDelay != 0) {

                // Mirrors the upper block below the centre, using the lower horizontal run's y.
                // midTopPoint.x and midBottomPoint.x are both width/2, so either one gives the
                // same x.
                val leftX = (leftIconPoint.x + midTopPoint.x - iconWidth / 2 - horizontalLineGap) / 2
                val leftY = midBottomPoint.y + AppDeviceHelper.dpToPxInt(config.horizontalLineYOffset)

                val rightX =
                    (midBottomPoint.x + iconWidth / 2 + horizontalLineGap + rightIconPoint.x) / 2
                val rightY = midBottomPoint.y + AppDeviceHelper.dpToPxInt(config.horizontalLineYOffset)

                // 绘制延迟文本
                resetTextPaint(labelPaint)
                val leftText = config.cellularStationDelay.toString() + "ms"
                val leftTextWidth = labelPaint.measureText(leftText)
                val leftTextY = leftY + config.textOffsetLineY

                var rightText = config.cellularStation2ServerDelay.toString() + "ms"
                // The same ">" rule, applied to the sum of the two lower hop delays.
                if (config.cellularStationDelay + config.cellularStation2ServerDelay >= config.totalDelayThreshold) {
                    rightText = ">" + config.cellularStation2ServerDelay + "ms"
                }
                val rightTextWidth = labelPaint.measureText(rightText)
                val rightTextY = rightY + config.textOffsetLineY

                val leftBorderWidth = leftTextWidth + config.delayBorderInnerPadding
                val rightBorderWidth = rightTextWidth + config.delayBorderInnerPadding

                val leftBorderRect = RectF(
                    leftX - leftBorderWidth / 2,
                    leftY - boderHeight / 2,
                    leftX + leftBorderWidth / 2,
                    leftY + boderHeight / 2
                )

                val rightBorderRect = RectF(
                    rightX - rightBorderWidth / 2,
                    rightY - boderHeight / 2,
                    rightX + rightBorderWidth / 2,
                    rightY + boderHeight / 2
                )

                // The lower hops pass fromTop = false, so a hop in the all-good case takes the
                // bottom dot colour.
                copyLinePaint(labelPaint)
                labelPaint.color = getLineColor(config.cellularStationDelay,false)
                canvas?.drawPath(leftToMidBottomPath, labelPaint)

                labelPaint.color = getLineColor(config.cellularStation2ServerDelay,false)
                canvas?.drawPath(midBottomToRightPath, labelPaint)

                resetStrokePaint(labelPaint)
                labelPaint.color = config.viewBgColor
                canvas?.drawRect(leftBorderRect, labelPaint)
                if (config.cellularStation2ServerDelay != 0) {
                    canvas?.drawRect(rightBorderRect, labelPaint)
                }

                resetTextPaint(labelPaint)
                labelPaint.color = getLineColor(config.cellularStationDelay, false)
                canvas?.drawText(leftText, leftX, leftTextY, labelPaint)
                labelPaint.color = getLineColor(config.cellularStation2ServerDelay, false)
                if (config.cellularStation2ServerDelay != 0) {
                    canvas?.drawText(rightText, rightX, rightTextY, labelPaint)
                }
            }
        }

    }

    // 静态路径绘制
    private fun drawStaticLines(canvas: Canvas?) {

        // 上部路径
        if (config.isShowTopAnimation && !bitmapUnavailable) {
            // A branch's track gets the available colour only while the branch is shown and
            // bitmapUnavailable is false, and the unavailable colour otherwise. The single
            // linePaint is recoloured before each drawPath.
            linePaint.color = config.defaultAvailableLineColor
        } else {
            linePaint.color = config.defaultUnAvailableLineColor
        }
        canvas?.drawPath(topPath, linePaint)

        // 下部路径
        if (config.isShowBottomAnimation && !bitmapUnavailable) {
            linePaint.color = config.defaultAvailableLineColor
        } else {
            linePaint.color = config.defaultUnAvailableLineColor
        }
        canvas?.drawPath(bottomPath, linePaint)

    }

    /**
     * For a hidden branch, draws the disconnect bitmap centred on the two spots where drawLabels
     * would place that branch's delay boxes. Nothing is drawn here while bitmapUnavailable is set.
     */
    private fun drawIcons(canvas: Canvas?) {

        // Canvas.drawBitmap applies the paint's alpha, so full opacity is set before the shared
        // linePaint draws bitmaps.
        linePaint.alpha = 255

        disconnectBitmap?.let {
            // 上部断开图标
            if (!config.isShowTopAnimation && !bitmapUnavailable) {
                val leftX = (leftIconPoint.x + midTopPoint.x - iconWidth / 2 - horizontalLineGap) / 2
                val leftY = midTopPoint.y - AppDeviceHelper.dpToPxInt(config.horizontalLineYOffset)

                canvas?.drawBitmap(it, leftX - it.width / 2, leftY - it.height / 2, linePaint!!)

                val rightX = (midTopPoint.x + iconWidth / 2 + horizontalLineGap + rightIconPoint!!.x) / 2
                val rightY = midTopPoint.y - AppDeviceHelper.dpToPxInt(config.horizontalLineYOffset)

                canvas?.drawBitmap(it, rightX - it.width / 2, rightY - it.height / 2, linePaint!!)
            }

            // 下部断开图标
            if (!config.isShowBottomAnimation && !bitmapUnavailable) {
                val leftX = (leftIconPoint.x + midTopPoint.x - iconWidth / 2 - horizontalLineGap) / 2
                val leftY = midBottomPoint.y + AppDeviceHelper.dpToPxInt(config.horizontalLineYOffset)

                canvas?.drawBitmap(it, leftX - it.width / 2, leftY - it.height / 2, linePaint!!)

                val rightX = (midBottomPoint.x + iconWidth / 2 + horizontalLineGap + rightIconPoint.x) / 2
                val rightY = midBottomPoint.y + AppDeviceHelper.dpToPxInt(config.horizontalLineYOffset)

                canvas?.drawBitmap(it, rightX - it.width / 2, rightY - it.height / 2, linePaint!!)
            }
        }

    }

    /**
     * Recomputes the four icon rects from the current scale factors, then draws each whole bitmap
     * (null source rect) scaled into its rect.
     */
    private fun drawBitmaps(canvas: Canvas?) {

        updateIconRects()

        linePaint.alpha = 255

        // 左侧
        leftIconBitmap?.let { canvas?.drawBitmap(it,null,leftRect,linePaint!!) }
        // 右侧
        rightIconBitmap?.let { canvas?.drawBitmap(it,null,rightRect,linePaint!!) }
        // 中上
        (if (config.isShowTopAnimation || bitmapUnavailable) midTopAvailableBitmap else midTopUnavailableBitmap)
            ?.let {canvas?.drawBitmap(it, null, midTopRect, linePaint!!) }
        // 中下
        (if (config.isShowBottomAnimation || bitmapUnavailable) midBottomAvailableBitmap else midBottomUnavailableBitmap)?.let {canvas?.drawBitmap(it, null, midBottomRect, linePaint!!) }
    }

    /**
     * Turns the label paint into a plain anti-aliased fill for the delay boxes.
     */
    private fun resetStrokePaint(paint: Paint) = paint.apply {
        reset()
        isAntiAlias = true
        strokeWidth = 0f
        style = Paint.Style.FILL
    }

    /**
     * Makes the paint a copy of linePaint (stroke width, caps, joins, corner effect) so the label
     * pass can recolour segments without changing linePaint.
     */
    private fun copyLinePaint(paint: Paint) = paint.apply {
        reset()
        set(linePaint)
    }

    /**
     * Sets up the text paint for delay labels at 12 sp, centred on the x passed to drawText.
     */
    private fun resetTextPaint(paint: Paint) = paint.apply {
        reset()
        isAntiAlias = true
        textSize = AppDeviceHelper.spToPx(12f)
        textAlign = Paint.Align.CENTER
    }

    /**
     * Picks a colour for one hop from its delay. If all four hop delays are under delayThreshold
     * and this one is non-zero, the hop takes its branch's dot colour. Otherwise a delay at or
     * above delayThreshold gets errorLineColor, and anything else gets the default available
     * colour. Example with delayThreshold 100: delays of 30, 150, 0 and 0 fail the all-below test,
     * so 30 maps to the default colour and 150 to the error colour.
     */
    private fun getLineColor(count: Int, fromTop: Boolean): Int {
        if (config.wifiRouterDelay < config.delayThreshold
            && config.wifiRouter2ServerDelay < config.delayThreshold
            && config.cellularStationDelay < config.delayThreshold
            && config.cellularStation2ServerDelay < config.delayThreshold
            && count != 0
        ) {
            if (fromTop) {
                return config.topMovePointColor
            }
            return config.bottomMovePointColor
        }

        if (count >= config.delayThreshold) {
            return config.errorLineColor
        }

        return config.defaultAvailableLineColor
    }

    /**
     * Returns true while any animator still in the list is running; animators that removeAnimator
     * has already taken out are ignored even if they still run.
     */
    private fun isAnimating(): Boolean {
        for (animator in animators) {
            if (animator.isRunning) {
                return true
            }
        }
        return false
    }

    /**
     * linePaint is the base paint: round caps and joins, plus a CornerPathEffect that rounds the
     * bends of the L-shaped segments. The other paints copy it with set() and change only colour
     * or style, so it has to be fully configured first. The method ends by starting the loop.
     */
    private fun initPaints() {

        linePaint?.also {
            it.isAntiAlias = true
            it.strokeWidth = AppDeviceHelper.dpToPxInt(config.strokeWidth).toFloat()
            it.color = config.defaultAvailableLineColor
            it.style = Paint.Style.STROKE
            it.strokeJoin = Paint.Join.ROUND
            it.strokeCap = Paint.Cap.ROUND

            val cornerRadius = AppDeviceHelper.dpToPxInt(config.radius).toFloat()
            it.pathEffect = CornerPathEffect(cornerRadius)
        }

        phoneLinePaint?.set(linePaint)
        phoneLinePaint?.also {
            it.color = config.topMovePointColor
            it.textSize = AppDeviceHelper.spToPx(12f)
            it.textAlign = Paint.Align.CENTER
        }

        serverLinePaint.set(linePaint)
        serverLinePaint?.also {
            it.color = config.bottomMovePointColor
            it.textSize = AppDeviceHelper.spToPx(12f)
            it.textAlign = Paint.Align.CENTER
        }

        // FILL style on a copy of linePaint keeps its round cap, which drawPoints uses to draw
        // disc-shaped dots; the server dot paint then copies this paint.
        phoneDotPaint.set(linePaint)
        phoneDotPaint?.style = Paint.Style.FILL

        serverDotPaint.set(phoneDotPaint)

        // The gaps are computed here, before any draw, because buildPaths reads them.
        horizontalLineGap = AppDeviceHelper.dpToPxInt(config.horizontalIconLineDistance).toFloat()
        verticalLineGap = AppDeviceHelper.dpToPxInt(config.verticalIconLineDistance).toFloat()

        // Every icon is laid out at the left bitmap's width; if there is no left bitmap, 32 dp is
        // used.
        iconWidth = leftIconBitmap?.width?.toFloat() ?: AppDeviceHelper.dpToPxInt(32).toFloat()

        // 启动动画
        restart()
    }

    // 更新BitmapRect
    private fun updateIconRects() {
        // Each rect is a square of iconWidth × factor centred on its icon point, so scaling grows
        // or shrinks the icon around its centre. Example: iconWidth 96 and phoneScaleFactor 1.25
        // give a 120 px square from x − 60 to x + 60.
        val leftScaleSize = iconWidth * phoneScaleFactor
        leftRect.left = leftIconPoint!!.x - leftScaleSize / 2
        leftRect.top = leftIconPoint!!.y - leftScaleSize / 2
        leftRect.right = leftRect.left + leftScaleSize
        leftRect.bottom = leftRect.top + leftScaleSize

        // A middle icon follows the scale animation only while its branch is shown; otherwise it
        // stays at factor 1.
        val midTopScaleSize = iconWidth * if (config.isShowTopAnimation) midTopScaleFactor else 1f
        midTopRect.left = midTopPoint!!.x - midTopScaleSize / 2
        midTopRect.top = midTopPoint!!.y - midTopScaleSize / 2
        midTopRect.right = midTopRect.left + midTopScaleSize
        midTopRect.bottom = midTopRect.top + midTopScaleSize

        val midBottomScaleSize = iconWidth * if (config.isShowBottomAnimation) midTopScaleFactor else 1f
        midBottomRect.left = midBottomPoint!!.x - midBottomScaleSize / 2
        midBottomRect.top = midBottomPoint!!.y - midBottomScaleSize / 2
        midBottomRect.right = midBottomRect.left + midBottomScaleSize
        midBottomRect.bottom = midBottomRect.top + midBottomScaleSize

        val rightScaleSize = iconWidth * rightScaleFactor
        rightRect.left = rightIconPoint!!.x - rightScaleSize / 2
        rightRect.top = rightIconPoint!!.y - rightScaleSize / 2
        rightRect.right = rightRect.left + rightScaleSize
        rightRect.bottom = rightRect.top + rightScaleSize
    }

    /**
     * Each branch gets two open L-shaped segments. The upper first segment starts iconWidth/2 +
     * verticalLineGap above the left icon's centre, rises to the horizontal run at midTopPoint.y
     * minus horizontalLineYOffset, and stops iconWidth/2 + horizontalLineGap left of the middle
     * icon's centre. The second segment starts the same distance to its right, runs to the right
     * icon's x and drops to just above that icon. The lower segments mirror these below. The
     * segments feed both the static paths and the measures.
     */
    private fun buildPaths() {

        // 构建上部路径
        leftToMidTopPath.moveTo(leftIconPoint.x, leftIconPoint.y - iconWidth / 2 - verticalLineGap)
        leftToMidTopPath.lineTo(leftIconPoint.x, midTopPoint.y - AppDeviceHelper.dpToPxInt(config.horizontalLineYOffset))
        leftToMidTopPath.lineTo(midTopPoint.x - iconWidth / 2 - horizontalLineGap, midTopPoint.y - AppDeviceHelper.dpToPxInt(config.horizontalLineYOffset))

        midTopToRightPath.moveTo(midTopPoint.x + iconWidth / 2 + horizontalLineGap, midTopPoint.y - AppDeviceHelper.dpToPxInt(config.horizontalLineYOffset))
        midTopToRightPath.lineTo(rightIconPoint.x, midTopPoint.y - AppDeviceHelper.dpToPxInt(config.horizontalLineYOffset))
        midTopToRightPath.lineTo(rightIconPoint.x, rightIconPoint.y - iconWidth / 2 - verticalLineGap)

        // 构建下部路径
        leftToMidBottomPath.moveTo(leftIconPoint.x, leftIconPoint.y + iconWidth / 2 + verticalLineGap)
        // The lower run sits horizontalLineYOffset below midBottomPoint, mirroring the upper run
        // above midTopPoint.
        leftToMidBottomPath.lineTo(leftIconPoint.x, midBottomPoint.y +  AppDeviceHelper.dpToPxInt(config.horizontalLineYOffset).toFloat())
        leftToMidBottomPath.lineTo(midBottomPoint.x - iconWidth / 2 - horizontalLineGap, midBottomPoint.y + AppDeviceHelper.dpToPxInt(config.horizontalLineYOffset))

        midBottomToRightPath.moveTo(midBottomPoint.x + iconWidth / 2 + horizontalLineGap, midBottomPoint.y + + AppDeviceHelper.dpToPxInt(config.horizontalLineYOffset))
        midBottomToRightPath.lineTo(rightIconPoint.x, midBottomPoint.y + + AppDeviceHelper.dpToPxInt(config.horizontalLineYOffset))
        midBottomToRightPath.lineTo(rightIconPoint.x, rightIconPoint.y + iconWidth / 2 + verticalLineGap)

        leftToMidTopPath.addPath(leftToMidTopPath)
        midTopToRightPath.addPath(midTopToRightPath)
        leftToMidBottomPath.addPath(leftToMidBottomPath)
        midBottomToRightPath.addPath(midBottomToRightPath)

        topPath.addPath(leftToMidTopPath)
        topPath.addPath(midTopToRightPath)

        bottomPath.addPath(leftToMidBottomPath)
        bottomPath.addPath(midBottomToRightPath)

        // forceClosed is false, so lengths and positions follow the open segment with no closing
        // edge back to its start.
        leftToMidTopMeasure.setPath(leftToMidTopPath,false)
        midTopToRightMeasure.setPath(midTopToRightPath,false)
        leftToMidBottomMeasure.setPath(leftToMidBottomPath, false)
        midBottomToRightMeasure.setPath(midBottomToRightPath, false)

        measurePaths(leftToMidTopPath,midTopToRightPath)

    }

    /**
     * Runs on every draw but builds only once: it returns as soon as both branch paths have
     * contours, so the layout keeps the size seen on the first draw. The side icons are centred
     * vertically and inset by horizontalPadding; the middle icons are centred horizontally and
     * inset by verticalPadding. Both paddings are used as pixels with no dp conversion.
     */
    private fun ensurePathsBuilt() {
        if (!topPath.isEmpty && !bottomPath.isEmpty) {
            return
        }

        // Example: width 1000, height 600, iconWidth 100 and both paddings 20 give left (70, 300),
        // right (930, 300), middle top (500, 70) and middle bottom (500, 530).
        leftIconPoint = PointF(iconWidth / 2 + config.horizontalPadding, height / 2f)
        rightIconPoint =
            PointF(width - (iconWidth / 2) - config.horizontalPadding, height / 2f)
        midTopPoint = PointF(width / 2f, iconWidth / 2 + config.verticalPadding)
        midBottomPoint = PointF(width / 2f, height - (iconWidth / 2) - config.verticalPadding)

        buildPaths()
    }

    /**
     * Starts the animators for the current step, but only while no listed animator is running, so
     * a repeated call for the same step does nothing. Each step adds its animators to the list and
     * starts them together. Step 0 pulses the left icon, step 1 fades in and grows the dot, step 2
     * moves it to the half-way point, steps 3–5 pulse the middle icon, step 6 moves the dot to the
     * end, and steps 7–8 pulse the right icon and fade the dot before the loop restarts.
     */
    private fun startStep() {

        when (step) {
            0 -> {
                if (!isAnimating()) {
                    // With three key values over 2 × animatorDuration, the left icon goes 1 →
                    // iconMinScale → iconMaxScale; step 1 brings it back to 1.
                    val scaleAnimatior = ValueAnimator.ofFloat(1f, config.iconMinScale, config.iconMaxScale)
                    scaleAnimatior.interpolator = interpolator
                    scaleAnimatior.duration = 2 * config.animatorDuration

                    scaleAnimatior.addUpdateListener { animation ->
                        // 更新缩放因子
                        phoneScaleFactor = animation.animatedValue as Float
                        invalidate()
                    }

                    scaleAnimatior.addListener(object : Animator.AnimatorListener {

                        override fun onAnimationStart(animation: Animator) {
                        }

                        override fun onAnimationEnd(animation: Animator) {
                            // Step 0 has only this animator, so its end alone advances the loop to
                            // step 1.
                            removeAnimator(scaleAnimatior, true)
                            updateStep(1)
                        }

                        override fun onAnimationCancel(animation: Animator) = Unit
                        override fun onAnimationRepeat(animation: Animator) = Unit

                    })

                    animators.add(scaleAnimatior)
                    scaleAnimatior.start()
                }
            }

            1 -> {
                if (!isAnimating()) {
                    val pointScaleAnimator = ValueAnimator.ofFloat(
                        config.pointMinScale,
                        config.pointMaxScale,
                        1f
                    )
                    pointScaleAnimator.interpolator = interpolator

                    pointScaleAnimator.addUpdateListener { animation ->

                        pointScale = animation.animatedValue as Float

                        invalidate()
                    }

                    pointScaleAnimator.duration = 2 * config.animatorDuration
                    pointScaleAnimator.addListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {
                        }

                        override fun onAnimationEnd(animation: Animator) {
                            removeAnimator(pointScaleAnimator, true)
                        }

                        override fun onAnimationCancel(animation: Animator) = Unit
                        override fun onAnimationRepeat(animation: Animator) = Unit
                    })

                    // This has no invalidate; the scale animator running alongside it redraws
                    // every frame.
                    val pointAlphaAnimator = ValueAnimator.ofInt(0, config.pointMaxAlpha)
                    pointAlphaAnimator.interpolator = interpolator
                    pointAlphaAnimator.addUpdateListener { animation ->
                        pointAlpha = animation.animatedValue as Int
                    }
                    pointAlphaAnimator.duration = config.animatorDuration
                    pointAlphaAnimator.addListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {
                        }

                        override fun onAnimationEnd(animation: Animator) {
                            removeAnimator(pointAlphaAnimator, true)
                        }

                        override fun onAnimationCancel(animation: Animator) = Unit
                        override fun onAnimationRepeat(animation: Animator) = Unit
                    })

                    // This runs half as long as pointScaleAnimator, so it ends first and is the
                    // one that moves the loop to step 2.
                    val phoneScaleAnimator = ValueAnimator.ofFloat(config.iconMaxScale, 1f)
                    phoneScaleAnimator.duration = config.animatorDuration
                    phoneScaleAnimator.interpolator = interpolator
                    phoneScaleAnimator.addUpdateListener { animation ->
                        // 更新缩放因子
                        phoneScaleFactor = animation.animatedValue as Float
                    }
                    phoneScaleAnimator.addListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {
                        }

                        override fun onAnimationEnd(animation: Animator) {
                            removeAnimator(phoneScaleAnimator, true)
                            // pointScaleAnimator is only taken out of the list and keeps its
                            // listeners, so it keeps running and redrawing through its second half
                            // while step 2 starts; its own end later strips its listeners.
                            removeAnimator(pointScaleAnimator, false)
                            updateStep(2)
                        }

                        override fun onAnimationCancel(animation: Animator) = Unit
                        override fun onAnimationRepeat(animation: Animator) = Unit
                    })

                    animators.add(pointAlphaAnimator)
                    animators.add(pointScaleAnimator)
                    animators.add(phoneScaleAnimator)

                    val set = AnimatorSet()
                    set.playTogether(pointScaleAnimator, pointAlphaAnimator, phoneScaleAnimator)
                    set.start()
                }
            }

            2 -> {

                if (!isAnimating()) {
                    // The end value is read from pathLength when the animator is built, and
                    // buildPaths sets pathLength during a draw. If no draw has happened yet, it is
                    // 0 and the dot does not move.
                    val pointMoveProgressAnimator = ValueAnimator.ofFloat(0f, pathLength / 2)
                    pointMoveProgressAnimator.interpolator = linearInterpolator

                    pointMoveProgressAnimator.duration = config.pointMoveDuration
                    // This update listener drives the redraws for the whole move.
                    pointMoveProgressAnimator.addUpdateListener {
                        pathProgress = it.animatedValue as Float
                        invalidate()
                    }
                    pointMoveProgressAnimator.addListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {
                        }

                        override fun onAnimationEnd(animation: Animator) {
                            removeAnimator(pointMoveProgressAnimator, true)
                            updateStep(3)
                        }

                        override fun onAnimationCancel(animation: Animator) = Unit
                        override fun onAnimationRepeat(animation: Animator) = Unit

                    })
                    animators.add(pointMoveProgressAnimator)
                    pointMoveProgressAnimator.start()
                }
            }

            3 -> {
                if (!isAnimating()) {
                    // The dot grows from 1 to pointMaxScale while the middle icon shrinks from 1
                    // to iconMinScale; both take animatorDuration, and the icon's end starts step
                    // 4.
                    val pointScaleAnimator = ValueAnimator.ofFloat(1f, config.pointMaxScale)
                    pointScaleAnimator.duration = config.animatorDuration
                    pointScaleAnimator.interpolator = interpolator
                    pointScaleAnimator.addUpdateListener { animation ->
                        pointScale = animation.animatedValue as Float
                    }

                    pointScaleAnimator.addListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {
                        }

                        override fun onAnimationEnd(animation: Animator) {
                            removeAnimator(pointScaleAnimator, true)
                        }

                        override fun onAnimationCancel(animation: Animator) = Unit
                        override fun onAnimationRepeat(animation: Animator) = Unit
                    })

                    val midTopIconScaleAnimator = ValueAnimator.ofFloat(1f, config.iconMinScale)
                    midTopIconScaleAnimator.duration = config.animatorDuration
                    midTopIconScaleAnimator.interpolator = interpolator
                    midTopIconScaleAnimator.addUpdateListener { animation ->
                        midTopScaleFactor = animation.animatedValue as Float
                        invalidate()
                    }

                    midTopIconScaleAnimator.addListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {
                        }

                        override fun onAnimationEnd(animation: Animator) {
                            removeAnimator(midTopIconScaleAnimator, true)
                            updateStep(4)
                        }

                        override fun onAnimationCancel(animation: Animator) = Unit
                        override fun onAnimationRepeat(animation: Animator) = Unit
                    })

                    animators.add(pointScaleAnimator)
                    animators.add(midTopIconScaleAnimator)

                    val set = AnimatorSet()
                    set.playTogether(
                        pointScaleAnimator,
                        midTopIconScaleAnimator
                    )
                    set.start()

                }
            }

            4 -> {
                if (!isAnimating()) {
                    // The dot shrinks and fades out while the middle icon springs from
                    // iconMinScale to iconMaxScale, and the icon's end starts step 5.
                    val pointScaleAnimator = ValueAnimator.ofFloat(config.pointMaxScale, config.pointMinScale)
                    pointScaleAnimator.duration = config.animatorDuration
                    pointScaleAnimator.interpolator = interpolator
                    pointScaleAnimator.addUpdateListener { animation -> pointScale = animation.animatedValue as Float }
                    pointScaleAnimator.addListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {

                        }

                        override fun onAnimationEnd(animation: Animator) {
                            removeAnimator(pointScaleAnimator, true)
                        }

                        override fun onAnimationCancel(animation: Animator) = Unit

                        override fun onAnimationRepeat(animation: Animator) = Unit

                    })

                    val pointAlphaAnimator = ValueAnimator.ofInt(config.pointMaxAlpha, 0)
                    pointAlphaAnimator.duration = config.animatorDuration
                    pointAlphaAnimator.interpolator = interpolator

                    pointAlphaAnimator.addUpdateListener { animation -> pointAlpha = animation.animatedValue as Int  }
                    pointAlphaAnimator.addListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {
                        }

                        override fun onAnimationEnd(animation: Animator) {
                            removeAnimator(pointAlphaAnimator, true)
                        }

                        override fun onAnimationCancel(animation: Animator) = Unit
                        override fun onAnimationRepeat(animation: Animator) = Unit
                    })

                    val midTopIconScaleAnimator = ValueAnimator.ofFloat(config.iconMinScale, config.iconMaxScale)
                    midTopIconScaleAnimator.duration = config.animatorDuration
                    midTopIconScaleAnimator.interpolator = interpolator

                    midTopIconScaleAnimator.addUpdateListener { animation ->
                        midTopScaleFactor = animation.animatedValue as Float
                        invalidate()
                    }
                    midTopIconScaleAnimator.addListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {
                        }

                        override fun onAnimationEnd(animation: Animator) {
                            removeAnimator(midTopIconScaleAnimator,true)
                            updateStep(5)
                        }

                        override fun onAnimationCancel(animation: Animator) = Unit

                        override fun onAnimationRepeat(animation: Animator) = Unit

                    })

                    animators.add(pointScaleAnimator)
                    animators.add(pointAlphaAnimator)
                    animators.add(midTopIconScaleAnimator)

                    val set =AnimatorSet()
                    set.playTogether(
                        pointScaleAnimator,
                        pointAlphaAnimator,
                        midTopIconScaleAnimator
                    )
                    set.start()
                }
            }

            5 -> {

                if (!isAnimating()) {
                    // Mirrors step 1 for the middle icon: the dot fades back in on a 2× duration
                    // scale curve while the icon settles from iconMaxScale to 1.
                    val pointScaleAnimator =
                        ValueAnimator.ofFloat(config.pointMinScale, config.pointMaxScale, 1f)
                    pointScaleAnimator.interpolator = interpolator
                    pointScaleAnimator.duration = 2 * config.animatorDuration

                    pointScaleAnimator.addUpdateListener { animation ->
                        pointScale = animation.animatedValue as Float
                        invalidate()
                    }

                    pointScaleAnimator.addListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {
                        }

                        override fun onAnimationEnd(animation: Animator) {
                            removeAnimator(pointScaleAnimator, true)
                        }

                        override fun onAnimationCancel(animation: Animator) = Unit
                        override fun onAnimationRepeat(animation: Animator) = Unit
                    })

                    val pointAlphaAnimator = ValueAnimator.ofInt(0, config.pointMaxAlpha)
                    pointAlphaAnimator.interpolator = interpolator
                    pointAlphaAnimator.duration = config.animatorDuration

                    pointAlphaAnimator.addUpdateListener { animation ->
                        pointAlpha = animation.animatedValue as Int
                    }

                    pointAlphaAnimator.addListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {
                        }

                        override fun onAnimationEnd(animation: Animator) {
                            removeAnimator(pointAlphaAnimator, true)
                        }

                        override fun onAnimationCancel(animation: Animator) = Unit

                        override fun onAnimationRepeat(animation: Animator) = Unit

                    })

                    val iconScaleAnimator = ValueAnimator.ofFloat(config.iconMaxScale, 1f)
                    iconScaleAnimator.interpolator = interpolator
                    iconScaleAnimator.duration = config.animatorDuration
                    iconScaleAnimator.addUpdateListener { animation -> midTopScaleFactor = animation.animatedValue as Float }
                    iconScaleAnimator.addListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {

                        }

                        override fun onAnimationEnd(animation: Animator) {

                            removeAnimator(iconScaleAnimator,true)
                            // As in step 1, the longer scale animator leaves the list early so
                            // step 6 can start while it finishes.
                            removeAnimator(pointScaleAnimator,false)
                            updateStep(6)
                        }

                        override fun onAnimationCancel(animation: Animator) = Unit
                        override fun onAnimationRepeat(animation: Animator) = Unit

                    })

                    animators.add(pointScaleAnimator)
                    animators.add(pointAlphaAnimator)
                    animators.add(iconScaleAnimator)

                    val set = AnimatorSet()
                    set.playTogether(pointScaleAnimator, pointAlphaAnimator, iconScaleAnimator)
                    set.start()
                }

            }

            6 -> {

                if (!isAnimating()) {
                    // This is the second half of the travel; drawAnimatedLines keeps the first
                    // segment full from here on because step > 4.
                    val pointMoveProgressAnimator = ValueAnimator.ofFloat(pathLength / 2, pathLength)
                    pointMoveProgressAnimator.interpolator = linearInterpolator
                    pointMoveProgressAnimator.duration = config.pointMoveDuration
                    pointMoveProgressAnimator.addUpdateListener {
                        pathProgress = it.animatedValue as Float
                        invalidate()
                    }
                    pointMoveProgressAnimator.addListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {
                        }

                        override fun onAnimationEnd(animation: Animator) {
                            removeAnimator(pointMoveProgressAnimator,true)
                            updateStep(7)
                        }

                        override fun onAnimationCancel(animation: Animator) = Unit

                        override fun onAnimationRepeat(animation: Animator) = Unit

                    })
                    animators.add(pointMoveProgressAnimator)
                    pointMoveProgressAnimator.start()
                }
            }

            7 -> {

                if (!isAnimating()) {
                    // Same pattern as step 3, but applied to the right icon; the icon's end starts
                    // step 8.
                    val pointScaleAnimator = ValueAnimator.ofFloat(1f, config.pointMaxScale)
                    pointScaleAnimator.duration = config.animatorDuration
                    pointScaleAnimator.interpolator = interpolator
                    pointScaleAnimator.addUpdateListener { animation -> pointScale = animation.animatedValue as Float }

                    pointScaleAnimator.addListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {
                        }

                        override fun onAnimationEnd(animation: Animator) {
                            removeAnimator(pointScaleAnimator, true)
                        }

                        override fun onAnimationCancel(animation: Animator) = Unit

                        override fun onAnimationRepeat(animation: Animator) = Unit

                    })

                    val rightIconScaleAnimator = ValueAnimator.ofFloat(1f, config.iconMinScale)
                    rightIconScaleAnimator.duration = config.animatorDuration
                    rightIconScaleAnimator.interpolator = interpolator
                    rightIconScaleAnimator.addUpdateListener { animation ->
                        rightScaleFactor = animation.animatedValue as Float
                        invalidate()
                    }

                    rightIconScaleAnimator.addListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {
                        }

                        override fun onAnimationEnd(animation: Animator) {
                            removeAnimator(rightIconScaleAnimator,true)
                            updateStep(8)
                        }

                        override fun onAnimationCancel(animation: Animator) = Unit

                        override fun onAnimationRepeat(animation: Animator) = Unit

                    })

                    animators.add(pointScaleAnimator)
                    animators.add(rightIconScaleAnimator)

                    val set = AnimatorSet()
                    set.playTogether(pointScaleAnimator, rightIconScaleAnimator)
                    set.start()
                }

            }

            8 -> {

                if (!isAnimating()) {
                    val pointScaleAnimator = ValueAnimator.ofFloat(config.pointMaxScale, config.pointMinScale)
                    pointScaleAnimator.duration = config.animatorDuration
                    pointScaleAnimator.interpolator = interpolator
                    pointScaleAnimator.addUpdateListener { animation -> pointScale = animation.animatedValue as Float }

                    pointScaleAnimator.addListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {
                        }

                        override fun onAnimationEnd(animation: Animator) {
                            removeAnimator(pointScaleAnimator, true)
                        }

                        override fun onAnimationCancel(animation: Animator) = Unit

                        override fun onAnimationRepeat(animation: Animator) = Unit

                    })

                    // The right icon runs min → max → 1 over 2 × animatorDuration, twice as long
                    // as the dot animators, so it ends last and closes the loop.
                    val rightIconScaleAnimator = ValueAnimator.ofFloat(config.iconMinScale, config.iconMaxScale, 1f)
                    rightIconScaleAnimator.duration = 2 * config.animatorDuration
                    rightIconScaleAnimator.interpolator = interpolator
                    rightIconScaleAnimator.addUpdateListener { animation ->
                        rightScaleFactor = animation.animatedValue as Float
                        invalidate()
                    }

                    rightIconScaleAnimator.addListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {
                        }

                        override fun onAnimationEnd(animation: Animator) {
                            removeAnimator(rightIconScaleAnimator,true)
                            // resetState clears the scales, the progress and the step before
                            // updateStep(0), so the next loop starts again from the left icon with
                            // no covered path.
                            resetState()
                            updateStep(0)
                        }

                        override fun onAnimationCancel(animation: Animator) = Unit

                        override fun onAnimationRepeat(animation: Animator) = Unit

                    })

                    val pointAlphaAnimator = ValueAnimator.ofInt(config.pointMaxAlpha, 0)
                    pointAlphaAnimator.duration = config.animatorDuration
                    pointAlphaAnimator.interpolator = interpolator
                    pointAlphaAnimator.addUpdateListener { animation -> pointAlpha = animation.animatedValue as Int }
                    pointAlphaAnimator.addListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {
                        }

                        override fun onAnimationEnd(animation: Animator) {
                            removeAnimator(pointAlphaAnimator, true)
                        }

                        override fun onAnimationCancel(animation: Animator) = Unit

                        override fun onAnimationRepeat(animation: Animator) = Unit

                    })

                    animators.add(pointScaleAnimator)
                    animators.add(rightIconScaleAnimator)
                    animators.add(pointAlphaAnimator)

                    val set = AnimatorSet()
                    set.playTogether(pointScaleAnimator, rightIconScaleAnimator, pointAlphaAnimator)
                    set.start()
                }

            }

            else -> Unit
        }

    }

    /**
     * Taking an animator out of the list stops it from blocking isAnimating. With
     * removeAnimatorListener false it keeps running and firing its listeners; with true it stops
     * calling back into the view.
     */
    private fun removeAnimator(animator: ValueAnimator, removeAnimatorListener: Boolean) {
        animators.remove(animator)
        if (removeAnimatorListener) {
            animator.removeAllUpdateListeners()
            animator.removeAllListeners()
        }
    }

    /**
     * Returns every animated value to its start and cancels each listed animator. Listeners are
     * removed before cancel because Animator.cancel calls onAnimationEnd, which would otherwise
     * call removeAnimator on the list being iterated and start the next step. The list itself is
     * left in place; cancelAnimators empties it.
     */
    private fun resetState() {
        phoneScaleFactor = 1f
        midTopScaleFactor = 1f
        rightScaleFactor = 1f
        pointScale = 0f
        pointAlpha = 0
        step = 0
        pathProgress = 0f

        for (animator in animators) {
            animator.removeAllListeners()
            animator.cancel()
        }

        animatedTopPath.reset()
        animatedBottomPath.reset()

        // Puts both dots 1 px along their first segments, so their x is no longer 0; drawDots
        // still draws nothing until an animator is running.
        leftToMidTopMeasure.getPosTan(1f, phoneDotPos, posTan)
        leftToMidBottomMeasure.getPosTan(1f, serverDotPos, posTan)

    }

    /**
     * stopAnimation calls this after resetState has already stripped the end listeners, so these
     * cancels fire no step callbacks while the list is being iterated. Only animators still in the
     * list are cancelled.
     */
    private fun cancelAnimators() {
        for(animator in animators) {
            animator.cancel();
            animator.removeAllListeners();
            animator.removeAllUpdateListeners();
        }
        animators.clear();
    }

    /**
     * Starts a fresh loop from step 0 unless one is already running.
     */
    private fun restart() {

        // In the layout editor no animation starts, though onDraw still renders the static
        // diagram.
        if (isInEditMode) {
            return
        }

        if (isAnimating()) {
            return
        }

        // Clears leftover values and any pending delayed start before step 0.
        stopAnimation()

        bitmapUnavailable = false
        updateStep(0)
    }

    /**
     * Records the step and starts it at once, except that a new loop's step 0 waits
     * config.animationDelay when that is positive. Every step after 0 starts synchronously inside
     * the previous step's end callback.
     */
    private fun updateStep(newStep: Int) {
        step = newStep
        if (newStep == 0 && config.animationDelay > 0L) {
            stepJob?.cancel()
            // A new Main-thread scope is made for each delay; only the latest job is kept, so
            // stopAnimation can cancel it.
            stepJob = CoroutineScope(Dispatchers.Main).launch {
                delay(config.animationDelay)
                startStep()
            }
            return
        }
        startStep()
    }

    /**
     * Measures only the two upper segments; for example, lengths of 310 and 290 give a pathLength
     * of 600, the full travel for either branch.
     */
    private fun measurePaths(leftToMidTopPath: Path, midTopToRightPath: Path) {
        val leftToMidPathMeasure = PathMeasure(leftToMidTopPath, false)
        val midToRightPathMeasure = PathMeasure(midTopToRightPath, false)
        pathLength = leftToMidPathMeasure.length + midToRightPathMeasure.length
    }
    /**
     * 设置双通道图标
     */
    fun bindBoostMode(isShowTopAnimation: Boolean, isShowBottomAnimation: Boolean, boostMode: BoosterMode2) {

        // DoubleWifiChannel gives the lower branch a router icon too, and any other mode uses the
        // station icons. This replaces whatever the layout attributes set for the lower middle
        // icon.
        when(boostMode) {
            BoosterMode2.DoubleWifiChannel -> {
                midBottomAvailableBitmap = AppDeviceHelper.drawableResToBitmap(context, R.drawable.ic_router_svg)
                midBottomUnavailableBitmap = AppDeviceHelper.drawableResToBitmap(context, R.drawable.ic_unavailable_router_svg)
            }
            else -> {
                midBottomAvailableBitmap = AppDeviceHelper.drawableResToBitmap(context, R.drawable.ic_station_svg)
                midBottomUnavailableBitmap = AppDeviceHelper.drawableResToBitmap(context, R.drawable.ic_unavailable_station_svg)
            }
        }

        // The branch flags decide which dots, labels and disconnect icons appear. All four delays
        // are zeroed, so no labels show until new delays are written to config.
        config.isShowTopAnimation = isShowTopAnimation
        config.isShowBottomAnimation = isShowBottomAnimation

        config.wifiRouterDelay = 0
        config.wifiRouter2ServerDelay = 0
        config.cellularStationDelay = 0
        config.cellularStation2ServerDelay = 0

        // restart does nothing while a listed animator is running, so the new icons and flags show
        // on the next draw but the current loop is not restarted.
        restart()
    }

    /**
     * The order matters here: resetState strips the listeners and cancels, cancelAnimators then
     * empties the list, and the pending delayed start is cancelled so no new loop begins. It also
     * clears resumeOnAttach, which is why onDetachedFromWindow sets that flag afterwards.
     */
    fun stopAnimation() {
        resumeOnAttach = false
        resetState();
        cancelAnimators();
        stepJob?.cancel();
        invalidate();
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // A pending delayed start counts as running, since no animator runs in the gap between
        // loops.
        val wasRunning = isAnimating() || stepJob?.isActive == true
        stopAnimation();
        // This is set after stopAnimation because stopAnimation clears the flag.
        resumeOnAttach = wasRunning
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The flag is cleared before restart, so the loop is resumed only once per detach.
        if (resumeOnAttach) {
            resumeOnAttach = false
            restart()
        }
    }

    /**
     * Paths and icon points are built on the first draw, before anything reads them. Layers go
     * from bottom to top: icons, static track, covered path, dots, disconnect icons, and last the
     * labels, which repaint the segments in delay colours and cover them with text boxes.
     */
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        val isPreview = isInEditMode
        ensurePathsBuilt()
        drawBitmaps(canvas)
        drawStaticLines(canvas)
        drawAnimatedLines(canvas)
        drawDots(canvas)
        drawIcons(canvas)
        drawLabels(canvas)
    }

}
