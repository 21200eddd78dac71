/*
 * Keeps one process-wide manager that loads the weekly boost-calendar activity from the server,
 * turns it into per-quest UI values and publishes them through LiveData. It also implements the
 * reward-video contract by handing work to EventRepo, a delegate activity and job classes. Weekly
 * loads start when the object is first initialised, on login success or user change, ten seconds
 * after a boost starts, and when a reward video closes. All coroutines run on one main-thread
 * scope. Two job fields stop overlapping weekly loads and overlapping reward claims, and internal
 * helpers show result dialogs and log the claim outcome.
 */
package com.zenlelix.rocket.extra.event.reward

import android.app.Activity
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.AppUtils
import com.zenlelix.rocket.commonlibrary.action.UserRouter
import com.zenlelix.rocket.commonlibrary.base.CommonBaseActivity
import com.zenlelix.rocket.commonlibrary.bean.activity.ActivityList
import com.zenlelix.rocket.commonlibrary.bean.activity.ActivityType
import com.zenlelix.rocket.commonlibrary.bean.activity.AwardDrawStatus
import com.zenlelix.rocket.commonlibrary.bean.activity.AwardItem
import com.zenlelix.rocket.commonlibrary.bean.activity.AwardType
import com.zenlelix.rocket.commonlibrary.bean.activity.RewardVideoEvent
import com.zenlelix.rocket.commonlibrary.bean.activity.WelfareCondition
import com.zenlelix.rocket.commonlibrary.bean.user.LoginInfo
import com.zenlelix.rocket.commonlibrary.booster.BoostListener
import com.zenlelix.rocket.commonlibrary.booster.ResourceUtils
import com.zenlelix.rocket.commonlibrary.databinding.DialogReceiveRewardSuccessBinding
import com.zenlelix.rocket.commonlibrary.extension.getActivityPage
import com.zenlelix.rocket.commonlibrary.extension.toDays
import com.zenlelix.rocket.commonlibrary.global.AppStatusListener
import com.zenlelix.rocket.commonlibrary.network.Result2
import com.zenlelix.rocket.commonlibrary.network.onFailure
import com.zenlelix.rocket.commonlibrary.network.onSuccess
import com.zenlelix.rocket.commonlibrary.protocol.log.AnalyticsEventBuilder
import com.zenlelix.rocket.commonlibrary.result.Resource
import com.zenlelix.rocket.commonlibrary.protocol.activity.RewardVideoManager
import com.zenlelix.rocket.commonlibrary.data.BoostServer
import com.zenlelix.rocket.commonlibrary.user.LoginListener
import com.zenlelix.rocket.commonlibrary.view.DialogFactory
import com.zenlelix.rocket.extra.event.R
import com.zenlelix.rocket.extra.event.RewardVideoDelegateActivity
import com.zenlelix.rocket.extra.event.boost.repository.BoostTimeRepo
import com.zenlelix.rocket.extra.event.boost.repository.EventRepo
import com.zenlelix.rocket.extra.event.share.data.store.EventRemoteDS
import com.zenlelix.rocket.extra.event.boostrecord.BoostRecordVo
import com.zenlelix.rocket.extra.event.boostrecord.WeeklyBoostQuestListVo
import com.zenlelix.rocket.extra.event.boostrecord.WeeklyBoostQuestVo
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

// 奖励活动代理类，负责和服务器交互
object RewardEventManager : RewardVideoManager{
    /**
     * Holds the weekly load in progress. loadWeeklyBoostQuests returns at once while it is active,
     * so triggers that arrive during a load are dropped, not queued.
     */
    private var weeklyLoadJob : Job? = null
    /**
     * Holds the reward claim in progress. receiveRewardVideoEventReward ignores calls while it is
     * active.
     */
    private var adJob : Job? = null

    /**
     * SupervisorJob keeps one failed child from cancelling the scope and its other children.
     * Main.immediate starts a launched block at once when the caller is already on the main
     * thread.
     */
    internal val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    // 自身内部可以直接使用的 MutableData
    private val mutableData : MutableLiveData<Resource<WeeklyBoostQuestListVo>>
            by lazy {
                // exposedData reads this delegate in its initializer, so the first load is
                // requested while the object is being initialised. The load's body is posted
                // through Dispatchers.Main, so it reads mutableData only after this initializer
                // has returned.
                MutableLiveData<Resource<WeeklyBoostQuestListVo>>().apply {
                    // 创建时加载每周加速任务
                    loadWeeklyBoostQuests()
                }
            }

    // 对外暴露的只读 LiveData
    val exposedData : LiveData<Resource<WeeklyBoostQuestListVo>> = mutableData

    /**
     * The foreground callback forces a reload of reward-video events. The StateFlow it returns is
     * not used here.
     */
    private val adHelper : AppStatusListener by lazy {
        AppStatusListener(foregroundCallback = { getRewardVideoEvents(true) })
    }

