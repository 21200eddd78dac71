/*
 * Runs reward tasks for the ad-tap and freshman activities. The companion holds the shared state:
 * a repository and a LiveData list, each built once behind a synchronized lazy delegate. Reading
 * that LiveData for the first time launches sync jobs on the one shared instance. Activity flows
 * go to collector classes, which pass each successful list to a consumer object that filters it by
 * type, publishes it and refreshes the combined data. Claiming a reward shows loading, sends a
 * draw request, and sends each result to a success handler (dialog, log, refresh) or an error
 * handler (toast, log), then hides loading.
 */
package com.zenlelix.rocket.extra.event.reward

import android.app.Dialog
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.zenlelix.rocket.base.clicks.ClickThrottle
import com.zenlelix.rocket.commonlibrary.base.CommonBaseActivity
import com.zenlelix.rocket.commonlibrary.bean.activity.ActivityAward
import com.zenlelix.rocket.commonlibrary.bean.activity.ActivityData
import com.zenlelix.rocket.commonlibrary.bean.activity.ActivityList
import com.zenlelix.rocket.commonlibrary.bean.activity.ActivityType
import com.zenlelix.rocket.commonlibrary.bean.activity.DrawAwardReq
import com.zenlelix.rocket.commonlibrary.bean.activity.DrawAwardResp
import com.zenlelix.rocket.commonlibrary.bean.ext.filterByType
import com.zenlelix.rocket.commonlibrary.booster.ToastUtils2
import com.zenlelix.rocket.commonlibrary.data.remote.activity.fetchEventByType
import com.zenlelix.rocket.commonlibrary.databinding.DialogReceiveRewardSuccessBinding
import com.zenlelix.rocket.commonlibrary.network.Result2
import com.zenlelix.rocket.commonlibrary.network.onFailure
import com.zenlelix.rocket.commonlibrary.network.onSuccess
import com.zenlelix.rocket.commonlibrary.response.BoosterApiException
import com.zenlelix.rocket.commonlibrary.response.BriroRexApiError
import com.zenlelix.rocket.commonlibrary.result.Resource
import com.zenlelix.rocket.commonlibrary.result.onSuccess
import com.zenlelix.rocket.commonlibrary.view.DialogFactory
import com.zenlelix.rocket.extra.event.R
import com.zenlelix.rocket.extra.event.brirorex.facade.BriroRexRepository
import kotlinx.coroutines.flow.FlowCollector

class TapADTaskService {

    companion object {
        /**
         * Because the lazy delegate is synchronized, the repository is created at most once, even
         * when several threads reach it first at the same time.
         */
        private val rewardRepositoryDelegate = lazy(LazyThreadSafetyMode.SYNCHRONIZED, ActivityRepositoryProvider)
        private val rewardRepository by rewardRepositoryDelegate

        /**
         * The value is built on the first read of activityListLiveData, so the first call to
         * getAwardActivityLiveData is what starts the sync jobs.
         */
        private val activityListLiveDataDelegate = lazy(LazyThreadSafetyMode.SYNCHRONIZED, ActivityDataLiveDataProvider)
        private val activityListLiveData by activityListLiveDataDelegate

        /**
         * Created when the companion initializes. The nested consumers and handlers have no outer
         * reference, so they pass this shared instance to the helper functions.
         */
        private val instance = TapADTaskService()

        fun getAwardActivityLiveData() = activityListLiveData

        /**
         * The helper argument is not read, so every caller gets the same shared repository.
         */
        fun getRepositoryOf(helper: TapADTaskService): BriroRexRepository {
            return rewardRepository
        }

        private object ActivityRepositoryProvider : Function0<BriroRexRepository> {
            override fun invoke() = BriroRexRepository()
        }

        /**
         * Returns an empty LiveData, but the also block first launches sync jobs for the shared
         * instance, so building this value has that side effect exactly once.
         */
        private object ActivityDataLiveDataProvider : Function0<MutableLiveData<List<ActivityData>>> {
            override fun invoke(): MutableLiveData<List<ActivityData>> {
                return MutableLiveData<List<ActivityData>>().also {
                    launchSyncJobsOf(instance)
                }
            }
        }
    }

    /**
     * Suspends for as long as the flow keeps emitting, and hands each emitted Resource to a new
     * TapADActivityCollector.
     */
    private suspend fun observeTapADActivityData() {
        ActivityEventService.fetchEventByType(ActivityType.ActivityTypeTapAD).collect(TapADActivityCollector())
    }

    object TapADActivityConsumer : Function1<ActivityList, Unit> {

        /**
         * Keeps only the ad-tap entries from the list, stores them, and then asks for the combined
         * activity data to be rebuilt from the stored lists.
         */
        override fun invoke(activityList: ActivityList) {
            val taskListInfo = activityList.filterByType(ActivityType.ActivityTypeTapAD)
            tapADActivityLiveData.value = taskListInfo
            refreshActivityDataOf(instance)
        }
    }

    class TapADActivityCollector : FlowCollector<Resource<ActivityList>> {
        /**
         * Only onSuccess is wired here, so any Resource that is not a success is dropped without
         * effect.
         */
        override suspend fun emit(value: Resource<ActivityList>) {
            value.onSuccess(TapADActivityConsumer)
        }
    }

