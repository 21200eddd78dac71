/*
 * Banner that reports touch state to an optional callback. It reports false when a finger goes
 * down and true when the gesture ends, is cancelled or lands outside.
 */
package com.zenlelix.rocket.moudle.mygame.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerAdapter

class MyGameBanner<T, BA : BannerAdapter<T, RecyclerView.ViewHolder>> @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : Banner<T, BA>(
  context, attrs, defStyleAttr
) {

  private var refreshStateCallback: ((Boolean) -> Unit)? = null

  var refreshState: ((Boolean) -> Unit)?
    get() = refreshStateCallback
    set(value) {
      refreshStateCallback = value
    }

  /**
   * The callback fires before super handles the event, so it still sees the gesture when a child
   * consumes it. A null event triggers no callback.
   */
  override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
    when (ev?.action) {
      MotionEvent.ACTION_DOWN -> refreshStateCallback?.invoke(false)
      MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_OUTSIDE ->
        refreshStateCallback?.invoke(true)
    }
    return super.dispatchTouchEvent(ev)
  }
}
