/*
 * Pull-to-refresh header that swaps its tip text, arrow tint and two overlapping views as
 * SmartRefreshLayout reports state changes. During a plain pull, the tip row is shown and the
 * title is hidden. Past the release point, the row fades out and the title fades in. The two-level
 * state turns the row blue with a reward tip.
 */
package com.zenlelix.rocket.moudle.mygame.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.simple.SimpleComponent
import com.zenlelix.rocket.commonlibrary.booster.ResourceUtils
import com.zenlelix.rocket.mygame.R
import com.zenlelix.rocket.mygame.databinding.MygameRefreshHeaderBinding

class MyGamePullRefreshHeader @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : SimpleComponent(
  context, attrs, defStyleAttr
), RefreshHeader {

  private val binding = MygameRefreshHeaderBinding.inflate(LayoutInflater.from(context), this, true)

  init {
    // In layout preview only, a background colour is set.
    if (isInEditMode) {
      setBackgroundColor(ContextCompat.getColor(context, R.color.GB_Background))
    }
  }

  override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
    when (newState) {
      // This resets text and tint to the gray pull state without animating alpha, so view
      // visibility is left as the last state set it.
      RefreshState.None -> {
        binding.pullRefreshTips.text = ResourceUtils.getString(R.string.tap_booster_pull_to_refresh)
        binding.pullRefreshTips.setTextColor(ContextCompat.getColor(context, R.color.GB_Gray_06))
        binding.arrow.imageTintList =
            ColorStateList.valueOf(ContextCompat.getColor(context, R.color.GB_Gray_06))
      }
      // The row fades in and the title fades out over 100 ms. This reverses ReleaseToRefresh when
      // the user drags back up.
      RefreshState.PullDownToRefresh -> {
        binding.pullRefreshTips.setTextColor(ContextCompat.getColor(context, R.color.GB_Gray_06))
        binding.arrow.imageTintList =
            ColorStateList.valueOf(ContextCompat.getColor(context, R.color.GB_Gray_06))
        binding.pullRefreshTips.text = ResourceUtils.getString(R.string.tap_booster_pull_to_refresh)
        binding.rootLayout.animate().alpha(1f).setDuration(100)
        binding.refreshTitle.animate().alpha(0f).setDuration(100)
      }
      // Only the title text and alphas change here. The tip text and tint keep their pull-state
      // values.
      RefreshState.ReleaseToRefresh -> {
        binding.refreshTitle.text = ResourceUtils.getString(R.string.tap_booster_release_to_refresh)
        binding.rootLayout.animate().alpha(0f).setDuration(100)
        binding.refreshTitle.animate().alpha(1f).setDuration(100)
      }
      // The tip row returns with the accent colour and reward text, and the title is hidden again.
      RefreshState.ReleaseToTwoLevel -> {
        binding.pullRefreshTips.setTextColor(ContextCompat.getColor(context, R.color.GB_Primary_TapBlue))
        binding.arrow.imageTintList =
            ColorStateList.valueOf(ContextCompat.getColor(context, R.color.GB_Primary_TapBlue))
        binding.pullRefreshTips.text = ResourceUtils.getString(R.string.tap_booster_pull_open_reward)
        binding.rootLayout.animate().alpha(1f).setDuration(100)
        binding.refreshTitle.animate().alpha(0f).setDuration(100)
      }
      // Only the title text changes, so whichever view was visible when refreshing began stays
      // visible.
      RefreshState.Refreshing, RefreshState.RefreshReleased -> {
        binding.refreshTitle.text = ResourceUtils.getString(R.string.tap_booster_loading_tips)
      }
      RefreshState.Loading -> {
        binding.refreshTitle.text = ResourceUtils.getString(R.string.tap_booster_loading_tips)
      }
      else -> {
      }
    }
  }

  /**
   * This adds no behaviour beyond SimpleComponent's handling.
   */
  override fun onMoving(
    isDragging: Boolean,
    percent: Float,
    offset: Int,
    height: Int,
    maxDragHeight: Int
  ) {
    super.onMoving(isDragging, percent, offset, height, maxDragHeight)
  }
}