    private suspend fun observeFreshmanActivityData() {
        ActivityEventService.fetchEventByType(ActivityType.ActivityTypeFreshman).collect(
            FreshmanActivityCollector()
        )
    }

    object FreshmanActivityConsumer : Function1<ActivityList, Unit> {

        /**
         * Follows the same path as the ad-tap consumer, but filters to the freshman type and
         * stores the result in its own LiveData.
         */
        override fun invoke(activityList: ActivityList) {
            val taskListInfo = activityList.filterByType(ActivityType.ActivityTypeFreshman)
            freshmanActivityLiveData.value = taskListInfo
            refreshActivityDataOf(instance)
        }
    }

    class FreshmanActivityCollector : FlowCollector<Resource<ActivityList>> {
        override suspend fun emit(value: Resource<ActivityList>) {
            value.onSuccess(FreshmanActivityConsumer)
        }
    }

    /**
     * Must run in a coroutine. Loading is hidden either on the early return below or by
     * DrawAwardResultCollector once the request emits a result.
     */
    private suspend fun receiveRewardJob(context: CommonBaseActivity<*>, taskData: ActivityData) {
        context.showLoading()
        // Only the first award is claimed, and an empty awards list hides loading and returns
        // without sending a request. A null task id or award id is sent as 0.
        val award = taskData.awards.firstOrNull() ?: return context.hideLoading()

        // The activity type is the enum entry whose ordinal equals the task's type value
        activityAwardRepository.receiveReward(
            DrawAwardReq(taskData.id ?: 0, award.id ?: 0),
            ActivityType.values().first { type -> type.ordinal == taskData.type }
        ).collect(DrawAwardResultCollector(context, taskData, award))
    }

    /**
     * Reports the given app id through the shared repository and passes every emitted result to
     * TaskEventCollector.
     */
    private suspend fun notifyStatusChangeJob(appId: Long) {
        getRepositoryOf(instance).reportAppDownloaded(appId).collect(TaskEventCollector())
    }

    private class DrawAwardSuccessHandler(
        private val context: CommonBaseActivity<*>,
        private val taskData: ActivityData,
        private val awardInfo: ActivityAward
    ) : Function1<DrawAwardResp, Unit> {

        /**
         * Both labels come from the first entry of the response list, so an empty list leaves them
         * null. The dialog cannot be cancelled, which makes the close button the way to dismiss
         * it.
         */
        override fun invoke(award: DrawAwardResp) {
            val dialogLayout = DialogReceiveRewardSuccessBinding.inflate(
                context.layoutInflater
            )
            dialogLayout.typeTv.text = award.list.firstOrNull()?.name
            dialogLayout.contentTv.text = award.list.firstOrNull()?.tipDrawn
            val successDialog = DialogFactory.showBareDialog(context, dialogLayout.root, cancelable = false)
            dialogLayout.closeTv.setOnClickListener(
                DismissDialogClickListener(
                    successDialog
                )
            )
            logRewardResultOf(
                instance,
                context,
                true,
                taskData.id?.toString(),
                awardInfo.id?.toString()
            )
            // The task list is refreshed after logging so that the claimed task shows its new
            // state.
            instance.refreshTaskList()
        }
    }

    class DismissDialogClickListener(
        private val dialog: Dialog?
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            // A tap that comes too soon after the previous one is ignored, and a null dialog turns
            // the click into a no-op.
            if (ClickThrottle.isRapidClick()) return
            dialog?.dismiss()
            return
        }
    }

    private class DrawAwardErrorHandler(
        private val context: CommonBaseActivity<*>,
        private val taskData: ActivityData,
        private val awardInfo: ActivityAward
    ) : Function1<Throwable, Unit> {

        override fun invoke(e: Throwable) {
            // If the exception is a BoosterApiException whose errno equals the award-already-drawn
            // code, the reward was claimed before, so the task list is refreshed and the repeat
            // message is shown. Any other exception, or another errno, shows the default failure
            // message and skips the refresh.
            val messageId = when {
                e is BoosterApiException && e.result.errno == BriroRexApiError.ACTIVITY_AWARD_BEEN_DRAWN.value -> {
                    instance.refreshTaskList()
                    R.string.tap_booster_get_reward_repeat
                }
                else -> {
                    R.string.tap_booster_get_reward_failed_msg_default
                }
            }
            ToastUtils2.instance.showShortRes(messageId)
            logRewardResultOf(
                instance,
                context,
                false,
                taskData.id?.toString(),
                awardInfo.id?.toString()
            )
        }
    }

    class DrawAwardResultCollector(
        private val context: CommonBaseActivity<*>,
        private val taskData: ActivityData,
        private val awardInfo: ActivityAward
    ) : FlowCollector<Result2<DrawAwardResp>> {
        /**
         * Both handlers are attached to every emitted result. hideLoading then runs after each
         * emission, which balances the showLoading call in receiveRewardJob.
         */
        override suspend fun emit(value: Result2<DrawAwardResp>) {
            value.onSuccess(DrawAwardSuccessHandler(context, taskData, awardInfo))
            value.onFailure(DrawAwardErrorHandler(context, taskData, awardInfo))
            context.hideLoading()
        }
    }
}
