/*
 * A banner-style game card that inflates its layout into itself and fills it from a GameBean.
 * bindGame sets the channel label, name, icon and action button, and attaches
 * BannerDetailClickListener to the icon only. When a tap ad is present, the ad's icon replaces the
 * game's image, its description fills desc and the ad tag is shown. The desc setter keeps the
 * description text and its visibility in step.
 */
package com.zenlelix.rocket.model.discovery.subpage.recommend.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.zenlelix.rocket.base.util.hide
import com.zenlelix.rocket.base.util.show
import com.zenlelix.rocket.commonlibrary.bean.Image
import com.zenlelix.rocket.commonlibrary.bean.ext.toImage
import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.commonlibrary.extension.getWrapGameBean
import com.zenlelix.rocket.commonlibrary.widget.button.FromPage
import com.zenlelix.rocket.commonlibrary.widget.button.GameExtra
import com.zenlelix.rocket.game.ui.widget.gamecard.BaseGameView
import com.zenlelix.rocket.model.discovery.databinding.DiscoveryBannerGameViewBinding

class RecommendBannerGameView constructor(
    context: Context,
    attrs: AttributeSet?
) : BaseGameView(context, attrs) {

    var desc: String? = null
        set(value) {
            field = value
            // A null or empty description hides the text view. The text is still assigned in both
            // branches.
            if (value.isNullOrEmpty()) {
                binding.descText.hide()
            } else {
                binding.descText.show()
            }
            binding.descText.text = value
        }

    /**
     * Internal so that BannerDetailClickListener can reach the root view for the wrapped bean and
     * the ad report.
     */
    internal val binding = DiscoveryBannerGameViewBinding.inflate(LayoutInflater.from(context), this, true)

    override fun bindGame(bean: GameBean?) {
        // The label shows only for a non-empty channel string. A null bean or null packages count
        // as empty.
        if (!bean?.packages?.channel.isNullOrEmpty()) {
            binding.packageLabel.text = bean?.packages?.channel
            binding.packageLabel.show()
        } else {
            binding.packageLabel.hide()
        }
        binding.icon.setOnClickListener(BannerDetailClickListener(bean, this))
        binding.nameText.text = bean?.title

        // The view's own wrapGameBean is tried first, then the one found through
        // getWrapGameBean(). Either one supplying tapAD marks this card as an ad.
        val ad = wrapGameBean?.tapAD ?: getWrapGameBean()?.tapAD
        if (ad != null) {
            binding.adTag.show()
            // desc is written only on the ad path, so a non-ad bind leaves whatever description
            // was set before.
            desc = ad.material?.getDescription()
            binding.icon.setImage(
                Image(
                    url = ad.material?.getIconUrl()
                )
            )
        } else {
            binding.adTag.hide()
            binding.icon.setImage(
                bean?.toImage()
            )
        }
        // pos and extraMap travel with the button inside GameExtra, tagged with the Discover page.
        binding.actionButton.update(gameId, bean, GameExtra(pos, FromPage.Discover, extraMap))
    }
}
