/*
 * Shows a bottom sheet that cannot be dragged and lists the awards the user can claim, with a
 * title and subtitle picked from the VIP-expiry style. The award list and the host callbacks
 * (onDismiss, onCancel, onConfirm) come from a view model scoped to the activity, so they outlive
 * this dialog. Claims go through a view model scoped to this fragment. A tap on an item starts a
 * claim and shows the loading state. When the claim result is emitted, the dialog shows a toast,
 * then either dismisses or reloads the list, and logs a result event.
 */
package com.zenlelix.rocket.extra.event.features.rewardguide.ui

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.zenlelix.rocket.base.clicks.ClickThrottle
import com.zenlelix.rocket.base.util.hide
import com.zenlelix.rocket.base.util.makeInvisible
import com.zenlelix.rocket.base.util.show
import com.zenlelix.rocket.booster.launch.BoosterRouter
import com.zenlelix.rocket.commonlibrary.bean.activity.VipExpiredType
import com.zenlelix.rocket.commonlibrary.booster.ResourceUtils
import com.zenlelix.rocket.commonlibrary.booster.ToastUtils2
import com.zenlelix.rocket.commonlibrary.constants.UrlConfig
import com.zenlelix.rocket.commonlibrary.extension.getActivityPage
import com.zenlelix.rocket.commonlibrary.network.onFailure
import com.zenlelix.rocket.commonlibrary.network.onSuccess
import com.zenlelix.rocket.commonlibrary.protocol.log.AnalyticsEventBuilder
import com.zenlelix.rocket.commonlibrary.response.BoosterApiException
import com.zenlelix.rocket.commonlibrary.response.BriroRexApiError
import com.zenlelix.rocket.commonlibrary.result.Resource
import com.zenlelix.rocket.commonlibrary.router.BoosterUri
import com.zenlelix.rocket.commonlibrary.widget.bottomsheet.BaseBottomSheetDialogFragment
import com.zenlelix.rocket.extra.event.R
import com.zenlelix.rocket.extra.event.databinding.DialogGetAwardGuideBinding
import com.zenlelix.rocket.extra.event.features.rewardguide.AvailableAwardsViewModel
import com.zenlelix.rocket.extra.event.features.rewardguide.GetAwardViewModel
import com.zenlelix.rocket.extra.event.features.rewardguide.model.AvailableAwardVO

/**
 * Only NORMAL_VIP_EXPIRED and DEFAULT set the headings; any other style keeps whatever text the
 * layout already has.
 */
