/*
 * Suspend predicate that accepts any ad-setting Resource that is not in the Loading state.
 */
package com.zenlelix.rocket.extra.event

import com.zenlelix.rocket.commonlibrary.result.Resource
import com.zenlelix.rocket.extra.event.share.data.bean.AdSetting

internal class SuperAdFilter {
    operator suspend fun invoke(result: Resource<AdSetting>) = result !is Resource.Loading
}
