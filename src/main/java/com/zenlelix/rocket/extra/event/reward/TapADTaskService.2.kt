/*
 * Tracks reward tasks of two activity types, TapAD and Freshman, and exposes each task's status
 * per appId through LiveData. Fetched lists go into activityDataLiveData and
 * awardActivityLiveData. refreshActivityData merges them into taskListSource and into the per-id
 * status entries of taskLiveDataMap. Observing or listing starts the sync collectors while
 * taskListSource still has no value. dismissActivity records an id in a comma-separated MMKV
 * string, and only recorded ids pass isTapAdTask, which gates download, open and play-time
 * reporting. Booster node updates, cancellations and errors stop the play-time loop.
 */
package com.zenlelix.rocket.extra.event.reward

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.base.injection.MmkvStore
import com.zenlelix.rocket.commonlibrary.base.CommonBaseActivity
import com.zenlelix.rocket.commonlibrary.bean.activity.ActivityAward
import com.zenlelix.rocket.commonlibrary.bean.activity.ActivityData
import com.zenlelix.rocket.commonlibrary.bean.activity.ActivityStatus
import com.zenlelix.rocket.commonlibrary.bean.activity.ActivityType
import com.zenlelix.rocket.commonlibrary.bean.activity.AwardDrawStatus
import com.zenlelix.rocket.commonlibrary.bean.activity.DrawAwardReq
import com.zenlelix.rocket.commonlibrary.bean.booster.BoosterReport2
import com.zenlelix.rocket.commonlibrary.network.Result2
import com.zenlelix.rocket.commonlibrary.booster.BoostListener
import com.zenlelix.rocket.commonlibrary.booster.ToastUtils2
import com.zenlelix.rocket.commonlibrary.extension.findActivity
import com.zenlelix.rocket.commonlibrary.extension.getActivitiesByType
import com.zenlelix.rocket.commonlibrary.extension.getActivityPage
import com.zenlelix.rocket.commonlibrary.extension.logWarningWithBriroRexTag
import com.zenlelix.rocket.commonlibrary.global.AppStateStore
import com.zenlelix.rocket.commonlibrary.protocol.activity.ActivityRouter
import com.zenlelix.rocket.commonlibrary.data.BoostServer
import com.zenlelix.rocket.commonlibrary.protocol.game.IGameDataServerV2
import com.zenlelix.rocket.commonlibrary.protocol.log.AnalyticsEventBuilder
import com.zenlelix.rocket.extra.event.R
import com.zenlelix.rocket.extra.event.features.hotrecommend.ui.HotRecommendV2Activity
import com.zenlelix.rocket.extra.event.features.hotrecommend.view.TaskInfoViewV2
import com.zenlelix.rocket.extra.event.brirorex.facade.BriroRexRepository
import com.zenlelix.rocket.game.activity.ActivityRepository
import app.download.DownloadDetailTask
import app.download.Identifiable
import tap.download.task.DownloadStatus
import app.download.task.DownloadMessage
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.kodein.di.instance

object TapADTaskService : ActivityRouter {
    /**
     * Holds the most recent reward-claim coroutine; each claim reassigns it without cancelling the
     * one before.
     */
    private var taskJob: Job? = null

    /**
     * The open and play-time reporting loop; removeActivity cancels it before launching a new one,
     * so at most one loop is referenced here.
     */
    private var appOpenJob: Job? = null

    private val repository: BriroRexRepository by lazy { BriroRexRepository() }

    /**
     * Reset with each fetched list; both collectors reset it, so it holds whichever type's list
     * was emitted last when hasId or receiveReward runs.
     */
    private val gameStore = ActivityRepository()

    /**
     * Main.immediate keeps the LiveData .value writes inside these coroutines on the main thread;
     * SupervisorJob keeps one failing child from cancelling the others.
     */
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    private val iGameDataServer: IGameDataServerV2 by BaseApplication.instance.di.instance()

    /**
     * Merged TapAD-plus-Freshman list; a null value here is what makes ensureTaskList start
     * syncing.
     */
    private val taskListSource: MutableLiveData<List<ActivityData>> by lazy { MutableLiveData<List<ActivityData>>() }

    /**
     * Latest Freshman list, unfiltered.
     */
    private val awardActivityLiveData = MutableLiveData<List<ActivityData>>()

    /**
     * Latest TapAD list, filtered through gameStore.hasId; null after resetActivityData.
     */
    private val activityDataLiveData = MutableLiveData<List<ActivityData>>()