    // 触发条件：冷启动时加载，登录变化时重新加载，加速开始后重新加载
    init {
        // 监听登陆变化事件
        UserRouter.getUserService()?.apply {
            // Login success and user change both reload, and the load's own guard merges them if
            // they arrive together.
            addLoginListener(object : LoginListener{
                override fun onLoginSuccess(loginInfo: LoginInfo) {
                    // 当有登录的时候
                    loadWeeklyBoostQuests()
                }

                // Clears TapADTaskService data and posts an Error so observers drop the quests
                // they hold. postValue works from any thread. Unlike the other two callbacks, this
                // one starts no reload.
                override fun onRefresh() {
                    TapADTaskService.resetActivityData()
                    // 通知 LiveData 的订阅者缓存已失效
                    mutableData.postValue(Resource.Error(IllegalStateException("缓存已失效")))
                }

                override fun onUserChanged(loginInfo: LoginInfo) {
                    // 登录信息变化时重新加载
                    loadWeeklyBoostQuests()
                }
            })
        }
        // 观察加速状态
        BoostServer.INSTANCE.setBoosterListener(object : BoostListener{
            // packageId and packageName are not used. Any boost start schedules a reload.
            override fun onBoostStart(packageId: Long, packageName: String) {
                // 加速开始 10 秒后重新加载每周任务
                scope.launch {
                    // 1000 * 10 = 10,000 ms. If a load is still active when the delay ends, the
                    // guard drops this reload.
                    delay(1000 * 10)
                    loadWeeklyBoostQuests()
                }
            }
        })

        // 应用回到前台时刷新激励视频活动
        AppUtils.registerAppStatusChangedListener(adHelper)
    }

    // 获取指定时间范围内的加速记录
    suspend fun getBoostRecords(
            start: Calendar,
            end: Calendar,
            force: Boolean = false
    ): Flow<Result2<List<BoostRecordVo>>> =
            BoostTimeRepo.INSTANCE.getBoostRecords(start, end, force)

    // 加载每周加速任务数据
    fun loadWeeklyBoostQuests() {
        // A finished or cancelled job is not active, so a new load may start after either.
        if (weeklyLoadJob?.isActive == true) return
        // Plain Dispatchers.Main posts the block even on the main thread, so setValue below always
        // runs on the main thread.
        this@RewardEventManager.weeklyLoadJob = this@RewardEventManager.scope.launch(context = Dispatchers.Main) {
            // onSuccess and onFailure are both applied to this one result, and the branch that
            // fits it fills mutableData.
            val flowData = EventRemoteDS().getEventByType(ActivityType.BoosterCalendar)
            flowData.onSuccess { activityListResp ->

                mutableData.apply {
                    // setValue delivers on the main thread, which this coroutine is confined to.
                    setValue(
                        Resource.Success(
                            // 获取到的数据源
                            activityListResp.list.firstOrNull { // 按活动类别筛选
                                // Types are matched by enum ordinal, so the ActivityType order
                                // must agree with the server's numeric codes. Only the first
                                // matching activity is used, and if none matches an empty list is
                                // published.
                                it.type == ActivityType.BoosterCalendar.ordinal
                            }?.let { activityData -> // 将活动数据转化为 ui 可直接用的数据
                                WeeklyBoostQuestListVo(
                                    // 本周活跃天数
                                    boostDays = activityData.special?.weeklyBooster?.days ?: 0,
                                    // 周任务列表
                                    quests = activityData.awardList.map { award ->
                                        // 1. 任务 id
                                        val activityId = activityData.id ?: 0L
                                        // A missing activity or award id becomes 0L, not null.
                                        val awardId = award.id ?: 0L
                                        // Only the first WeeklyBoosterDays condition counts. With
                                        // none, the total and the progress are both 0.
                                        val condition = award.conditionList.firstOrNull {
                                            it.type == WelfareCondition.WeeklyBoosterDays.ordinal
                                        }
                                        // 2. 任务需要的完成进度
                                        val questProgressTotal = condition?.needCount ?: 0
                                        // A missing value counts as no progress.
                                        val questCurrentProgress = condition?.value ?: 0
                                        // 3. 任务奖励包含的加速时间
                                        // 遍历奖品组里的每个奖品，将秒时长类型奖品的 value 转化为天，然后累加
                                        val questTimeAward = award.awardPack?.groups?.let { awardGroupList->
                                            var questTimeAward = 0
                                            // Sums over every group. Each TimeSecond item's value
                                            // is converted with toDays on its own and the results
                                            // are added, and other item types are ignored. With no
                                            // pack or no groups the reward is 0.
                                            awardGroupList.forEach {group ->
                                                group.items.filter {
                                                    it.type == AwardType.TimeSecond.ordinal
                                                }.forEach {
                                                    questTimeAward += (it.value.toDays())
                                                }
                                            }
                                            questTimeAward
                                        }?:0
                                        // 4. 任务的完成状态
                                        val questDrawStatus = AwardDrawStatus.values()[award.status]

                                        // remainDays never goes negative: needCount 5 with value 3
                                        // gives 2, and value 7 gives 0 instead of -2.
                                        WeeklyBoostQuestVo(
                                                activityId,
                                                awardId,
                                                totalDays = questProgressTotal,
                                                remainDays = (questProgressTotal - questCurrentProgress).coerceAtLeast(0),
                                                rewardDays = questTimeAward,
                                                status = questDrawStatus
                                        )
                                    }
                                )
                            } ?: WeeklyBoostQuestListVo( // 数据拿不到，就返回空数据
                                    boostDays = 0,
                                    quests = emptyList()
                            )
                        )
                    )
                }

            }
            // A null throwable becomes a plain Exception, so the Error always carries one.
            flowData.onFailure { throwable->
                mutableData.setValue(Resource.Error(throwable?: Exception()))
            }
        }
    }

