/*
 * Loads the simple feed by building a SimpleFeedRequest, applying paging and fetching it.
 * defaultAppId picks one of two app ids depending on whether FeatureFlags reports global.
 */
package com.zenlelix.rocket.tap.feed

import com.zenlelix.rocket.commonlibrary.helper.FeatureFlags
import com.zenlelix.rocket.tap.message.bean.TapMessage
import g.l.a.a.c.d
import kotlinx.coroutines.c3.b

class FeedRepository {

    suspend fun loadFeed(): b<d<TapMessage>> {
        return SimpleFeedRequest().apply {
            applyPaging()
        }.fetch()
    }

    companion object {

        fun defaultAppId(): Int {
            return if (FeatureFlags.instance.isGlobal()) 199535 else 180786
        }
    }
}
