/*
 * Draws a chart of integer samples for one or more series against a fixed Y scale, with the newest
 * sample at the right edge and older ones stepping left. setData stores the raw samples. Each
 * onDraw lays out the scale when it is empty (updateLayout) and rebuilds each series' screen
 * points from the raw samples (rebuildDatas). It paints the legend, axis and unit text straight
 * onto the canvas, and the series lines and area fills into an offscreen bitmap that is composited
 * last. Layout state (plotRect, xStep, yScale, scaleMarkers) is shared by every draw step, so
 * drawAxis has to run before drawLines and drawAreaFill. In edit mode the view fills itself with
 * sample series and data.
 */
package com.zenlelix.rocket.moudle.boost.view

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Region
import android.util.AttributeSet
import android.view.View
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.SizeUtils
import com.zenlelix.rocket.moudle.boost.R
import kotlinx.coroutines.Job
import kotlin.math.absoluteValue

class PingViewV2 : View {

    var title: String? = null
    /**
     * In dp; converted with dpToPx when the title is drawn.
     */
    var titleSize: Float = 12f
    var titleColor: Int = Color.WHITE

    /**
     * In dp; converted with dpToPx when the unit text is drawn.
     */
    var unitTextSize: Float = 12f
    var unitTextColor: Int = Color.WHITE

    /**
     * In dp; updateLayout also uses it to measure label widths, so a change moves plotLeft only
     * after scaleMarkers are rebuilt.
     */
    var scaleTextSize: Float = 12f
    var scaleTextColor: Int = Color.WHITE

    /**
     * Colour of the vertical axis line and of the short ticks between scale markers.
     */
    var yAxisColor: Int = 0x0
    var xAxisVisible = true
    /**
     * Default colour of each dashed scale gridline; a marker whose value matches the special axis
     * entry takes that entry's colour instead.
     */
    var axisColor: Int = 0x0

    var yAxisUnit: String? = null

    /**
     * updateLayout divides by yInterval and by the range, so it expects yInterval non-zero and
     * yMaxValue above yMinValue. Values at or above yMaxValue are pinned to the top edge of the
     * plot.
     */
    var yMaxValue = 500
    var yMinValue = 0
    var yInterval = 100

    /**
     * Divisor for moveSpace: with xStep 30 and frame 30, moveSpace is 1 px.
     */
    var frame = 30

    /**
     * One entry per series; series i reads the i-th value of every raw sample and the i-th list in
     * datas. Nothing is drawn while this is null or empty.
     */
    var lines: List<Line>? = null

    /**
     * Screen points per series, rebuilt from rawData by rebuildDatas; a null entry marks a sample
     * with no value for that series and breaks the drawn line there.
     */
    private val datas: MutableList<MutableList<PointF?>> by lazy {
        mutableListOf()
    }

    /**
     * Keeps every inner list, since none can be null, so indices still match datas and lines.
     */
    private val safeData: List<MutableList<PointF?>>
        get() {
            return datas.filterNotNull()
        }

    private val moveSpace: Float
        get() = xStep / frame

    /**
     * Samples in time order, oldest first; each inner list holds one value per series and may be
     * shorter than lines.
     */
    private var rawData: List<List<Int>>? = null

    /**
     * Holds at most one (value, colour) pair, because setSpecialXAxis clears it before adding.
     */
    private val specialXAxis: MutableList<Pair<Int, Int>> by lazy {
        mutableListOf()
    }

    /**
     * Markers from the yMinValue marker at plotBottom upward; updateLayout only appends, so the
     * list is cleared whenever the layout must be recomputed.
     */
    private val scaleMarkers = mutableListOf<YAxis>()

    private var dashPaint = Paint()
    private var strokePaint = Paint()
    private var textPaint = Paint()
    private var cacheBitmap: Bitmap? = null
    private var cacheCanvas: Canvas? = null
    /**
     * Number of sample steps that fit across the plot width; each series also keeps at most twice
     * this many entries once it starts trimming.
     */
    var maxShowPairs = 15
    /**
     * Pixels between neighbouring samples; yScale below is pixels per value unit. Both are set by
     * updateLayout.
     */
    private var xStep = 0f
    private var yScale = 0f