    /**
     * Delegates to EventRepo, which decides from force whether to refetch.
     */
    override fun fetchEventByType(type: ActivityType, force: Boolean): StateFlow<Resource<ActivityList>> =
            EventRepo.INSTANCE.loadEventByType(type, force)

    /**
     * After a video closes, reloads the weekly quests, forces a reward-event reload and clears
     * TapADTaskService's activities, in that order.
     */
    override fun closeRewardVideo() {
        loadWeeklyBoostQuests()
        getRewardVideoEvents(true)
        TapADTaskService.clearActivities()
    }

    /**
     * Starts the delegate activity with the ad id and passes the optional callback through
     * unchanged.
     */
    override fun viewAndReceiveRewardVideoReward(context: Context, adId: Int, onResult: ((Boolean) -> Unit)?) {
        RewardVideoDelegateActivity.start(context, adId, onResult)
    }

    override fun getRewardVideoEvents(force: Boolean): StateFlow<Resource<List<RewardVideoEvent>>> =
        EventRepo.INSTANCE.loadRewardVideoEvents(force)

    /**
     * Runs in the manager's scope, not one tied to the activity, so the job keeps running after
     * the activity is destroyed.
     */
    override fun showRewardVideo(activity: Activity, onCancel: () -> Unit, onGetReward: () -> Unit) {
        // 执行逻辑,打开激励转化的弹窗
        scope.launch {
            ShowWatchAdTryPaidVipJob(onCancel, activity, onGetReward).run()
        }
    }

    override fun receiveRewardVideoEventReward(activity: Activity?, isCallback: Boolean) {
        // While a claim is running, further taps are ignored.
        if (adJob?.isActive == true) return
        (activity as? CommonBaseActivity<*>)?.apply {
            // Only CommonBaseActivity hosts get a loading indicator and a claim. Any other
            // activity, or null, makes the call do nothing.
            showLoading()
            adJob = scope.launch {
                // run finishes before the refresh below is launched.
                ReceiveRewardVideoJob(this@apply, isCallback).run()
                // This runs on the manager's scope, not as a child of adJob. So the forced
                // refresh neither keeps adJob active, which would block the next receive at
                // the guard, nor is it cancelled with adJob. It runs after the claim, success
                // or error.
                RewardEventManager.scope.launch {
                    getRewardVideoEvents(true)
                }
            }
        }
    }

    /**
     * With finish set, confirming also closes the activity. cancelText is passed as an empty
     * string.
     */
    internal fun showNetworkErrorDialog(activity: Activity, finish: Boolean) {
        DialogFactory.showButtonsDialog(
                activity = activity,
                title = ResourceUtils.getString(R.string.tap_booster_network_error_title),
                message = ResourceUtils.getString(R.string.tap_booster_network_error_tips),
                confirmText = ResourceUtils.getString(R.string.commonGotIt),
                cancelText = "",
                cancelable = true,
                // ok button action
                onConfirm = {
                    if (finish) activity.finish()
                }
        )
    }

    /**
     * The dialog cannot be cancelled, so closeTv is the way out. A null award or name shows an
     * empty reward name.
     */
    internal fun showRewardDialog(activity: Activity, awareItem: AwardItem?, finish: Boolean) {
        DialogReceiveRewardSuccessBinding.inflate(activity.layoutInflater)
                .apply {
                    root.background = null
                    typeTv.setText(R.string.tap_booster_get_reward_success)
                    contentTv.text = ResourceUtils.getString(R.string.tap_booster_video_reward_success_content, awareItem?.name?: "")
                }
                .let { binding ->
                    val dialog = DialogFactory.showCustomView(activity, binding.root, cancelable = false)
                    binding.closeTv.setOnClickListener {
                        // showCustomView may return null. Then nothing is dismissed, but finish
                        // still applies.
                        dialog?.dismiss()
                        if (finish) activity.finish()
                    }
                }
    }

    /**
     * Logs one RewardResult event for the activity's page. A null itemId leaves the identify field
     * null.
     */
    internal fun logReward(activity: Activity, isSuccess: Boolean, itemId: Long?) {
        val result = if (isSuccess) {
            "Success"
        } else {
            "Failure"
        }

        AnalyticsEventBuilder().apply {
            this.setPath(activity.getActivityPage())
            this.setAction("RewardResult")
            this.setType("RewardedAd")
            this.setIdentify(itemId?.toString())
            this.putParam("result_type", result)
            this.putParam("additional_info", "TapAD")
            this.logResult()
        }
    }
}