class GetAwardGuideDialogFragment(
    private val showStyle: VipExpiredType = VipExpiredType.DEFAULT
) : BaseBottomSheetDialogFragment() {
    /**
     * Set in onCreateView; every helper reaches it through safe calls, so they do nothing while it
     * is null.
     */
    private var binding: DialogGetAwardGuideBinding? = null
    /**
     * Shared with the host activity, which supplies the award list and the dismiss, cancel and
     * confirm callbacks.
     */
    private val availableAwardsViewModel: AvailableAwardsViewModel by activityViewModels()
    private val getAwardViewModel: GetAwardViewModel by viewModels()

    /**
     * Passed to the adapter for each item's claim action; the Get Now button stays unclickable
     * until awardLiveData reports the result.
     */
    private val onClickGetAward: (AvailableAwardVO) -> Unit = {
        getAwardViewModel.getAward(it)
        showLoading()
    }

    /**
     * Lazy, so one adapter instance serves every list update for the life of the fragment.
     */
    private val adapter: AvailableAwardListAdapter by lazy {
        AvailableAwardListAdapter(onClickGetAward)
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun setupViews() {
        binding?.let { v ->
            when (showStyle) {
                VipExpiredType.NORMAL_VIP_EXPIRED -> {
                    v.tvRewardGuideTitle.text = ResourceUtils.getString(R.string.tap_booster_normal_vip_expired)
                    v.tvMore.text = ResourceUtils.getString(R.string.tap_booster_normal_vip_expired_tips)
                }
                VipExpiredType.DEFAULT -> {
                    v.tvRewardGuideTitle.text = ResourceUtils.getString(R.string.reward_guide_title)
                    v.tvMore.text = ResourceUtils.getString(R.string.reward_guide_subtitle)
                }
                else -> Unit
            }
            v.list.adapter = adapter
            // A null value is not Loading, so it takes the else branch and clears the list, which
            // then shows the empty state.
            availableAwardsViewModel.awardsLiveData.observe(viewLifecycleOwner) {
                if (it is Resource.Loading) {
                    showLoading()
                } else {
                    hideLoading()
                    (dialog as? BottomSheetDialog)?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
                    adapter.items.clear()
                    it?.data?.let {
                        adapter.items.addAll(it)
                    }
                    adapter.notifyDataSetChanged()

                    val list = it?.data
                    // An empty or missing list shows the empty group with only the second cancel
                    // button; otherwise the first cancel button is the one left visible.
                    if (list == null || list.isEmpty()) {
                        v.eventGroupEmpty.show()
                        v.eventGroupNotEmpty.hide()
                        v.eventBtnCancel1.hide()
                    } else {
                        v.eventGroupEmpty.hide()
                        v.eventGroupNotEmpty.show()
                        v.eventBtnCancel2.makeInvisible()
                    }
                }
            }
        }
    }

    private fun showLoading() {
        binding?.listLoading?.show()
        // Blocks repeated taps on Get Now while a load or claim is in flight.
        binding?.eventTvGetNow?.isClickable = false
    }

    private fun hideLoading() {
        binding?.listLoading?.hide()
        binding?.eventTvGetNow?.isClickable = true
    }

    private fun setupListeners() {
        binding?.apply {
            // Shared by system cancel and both cancel buttons; the host's onDismiss runs before
            // the dialog goes away.
            val dismiss = {
                availableAwardsViewModel.onDismiss?.invoke()
                dismissAllowingStateLoss()
            }
            dialog?.setOnCancelListener { dismiss() }
            eventBtnCancel1.setOnClickListener {
                if (ClickThrottle.isRapidClick()) return@setOnClickListener
                dismiss()
            }
            eventBtnCancel2.setOnClickListener {
                if (ClickThrottle.isRapidClick()) return@setOnClickListener
                dismiss()
            }

            // Opens the "more ways to get" page through the router's "/to" path, with the target
            // passed in the url query parameter, then calls onCancel rather than onDismiss.
            val openMoreGetMethod = {
                BoosterRouter.openUrl(
                    requireContext(),
                    BoosterUri().apply {
                        appendPath("/to")
                        appendQueryParameter("url", UrlConfig.moreGetMethodUrl())
                        rebuild()
                    }.getUriString()
                )
                availableAwardsViewModel.onCancel?.invoke()
                dismissAllowingStateLoss()
            }
            eventMoreGetMethod.setOnClickListener {
                if (ClickThrottle.isRapidClick()) return@setOnClickListener
                openMoreGetMethod()
            }
            // Get Now leads to the same page as the "more ways" link; it does not claim anything
            // itself.
            eventTvGetNow.setOnClickListener {
                if (ClickThrottle.isRapidClick()) return@setOnClickListener
                openMoreGetMethod()
            }
        }
        getAwardViewModel.awardLiveData.observe(viewLifecycleOwner) {
            // Each emission pairs the award that was claimed with its network result.
            val (awardVO, result) = it
            hideLoading()
            // Stays "Cancel" if neither the success nor the failure handler runs.
            var resultType = "Cancel"
            result.onSuccess {
                ToastUtils2.showShortText(awardVO.successHint)
                availableAwardsViewModel.onConfirm?.invoke()
                dismissAllowingStateLoss()
                resultType = "Success"
            }
            result.onFailure {
                val msg = if (it is BoosterApiException) {
                    // A server error saying the award was already drawn gets its own message;
                    // every other failure gets the default one.
                    if (it.result.errno == BriroRexApiError.ACTIVITY_AWARD_BEEN_DRAWN.value) {
                        getString(R.string.tap_booster_get_reward_repeat)
                    } else {
                        getString(R.string.tap_booster_get_reward_failed_msg_default)
                    }
                } else {
                    getString(R.string.tap_booster_get_reward_failed_msg_default)
                }
                ToastUtils2.showShortText(msg)
                // After a failure the dialog stays open and the shared list is reloaded, which
                // sends it back through the loading state.
                availableAwardsViewModel.loadAvailableAwards()
                resultType = "Failure"
            }
            //埋点
            AnalyticsEventBuilder().apply {
                setPath(activity?.getActivityPage())
                setAction("RewardResult")
                // The type field carries the activity id and the identify field carries the award
                // id.
                setType(awardVO.activityId.toString())
                setIdentify(awardVO.awardId.toString())
                putParam("result_type", resultType)
            }.logResult()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // Dragging is turned off, so the sheet closes only through cancel or the buttons.
        dialog.behavior.isDraggable = false
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // attachToParent is false because the fragment attaches the returned root view itself.
        binding = DialogGetAwardGuideBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // LiveData hands its last value to new observers, so clearing it stops the next dialog
        // from showing this one's list.
        availableAwardsViewModel.awardsLiveData.value = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both setup steps read the binding and use viewLifecycleOwner, so they must run here,
        // after the view exists.
        setupViews()
        setupListeners()
        //埋点
        AnalyticsEventBuilder().apply {
            setPath(requireActivity().getActivityPage())
            setAction("OtherView")
            setType("AwardDialog")
            // Identify and trigger come from the fragment arguments and are null when the caller
            // did not set them.
            setIdentify(arguments?.getString("identify"))
            putParam("trigger", arguments?.getString("trigger"))
        }.logImpression()
    }
}
