/*
 * A large-picture recommend card that binds a game's name, an optional ad description, an ad
 * indicator, a big image and an action button. The image URL is picked by priority. A default
 * drawable is shown first and is also passed to loadUrl as both fallback images. Tapping the
 * picture goes through BigPicDetailClickListener, which reads this view's extraMap and wrapped
 * beans. bigPicUrl must be set before bindGame for it to affect the image.
 */
package com.zenlelix.rocket.model.discovery.subpage.recommend.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.zenlelix.rocket.base.util.hide
import com.zenlelix.rocket.base.util.show
import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.commonlibrary.extension.getWrapGameBean
import com.zenlelix.rocket.commonlibrary.extension.loadUrl
import com.zenlelix.rocket.commonlibrary.widget.button.FromPage
import com.zenlelix.rocket.commonlibrary.widget.button.GameExtra
import com.zenlelix.rocket.game.ui.widget.gamecard.BaseGameView
import com.zenlelix.rocket.model.discovery.R
import com.zenlelix.rocket.model.discovery.databinding.DiscoveryRecommendContentBigGameViewBinding

class RecommendBigGameView constructor(
    context: Context,
    attrs: AttributeSet?
) : BaseGameView(context, attrs) {

    var desc: String? = null
        set(value) {
            field = value
            if (value.isNullOrEmpty()) {
                binding.discoveryRecommendGameDescContainer.hide()
            } else {
                binding.discoveryRecommendGameDescContainer.show()
            }
            binding.discoveryRecommendGameDesc.text = value
        }

    /**
     * This binding is private, unlike the banner view's, so the click listener reaches the wrapped
     * bean and the ad report through the view itself.
     */
    private val binding =
        DiscoveryRecommendContentBigGameViewBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * bigPicUrl is read only inside bindGame. A non-empty value overrides the game's bannerUrl but
     * not an ad image.
     */
    var bigPicUrl: String? = null

    override fun bindGame(bean: GameBean?) {
        binding.discoveryRecommendGameName.text = bean?.title
        val ad = wrapGameBean?.tapAD ?: getWrapGameBean()?.tapAD
        // desc changes only when the ad has a description. Otherwise the previous text and
        // container visibility stay as they were.
        ad?.material?.getDescription()?.let { desc = it }

        if (ad != null) {
            binding.adIndicator.show()
        } else {
            binding.adIndicator.hide()
        }

        val defaultImage = R.drawable.gb_ic_banner_default
        // Setting the default resource first replaces any previous picture before loadUrl is
        // called.
        binding.discoveryRecommendGameBigPic.setImageResource(defaultImage)
        // The ad image wins over the configured picture, which wins over the game's banner.
        var url = bean?.bannerUrl
        // For example, bannerUrl "a", bigPicUrl "b" and no ad image give "b". If the ad also has
        // image "c", the result is "c".
        if (!bigPicUrl.isNullOrEmpty()) {
            url = bigPicUrl
        }
        // Only the first image-info entry is checked. If its URL is null or empty, the earlier
        // choice stands.
        if (!ad?.material?.getImageInfo()?.firstOrNull()?.getImageUrl().isNullOrEmpty()) {
            url = ad?.material?.getImageInfo()?.firstOrNull()?.getImageUrl()
        }

        binding.discoveryRecommendGameBigPic.loadUrl(url, defaultImage, defaultImage)
        binding.discoveryRecommendGameBigPic.setOnClickListener(BigPicDetailClickListener(bean, this))
        // pos and extraMap go to the action button through GameExtra, tagged with the Discover
        // page, the same as in the banner card.
        binding.discoveryRecommendGameActionBtnContainer.update(gameId, bean, GameExtra(pos, FromPage.Discover, extraMap))
    }
}
