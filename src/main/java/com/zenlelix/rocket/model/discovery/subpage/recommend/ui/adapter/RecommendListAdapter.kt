/*
 * Turns the recommend view model's list into typed rows: getItemTypeFor maps each
 * RecommendItemBean's type ordinal to one of the companion's view type ids, and
 * createItemViewHolder inflates the matching binding and holder. bindItem then converts the bean
 * with toRecommendItem and passes it to that holder. The footer row is built and bound here as
 * well, and binding it while loading is what asks the view model for the next page.
 */
package com.zenlelix.rocket.model.discovery.subpage.recommend.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.zenlelix.rocket.base.util.hide
import com.zenlelix.rocket.base.util.show
import com.zenlelix.rocket.commonlibrary.net.list.CommonAdapter
import com.zenlelix.rocket.commonlibrary.net.list.CommonViewHolder
import com.zenlelix.rocket.model.discovery.databinding.DiscoveryBannerViewBinding
import com.zenlelix.rocket.model.discovery.databinding.DiscoveryRecommendBigContentBinding
import com.zenlelix.rocket.model.discovery.databinding.DiscoveryRecommendFooterViewBinding
import com.zenlelix.rocket.model.discovery.databinding.DiscoveryRecommendSmallAndMidContentBinding
import com.zenlelix.rocket.model.discovery.databinding.DiscoveryRecommendTopicItemBinding
import com.zenlelix.rocket.model.discovery.subpage.recommend.RecommendViewModel
import com.zenlelix.rocket.model.discovery.subpage.recommend.item.BannerSection
import com.zenlelix.rocket.model.discovery.subpage.recommend.item.GameSection
import com.zenlelix.rocket.model.discovery.subpage.recommend.repo.bean.RecommendItemBean
import com.zenlelix.rocket.model.discovery.subpage.recommend.repo.bean.toRecommendItem
import com.zenlelix.rocket.model.discovery.subpage.recommend.repo.bean.RecommendItemType
import com.zenlelix.rocket.model.discovery.subpage.recommend.ui.viewholder.BigContentViewHolder
import com.zenlelix.rocket.model.discovery.subpage.recommend.ui.viewholder.MidContentViewHolder
import com.zenlelix.rocket.model.discovery.subpage.recommend.ui.viewholder.RecommendCarouselBannerViewHolder
import com.zenlelix.rocket.model.discovery.subpage.recommend.ui.viewholder.RecommendFooterViewHolder
import com.zenlelix.rocket.model.discovery.subpage.recommend.ui.viewholder.RecommendItemViewHolder
import com.zenlelix.rocket.model.discovery.subpage.recommend.ui.viewholder.SmallContentViewHolder
import com.zenlelix.rocket.model.discovery.subpage.recommend.ui.viewholder.TopicViewHolder

/**
 * Overrides viewModel with the concrete RecommendViewModel type, so bindFoot can call request()
 * and the banner holder receives this same instance.
 */
internal class RecommendListAdapter(
    override val viewModel: RecommendViewModel
) : CommonAdapter<CommonViewHolder>(viewModel, true, true) {

    /**
     * View type ids shared by getItemTypeFor and createItemViewHolder. A type added to one must be
     * added to the other, or its rows fall back to the base type or to a TopicViewHolder.
     */
    companion object {
        const val CAROUSEL_BANNER = 6
        const val CONTENT_SMALL = 7
        const val CONTENT_MIDDLE = 8
        const val CONTENT_BIG = 9
        const val TOPIC_VIEW = 10
    }

    /**
     * Matches the bean's type against RecommendItemType ordinals, so reordering that enum changes
     * which row a stored type selects. For example, a type equal to BANNER.ordinal yields
     * CAROUSEL_BANNER (6). A non-RecommendItemBean makes the as? cast give null, which matches no
     * branch, so it goes to the base adapter's type along with any unmatched type.
     */
    override fun getItemTypeFor(bean: Any, position: Int): Int {
        return when ((bean as? RecommendItemBean)?.type) {
            RecommendItemType.CONTENT_SMALL.ordinal -> CONTENT_SMALL

            RecommendItemType.CONTENT_MID.ordinal -> CONTENT_MIDDLE

            RecommendItemType.CONTENT_BIG.ordinal -> CONTENT_BIG

            RecommendItemType.BANNER.ordinal -> CAROUSEL_BANNER

            RecommendItemType.TOPIC.ordinal -> TOPIC_VIEW

            else -> super.getItemTypeFor(bean, position)
        }
    }

    override fun createFootHolder(parent: ViewGroup): CommonViewHolder {
        return RecommendFooterViewHolder(
            DiscoveryRecommendFooterViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    /**
     * Binding the footer while loading shows the spinner and also calls viewModel.request(), so
     * every such bind issues another request. When not loading, the footer shows the no-more view.
     */
    override fun bindFoot(holder: CommonViewHolder, isLoading: Boolean, error: Throwable?) {
        if (holder is RecommendFooterViewHolder) {
            if (isLoading) {
                holder.binding.noMore.hide()
                holder.binding.progress.show()
                viewModel.request()
            } else {
                holder.binding.noMore.show()
                holder.binding.progress.hide()
            }
        }
    }

    /**
     * The holder class, picked in createItemViewHolder from the bean's type, decides the cast of
     * toRecommendItem's result: the banner holder takes a BannerSection, and the content and topic
     * holders take a GameSection. Other holders are left unbound.
     */
    override fun bindItem(holder: CommonViewHolder, bean: Any, position: Int) {
        bean as RecommendItemBean
        if (holder is RecommendItemViewHolder) {
            if (holder is BigContentViewHolder) {
                holder.bindData(bean.toRecommendItem() as GameSection)
            } else if (holder is MidContentViewHolder) {
                holder.bindData(bean.toRecommendItem() as GameSection)
            } else if (holder is RecommendCarouselBannerViewHolder) {
                holder.bindData(bean.toRecommendItem() as BannerSection)
            } else if (holder is SmallContentViewHolder) {
                holder.bindData(bean.toRecommendItem() as GameSection)
            } else if (holder is TopicViewHolder) {
                holder.bindData(bean.toRecommendItem() as GameSection)
            }
        }
    }

    /**
     * Small and middle rows inflate the same small-and-mid layout and differ only in holder class.
     * Any unlisted view type, including one from the base adapter, is built as a TopicViewHolder.
     */
    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): CommonViewHolder {
        return when (viewType) {
            CONTENT_SMALL -> SmallContentViewHolder(
                DiscoveryRecommendSmallAndMidContentBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
            CONTENT_MIDDLE -> MidContentViewHolder(
                DiscoveryRecommendSmallAndMidContentBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
            CONTENT_BIG -> BigContentViewHolder(
                DiscoveryRecommendBigContentBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
            CAROUSEL_BANNER -> RecommendCarouselBannerViewHolder(
                viewModel,
                DiscoveryBannerViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
            TOPIC_VIEW -> TopicViewHolder(
                DiscoveryRecommendTopicItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
            else -> TopicViewHolder(
                DiscoveryRecommendTopicItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
        }
    }

}
