/*
 * Fills the header of a game detail screen from a TapAppInfo: banner, icon, title with an optional
 * region tag, up to three tags and a score. The layout is inflated once at construction.
 * bindAppInfo then resets each child's content and visibility, so it can be called again with new
 * data. The title tag prefers the region name of the repository game with the same id and falls
 * back to the info's own label.
 */
package com.zenlelix.rocket.module.game.detail.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.base.util.gone
import com.zenlelix.rocket.base.util.makeInvisible
import com.zenlelix.rocket.base.util.show
import com.zenlelix.rocket.commonlibrary.bean.Image
import com.zenlelix.rocket.commonlibrary.bean.ext.getRegionName
import com.zenlelix.rocket.commonlibrary.bean.game.detail.TapAppInfo
import com.zenlelix.rocket.commonlibrary.booster.TagStyles
import com.zenlelix.rocket.commonlibrary.booster.ChannelManager
import com.zenlelix.rocket.commonlibrary.extension.getGameById
import com.zenlelix.rocket.commonlibrary.extension.loadUrl
import com.zenlelix.rocket.commonlibrary.data.GameRepositoryProvider
import com.zenlelix.rocket.module.game.detail.R
import com.zenlelix.rocket.module.game.detail.databinding.GameDetailLayoutHeadViewBinding
import org.kodein.di.instance

class HeadView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0): FrameLayout(context, attributeSet, defStyleAttr) {
    private val binding: GameDetailLayoutHeadViewBinding

    init {
        // Inflated without a parent, so addView supplies the layout params: full width, height
        // wrapping the content.
        binding = GameDetailLayoutHeadViewBinding.inflate(LayoutInflater.from(context))
        addView(binding.root, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    fun bindAppInfo(info: TapAppInfo) {
        val bannerUrl = info.bannerUrl
        // The two branches mirror each other: a banner URL hides toolbarReplace and
        // statusBarReplace, and a missing one shows them instead.
        if (!bannerUrl.isNullOrEmpty()) {
            binding.banner.show()
            binding.toolbarReplace.gone()
            binding.statusBarReplace.gone()
            binding.banner.loadUrl(
                info.bannerUrl,
                R.drawable.gb_ic_banner_default,
                R.drawable.gb_ic_banner_default
            )
        } else {
            binding.banner.gone()
            binding.toolbarReplace.show()
            binding.statusBarReplace.show()
        }
        binding.icon.setImage(Image(info.iconUrl))
        // Resolved from the application's DI container on each bind
        val gameRepositories: GameRepositoryProvider by BaseApplication.instance.di.instance()
        val gameBean = gameRepositories.getGameById(info.gameId)
        // An unknown gameId or an empty region name, such as "", falls back to info.titleLabel.
        val titleLabel = gameBean?.getRegionName()?.takeIf { it.isNotEmpty() } ?: info.titleLabel
        binding.title.apply {
            // Clearing first stops tags from earlier binds from piling up on the same view.
            clearTags()
            setTitle(info.title)
            if (!titleLabel.isNullOrEmpty()) {
                val tag = TagStyles.buildTagStyle()
                    .apply { setText2(titleLabel) }
                    .build()
                addTag(tag)
            }
            enableEllipsize()
            update()
        }
        // For tags A, B, C, D this gives "A · B · C". A null list gives "", which hides the view.
        val tagText = info.tag?.take(3)?.joinToString(" · ") { it.value.toString() } ?: ""
        if (tagText.isNotEmpty()) {
            binding.tags.show()
            binding.tags.text = tagText
        } else {
            binding.tags.gone()
        }
        // Booster channels never show the score. Elsewhere it is shown only when a description
        // exists, even though the value comes from info.score.
        if (ChannelManager.isBoosterChannel()) {
            binding.score.makeInvisible()
        } else {
            if (!info.description.isNullOrEmpty()) {
                binding.score.setScore(info.score)
                binding.score.show()
            } else {
                binding.score.makeInvisible()
            }
        }
    }
}
