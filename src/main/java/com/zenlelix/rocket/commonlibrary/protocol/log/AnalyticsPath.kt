/*
 * A Parcelable value holding screen URLs and a track id, all optional and null by default.
 */
package com.zenlelix.rocket.commonlibrary.protocol.log

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class AnalyticsPath(
    val screenUrl: String? = null,
    private val rScreenUrl: String? = null,
    val rTrackId: String? = null
) : Parcelable {

}
