package com.zenlelix.rocket.moudle.boost.features.detail

import com.blankj.utilcode.util.ActivityUtils
import com.zenlelix.rocket.commonlibrary.extension.findTopActivity
import com.zenlelix.rocket.moudle.boost.features.node.NodeListActivity

// Closes node lists and other detail pages, keeping the given page and the top activity.
internal suspend fun FinishActivitiesSuspend(activity: BoostDetailActivity) {
    val activityStack = ActivityUtils.getActivityList()
    activityStack.forEach {
        // Node lists are finished even when on top.
        if (it is NodeListActivity) {
            it.finish()
        } else if (it is BoostDetailActivity && it != activity) {
            // Another detail page on top stays open; the top activity is looked up for each entry.
            if (it != findTopActivity()) {
                it.finish()
            }
        }
    }
}
