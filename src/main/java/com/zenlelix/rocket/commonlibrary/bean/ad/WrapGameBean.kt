/*
 * Bundles a game with its optional ad, ids, reviews and app info, and implements Filter by
 * comparing game ids and ads.
 */
package com.zenlelix.rocket.commonlibrary.bean.ad

import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.commonlibrary.bean.game.detail.TapAppInfo
import com.zenlelix.rocket.commonlibrary.bean.reviews.TapReviewInfo
import com.zenlelix.rocket.commonlibrary.net.list.viewmodel.Filter
import kotlinx.serialization.Serializable

@Serializable
data class WrapGameBean(
    val gameBean: GameBean? = null,
    val tapAD: TapAD? = null,
    val requestId: String? = null,
    val spaceId: Long? = null,
    private val filterTapAD: Boolean = false,
    val reviews: List<TapReviewInfo>? = null,
    val tapAppInfo: TapAppInfo? = null
): Filter {
    // Same non-zero game id, and the ad matches, is newly present, or ads are filtered out.
    override fun accepts(filter: Filter?): Boolean {
        // && binds before ||. A null or 0 game id fails. If this ad is null and the other's is
        // not, it passes. The reverse fails unless this item's own filterTapAD is set.
        return filter is WrapGameBean && gameBean?.gameId != null && gameBean?.gameId != 0L && gameBean.gameId == filter.gameBean?.gameId
                && (tapAD == filter.tapAD || tapAD == null && filter.tapAD != null || filterTapAD)
    }
}
