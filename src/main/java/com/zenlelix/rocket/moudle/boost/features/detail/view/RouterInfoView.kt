/*
 * Shows the title of the current booster node and opens the game detail screen when the node
 * switch is tapped. The bound game is kept for the tap handler, and bindGame is called again on
 * boost reload to refresh the title.
 */
package com.zenlelix.rocket.moudle.boost.features.detail.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.zenlelix.rocket.base.clicks.ClickThrottle
import com.zenlelix.rocket.booster.launch.GameLauncher
import com.zenlelix.rocket.commonlibrary.bean.booster.PingInfo2
import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.commonlibrary.data.BoostServer
import com.zenlelix.rocket.moudle.boost.databinding.BoostLayoutRouterInfoBinding

class RouterInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : BaseInfoView(context, attrs, defStyle) {

    private val dataBinding = BoostLayoutRouterInfoBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Stays null until bindGame runs; taps do nothing while it is null.
     */
    private var game: GameBean? = null
    init {
        clipChildren = false
        dataBinding.gbIdActBoostNodeSwitch.setOnClickListener {
            if (ClickThrottle.isRapidClick()) {
                return@setOnClickListener
            }
            game?.let { GameLauncher.navigateToGameDetail(it) }
        }
    }

    override fun bindGame(bean: GameBean?) {
        game = bean
        // The title comes from BoostServer at bind time, not from the bean; with no node, the text
        // is cleared.
        dataBinding.nodeName.text = BoostServer.INSTANCE.getBoosterNode()?.title
    }

    override fun onPingResult(boosterId: Long, nodeId: Long, pingInfo: PingInfo2) {

    }

    override fun onBoostReloadStart(boosterId: Long, packageName: String) {
        // Rebinding the same game rereads the node, so the title reflects the node after a reload.
        bindGame(game)
    }

    fun showPlaceholder() {
        // This stays until the next bindGame or reload rewrites the title.
        dataBinding.nodeName.text = "--"
    }
}
