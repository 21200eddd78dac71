/*
 * Draws the banner's page indicator as circles stacked vertically: the current page is drawn with
 * the selected colour and width, and the others with the normal ones. The banner drives it through
 * the Indicator callbacks. onPageChanged updates count and position and requests layout, onMeasure
 * sizes the column from IndicatorConfig, and onDraw walks the dots top to bottom.
 */
package com.zenlelix.rocket.moudle.mygame.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.youth.banner.config.IndicatorConfig
import com.youth.banner.indicator.Indicator

class MyGameBannerIndicator @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr), Indicator {

  private val indicatorConfig = IndicatorConfig()
  private val indicatorPaint = Paint()
  /**
   * Radii are half of the configured widths. They are recomputed in onMeasure so later config
   * changes apply.
   */
  private var normalRadius = 0
  private var selectedRadius = 0

  init {
    indicatorPaint.isAntiAlias = true
    indicatorPaint.color = Color.TRANSPARENT
    indicatorPaint.color = indicatorConfig.normalColor
    normalRadius = indicatorConfig.normalWidth / 2
    selectedRadius = indicatorConfig.selectedWidth / 2
  }

  override fun getIndicatorConfig(): IndicatorConfig = indicatorConfig

  /**
   * When attached to the banner, layout params are built from the config's gravity and margins
   * before returning itself. For any other gravity value, the gravity stays unset.
   */
  override fun getIndicatorView(): View {
    if (indicatorConfig.isAttachToBanner) {
      val params = FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
      )
      when (indicatorConfig.gravity) {
        IndicatorConfig.Direction.LEFT -> params.gravity = Gravity.START or Gravity.CENTER
        IndicatorConfig.Direction.RIGHT -> params.gravity = Gravity.END or Gravity.CENTER
        IndicatorConfig.Direction.CENTER -> params.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
      }
      params.leftMargin = indicatorConfig.margins.leftMargin
      params.rightMargin = indicatorConfig.margins.rightMargin
      params.topMargin = indicatorConfig.margins.topMargin
      params.bottomMargin = indicatorConfig.margins.bottomMargin
      layoutParams = params
    }
    return this
  }

  override fun onDraw(canvas: Canvas?) {
    super.onDraw(canvas)
    val count = indicatorConfig.indicatorSize
    // With one page or none, nothing is drawn.
    if (count <= 1) return
    var paddingLeft = 0f
    for (i in 0 until count) {
      indicatorPaint.color =
        if (indicatorConfig.currentPosition == i) indicatorConfig.selectedColor else indicatorConfig.normalColor
      val width =
        if (indicatorConfig.currentPosition == i) indicatorConfig.selectedWidth else indicatorConfig.normalWidth
      val radius = if (indicatorConfig.currentPosition == i) selectedRadius else normalRadius
      // Indicators are stacked vertically, so the running offset moves along y; each dot's top
      // sits at the offset, so the last one ends at the measured height.
      canvas?.drawCircle(radius.toFloat(), paddingLeft + radius, radius.toFloat(), indicatorPaint)
      // The offset advances by the full dot width plus spacing. Example: normal 10, selected 20,
      // space 5, selected first gives centres at y 10, 30, 45.
      paddingLeft += width + indicatorConfig.indicatorSpace
    }
  }

  /**
   * Measured width is the wider dot. Measured height is the column length, the reverse of the
   * argument names. Example: 3 dots, normal 10, selected 20, space 5 gives 5*2 + 20 + 10*2 = 50
   * high and 20 wide. With one dot or none, super's size stands.
   */
  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    val count = indicatorConfig.indicatorSize
    if (count <= 1) return
    normalRadius = indicatorConfig.normalWidth / 2
    selectedRadius = indicatorConfig.selectedWidth / 2
    val defaultWidth =
      indicatorConfig.indicatorSpace * (count - 1) + indicatorConfig.selectedWidth + indicatorConfig.normalWidth * (count - 1)
    setMeasuredDimension(
      Math.max(indicatorConfig.normalWidth, indicatorConfig.selectedWidth), defaultWidth
    )
  }

  /**
   * A count change can change the measured height, so this requests layout rather than only
   * redrawing.
   */
  override fun onPageChanged(count: Int, currentPosition: Int) {
    indicatorConfig.indicatorSize = count
    indicatorConfig.currentPosition = currentPosition
    requestLayout()
  }

  override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    invalidate()
  }

  override fun onPageScrollStateChanged(state: Int) {
  }

  /**
   * Selection keeps the size unchanged, so a redraw is enough.
   */
  override fun onPageSelected(position: Int) {
    indicatorConfig.currentPosition = position
    invalidate()
  }
}