    private val plotRect = RectF()
    private var plotLeft = 0f
    private var plotTop = 0f
    private var plotBottom = 0f
    /**
     * Scratch list of null-free runs, reused by drawLines and drawAreaFill; each clears it before
     * and after use.
     */
    private val pathPoints = mutableListOf<MutableList<PointF>>()
    private val path = Path()
    private var unitTextBaseline = 0f
    private var titleBaseline = 0f
    private val titleBounds = Rect()
    var iconStyle = true
    /**
     * Pixel size cached from the first series drawn in icon style; once non-zero, other series'
     * iconSize values are not read.
     */
    private var iconSize = 0f
    private var iconRect = RectF()
    private var descBounds = Rect()
    private val labelBounds = Rect()
    /**
     * Dash and gap lengths in px, filled once when dashEffect is first created.
     */
    private val dashIntervals = FloatArray(2)
    private var dashEffect: DashPathEffect? = null
    private var scaleLabelX = 0f
    private var scaleLabelY = 0f
    private var labelText: String? = null
    private var refreshJob: Job? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Paints are set up before setupPreview, which in edit mode loads sample data through setData.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr){
        initPaints()
    }

    /**
     * Lays out the plot area and the scale from the current size and range. intervalCount rounds
     * the range up to whole intervals: 0..500 by 100 gives 5 intervals and 6 markers, and 0..450
     * by 100 also gives 5, with the top marker above plotTop. Markers are first placed at the old
     * plotLeft, because the axis x depends on the widest label, which is known only after every
     * label is measured.
     */
    private fun updateLayout() {
        val valueRange = yMaxValue - yMinValue
        val intervalCount = if (valueRange % yInterval == 0) {
            valueRange / yInterval
        } else {
            valueRange / yInterval + 1
        }
        // With height 248 these give plotTop 5 and plotBottom 223, leaving the band below
        // plotBottom for the unit text and the text legend.
        plotTop = height * 0.02016129f
        plotBottom = height * 0.8991935f
        // Pixels per interval: with the heights above and 0..500 by 100, (223 - 5) * 100 / 500 =
        // 43.6, so marker 1 sits at 179.4.
        val yStep = (plotBottom - plotTop) * yInterval / valueRange.toFloat()
        var maxLabelWidth = 0f
        repeat(intervalCount + 1) { index ->
            val yValue =  yMinValue + index * yInterval
            var color = axisColor
            // If several entries matched, the last would win; setSpecialXAxis keeps only one.
            specialXAxis.forEach {
                if (it.first == yValue) {
                    color = it.second
                }
            }
            textPaint.textSize = dpToPx(scaleTextSize).toFloat()
            val width = textPaint.measureText("$yValue")
            if (maxLabelWidth < width) {
                maxLabelWidth = width
            }
            scaleMarkers.add(YAxis(
                plotLeft,
                plotBottom - index * yStep,
                color,
                yValue
            ))
        }
        // The axis sits 4 dp right of the widest label, so labels drawn right-aligned 4 dp left of
        // it stay inside the view.
        plotLeft = maxLabelWidth + dpToPx(4f)
        scaleMarkers.forEach {
            it.x = plotLeft
        }
        plotRect.set(
            plotLeft,
            plotTop,
            width.toFloat(),
            plotBottom
        )
        // With width 330 and plotLeft 30, maxShowPairs 10 gives xStep 30; yScale equals yStep /
        // yInterval, e.g. 218 / 500 = 0.436 px per unit.
        xStep = (width - plotLeft) / maxShowPairs.toFloat()
        yScale = (plotBottom - plotTop) / (yMaxValue - yMinValue).toFloat()
    }

    /**
     * Uses the system display density, adds 0.5 and truncates: 4 dp at density 3 gives 12.5,
     * truncated to 12.
     */
    private fun dpToPx(dp: Float) = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

    /**
     * Runs only in the layout editor: it overwrites the series, scale and style with sample values
     * and feeds eleven two-value samples. At construction the width is still 0, so these points
     * are recomputed when drawAxis rebuilds them at draw time.
     */
    private fun setupPreview() {
        if (isInEditMode) {
            lines = listOf(Line(
                1,
                Color.parseColor("#138EF0"),
                1f,
                Color.parseColor("#20138EF0"),
                false,
                "移动数据延迟",
                Color.parseColor("#99FFFFFF"),
                11f,
                iconSize = 14f
            ), Line(
                2,
                Color.parseColor("#15C5CE"),
                1f,
                Color.parseColor("#1015C5CE"),
                false,
                "WiFi延迟",
                Color.parseColor("#99FFFFFF"),
                11f,
                iconSize = 14f
            ))
            yAxisUnit = "(ms)"
            unitTextColor = Color.parseColor("#99FFFFFF")
            unitTextSize = 10f
            yMinValue = 0
            yMaxValue = 500
            yInterval = 100
            axisColor = Color.parseColor("#66FFFFFF")
            yAxisColor = Color.parseColor("#66FFFFFF")
            scaleTextColor = Color.parseColor("#99FFFFFF")
            scaleTextSize = 10f
            setSpecialXAxis(200, Color.parseColor("#F64C4C"))
            maxShowPairs = 10
            iconStyle = false
            val testData = mutableListOf<List<Int>>()
            mutableListOf(23, 24).also(testData::add)
            mutableListOf(33, 46).also(testData::add)
            mutableListOf(49, 10).also(testData::add)
            mutableListOf(34, 46).also(testData::add)
            mutableListOf(32, 63).also(testData::add)
            mutableListOf(74, 10).also(testData::add)
            mutableListOf(102, 203).also(testData::add)
            mutableListOf(11, 55).also(testData::add)
            mutableListOf(56, 49).also(testData::add)
            mutableListOf(128, 22).also(testData::add)
            mutableListOf(33, 46).also(testData::add)
            setData(testData)
        }
    }

    /**
     * Converts rawData into screen points per series. Each point first gets x = plotRect.right +
     * xStep * sampleIndex, then every point moves left by (samples - 1) * xStep, so the newest
     * sample lands on plotRect.right. With right 330, xStep 30 and 11 samples, sample 10 goes to
     * 330 and sample 0 to 30. Y is measured down from plotRect.top: with top 5 and yScale 0.436,
     * value 200 maps to 5 + 0.436 * 300 = 135.8.
     */
    private fun rebuildDatas() {
        datas.clear()
        // Without raw data, datas stays empty and nothing is plotted.
        val localRawData = rawData ?: return
        val lineCount = lines?.size ?: 0
        repeat(lineCount) { line ->
            val lineData = mutableListOf<PointF?>()
            localRawData.forEachIndexed { pairIndex, pair ->
                val value = pair.getOrNull(line)
                if (value == null) {
                    lineData.add(null)
                } else {
                    val yCoord = if (value >= yMaxValue) {
                        plotRect.top
                    } else {
                        plotRect.top + yScale * (yMaxValue - value)
                    }
                    val xCoord = plotRect.right + xStep * pairIndex
                    lineData.add(PointF(xCoord, yCoord))
                    // Checked only after a non-null point is added; surviving points keep their
                    // sample-based x, so the shift below still puts the newest one on the right
                    // edge.
                    if (lineData.size > maxShowPairs * 2) {
                        lineData.removeAt(0)
                    }
                }
            }
            val mapSize = localRawData.size
            lineData.forEach { point ->
                point?.set(point.x - (mapSize - 1) * xStep, point.y)
            }
            datas.add(lineData)
        }
    }

    /**
     * Replaces all samples. The points are rebuilt now and again on every draw, where drawAxis
     * rebuilds them against the current layout.
     */
    fun setData(data: List<List<Int>>) {
        rawData = data
        rebuildDatas()
        invalidate()
    }

    fun setAxisFillLine(fillLine: Boolean) {}

    /**
     * Replaces any earlier entry. A matching marker picks up the colour only when updateLayout
     * runs, that is after clearScaleMarkers or a size change; the dashed line for an unmatched
     * value reads the current entry on every draw.
     */
    fun setSpecialXAxis(x: Int, color: Int) {
        specialXAxis.apply {
            clear()
            add(x to color)
        }
    }

    /**
     * Forces updateLayout on the next drawAxis, e.g. after changing the range, interval or special
     * axis.
     */
    fun clearScaleMarkers() {
        scaleMarkers.clear()
        invalidate()
    }

    /**
     * Only pausing has an effect; passing false does nothing here.
     */
    fun setPauseByApp(pause: Boolean) {
        if (pause) {
            cancelRefresh()
        }
    }

    /**
     * On resume, counts the points lying one xStep right of the plot edge in the first and in the
     * last series, and shifts the data only if either count is above one.
     */
    fun setPauseByUser(pause: Boolean) {
        if (pause) {
            cancelRefresh()
        } else {
            val maxColumn1 = datas.firstOrNull()?.filter { it?.x == plotRect.right + xStep }?.size ?: 0
            val maxColumn2 = datas.lastOrNull()?.filter { it?.x == plotRect.right + xStep }?.size ?: 0
            if (maxColumn1 <= 1 && maxColumn2 <= 1) {
                return
            }
            shiftDatas()
        }
    }

    fun cancelRefresh() {
        // Cancels refreshJob if one is set.
        refreshJob?.cancel()
    }

    /**
     * Draws the vertical axis, scale labels, ticks and dashed gridlines, and also brings layout
     * and points up to date. updateLayout runs when scaleMarkers is empty, and rebuildDatas runs
     * on every call, so drawLines and drawAreaFill, called later in onDraw, see points for the
     * current layout.
     */
    private fun drawAxis(canvas: Canvas) {
        if (scaleMarkers.isEmpty()) {
            updateLayout()
        }
        rebuildDatas()
        strokePaint.strokeWidth = dpToPx(1f).toFloat()
        strokePaint.color = yAxisColor
        canvas.drawLine(plotLeft, plotTop, plotLeft, plotBottom, strokePaint)
        textPaint.color = scaleTextColor
        textPaint.textSize = dpToPx(scaleTextSize).toFloat()
        scaleMarkers.forEach {
            labelText = "${it.value}"
            labelText ?: return@forEach
            textPaint.getTextBounds("${it.value}", 0, labelText!!.length, labelBounds)
            scaleLabelX = it.x - labelBounds.width() - dpToPx(4f).toFloat()
            // Half of (|ascent| - descent) moves the baseline down so the label's glyphs straddle
            // the marker line.
            scaleLabelY = it.y + (textPaint.fontMetrics.ascent.absoluteValue - textPaint.fontMetrics.descent) / 2
            canvas.drawText(labelText!!, scaleLabelX, scaleLabelY, textPaint)
            labelText = null
        }
        // Short tick between each pair of neighbouring scale markers
        val scaleDisplayCount = scaleMarkers.size - 1
        scaleMarkers.forEachIndexed { index, yAxis ->
            if (scaleDisplayCount <= 0) {
                return@forEachIndexed
            }
            if (index + 1 > scaleDisplayCount) {
                return@forEachIndexed
            }
            val nextYAxis = scaleMarkers[index + 1]
            val markerEndX = yAxis.x + dpToPx(5f)
            // Ticks reuse strokePaint as set for the axis line, so they share yAxisColor and the 1
            // dp width; markers at 223 and 179.4 put the tick at 201.2.
            val markerY = yAxis.y + (nextYAxis.y - yAxis.y) / 2f
            canvas.drawLine(yAxis.x, markerY, markerEndX.toFloat(), markerY, strokePaint)
        }
        // The dash effect is built once and reused: 3 dp dashes with 1.5 dp gaps.
        if (dashEffect == null) {
            dashIntervals[0] = dpToPx(3f).toFloat()
            dashIntervals[1] = dpToPx(1.5f).toFloat()
            dashEffect = DashPathEffect(dashIntervals, 0f)
        }
        dashPaint.pathEffect = dashEffect
        dashPaint.strokeWidth = dpToPx(1f).toFloat()
        // With no special entry, specialX is 0, so this dashed line is drawn only if no marker has
        // value 0.
        val specialX = specialXAxis.firstOrNull()?.first ?: 0
        val specSp = scaleMarkers.firstOrNull { it.value == specialX }
        // The special value has no scale marker of its own, so draw a dashed line for it
        if (specSp == null) {
            dashPaint.color = specialXAxis.firstOrNull()?.second ?: ColorUtils.getColor(R.color.GB_Primary_Red)
            // Places the value proportionally between plotBottom and plotTop: 250 on 0..500 gives
            // ratio 0.5, so y = 223 - 218 * 0.5 = 114.
            val specRatio = (specialX - yMinValue).toFloat() / (yMaxValue - yMinValue)
            val specY = plotBottom - (plotBottom - plotTop) * specRatio
            canvas.drawLine(
                plotLeft + dpToPx(2f).toFloat(),
                specY,
                width.toFloat(),
                specY,
                dashPaint
            )
        }
        // Gridlines start 2 dp right of the axis and run to the view's right edge, each in its
        // marker's colour.
        scaleMarkers.forEach {
            dashPaint.color = it.color
            canvas.drawLine(it.x + dpToPx(2f).toFloat(), it.y, width.toFloat(), it.y, dashPaint)
        }
    }

    /**
     * Strokes each series inside plotRect only, so points shifted left of the axis or past the
     * right edge are clipped. Runs of non-null points are drawn separately: [A, null, B, C]
     * becomes [A] and [B, C], and leading or repeated nulls add nothing.
     */
    private fun drawLines(canvas: Canvas) {
        canvas.save()
        canvas.clipRect(plotRect, Region.Op.INTERSECT)
        val lineCount = lines?.size ?: 0
        repeat(lineCount) { line ->
            val lineData = lines?.get(line) ?: return@repeat
            val currentData = safeData.getOrNull(line) ?: return@repeat
            if (currentData.isEmpty()) {
                return@repeat
            }

            // Split the points into continuous segments at null entries
            pathPoints.clear()
            var singlePath: MutableList<PointF>? = null
            currentData.forEach breaking@ {
                if (it == null) {
                    if (singlePath != null) {
                        pathPoints.add(singlePath!!)
                        singlePath = null
                        return@breaking
                    }
                } else {
                    if (singlePath == null) {
                        singlePath = mutableListOf()
                    }
                    singlePath!!.add(it)
                }
            }
            if (singlePath != null) {
                pathPoints.add(singlePath!!)
            }
            // Curved mode: each segment is a cubic whose two control points sit at the horizontal
            // midpoint, one at each end's height, so the curve is flat at every sample. A run of
            // one point yields no segment and draws nothing.
            if (lineData.isArc) {
                pathPoints.forEach points@ { singlePoints ->
                    path.reset()
                    val lineCount = singlePoints.size - 1
                    repeat(lineCount) { c ->
                        val oriPoint = singlePoints[c]
                        val nextPoint = singlePoints[c + 1]
                        val controlPoint1 = PointF((oriPoint.x + nextPoint.x) / 2, oriPoint.y)
                        val controlPoint2 = PointF((oriPoint.x + nextPoint.x) / 2, nextPoint.y)
                        path.moveTo(oriPoint.x, oriPoint.y)
                        path.cubicTo(
                            controlPoint1.x, controlPoint1.y,
                            controlPoint2.x, controlPoint2.y,
                            nextPoint.x, nextPoint.y
                        )
                    }
                    strokePaint.style = Paint.Style.STROKE
                    strokePaint.color = lineData.lineColor
                    strokePaint.strokeWidth = dpToPx(lineData.lineWidth).toFloat()
                    canvas.drawPath(path, strokePaint)
                }
            } else {
                // Straight mode: each run starts with its own moveTo, so runs stay unconnected
                // across gaps.
                path.reset()
                strokePaint.style = Paint.Style.STROKE
                strokePaint.color = lineData.lineColor
                strokePaint.strokeWidth = dpToPx(lineData.lineWidth).toFloat()
                pathPoints.forEach paths@ { singlePoints ->
                    singlePoints.forEachIndexed points@ { pointIndex, point ->
                        if (pointIndex == 0) {
                            path.moveTo(point.x, point.y)
                        } else {
                            path.lineTo(point.x, point.y)
                        }
                    }
                    canvas.drawPath(path, strokePaint)
                }
            }
            pathPoints.clear()
        }
        canvas.restore()
    }

    /**
     * Lays out the legend from the view's right edge leftward, with the first series rightmost. In
     * icon style, each series' icon goes in a square at the top, and iconNoData is used when that
     * series' newest entry is null or it has no points.
     */
    private fun drawLineLabels(canvas: Canvas) {
        var left = width
        lines?.forEachIndexed { index, data ->
            if (iconStyle) {
                val lineData = datas.getOrNull(index)
                val icon = if (lineData?.lastOrNull() == null) {
                    data.iconNoData
                } else {
                    data.icon
                }
                if (iconSize == 0f) {
                    iconSize = dpToPx(data.iconSize).toFloat()
                }
                iconRect.apply {
                    this.left = left - iconSize
                    this.right = left.toFloat()
                    this.top = 0f
                    this.bottom = iconSize
                }
                icon?.also {
                    canvas.drawBitmap(icon, null, iconRect, textPaint)
                }
                left -= iconSize.toInt()
                // Between icons, but not after the last, leaves 5.5 dp, draws a 1 dp divider 8 dp
                // tall centred on the icon height, then leaves 1 + 6.5 dp more.
                if (index != (lines?.size ?: 0) - 1) {
                    left -= dpToPx(5.5f)
                    strokePaint.color = Color.BLUE
                    strokePaint.strokeWidth = dpToPx(1f).toFloat()
                    canvas.drawLine(left - dpToPx(1f).toFloat(), (iconSize - dpToPx(8f)) / 2f, left - dpToPx(1f).toFloat(), (iconSize - dpToPx(8f)) / 2f + dpToPx(8f), strokePaint)
                    left -= dpToPx(1f)
                    left -= dpToPx(6.5f)
                }
            } else {
                // Text style: each shown entry is its description, a 4 dp gap, then a dot of two
                // circles (outer in shadowColor, inner in lineColor), then 10 dp before the next
                // entry. At density 2 and width 400 with an 80 px description, the text starts at
                // 320, the dot spans 282 to 312 centred at 297, and the next entry ends at 262.
                if (data.isShow) {
                    textPaint.color = data.descTextColor
                    textPaint.textSize = dpToPx(data.descTextSize).toFloat()
                    textPaint.getTextBounds(data.desc, 0, data.desc.length, descBounds)
                    left -= descBounds.width()
                    // Legend centre line: at density 2, 30 / 2 + 6 = 21 px above the bottom.
                    val top = height - dpToPx(15f) / 2f - dpToPx(3f)
                    canvas.drawText(
                        data.desc,
                        left.toFloat(),
                        top + (textPaint.fontMetrics.ascent.absoluteValue - textPaint.fontMetrics.descent) / 2,
                        textPaint
                    )
                    val circleRadius = dpToPx(7.5f)
                    left -= dpToPx(4f)
                    left -= circleRadius * 2
                    textPaint.color = data.shadowColor
                    canvas.drawCircle((left + circleRadius).toFloat(), top, circleRadius.toFloat(), textPaint)
                    val outCircleRadius = dpToPx(3.5f)
                    textPaint.color = data.lineColor
                    canvas.drawCircle((left + circleRadius).toFloat(), top, outCircleRadius.toFloat(), textPaint)
                    left -= dpToPx(10f)
                }
            }
        }
    }

    /**
     * Fills the area under each series inside the same clip as drawLines; onDraw calls it after
     * drawLines, so the fill is painted over the strokes.
     */
    private fun drawAreaFill(canvas: Canvas) {
        canvas.save()
        canvas.clipRect(plotRect, Region.Op.INTERSECT)
        lines?.forEachIndexed { index, data ->
            val currentData = safeData.getOrNull(index) ?: return@forEachIndexed
            if (currentData.isEmpty()) {
                return@forEachIndexed
            }
            // Split the points into continuous segments at null entries
            pathPoints.clear()
            var singlePath: MutableList<PointF>? = null
            currentData.forEach breaking@ {
                if (it == null) {
                    if (singlePath != null) {
                        pathPoints.add(singlePath!!)
                        singlePath = null
                        return@breaking
                    }
                } else {
                    if (singlePath == null) {
                        singlePath = mutableListOf()
                    }
                    singlePath?.add(it)
                }
            }
            if (singlePath != null) {
                pathPoints.add(singlePath!!)
            }

            // Curved fill: each segment forms its own contour from the curve down to
            // plotRect.bottom at both ends, so gaps between runs stay unfilled.
            if (data.isArc) {
                pathPoints.forEach { singlePoints ->
                    path.reset()
                    val lineCount = singlePoints.size - 1
                    repeat(lineCount) { c ->
                        val oriPoint = singlePoints[c]
                        val nextPoint = singlePoints[c + 1]
                        val controlPoint1 = PointF((oriPoint.x + nextPoint.x) / 2, oriPoint.y)
                        val controlPoint2 = PointF((oriPoint.x + nextPoint.x) / 2, nextPoint.y)
                        path.moveTo(oriPoint.x, oriPoint.y)
                        path.cubicTo(
                            controlPoint1.x, controlPoint1.y,
                            controlPoint2.x, controlPoint2.y,
                            nextPoint.x, nextPoint.y
                        )
                        path.lineTo(nextPoint.x, plotRect.bottom)
                        path.lineTo(oriPoint.x, plotRect.bottom)
                    }
                    path.close()
                    strokePaint.style = Paint.Style.FILL
                    strokePaint.color = data.shadowColor
                    canvas.drawPath(path, strokePaint)
                }
            } else {
                pathPoints.forEach { singlePoints ->
                    path.reset()
                    // The first marker is the yMinValue marker at plotBottom, so the outline
                    // starts on the bottom edge under the first point. scaleMarkers must be
                    // non-empty here, which drawAxis ensures earlier in onDraw.
                    path.moveTo(singlePoints.first().x, scaleMarkers.first().y)
                    singlePoints.forEach {
                        path.lineTo(it.x, it.y)
                    }
                    path.lineTo(singlePoints.last().x, plotRect.bottom)
                    path.lineTo(singlePoints.first().x, plotRect.bottom)
                    path.close()

                    strokePaint.style = Paint.Style.FILL
                    strokePaint.color = data.shadowColor
                    canvas.drawPath(path, strokePaint)
                }
            }
            pathPoints.clear()
        }
        canvas.restore()
    }

    /**
     * Draws the unit text at the bottom-left and, in icon style, the title at the top; when
     * yAxisUnit is null nothing is drawn, title included.
     */
    private fun drawUnitAndTitle(canvas: Canvas) {
        yAxisUnit?.also {
            textPaint.color = unitTextColor
            textPaint.textSize = dpToPx(unitTextSize).toFloat()
            textPaint.textAlign = Paint.Align.LEFT
            // Both baseline offsets are computed once and cached, so later changes to unitTextSize
            // or titleSize do not move them.
            if (unitTextBaseline == 0f) {
                // Centres the unit on a line unitTextSize / 2 above the bottom, below the lowest scale label.
                unitTextBaseline = dpToPx(unitTextSize).toFloat() / 2 - (textPaint.fontMetrics.ascent.absoluteValue - textPaint.fontMetrics.descent) / 2
            }
            canvas.drawText(it, SizeUtils.dp2px(4f).toFloat(), height - unitTextBaseline, textPaint)
            title?.takeIf { iconStyle }?.also { t ->
                textPaint.getTextBounds(it, 0, it.length, titleBounds)
                val left = titleBounds.width() + dpToPx(7f).toFloat()
                textPaint.color = titleColor
                textPaint.textSize = dpToPx(titleSize).toFloat()
                textPaint.textAlign = Paint.Align.LEFT
                if (titleBaseline == 0f) {
                    // Centres the title on a line titleSize / 2 below the top of the view.
                    titleBaseline = dpToPx(titleSize).toFloat() / 2 + (textPaint.fontMetrics.ascent.absoluteValue - textPaint.fontMetrics.descent) / 2
                }
                canvas.drawText(t, left, titleBaseline, textPaint)
            }
        }
    }

    /**
     * Rewrites every point's x in place from its list position: entry i of n goes to
     * plotRect.right + (i - (n - 1)) * xStep, putting the newest entry on the right edge. With
     * right 330, xStep 30 and 4 entries, entry 0 goes to 240 and entry 3 to 330. Null entries
     * still count as positions, so gaps keep their place.
     */
    private fun shiftDatas() {
        val lineCount = lines?.size ?: 0
        repeat(lineCount) { c ->
            val moveData = datas.getOrNull(c) ?: return@repeat
            val list = mutableListOf<PointF?>()
            var index = 0
            moveData.forEach {
                it?.x = plotRect.right + xStep * index
                list.add(it)
                index++
            }
            val mapSize = moveData.size
            moveData.forEach {
                it?.let { point -> point.x -= (mapSize - 1) * xStep }
                list.add(it)
            }
        }
        invalidate()
    }

    private fun initPaints() {
        textPaint.isAntiAlias = true
        strokePaint.isAntiAlias = true
        dashPaint.isAntiAlias = true
        // Called last so the preview data is loaded with the paints already configured.
        setupPreview()
    }

    /**
     * Order matters: drawAxis lays out and rebuilds points before the cache is drawn. Legend, axis
     * and unit go directly onto the canvas, while series lines and fills go into the cache bitmap,
     * which is cleared each frame and drawn last on top.
     */
    override fun onDraw(canvas: Canvas?) {
        if (isInEditMode) {
            canvas?.drawColor(Color.parseColor("#1F212A"))
        }
        if (lines.isNullOrEmpty()) {
            return
        }
        // Sized to the view at the first draw with a non-zero width, and rebuilt with the layout
        // whenever the view size changes.
        if (width != 0 && (cacheBitmap?.width != width || cacheBitmap?.height != height)) {
            // Clearing the markers makes drawAxis rerun updateLayout for the new size.
            scaleMarkers.clear()
            cacheBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            cacheBitmap?.also { cacheCanvas = Canvas(it) }
        }
        canvas?.also {
            drawLineLabels(it)
            drawAxis(it)
            drawUnitAndTitle(it)
        }
        // Without a cache, while the width is still 0, no series is drawn.
        cacheCanvas?.also { c ->
            cacheBitmap?.eraseColor(Color.TRANSPARENT)
            drawLines(c)
            drawAreaFill(c)
        }
        cacheBitmap?.also {
            // Full alpha so the cached bitmap is composited unchanged.
            dashPaint.alpha = 255
            canvas?.drawBitmap(it, 0f, 0f, dashPaint)
        }
    }

    /**
     * Style and legend settings for one series. lineWidth, descTextSize and iconSize are in dp;
     * shadowColor fills the area under the line and the legend's outer circle, and isArc selects
     * curves. icon and iconNoData are used only in icon style, and isShow hides only text-style
     * legend entries.
     */
    data class Line(
        val id: Int,
        val lineColor: Int,
        val lineWidth: Float,
        val shadowColor: Int,
        val isArc: Boolean,
        val desc: String,
        val descTextColor: Int,
        val descTextSize: Float,
        val icon: Bitmap? = null,
        val iconNoData: Bitmap? = null,
        val iconSize: Float,
        var isShow: Boolean = true,
    )

    /**
     * One scale marker: its value, colour and the y of its gridline. x is mutable because the axis
     * position is known only after every label is measured.
     */
    private data class YAxis(var x: Float, val y: Float, val color: Int, val value: Int)
}