    /**
     * Status per appId; entries come from observeActivity (empty) or refreshActivityData, and the
     * same instance is kept once created.
     */
    private val taskLiveDataMap: ConcurrentHashMap<Long, MutableLiveData<ActivityStatus?>> = ConcurrentHashMap()

    /**
     * Any node update, cancellation or error from the booster stops the play-time reporting loop
     * by calling removeActivity(null).
     */
    init {
        val boostServer: BoostServer by BaseApplication.instance.di.instance()
        boostServer.setBoosterListener(object : BoostListener {
            override fun onNodeUpdate(gameId: Long, report: BoosterReport2?) {
                super.onNodeUpdate(gameId, report)
                removeActivity(null)
            }
            override fun onBoostCancelled(gameId: Long) {
                super.onBoostCancelled(gameId)
                removeActivity(null)
            }
            override fun onBoostError(gameId: Long, error: String, throwable: Throwable?) {
                super.onBoostError(gameId, error, throwable)
                removeActivity(null)
            }
        })
    }

    private fun launchSyncJobs() {
        // 更新现有的广告活动数据
        scope.launch {
            // Makes an emission without a list still refresh, but only until a list has arrived
            // once; later empty emissions skip the refresh.
            var hadUpdated = false
            RewardEventManager.fetchEventByType(ActivityType.ActivityTypeTapAD).collectLatest {
                it.data?.list?.apply {
                    // The store is reset first, so each appId is checked against this list's ids.
                    gameStore.reset(this)
                    // Entries with a null appId are dropped, as are ids the just-reset store does
                    // not report.
                    activityDataLiveData.value = filter { data ->
                        data.appId?.let { any -> gameStore.hasId(any) } ?: false
                    }
                    hadUpdated = true
                    refreshActivityData()
                }
                if (!hadUpdated) {
                    refreshActivityData()
                }
            }
        }

        // 更新新手活动数据
        scope.launch {
            RewardEventManager.fetchEventByType(ActivityType.ActivityTypeFreshman).collectLatest {
                it.data?.list?.apply {
                    awardActivityLiveData.value = this
                    gameStore.reset(this)
                    refreshActivityData()
                }
            }
        }
    }

    /**
     * taskListSource is filled with postValue, so its value may still read null right after a
     * refresh that is already under way.
     */
    private fun ensureTaskList() {
        if (taskListSource.value == null) {
            launchSyncJobs()
        }
    }

    /**
     * The first award is the one claimed; with a null id and no awards the request is
     * DrawAwardReq(0, 0). data.type must be a valid ActivityType ordinal, since values() is
     * indexed directly.
     */
    private fun launchRewardJob(activity: CommonBaseActivity<*>, data: ActivityData) {
        // 获奖处理
        taskJob = scope.launch {
            val taskId = data.appId ?: return@launch
            // DONE is shown before the request finishes; showActivity claims only from DRAW, so
            // taps while this runs do nothing, and DRAW is restored only on failure.
            taskLiveDataMap[taskId]?.value = ActivityStatus.DONE
            val awardId = data.awardList.firstOrNull()?.id
            // Only the first emission is read; success means it is a Result2.Success.
            val result = gameStore.receiveReward(DrawAwardReq(data.id ?: 0, awardId ?: 0), ActivityType.values()[data.type]).first() is Result2.Success
            logRewardResult(activity, result, "receiveRewards", awardId?.toString())
            if (result) {
                launchSyncJobs()
            } else {
                ToastUtils2.showShortRes(R.string.tap_booster_reward_error_m_2)
                taskLiveDataMap[taskId]?.value = ActivityStatus.DRAW
            }
        }
    }

    /**
     * Returns the same instance for a gameId on every call, so later refreshes reach earlier
     * observers; its value stays null until a fetched task carries that appId.
     */
    override fun observeActivity(gameId: Long): LiveData<ActivityStatus> {
        ensureTaskList()
        var liveData = taskLiveDataMap[gameId]
        if (liveData == null) {
            liveData = MutableLiveData()
            taskLiveDataMap[gameId] = liveData
        }
        return liveData as LiveData<ActivityStatus>
    }

    override fun createActivityView(context: Context, type: ActivityType, addToDownloadFinishedList: Boolean): ViewGroup {
        return TaskInfoViewV2(context, activityType = type)
    }

