/*
 * Lists, observes, shows and hides activities keyed by ad slot id, builds their views, and ties
 * them to download progress. Here an activity is an ActivityData entry; Android Activity and
 * Context are only passed in as hosts for views and pages. The list and each slot's ActivityStatus
 * come back as LiveData, so callers observe changes instead of polling. bindLifecycle takes a
 * download item with its DownloadStatus and an optional DownloadMessage error.
 */
package com.zenlelix.rocket.commonlibrary.protocol.activity

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import com.zenlelix.rocket.commonlibrary.bean.activity.ActivityData
import com.zenlelix.rocket.commonlibrary.bean.activity.ActivityStatus
import com.zenlelix.rocket.commonlibrary.bean.activity.ActivityType
import app.download.Identifiable
import tap.download.task.DownloadStatus
import app.download.task.DownloadMessage

interface ActivityRouter {

    /**
     * 活动列表
     */
    fun getActivityList(): LiveData<List<ActivityData>>

    /**
     * 绑定生命周期
     */
    fun bindLifecycle(
        gameItem: Identifiable,
        status: DownloadStatus,
        error: DownloadMessage?
    )

    /**
     * 观察对应广告位的活动
     */
    fun observeActivity(
        id: Long
    ): LiveData<ActivityStatus>

    /**
     * 剔除对应id的活动
     */
    fun removeActivity(
        id: Long?
    ): Unit?

    fun createActivityView(
        context: Context,
        type: ActivityType,
        addToDownloadFinishedList: Boolean
    ): ViewGroup

    /**
     * 隐藏对应广告位的活动
     */
    fun dismissActivity(
        id: Long
    )

    /**
     * 展示对应广告位的活动
     */
    fun showActivity(
        id: Long,
        activity: Activity
    )

    /**
     * 打开外部网页
     */
    fun openHotRecommendActivity(
        context: Context,
        activityType: ActivityType = ActivityType.ActivityTypeTapAD
    )

    /**
     * Takes no id, unlike removeActivity and dismissActivity, which act on one slot.
     */
    fun clearActivities()
}
