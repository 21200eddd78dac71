/*
 * Claims the fresh-return gift reward for the current user and, when the response contains an
 * award item, shows a success dialog (or a toast when no Activity is available) and logs an
 * analytics event. register attaches the login listener and starts a check if the token is valid.
 * A user change starts the check again, and a login refresh cancels the running one. A single job
 * field is shared by every trigger, so a new request is skipped while one is still active.
 * Repository results pass through RewardResultCollector, which moves UI work to the main thread.
 */
package com.zenlelix.rocket.extra.event.freshreturn

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.View
import com.zenlelix.rocket.base.clicks.ClickThrottle
import com.zenlelix.rocket.commonlibrary.action.UserRouter
import com.zenlelix.rocket.commonlibrary.bean.activity.ActivityType
import com.zenlelix.rocket.commonlibrary.bean.activity.AwardList
import com.zenlelix.rocket.commonlibrary.bean.activity.DrawAwardResp
import com.zenlelix.rocket.commonlibrary.bean.user.LoginInfo
import com.zenlelix.rocket.commonlibrary.booster.ToastUtils2
import com.zenlelix.rocket.commonlibrary.extension.findActivity
import com.zenlelix.rocket.commonlibrary.extension.findTopActivity
import com.zenlelix.rocket.commonlibrary.extension.getActivityPage
import com.zenlelix.rocket.commonlibrary.network.Result2
import com.zenlelix.rocket.commonlibrary.network.onFailure
import com.zenlelix.rocket.commonlibrary.network.onSuccess
import com.zenlelix.rocket.commonlibrary.protocol.log.AnalyticsEventBuilder
import com.zenlelix.rocket.commonlibrary.response.BoosterApiException
import com.zenlelix.rocket.commonlibrary.response.BriroRexApiError
import com.zenlelix.rocket.commonlibrary.user.LoginListener
import com.zenlelix.rocket.commonlibrary.view.DialogFactory
import com.zenlelix.rocket.extra.event.R
import com.zenlelix.rocket.extra.event.databinding.DialogReceiveFreshReturnGiftSuccessBinding
import com.zenlelix.rocket.game.activity.ActivityRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.FlowCollector

object FreshReturnGiftHelper {

    private val scope = CoroutineScope(Dispatchers.Default)
    private val gameService by lazy {
        ActivityRepository()
    }
    /**
     * Only the latest launch is tracked here; launchCheck reads it to avoid parallel requests and
     * cancelJob cancels it.
     */
    private var job: Job? = null

    private val loginListener = object : LoginListener {
        override fun onUserChanged(info: LoginInfo) {
            // No context is available here, so showRewardDialog will fall back to the top
            // activity, and validity is forced to true.
            launchCheck(null, true)
        }

        override fun onRefresh() {
            super.onRefresh()
            cancelJob()
        }
    }

    private fun cancelJob() {
        job?.cancel()
    }

    /**
     * A false valid stops here; for example, register passes isTokenValid(), so a logged-out user
     * triggers no request.
     */
    private fun launchCheck(context: Context?, valid: Boolean) {
        if (!valid) {
            return
        }
        if (job?.isActive == true) { // 不重复请求数据
            return
        }
        // The collector gets this coroutine's own scope, so its main-thread launches are children
        // of job and are cancelled along with it.
        job = scope.launch {
            gameService.receiveRewardByType(ActivityType.ActivityTypeFreshReturnGift)
                .collect(RewardResultCollector(scope = this, context = context))
        }
    }

    private class RewardResultCollector(
        private val scope: CoroutineScope,
        private val context: Context?
    ) : FlowCollector<Result2<DrawAwardResp>> {
        override suspend fun emit(value: Result2<DrawAwardResp>) {
            value
                .onSuccess {
                    val activityType = it
                    // View and dialog work must run on Main; the collector itself runs on Default.
                    scope.launch(Dispatchers.Main) {
                        // 判断是否领取到奖励
                        it.list.firstOrNull()?.itemList?.firstOrNull()?.let {
                            showRewardDialog(context, activityType.list.first())
                            AnalyticsEventBuilder()
                                .setPath(context?.findActivity()?.getActivityPage())
                                .setAction("RewardResult")
                                .setType("Newcomer/Returness")
                                .setIdentify(it.name)
                                .putParam("result_type", "Success")
                                .logResult()
                        }
                    }
                }
            value
                .onFailure {
                    // This errno means there is no reward to claim, so it is treated as a normal
                    // outcome and failure analytics are kept for real errors.
                    if (it is BoosterApiException && it.result.errno == BriroRexApiError.NO_AWARD_BY_ACTIVITY_TYPE.value) {
                        // 该活动类型没有可领取的奖励，不上报失败
                        return@onFailure
                    }
                    AnalyticsEventBuilder()
                        .setPath(context?.findActivity()?.getActivityPage())
                        .setAction("RewardResult")
                        .setType("Newcomer/Returness")
                        .putParam("result_type", "Failure")
                        .logResult()
                }
        }
    }

    private fun showRewardDialog(context: Context?, list: AwardList) {
        // An award without a name shows neither a dialog nor a toast.
        if (list.name.isNullOrEmpty()) {
            return
        }
        // A non-Activity context, such as an application context, falls back to the top activity;
        // if that is not an Activity either, only a toast is shown.
        val activity = context ?: findTopActivity()
        if (activity !is Activity) {
            ToastUtils2.showLongText(list.tipDrawn ?: "")
            return
        }
        val view = DialogReceiveFreshReturnGiftSuccessBinding.inflate(activity.layoutInflater)
        view.rewardTypeTv.text = list.name ?: ""
        view.rewardContentTv.text = list.tipDrawn
            ?: activity.getString(R.string.user_redeem_exchange_success_content, list.name ?: "")
        // Because the dialog is not cancelable, the close button is the only way to dismiss it.
        val dialog = DialogFactory.showCustomView(activity, view.root, cancelable = false)
        view.closeTv.setOnClickListener(DialogDismissListener(dialog))
    }

    fun register(context: Context) {
        UserRouter.getLoginService()?.apply {
            // Removing before adding keeps a single listener when register is called more than
            // once.
            removeLoginListener(loginListener)
            addLoginListener(loginListener)

            launchCheck(context, isTokenValid())
        }
    }

    private class DialogDismissListener(

        private val dialog: Dialog?,

        ) : View.OnClickListener {
        override fun onClick(v: View) {
            // Rapid repeated taps are ignored, so dismiss is not triggered twice.
            if (ClickThrottle.isRapidClick()) {
                return
            }
            dialog?.dismiss()
        }
    }
}