    /**
     * The returned values are ignored; only the effect of calling fetchEventByType for each type
     * is used.
     */
    override fun clearActivities() {
        RewardEventManager.fetchEventByType(ActivityType.ActivityTypeTapAD)
        RewardEventManager.fetchEventByType(ActivityType.ActivityTypeFreshman)
    }

    override fun getActivityList(): LiveData<List<ActivityData>> {
        ensureTaskList()
        return taskListSource
    }

    /**
     * A null or unrecorded id only cancels the loop and returns cancel's Unit, or null when no
     * loop exists; a recorded id restarts the loop and returns null.
     */
    override fun removeActivity(gameId: Long?): Unit? {
        logWarningWithBriroRexTag("------notifyAppOpen:$gameId-------")

        if (gameId == null) {
            return appOpenJob?.cancel()
        }

        val tapAdTask = isTapAdTask(gameId)
        if (!tapAdTask) {
            return appOpenJob?.cancel()
        }

        appOpenJob?.cancel()
        // Report the open once, then report play time every minute until cancelled
        appOpenJob = scope.launch {
            // Every emission from a report call triggers clearActivities; after the open report
            // the loop waits 60 000 ms, reports 60 as played, and repeats until cancelled.
            repository.reportAppOpened(gameId)
                .collect { clearActivities() }
            logWarningWithBriroRexTag("------notifyAppOpen-start--delay------")
            delay(60 * 1000L)
            while (true) {
                logWarningWithBriroRexTag("------notifyAppOpen-end--delay----")
                repository.reportAppPlayed(gameId, 60).collect { clearActivities() }
                logWarningWithBriroRexTag("------notifyAppOpen-start--delay------")
                delay(60 * 1000L)
            }
        }
        return null
    }

    /**
     * award.status is compared with AwardDrawStatus ordinals: Cant gives IN_PROGRESS, Not gives
     * DRAW, Yes gives DONE, and any other value, null included, gives OFFLINE.
     */
    private fun toTaskStatus(award: ActivityAward?) = when(award?.status) {
        AwardDrawStatus.AwardDrawStatusCant.ordinal -> ActivityStatus.IN_PROGRESS
        AwardDrawStatus.AwardDrawStatusNot.ordinal -> ActivityStatus.DRAW
        AwardDrawStatus.AwardDrawStatusYes.ordinal -> ActivityStatus.DONE
        else -> ActivityStatus.OFFLINE
    }

    /**
     * TapAD entries come first and Freshman second, so an appId in both ends with the Freshman
     * status in the map while the list keeps both entries.
     */
    private fun refreshActivityData() {
        // 直接用新的活动覆盖现有的活动
        val activityList = ArrayList<ActivityData>().apply {
            addAll(activityDataLiveData.value ?: emptyList())
            addAll(awardActivityLiveData.value ?: emptyList())
        }
        activityList.forEach {
            val taskId = it.appId ?: return@forEach
            val gameData = taskLiveDataMap[taskId]
            val award = it.awardList.firstOrNull()
            // A task without awards gets a null status, not OFFLINE, because toTaskStatus is
            // skipped.
            val taskStatus = award?.let { item -> toTaskStatus(item) }
            if (gameData == null) {
                taskLiveDataMap[taskId] = MutableLiveData(taskStatus)
            } else {
                // The existing instance is updated rather than replaced, keeping observers
                // attached.
                gameData.value = taskStatus
            }
        }
        taskListSource.postValue(activityList)
    }

    /**
     * Only a successful DownloadDetailTask is handled; its identifier is mapped to an appId
     * through the accelerate repository before the recorded-id check.
     */
    override fun bindLifecycle(identifiable: Identifiable, status: DownloadStatus, detail: DownloadMessage?) {
        if (identifiable is DownloadDetailTask) {
            val taskId = identifiable.identifier ?: return
            if (status == DownloadStatus.STATUS_SUCCESS) {
                iGameDataServer.getAccelerateRepo().get(taskId)?.appId?.toLong()?.apply {
                    if (!isTapAdTask(this)) {
                        // Returns from bindLifecycle itself, since apply is inline.
                        return
                    }
                    scope.launch {
                        repository.reportAppDownloaded(this@apply).collect { clearActivities() }
                    }
                }
            }
        }
    }

    /**
     * Logs the outcome of a reward claim under the "RewardResult" action, using the page of the
     * activity found from the given one.
     */
    private fun logRewardResult(activity: Activity?, success: Boolean, type: String, identify: String?) {
        val resultType = if (success) {
            "Success"
        } else {
            "Failure"
        }
        AnalyticsEventBuilder().apply {
            setPath(activity?.findActivity()?.getActivityPage())
            setAction("RewardResult")
            setType(type)
            setIdentify(identify)
            putParam("result_type", resultType)
        }.logResult()
    }

