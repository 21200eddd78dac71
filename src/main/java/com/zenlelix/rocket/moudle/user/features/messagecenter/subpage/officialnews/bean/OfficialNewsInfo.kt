/*
 * Serializable official-news record that counts as a match for another Filter only when that
 * Filter is also an OfficialNewsInfo with an equal date.
 */
package com.zenlelix.rocket.moudle.user.features.messagecenter.subpage.officialnews.bean

import com.zenlelix.rocket.commonlibrary.net.list.viewmodel.Filter
import kotlinx.serialization.Serializable

@Serializable
data class OfficialNewsInfo(
    val content: String? = null,
    val date: Long? = null,
    val title: String? = null,
    val url: String? = null
) : Filter {
    override fun accepts(other: Filter?): Boolean {
        // Content, title and url are ignored, and two items whose dates are both null also match.
        return other != null && other is OfficialNewsInfo && date == other.date
    }
}
