/*
 * Shows the boosted game's banner image, loading it only when the banner URL differs from the last
 * one loaded.
 */
package com.zenlelix.rocket.moudle.boost.features.detail.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.commonlibrary.booster.BoostListener
import com.zenlelix.rocket.commonlibrary.extension.loadBitmap
import com.zenlelix.rocket.moudle.boost.databinding.BoostLayoutGameBannerInfoBinding

internal class GameBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttrs: Int = 0
) : BaseInfoView(context, attrs, defStyleAttrs), BoostListener {

    private val dataBinding = BoostLayoutGameBannerInfoBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        clipChildren = false
    }

    override fun bindGame(gameData: GameBean?) {
        val covers = gameData?.bannerUrl
        // The image view's tag remembers the last requested URL, so repeated emissions of the same
        // game skip the reload; a null URL while the tag is still null loads nothing.
        if (dataBinding.gbIdActBoostCover.tag != covers) {
            dataBinding.gbIdActBoostCover.loadBitmap(covers, 25, 8)
            dataBinding.gbIdActBoostCover.tag = covers
        }
    }
}
