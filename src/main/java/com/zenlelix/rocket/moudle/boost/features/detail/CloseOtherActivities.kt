package com.zenlelix.rocket.moudle.boost.features.detail

import com.blankj.utilcode.util.ActivityUtils
import com.zenlelix.rocket.commonlibrary.extension.findTopCommonActivity
import com.zenlelix.rocket.moudle.boost.features.node.NodeListActivity

// Finishes every node list page and every other detail page, except this one and the top activity.
internal fun closeOtherActivities(activity: BoostDetailActivity) {
    ActivityUtils.getActivityList().forEach {
        if (it is NodeListActivity) {
            it.finish()
        } else if (it !is BoostDetailActivity) {
            // Other activity types stay open; return@forEach skips to the next element, not out of
            // the function.
            return@forEach
        } else if (it != activity && it != findTopCommonActivity()) {
            it.finish()
        }
    }
}