    /**
     * Does nothing when the AppStateStore flag is true; a missing list or unknown gameId asks for
     * a fetch instead, and otherwise the id's current status decides between opening the task page
     * and claiming.
     */
    override fun showActivity(gameId: Long, activity: Activity) {
        if (activity !is CommonBaseActivity<*>) return
        val state = AppStateStore.flagLiveData.value
        if (state == true) {
            return
        }
        val taskList = taskListSource.value
        if (taskList == null) {
            clearActivities()
            return
        }
        val data = taskList.firstOrNull { it.appId == gameId }
        if (data == null) {
            clearActivities()
            return
        }
        val gameData = taskLiveDataMap[gameId]
        when(gameData?.value) {
            ActivityStatus.IN_PROGRESS -> {
                if (activity !is HotRecommendV2Activity) {
                    // getOrNull falls back to TapAD for an out-of-range type, unlike the direct
                    // index in launchRewardJob.
                    val type = ActivityType.values().getOrNull(data.type)
                    HotRecommendV2Activity.start(activity, type ?: ActivityType.ActivityTypeTapAD)
                    val currentPage = activity.getActivityPage()
                    // The "info" param is null on "/WeeklyBoostActivity" and "RouteBusy" on any
                    // other page.
                    val identify = if (currentPage == "/WeeklyBoostActivity") {
                        null
                    } else {
                        "RouteBusy"
                    }
                    AnalyticsEventBuilder().apply {
                        setPath(currentPage)
                        setAction("OtherClick")
                        setType("TaskClick")
                        setIdentify(gameId.toString())
                        putParam("info", identify)
                    }.logClick()
                }
            }
            ActivityStatus.DRAW -> launchRewardJob(activity, data)
            else -> {}
        }
    }

    /**
     * Opens the task page only if some activity's first award is not yet received; one without
     * awards counts as not received. If every first award has status Yes, a toast is shown
     * instead.
     */
    override fun openHotRecommendActivity(context: Context, type: ActivityType) {
        val activities = getActivitiesByType(type) ?: return
        val list = ArrayList<ActivityData>().apply {
            activities.forEach {
                val award = it.awardList.firstOrNull()
                val isReceived = award?.status == AwardDrawStatus.AwardDrawStatusYes.ordinal
                if (!isReceived) {
                    add(it)
                }
            }
        }
        if (list.isEmpty()) {
            ToastUtils2.showShortRes(R.string.tap_booster_all_task_award_get)
            return
        }
        HotRecommendV2Activity.start(context, type)
    }

    /**
     * Appends the id to the comma-separated list, skipping null, non-positive and duplicate ids;
     * for example "12,34" plus 56 becomes "12,34,56", and 34 again leaves it unchanged.
     */
    private fun saveTapAdTaskId(gameId: Long?) {
        if (gameId == null || gameId <= 0L) {
            return
        }
        val strTask = MmkvStore.getDefaultStore().getString("module_event_key_tap_ad_task", null)
        if (strTask.isNullOrEmpty()) {
            MmkvStore.getDefaultStore().putString("module_event_key_tap_ad_task", gameId.toString())
        } else {
            val taskSet = strTask.split(',')
            if (taskSet.contains(gameId.toString())) {
                return
            }
            MmkvStore.getDefaultStore().putString("module_event_key_tap_ad_task", "$strTask,$gameId")
        }
    }

    override fun dismissActivity(id: Long) {
        saveTapAdTaskId(id)
    }

    /**
     * Matches whole tokens after splitting, so 3 does not match "34,35".
     */
    private fun isTapAdTask(gameId: Long?): Boolean {
        if (gameId == null || gameId <= 0L) {
            return false
        }
        val strTask = MmkvStore.getDefaultStore().getString("module_event_key_tap_ad_task", null)
        if (strTask.isNullOrEmpty()) {
            return false
        }
        val taskSet = strTask.split(',')
        return taskSet.contains(gameId.toString())
    }

    /**
     * Clears only the TapAD list; the Freshman list is republished, and status entries already in
     * taskLiveDataMap stay as they were. Setting .value requires the main thread.
     */
    fun resetActivityData() {
        activityDataLiveData.value = null
        refreshActivityData()
    }
}
