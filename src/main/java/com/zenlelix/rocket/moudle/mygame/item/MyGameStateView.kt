/*
 * Status view for the game list that switches three child regions (a progress indicator, an
 * empty/error layout and a retry button) to match the state passed to showState. Loading shows
 * only the progress indicator. Empty shows the empty layout with channel-specific text and a store
 * button. Error shows a server-error message, or a retry button when no message applies. Loaded
 * hides the whole view. The layout inflated in init must be present before any child lookup.
 */
package com.zenlelix.rocket.moudle.mygame.item

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.taptap.compat.account.base.bean.TapServerError
import com.zenlelix.rocket.base.view.ViewUtils
import com.zenlelix.rocket.base.rx.ClickThrottle
import com.zenlelix.rocket.commonlibrary.utils.AppUtil
import com.zenlelix.rocket.commonlibrary.utils.StringResolver
import com.zenlelix.rocket.commonlibrary.net.list.extra.ExtraViewState
import com.zenlelix.rocket.commonlibrary.net.list.extra.ICommonExtraView
import com.zenlelix.rocket.mygame.R
import com.zenlelix.rocket.store.tap.StoreLauncher
import kotlinx.android.synthetic.main.mygame_layout_common_extra_view.*

class MyGameStateView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ICommonExtraView(context, attrs, defStyleAttr) {

    // Inflates the layout into this view so that the synthetic child references and the
    // findViewById lookups in showState resolve.
    init {
        inflate(context, R.layout.mygame_layout_common_extra_view, this)
    }

    override fun showState(state: ExtraViewState, e: Throwable?, retry: () -> Unit) {
        when (state) {
            ExtraViewState.LOADING -> {
                common_extra_progress.visibility = View.VISIBLE // 请求框
                common_extra_empty_layout.visibility = View.GONE // 错误或空的视图
                common_extra_retry.visibility = View.GONE // 重试
            }
            ExtraViewState.EMPTY -> {
                common_extra_progress.visibility = View.GONE
                common_extra_empty_layout.visibility = View.VISIBLE
                common_extra_retry.visibility = View.GONE
                // The listener is reattached on each Empty state, and the throttle drops repeated
                // taps so the store is not opened twice.
                findViewById<TextView>(R.id.myGame_btn_empty_gotaptap)?.setOnClickListener {
                    if (ClickThrottle.isRepeatedClick()) return@setOnClickListener

                    StoreLauncher.openTapTap(context)
                }
                // On the Google Play channel the store button is hidden and alternate text is
                // shown. Otherwise the button is shown explicitly, so an earlier hide does not
                // persist.
                if (AppUtil.isGooglePlayChannel()) {
                    findViewById<TextView>(R.id.myGame_no_game_tips)?.text = StringResolver.getFormattedString(R.string.myGamesNoGameContent_google_channel)
                    findViewById<TextView>(R.id.myGame_btn_empty_gotaptap)?.let {
                        ViewUtils.hide(it)
                    }
                } else {
                    findViewById<TextView>(R.id.myGame_no_game_tips)?.text = StringResolver.getFormattedString(R.string.myGamesNoGameContent)
                    findViewById<TextView>(R.id.myGame_btn_empty_gotaptap)?.let {
                        ViewUtils.show(it)
                    }
                }
            }
            ExtraViewState.ERROR -> {
                common_extra_progress.visibility = View.GONE
                common_extra_empty_layout.visibility = View.GONE
                common_extra_retry.visibility = View.GONE
                // Message choice for a TapServerError: a non-empty server message wins; otherwise
                // status 400..499 gives the 4xx text; any other code keeps the 5xx text. For
                // example, status 404 with an empty message yields server_error_4xx.
                var errMsg: String? = null
                if (e is TapServerError) {
                    errMsg = context.getString(R.string.server_error_5xx)
                    if (e.mesage?.isNotEmpty() == true) {
                        errMsg = e.mesage
                    } else if (e.statusCode in 400..499) {
                        errMsg = context.getString(R.string.server_error_4xx)
                    }
                }
                // When a message was found, the empty layout shows it with no retry. Any other
                // error, including a null or non-server error, shows only the retry button, which
                // calls the retry function.
                if (errMsg != null) {
                    findViewById<TextView>(R.id.myGame_no_game_tips)?.text = errMsg
                    common_extra_empty_layout.visibility = View.VISIBLE
                } else {
                    common_extra_retry.visibility = View.VISIBLE
                    common_extra_retry.setOnClickListener(RetryClickListener(retry))
                }
            }
            ExtraViewState.LOADED -> {
                // Hides this entire view rather than toggling its children.
                visibility = View.GONE
            }
        }
    }
}
