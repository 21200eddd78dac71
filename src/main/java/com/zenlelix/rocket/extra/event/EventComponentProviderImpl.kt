/*
 * Connects the reward-guide host interface to this module's own screens: it supplies the top and
 * bottom container views, the welfare fragment, and the reward guide dialog. When showing the
 * dialog, it first loads available awards through an activity-scoped ViewModel and observes the
 * result. It reports the loading phase, then shows the dialog once a non-loading result arrives.
 * The caller's confirm, dismiss and cancel lambdas are handed to that ViewModel once the dialog
 * has started.
 */
package com.zenlelix.rocket.extra.event

import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.zenlelix.rocket.commonlibrary.bean.activity.VipExpiredType
import com.zenlelix.rocket.commonlibrary.booster.AppDeviceHelper
import com.zenlelix.rocket.commonlibrary.window.RewardGuideHost
import com.zenlelix.rocket.commonlibrary.result.Resource
import com.zenlelix.rocket.extra.event.features.rewardguide.AvailableAwardsViewModel
import com.zenlelix.rocket.extra.event.features.rewardguide.model.AvailableAwardVO
import com.zenlelix.rocket.extra.event.features.rewardguide.ui.GetAwardGuideDialogFragment
import com.zenlelix.rocket.extra.event.features.welfare.WelfareFragment
import com.zenlelix.rocket.extra.event.share.view.RewardInfoView
import com.zenlelix.rocket.extra.event.share.view.WatchADTaskInfoView

internal class EventComponentProviderImpl : RewardGuideHost {
    override fun showRewardGuideDialog(
        activity: FragmentActivity,
        onGetReward: () -> Unit,
        onGo2StarExplorerPage: () -> Unit,
        onCancel: () -> Unit,
        onPrepareData: () -> Unit,
        onShowDialog: () -> Unit,
        params: HashMap<String, String>?,
        showStyle: VipExpiredType
    ) {
        // In this region no dialog is built and no awards are loaded; the reward callback runs at
        // once.
        if (AppDeviceHelper.isIoRegion()) {
            onGetReward.invoke()
            return
        }

        val dialog = GetAwardGuideDialogFragment(showStyle)
        // Every entry of the optional params map becomes a string argument of the dialog; a null
        // map leaves an empty Bundle.
        dialog.arguments = Bundle().apply {
            params?.forEach {
                putString(it.key, it.value)
            }
        }
        // The ViewModel is scoped to the activity, so repeated calls on the same activity reuse
        // one instance and its awards LiveData.
        val awardModel = ViewModelProvider(activity).get(AvailableAwardsViewModel::class.java)
        awardModel.loadAvailableAwards()

        awardModel.awardsLiveData.observe(activity, object : Observer<Resource<List<AvailableAwardVO>>?> {
            override fun onChanged(resource: Resource<List<AvailableAwardVO>>?) {
                // Loading states may repeat and each calls onPrepareData; null values are ignored
                // and keep the observer attached.
                if (resource is Resource.Loading) {
                    onPrepareData.invoke()
                } else if (resource != null) {
                    onShowDialog.invoke()
                    // The observer detaches after the first non-null, non-loading resource, so the
                    // dialog is shown at most once per call even if the data changes later.
                    awardModel.awardsLiveData.removeObserver(this)

                    dialog.show(activity.supportFragmentManager, "RewardGuideDialog")
                }
            }
        })

        // This block runs only after the dialog reaches STARTED, which happens after the show call
        // above.
        dialog.lifecycleScope.launchWhenStarted {
            awardModel.onDismiss = onCancel
            awardModel.onConfirm = onGetReward
            awardModel.onCancel = onGo2StarExplorerPage
        }
    }

    override fun createTopContainer(context: Context): ViewGroup {
        return WatchADTaskInfoView(context)
    }

    override fun createBottomContainer(context: Context): ViewGroup {
        return RewardInfoView(context)
    }

    override fun createFragment(): Fragment {
        return WelfareFragment()
    }
}
