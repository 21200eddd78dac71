/*
 * Shows the available boost modes in a bottom sheet and applies the one the user confirms to the
 * boost server. onViewCreated builds the list, wires the listeners, then asks the view model for
 * modes. Each result refills modeList, which the adapter also holds, and preselects the row whose
 * mode equals AppStateStore.installStateLiveData. Tapping a different row first checks the user's
 * card tier. If the tier is too low, the tap goes to a reward guide or to payment, and the row
 * moves only after that succeeds. Confirm logs the change, dismisses, and may restart boosting.
 */
package com.zenlelix.rocket.moudle.boost.features.mode

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.NetworkUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.base.clicks.ClickThrottle
import com.zenlelix.rocket.base.util.hide
import com.zenlelix.rocket.base.util.show
import com.zenlelix.rocket.commonlibrary.R
import com.zenlelix.rocket.commonlibrary.action.BoostActions
import com.zenlelix.rocket.commonlibrary.bean.booster.BoosterMode2
import com.zenlelix.rocket.commonlibrary.bean.payment.PayFailReason
import com.zenlelix.rocket.commonlibrary.booster.ResourceUtils
import com.zenlelix.rocket.commonlibrary.extension.getGameById
import com.zenlelix.rocket.commonlibrary.extension.findTopActivity
import com.zenlelix.rocket.commonlibrary.extension.getActivityPage
import com.zenlelix.rocket.commonlibrary.global.AppStateStore
import com.zenlelix.rocket.commonlibrary.membership.VipCard.CardType
import com.zenlelix.rocket.commonlibrary.data.BoostServer
import com.zenlelix.rocket.commonlibrary.data.GameRepositoryProvider
import com.zenlelix.rocket.commonlibrary.protocol.log.AnalyticsEventBuilder
import com.zenlelix.rocket.commonlibrary.payment.PaymentService
import com.zenlelix.rocket.commonlibrary.user.CardTypeProvider
import com.zenlelix.rocket.commonlibrary.window.RewardGuideHost
import com.zenlelix.rocket.commonlibrary.result.Resource
import com.zenlelix.rocket.commonlibrary.view.DialogFactory
import com.zenlelix.rocket.commonlibrary.widget.bottomsheet.BaseBottomSheetDialogFragment
import com.zenlelix.rocket.moudle.boost.databinding.BoostLayoutModeSelectViewBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.kodein.di.instance

class BoostModeSelector : BaseBottomSheetDialogFragment() {

    /**
     * Set in onCreateView; every use goes through ?. so calls made before the view exists do
     * nothing.
     */
    private var binding: BoostLayoutModeSelectViewBinding? = null

    // Server
    private val boostServer: BoostServer by BaseApplication.instance.di.instance()
    /**
     * Supplies the user's current card type that checkPermission compares against each option's
     * required types.
     */
    internal val userDataServer: CardTypeProvider by BaseApplication.instance.di.instance()
    private val gameRepositories: GameRepositoryProvider by BaseApplication.instance.di.instance()
    private val iPaymentServer: PaymentService by BaseApplication.instance.di.instance()
    private val eventComponentProvider: RewardGuideHost by BaseApplication.instance.di.instance()

    /**
     * The same list instance is given to the adapter, so submitOptions must mutate it in place
     * rather than replace it.
     */
    private val modeList = mutableListOf<BoostModeOption>()
    private val optionAdapter = BoostModeOptionAdapter(modeList)

