/*
 * Holds an ad configuration read from serialized data, keeping the raw platform ordinal and an
 * optional slot id. The transient network property turns that ordinal into an AdPlatform when the
 * object is built. Equality, hashing and toString use only type and slotId.
 */
package com.zenlelix.rocket.extra.event.share.data.bean

import com.zenlelix.rocket.commonlibrary.bean.ad.AdPlatform
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
class AdSetting(
    @SerialName("activity_ad_type")
    val type: Int = AdPlatform.GroMore.ordinal,
    @SerialName("activity_ad_app_id")
    val slotId: String? = null
) {
    // Falls back to GroMore when the ordinal is out of range
    @Transient
    val network = kotlin.runCatching { AdPlatform.values()[type] }.getOrDefault(AdPlatform.GroMore)

    /**
     * network is left out of the comparison because it is derived from type, so equal types always
     * give equal networks.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AdSetting) return false

        if (type != other.type) return false
        if (slotId != other.slotId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + (slotId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "AdSetting(type=$type, slotId=$slotId)"
    }
}
