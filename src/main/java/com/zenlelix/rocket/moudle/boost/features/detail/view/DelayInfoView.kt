/*
 * Panel showing the delay and loss values during a boost. Each ping result rewrites both texts
 * from PingInfo2's primary and secondary text, and boost end resets both to a dash placeholder.
 */
package com.zenlelix.rocket.moudle.boost.features.detail.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.zenlelix.rocket.commonlibrary.bean.booster.PingInfo2
import com.zenlelix.rocket.commonlibrary.bean.ext.getPrimaryText
import com.zenlelix.rocket.commonlibrary.bean.ext.getSecondaryText
import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.moudle.boost.databinding.BoostLayoutDelayInfoBinding

internal class DelayInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttrs: Int = 0
) : BaseInfoView(context, attrs, defStyleAttrs) {

    private val binding = BoostLayoutDelayInfoBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        clipChildren = false
    }

    /**
     * Game data is not shown here; the panel is driven only by ping callbacks.
     */
    override fun bindGame(gameData: GameBean?) {

    }

    override fun onBoostEnded() {
        binding.delayInfo.text = "--"
        binding.lossInfo.text = "--"
    }

    /**
     * appId and time are ignored; every result overwrites whatever the last one showed.
     */
    override fun onPingResult(appId: Long, time: Long, pingInfo: PingInfo2) {
        binding.delayInfo.text = pingInfo.getPrimaryText()
        binding.lossInfo.text = pingInfo.getSecondaryText()
    }
}