    private val viewModel: BoostModeSelectorViewModel by viewModels()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // With dragging off, the sheet is closed through the cancel and confirm buttons rather
        // than swiped down.
        dialog.behavior.isDraggable = false
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        BoostLayoutModeSelectViewBinding.inflate(inflater, container, false).also {
            binding = it
        }

        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupList()
        setupListeners()
        // setupList registers the observer and adapter before loadBoostModes is asked for data.
        requestOptions()
    }

    private fun setupListeners() {
        // Every connectivity change recomputes whether the BaseStationVIP row can be chosen.
        AppStateStore.networkAvailable.observe(viewLifecycleOwner) {
            updateVipNetworkState(it)
        }
        binding?.boostModeBtnCancel?.let {
            it.setOnClickListener { _ ->
                if (ClickThrottle.isRapidClick()) {
                    return@setOnClickListener
                }
                dismiss()
            }
        }
        binding?.boostModeBtnConfirm?.let {
            it.setOnClickListener { _ ->
                if (ClickThrottle.isRapidClick()) {
                    return@setOnClickListener
                }

                // selectedPosition is -1 when the current mode is not in the list, and with an
                // empty list maxPosition is -1, so confirm then does nothing.
                val maxPosition = modeList.size - 1
                val position = optionAdapter.selectedPosition
                if (position < 0 || position > maxPosition) {
                    return@setOnClickListener
                }

                val selectedOption = modeList[optionAdapter.selectedPosition]
                selectOption(selectedOption)
            }
        }

        // A tap on the row that is already selected is ignored.
        optionAdapter.onItemClickListener = { position ->
            if (optionAdapter.selectedPosition != position) {
                val option = modeList[position]
                activity?.let { activity ->
                    if (option.isEnable.not() && option.mode == BoosterMode2.BaseStationVIP) {
                        DialogFactory.showBindingDialog(activity, ResourceUtils.getString(R.string.tap_booster_open_mobile_data), ResourceUtils.getString(R.string.tap_booster_open_mobile_data_content), ResourceUtils.getString(R.string.commonGotIt), "")
                        return@let
                    }
                    // Hidden again by each later path: the allowed branch, the reward guide's
                    // confirm or close, or a payment result.
                    binding?.loadingBar?.show()
                    // 1 检查状态
                    checkPermission(option, {
                        binding?.loadingBar?.hide()
                        updateSelection(position)
                    }) {
                        handleModeSwitch(activity, option, position)
                    }
                }
            }
        }
    }

    private fun updateVipNetworkState(hasNetwork: Boolean) {
        val vipOption = modeList.firstOrNull { it.mode == BoosterMode2.BaseStationVIP }
        if (vipOption != null) {
            // The option is available only when mobile data is on and Wi-Fi is not connected.
            vipOption.isEnable = hasNetwork && NetworkUtils.isWifiConnected().not()
            // indexOf finds the same object just taken from the list, so the position is valid for
            // notifyItemChanged.
            val position = modeList.indexOf(vipOption)
            optionAdapter.notifyItemChanged(position)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun setupList() {
        binding?.apply {
            optionList.adapter = optionAdapter
            // Without an animator, rows changed by notifyItemChanged redraw at once with no change
            // animation.
            optionList.itemAnimator = null
            viewModel.boostModes.observe(viewLifecycleOwner) {
                submitOptions(it)
            }
        }
    }

    private fun submitOptions(response: Resource<List<BoostModeOption>>) {
        modeList.clear()
        // A response with null data clears the list rather than keeping stale options.
        modeList.addAll(response.data.orEmpty())

        // For example, if the current mode is the third entry this is 2; if it is absent, no row
        // is selected (-1).
        optionAdapter.selectedPosition = modeList.indexOfFirst { it.mode == AppStateStore.installStateLiveData.value }
        optionAdapter.notifyDataSetChanged()
        // The list height changes with the number of options, so the sheet's peek height is
        // recomputed after each submit.
        postPeekHeightUpdate()
    }

    private fun requestOptions() {
        viewModel.loadBoostModes()
    }

    private fun selectOption(option: BoostModeOption) {
        // Choosing the mode already in use only closes the sheet, with no server call and no
        // analytics event.
        if (option.mode == AppStateStore.installStateLiveData.value) {
            dismiss()
            return
        }
        boostServer.setBoosterMode(option.mode)
        // Maps each mode to its analytics identifier; handleModeSwitch repeats this mapping, so
        // the two must stay in step.
        val identify = when (option.mode) {
            BoosterMode2.SingleChannel -> "BasicMode"
            BoosterMode2.SmartDoubleChannel -> "DualChannel"
            BoosterMode2.DoubleChannel -> "EsportsMode"
            BoosterMode2.DoubleWifiChannel -> "2WiFiConnection"
            BoosterMode2.BaseStationVIP -> "QoS"
        }
        AnalyticsEventBuilder().apply {
            setPath(requireActivity().getActivityPage())
            setAction("ChangeMode")
            setType("BoostMode")
            setIdentify(identify)
            // Read after setBoosterMode, so it reports whether boosting is running at the moment
            // of the switch.
            putParam("is_boosting", boostServer.isBoosting())
            logPerform()
        }
        dismiss()
        findTopActivity()?.let { topActivity ->
            // 加速中切换到基站 VIP 模式时，重新对当前游戏发起加速
            if (BoostServer.INSTANCE.isBoosting() && option.mode == BoosterMode2.BaseStationVIP) {
                // If the boosting game id matches no known game, no boost window is opened.
                gameRepositories.getGameById(BoostServer.INSTANCE.getBoostingGameId())?.let { bean ->
                    BoostActions.openBoostWindowByPkg(topActivity, bean)
                }
            }
        }
    }

    /**
     * Runs only when checkPermission finds the user's tier too low for the option.
     */
    internal fun handleModeSwitch(activity: FragmentActivity, option: BoostModeOption, position: Int) {
        // Hides the loading bar and moves the highlighted row; it does not call setBoosterMode,
        // which happens only on confirm.
        val switchModeAction: () -> Unit = {
            binding?.loadingBar?.hide()
            updateSelection(position)
        }

        val identify = when (option.mode) {
            BoosterMode2.SingleChannel -> "BasicMode"
            BoosterMode2.SmartDoubleChannel -> "DualChannel"
            BoosterMode2.DoubleChannel -> "EsportsMode"
            BoosterMode2.DoubleWifiChannel -> "2WiFiConnection"
            BoosterMode2.BaseStationVIP -> "QoS"
        }
        // 模式切换扩展属性
        val paramMap = hashMapOf(
            "identify" to identify,
            "trigger" to "ChangeMode"
        )

        // Options that accept NORMAL_VIP go through the reward guide. All others go to payment,
        // and the selection moves only after the observer fires or a result says paid (code 0).
        if (option.cardTypes.contains(CardType.NORMAL_VIP)) {
            eventComponentProvider.showRewardGuideDialog(
                activity = activity,
                onConfirm = { switchModeAction() },
                // Closing the guide without a reward runs onClose (the dialog's close).
                onClose = {
                    binding?.loadingBar?.hide()
                },
                extras = paramMap)
        } else {
            // Collection runs on the main thread, so the loading bar and adapter can be touched
            // inside collect.
            CoroutineScope(Dispatchers.Main).launch {
                iPaymentServer.purchaseWithExtras(activity, PayFailReason.DEFAULT, HashMap<String?, String?>(paramMap))
                    .collect { result ->
                        binding?.loadingBar?.hide()
                        // The loading bar is hidden on every emission, but a null result or any
                        // other code leaves the selection where it was.
                        if (result.data?.code == 0) {
                            switchModeAction()
                        }
                    }
            }
        }
    }

    /**
     * Empty card types, or a list containing NORMAL, allow the option at once and synchronously;
     * otherwise the user's card type is fetched inside lifecycleScope before deciding.
     */
    private fun checkPermission(
        modeOption: BoostModeOption,
        resultAction: () -> Unit,
        cancelAction: () -> Unit
    ) {
        if (modeOption.cardTypes.isNotEmpty() && !modeOption.cardTypes.contains(CardType.NORMAL)) {
            lifecycleScope.launch {
                // The option is allowed when its lowest required ordinal is at or below the
                // user's. For example, required ordinals {2, 3} against a user ordinal of 2 give 2
                // ≤ 2, so it is allowed; a user ordinal of 1 is refused.
                if (modeOption.cardTypes.minOf { it.ordinal } <= userDataServer.getCardType(false).ordinal) {
                    resultAction()
                } else {
                    cancelAction()
                }
            }
        } else {
            resultAction()
        }
    }

    /**
     * Both rows are redrawn, the old one to clear its highlight and the new one to show it; -1
     * means no row was selected before.
     */
    internal fun updateSelection(newSelectedPosition: Int){
        val oldSelectedPosition = optionAdapter.selectedPosition
        optionAdapter.selectedPosition = newSelectedPosition
        if (oldSelectedPosition >= 0) {
            optionAdapter.notifyItemChanged(oldSelectedPosition)
        }
        optionAdapter.notifyItemChanged(optionAdapter.selectedPosition)
    }

    // 列表布局完成后，将底部弹窗的 peek 高度设为其实际高度
    private fun postPeekHeightUpdate() {
        binding?.optionList?.apply {
            // Posting defers the measurement until the list has been laid out with its new items,
            // so the sheet height is final.
            post {
                updatePeekHeight()
            }
        }
    }

    /**
     * Returns silently when the dialog or its sheet view is absent. Otherwise it makes the peek
     * height equal to the whole sheet, so the sheet opens showing all options.
     */
    private fun updatePeekHeight() {
        val dialog = dialog ?: return
        val sheet = dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet) ?: return
        BottomSheetBehavior.from(sheet).apply {
            peekHeight = sheet.height
        }
        sheet.parent?.let {
            if (it is CoordinatorLayout) {
                // The parent is laid out again so the behavior applies the new peek height right
                // away.
                it.requestLayout()
            }
        }
    }

}
