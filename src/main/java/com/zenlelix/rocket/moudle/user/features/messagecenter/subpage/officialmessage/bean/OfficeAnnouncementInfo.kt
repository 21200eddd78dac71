/*
 * An announcement item decoded from JSON. Absent fields fall back to defaults, and the create_at
 * key maps to createAt.
 */
package com.zenlelix.rocket.moudle.user.features.messagecenter.subpage.officialmessage.bean

import com.zenlelix.rocket.commonlibrary.net.list.viewmodel.Filter
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class OfficeAnnouncementInfo(val id: Long = 0L,
                                  val title: String = "",
                                  val summary: String = "",
                                  @SerialName("create_at") val createAt: Long = 0L,
                                  val url: String = "") : Filter {
    override fun accepts(other: Filter?): Boolean {
        // Two items match only when the other is also an announcement with the same id. Title,
        // summary, time and url are not compared.
        return other != null && (other as? OfficeAnnouncementInfo)?.id == id
    }
}
