/*
 * Holds one share channel's icon and name resource ids and its optional PlatType for
 * ShareChannelAdapter rows.
 */
package com.zenlelix.rocket.moudle.boost.features.share

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.zenlelix.rocket.social.type.PlatType

data class ShareChannelItem(
    @DrawableRes val imgResource: Int,
    @StringRes val nameResource: Int,
    val type: PlatType?
)
