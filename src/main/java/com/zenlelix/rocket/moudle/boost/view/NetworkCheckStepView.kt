/*
 * Draws a vertical list of check steps: a faint line down from the first dot, a check icon on each
 * finished step, and a pulsing dot with a title and a fading description on the current step.
 * resetWithTitle clears the parallel lists items, points, labelPositions and iconBounds. addStep
 * then fills them with every coordinate that draw later reads. lineBottomY decides how many steps
 * are revealed, and an AnimatorSet loops the pulse.
 */
package com.zenlelix.rocket.moudle.boost.view

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.blankj.utilcode.util.StringUtils
import com.zenlelix.rocket.commonlibrary.booster.AppDeviceHelper
import com.zenlelix.rocket.moudle.boost.R
import kotlinx.coroutines.Job

class NetworkCheckStepView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var animationFinishCallback: (() -> Unit)? = null

    // 画线的笔
    private val linePaint = Paint()

    // 画icon的笔
    private val iconPaint = Paint()

    // 画标题的笔
    private val titlePaint = Paint()

    // 画内容的笔
    private val descPaint = Paint()

    // 外观配置
    private val config = StepViewConfig()

    // 中间点的不透明度
    private var pulseAlpha = config.minAlpha

    // 中间点中间的半径
    private var pulseRadius = config.minRadius

    // 中间点的透明度
    private var centerAlpha = 255

    // 数据列表
    private val items: MutableList<ContentText> = mutableListOf()

    // 每个步骤圆点的坐标
    private val points: MutableList<PointF> = mutableListOf()

    // 标题行和内容行的坐标
    private val labelPositions: MutableList<TextLocation> = mutableListOf()

    // 打勾的Rect
    private val iconBounds: MutableList<RectF> = mutableListOf()

    // 打勾的图片
    private var checkedIcon: Bitmap? = null

    // 竖线图片
    private var lineIcon: Bitmap? = null

    // 打勾的图片的宽度
    private var iconWidth: Float = 0f

    // 脉动点的大小
    private var pulseScale = 0.4f

    // 标题文字的透明度
    private var itemAlpha = 255

    /**
     * Alpha of the current step's description, from 0 to 255, which drawTexts scales into 0 to 153
     * of white.
     */
    private var descAlpha = 0
    private var bgPointAlpha = 0
    /**
     * Reveal cutoff: getDrawSize counts only points whose y is at or above this value, and the
     * base line ends here.
     */
    private var lineBottomY = 0f
    private val animators: MutableList<ValueAnimator> = mutableListOf()

    // 动画Job
    private var animationJob: Job? = null

    // 动画集合
    private var animatorSet: AnimatorSet? = null

    /**
     * Reused measuring buffers; titleBounds keeps the last measured title, and onMeasure adds its
     * height to the height the view asks for.
     */
    private val titleBounds = Rect()
    private val descBounds = Rect()

    /**
     * Sits after every property declaration because resetWithTitle, called at its end, uses the
     * lists, paints and animator fields, so they must already be initialized.
     */
    init {
        // 点的paint
        linePaint.apply {
            //点和线变圆角
            isAntiAlias = true
            strokeJoin = Paint.Join.ROUND
            // Round caps make drawPoint render a circle whose diameter is the stroke width; the
            // halo and the centre dot are drawn this way.
            strokeCap = Paint.Cap.ROUND
        }
        iconPaint.apply {
            isAntiAlias = true
        }

        // 标题paint
        titlePaint.apply {
            isAntiAlias = true
            color = config.titleColor
            textSize = AppDeviceHelper.dpToPxInt(14).toFloat()
            textAlign = Paint.Align.LEFT
        }
        // 描述paint
        descPaint.apply {
            isAntiAlias = true
            color = config.contentColor
            textSize = AppDeviceHelper.dpToPxInt(12).toFloat()
            textAlign = Paint.Align.LEFT
        }

        checkedIcon = AppDeviceHelper.drawableResToBitmap(context, R.drawable.ic_selected)
        lineIcon = AppDeviceHelper.drawableResToBitmap(context, R.drawable.ic_vertical_line_svg)
        // Falls back to dpToPx(16) when no bitmap is produced; this width sets the square of every
        // check icon.
        iconWidth = checkedIcon?.width?.toFloat() ?: AppDeviceHelper.dpToPxInt(16).toFloat()

        // 第一组数据
        resetWithTitle()
    }

    /**
     * add step
     */
    private fun addStep(title: String, descLeft: String?, descRight: String?) {
        // 给上一个条目补充内容
        items.lastOrNull()?.descLeft = descLeft
        // Both descriptions go onto the previous last item, the step being finished, before the
        // new title is added; on the first call there is no such item.
        items.lastOrNull()?.descRight = descRight
        // 填充视图项
        items.add(ContentText(title))
        val size = items.size

        // 点在线中心
        val margin = config.minRadius * 1f / 2

        // Text x is dpToPx(leftPadding + margin) plus dpToPx(iconTextHorizontalMargin + margin);
        // with defaults margin is 12 / 2 = 6, giving dpToPx(9) + dpToPx(25).
        var maxWidth = AppDeviceHelper.dpToPx(config.leftPadding + margin)
        maxWidth += AppDeviceHelper.dpToPx(config.iconTextHorizontalMargin + margin)

        // 避免重复添加
        if (points.size == size) {
            return
        }

        var textOffsetY = 0f

        if (size > 0) {
            // Earlier items are laid out again on each call, since their descriptions arrive only
            // with the next step; labelPositions[index] exists for each non-last index.
            for (index in 0 until size) {
                // textY is this item's own height, starting at dpToPx(topPadding + margin), which
                // is dpToPx(11) with defaults; the last item keeps only that.
                var textY = AppDeviceHelper.dpToPx(config.topPadding + margin)

                val title = items[index].titleText
                val descLeft = items[index].descLeft
                val descRight = items[index].descRight

                titlePaint.getTextBounds(title, 0, title.length, titleBounds)
                // 如果是最后一条不需要在画描述文字
                if (index != size - 1) {
                    // 一行标题的高度
                    textY += AppDeviceHelper.dpToPx(margin)

                    descLeft?.let {
                        descPaint.getTextBounds(it, 0, it.length, descBounds)
                        // 一行文字的高度
                        textY += descBounds.height() + AppDeviceHelper.dpToPxInt(config.titleDescTextMargin)
                        labelPositions[index].leftDescPointF = PointF(maxWidth, textY + textOffsetY)
                    }
                    descRight?.let {
                        // Width of the left description just measured; with no left text it is
                        // whatever descBounds last held.
                        val descLeftWidth = descBounds.width()
                        descPaint.getTextBounds(it, 0, it.length, descBounds)
                        // 计算右侧的x坐标
                        val descRightStartX = descLeftWidth + maxWidth + AppDeviceHelper.dpToPxInt(config.rightLeftDescriptionMargin)
                        // Right text that would pass the view's width moves to its own line at the
                        // text x; before layout the width is 0, so it always wraps then.
                        if (descRightStartX + descBounds.width() > width) {
                            descPaint.getTextBounds(it, 0, it.length, descBounds)
                            // 一行文字的高度
                            textY += descBounds.height() + AppDeviceHelper.dpToPxInt(config.titleDescTextMargin)
                            labelPositions[index].needWrap = true
                            labelPositions[index].rightDescPointF = PointF(maxWidth, textY + textOffsetY)
                        } else {
                            labelPositions[index].needWrap = false
                            labelPositions[index].rightDescPointF = PointF(descRightStartX, textY + textOffsetY)
                        }
                    }
                    textY += AppDeviceHelper.dpToPxInt(config.itemMargin)
                }
                // With one step the loop adds only dpToPx(11), so the first dot sits at y
                // dpToPx(11) and its title baseline is dpToPx(6) lower.
                textOffsetY += textY
            }
        }

        // 填充标题坐标
        labelPositions.add(TextLocation(PointF(maxWidth, AppDeviceHelper.dpToPx(margin) + textOffsetY)))
        // 点坐标
        points.add(PointF(AppDeviceHelper.dpToPx(config.leftPadding + margin), textOffsetY))
        // 打勾图标的坐标
        iconBounds.add(points.last().toRect(iconWidth))
    }

    /**
     * 画线
     */
    private fun drawBaseLine(canvas: Canvas?) {
        linePaint.strokeWidth = AppDeviceHelper.dpToPxInt(2).toFloat()
        // Alpha 153 of 255 is 60 percent opacity; with a single step lineBottomY equals the first
        // point's y, so the line has no length.
        linePaint.color = AppDeviceHelper.applyAlpha(153, config.centerPointDefaultColor)
        canvas?.drawLine(points.first().x, points.first().y, points.first().x, lineBottomY, linePaint)
    }

    /**
     * 划圆
     */
    private fun drawPoints(canvas: Canvas?) {
        val drawSize = getDrawSize()
        for (index in 0 until drawSize) {
            val it = points[index]
            if (index != drawSize - 1) {
                iconPaint.alpha = 255
                checkedIcon?.let { icon ->
                    canvas?.drawBitmap(icon, null, iconBounds[index], iconPaint)
                }
            } else {
                // Halo: pulseAlpha from 0.2 to 0.5 becomes alpha 51 to 127, and dpToPx of
                // pulseRadius, 12 to 16, is the stroke width and so the circle's diameter.
                linePaint.color = AppDeviceHelper.applyAlpha((pulseAlpha * 255).toInt(), config.bgPointDefaultColor)
                linePaint.strokeWidth = AppDeviceHelper.dpToPx(pulseRadius)
                canvas?.drawPoint(it.x, it.y, linePaint)

                linePaint.color = AppDeviceHelper.applyAlpha(centerAlpha, config.centerPointDefaultColor)
                linePaint.strokeWidth = AppDeviceHelper.dpToPxInt(6).toFloat()
                canvas?.drawPoint(it.x, it.y, linePaint)

                // Check icon shrunk by pulseScale (40 percent of iconWidth at 0.4), drawn over the
                // dot at bgPointAlpha, which resetState sets to 0.
                iconPaint.alpha = bgPointAlpha
                checkedIcon?.let { icon ->
                    canvas?.drawBitmap(icon, null, it.toRect(iconWidth * pulseScale), iconPaint)
                }
            }
        }
    }

    /**
     * 画文本
     */
    private fun drawTexts(canvas: Canvas?) {
        val drawSize = getDrawSize()
        val tempItems = items.toList()
        if (drawSize -1 > tempItems.size) {
            return
        }
        for (index in 0 until drawSize) {
            val item = tempItems[index]
            if (index != drawSize - 1) {
                titlePaint.alpha = 255
                descPaint.color = config.contentColor
            } else {
                titlePaint.alpha = itemAlpha
                // descAlpha maps linearly onto 0 to 153 of white: 255 gives 153, and 128 gives 76.
                descPaint.color = AppDeviceHelper.applyAlpha((descAlpha * 1f / 255 * 153).toInt() , Color.WHITE)
            }
            // 画标题
            canvas?.drawText(item.titleText, labelPositions[index].titlePointF.x,labelPositions[index].titlePointF.y, titlePaint)
            // 画描述detail
            item.descLeft?.let {
                labelPositions[index].leftDescPointF?.let { point ->
                    canvas?.drawText(it, point.x, point.y, descPaint)
                }
            }
            // 画描述info
            item.descRight?.let {
                labelPositions[index].rightDescPointF?.let { point ->
                    // 竖线
                    if (!labelPositions[index].needWrap) {
                        lineIcon?.let { iconLine ->
                            canvas?.drawBitmap(iconLine,
                                point.x - AppDeviceHelper.dpToPxInt(8),
                                point.y - iconLine.height * 6f / 7, descPaint)
                        }
                    }
                    canvas?.drawText(it, point.x, point.y, descPaint)
                }
            }
        }
    }

    private fun PointF.toRect(size: Float): RectF {
        val width = size / 2
        // Square of side size centred on the point; size 16 spans x - 8 to x + 8 and y - 8 to y +
        // 8.
        return RectF(x - width, y - width, x + width , y + width)
    }

    private val isAnimating: Boolean
        get() = animatorSet?.isRunning == true

    private fun getDrawSize(): Int {
        return if (points.size > 1) {
            // One past the last point at or above lineBottomY; if none qualifies, indexOfLast
            // gives -1 and the count is 0.
            val drawSize = points.indexOfLast {
               it.y <= lineBottomY
            }
            drawSize + 1
        } else {
            points.size
        }
    }

    /**
     * 重启动画
     */
    private fun restartAnimation() {
        if (isAnimating) return
        cancelAnimations()
        startAnimators()
    }

    /**
     * 重置状态
     */
    private fun resetState() {
        descAlpha = 0
        bgPointAlpha = 0
        pulseScale = 0.4f
    }

    /**
     * 开始动画
     */
    private fun startAnimators() {
        // An existing set is started again as it is, because resetAnimatorSet cancels it but keeps
        // its child animators and their update listeners.
        animatorSet?.let {
            it.start()
            return
        }

        // 透明度动画
        val centrePointAnimator = ValueAnimator.ofFloat(config.minAlpha, config.maxAlpha, config.minAlpha).also {
            it.duration = 1500
            it.repeatCount = ValueAnimator.INFINITE
            // Alpha runs from 0.2 to 0.5 and back over 1500 ms, repeating forever. Only this
            // listener calls invalidate, and that redraw also shows the radius value because both
            // animators run together with the same duration.
            it.addUpdateListener { animation ->
                pulseAlpha = animation.animatedValue as Float
                invalidate()
            }
        }
        // 半径动画
        val centrePointRadiusAnimator = ValueAnimator.ofFloat(config.minRadius, config.maxRadius, config.minRadius).also {
            it.duration = 1500
            it.repeatCount = ValueAnimator.INFINITE
            it.addUpdateListener { animation ->
                pulseRadius = animation.animatedValue as Float
            }
        }
        animatorSet = AnimatorSet().apply {
            playTogether(centrePointAnimator, centrePointRadiusAnimator)
            start()
        }
    }

    /**
     * 动画取消
     */
    private fun cancelAnimations() {
        animationJob?.cancel()
        animators.forEach {
            it.removeAllUpdateListeners()
            it.removeAllListeners()
            it.cancel()
        }
        animators.clear()
        resetAnimatorSet()
    }

    /**
     * 重置动画
     */
    private fun resetAnimatorSet() {
        // The set object is kept so startAnimators can start it again; the pulse goes back to its
        // minimum size and alpha for the next draw.
        animatorSet?.cancel()
        animatorSet?.removeAllListeners()
        pulseRadius = config.minRadius
        pulseAlpha = config.minAlpha
    }

    private fun cancelJob() {
        animationJob?.cancel()
    }

    /**
     * 重置标题
     */
    fun resetWithTitle(initTitle: String = StringUtils.getString(R.string.boost_check_network_state), isFirstItem: Boolean = true) {
        // In the layout editor only a placeholder step is laid out, with no animation.
        if (isInEditMode) {
            addStep("网络连接状态", null, null)
            return
        }
        cancelJob()
        cancelAnimations()
        // addStep indexes these four lists in parallel, so they are cleared together before the
        // first step is added.
        items.clear()
        points.clear()
        labelPositions.clear()
        iconBounds.clear()
        addStep(initTitle, null, null)

        // Setting the cutoff to the only point's y makes getDrawSize reveal it; points.last()
        // cannot fail because addStep just added a point.
        lineBottomY = points.last().y
        resetState()
        itemAlpha = 255
        invalidate()
        restartAnimation()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        cancelJob()
        cancelAnimations()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        // Unless the parent fixes the height, the view asks for the last point's y plus the last
        // measured title height.
        if (heightMode != MeasureSpec.EXACTLY) {
            setMeasuredDimension(width, points.last().y.toInt() + titleBounds.height())
        }
    }

    fun setAnimationFinishCallBack(callBack: () -> Unit) {
        this.animationFinishCallback = callBack
    }

    override fun draw(canvas: Canvas?) {
        super.draw(canvas)
        if (isInEditMode && canvas != null) {
            canvas.drawColor(config.editorBgColor)
        }
        drawBaseLine(canvas)
        drawPoints(canvas)
        drawTexts(canvas)
    }
}
