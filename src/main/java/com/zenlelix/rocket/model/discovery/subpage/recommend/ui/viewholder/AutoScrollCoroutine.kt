package com.zenlelix.rocket.model.discovery.subpage.recommend.ui.viewholder

import kotlinx.coroutines.delay

// Moves the banner on by one page after a pause, but only when it has more than one page.
internal suspend fun RecommendCarouselBannerViewHolder.autoScrollCoroutine() {
    val adapter = this.bannerAdapter
    if (adapter.itemCount > 1) {
        // The pause is cancellable, so cancelling the calling scope during it skips the page move.
        delay(4000L)
        binding.b.let {
            // Advances only one page per call, so the caller must call again to keep scrolling.
            it.currentItem += 1
        }
    }
}
