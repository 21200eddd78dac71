/*
 * Shows a full-screen translucent dialog that offers membership products inside a non-draggable
 * bottom sheet, and reports how it closed through a fragment result. The constructor style picks
 * the title, the tips and which privilege block is visible. onViewCreated then builds the views,
 * wires the listeners and caps the content height, in that order because the listeners need the
 * bottom sheet behavior that setupViewsByStyle creates. Products arrive from the view model's flow
 * through a collector given this fragment, and the adapter's item clicks update the price button,
 * the description and the agreement text. Every close path goes through finishWithResult, which
 * posts a PurchaseResult under "products.dialog.key.purchase.vip" and hides the sheet; the
 * hidden-state callback then calls it again, and that second call dismisses the dialog.
 */
package com.zenlelix.rocket.service.payment.feat.membership

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.doOnLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.clearFragmentResult
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ScreenUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.base.clicks.ClickThrottle
import com.zenlelix.rocket.base.util.hide
import com.zenlelix.rocket.base.util.show
import com.zenlelix.rocket.commonlibrary.action.BoostActions
import com.zenlelix.rocket.commonlibrary.bean.activity.ActivityType
import com.zenlelix.rocket.commonlibrary.bean.payment.PayFailReason
import com.zenlelix.rocket.commonlibrary.bean.payment.PurchaseResult
import com.zenlelix.rocket.commonlibrary.booster.AppDeviceHelper
import com.zenlelix.rocket.commonlibrary.extension.findActivity
import com.zenlelix.rocket.commonlibrary.extension.findTopActivity
import com.zenlelix.rocket.commonlibrary.extension.getActivityPage
import com.zenlelix.rocket.commonlibrary.extension.getGameById
import com.zenlelix.rocket.commonlibrary.extension.logDebug
import com.zenlelix.rocket.commonlibrary.protocol.activity.ActivityRouter
import com.zenlelix.rocket.commonlibrary.data.GameRepositoryProvider
import com.zenlelix.rocket.commonlibrary.protocol.log.AnalyticsEventBuilder
import com.zenlelix.rocket.commonlibrary.protocol.payment.IPaymentServer
import com.zenlelix.rocket.commonlibrary.window.RewardGuideHost
import com.zenlelix.rocket.service.payment.R
import com.zenlelix.rocket.service.payment.agreement.bindAgreementLinks
import com.zenlelix.rocket.service.payment.databinding.DialogMembershipProductsRouterBusyBinding
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import org.kodein.di.instance

/**
 * Because the only constructor parameter has a default, Kotlin also generates a no-argument
 * constructor, and an instance the framework recreates through it gets PayFailReason.DEFAULT
 * rather than the style first passed in.
 */
class MembershipProductsRouterBusyDialogFragment(
    private val style: PayFailReason = PayFailReason.DEFAULT
): DialogFragment() {

    private val viewModel: MembershipProductsDialogViewModel by viewModels()

    internal val productAdapter by lazy { MembershipProductAdapter() }

    internal val paymentServer: IPaymentServer by BaseApplication.instance.di.instance()

    private val iGameDataServerV2: GameRepositoryProvider by BaseApplication.instance.di.instance()

    internal var pendingDismiss: Boolean = false

    /**
     * Stays null until setupViewsByStyle runs, and every use goes through ?., so any call made
     * before then is silently skipped.
     */
    internal var bottomSheetBehavior: BottomSheetBehavior<View>? = null

    /**
     * Set in onCreateView; every use in this class goes through ?., so code running without a view
     * does nothing.
     */
    internal var binding: DialogMembershipProductsRouterBusyBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run before the dialog is created, which is why it sits in onCreate rather
        // than in a later callback.
        setStyle(STYLE_NO_TITLE, R.style.FullScreenTranslucentDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogMembershipProductsRouterBusyBinding
            .inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setupViewsByStyle creates bottomSheetBehavior and initListener registers the sheet
        // callback through it, so swapping these two calls would leave hide and slide events
        // unhandled. The next two init calls append to the same container, so their order fixes
        // the order of the added views.
        setupViewsByStyle()
        initFreshmanAndTapAdViews()
        initTapAdView()
        initListener()
        adjustContentHeight()

        // identify and trigger come from the arguments, and either is logged as null when the
        // caller did not set it.
        AnalyticsEventBuilder().apply {
            setPath(requireActivity().getActivityPage())
            setAction("OtherView")
            setType("SVIPDialogue")
            setIdentify(arguments?.getString("identify"))
            putParam("trigger", arguments?.getString("trigger"))
        }.logImpression()
    }

    override fun show(manager: FragmentManager, tag: String?) {
        super.show(manager, tag)
        // Fragment results are kept until a listener takes them, so clearing the key right after
        // showing drops any result still stored from an earlier close.
        clearFragmentResult("products.dialog.key.purchase.vip")
    }

    private fun adjustContentHeight() {
        binding?.contentMembershipProductsDialog?.doOnLayout { content ->
            // 计算弹窗最大高度
            val statusBarHeight = AppDeviceHelper.dpToPx(110)
            // The content is only ever shrunk, never enlarged, to the screen height minus 110 dp; if that is
            // zero or less, the height is left unchanged.
            val specHeight = ScreenUtils.getScreenHeight() - statusBarHeight
            if (specHeight <= 0) {
                return@doOnLayout
            }
            // For example, on a 2400 px screen at density 3, 110 dp is 330 px, so specHeight is
            // 2070; content laid out at 2300 px is cut to 2070, while content at 1800 px keeps its
            // height.
            if (content.height > specHeight) {
                val params = content.layoutParams
                params.height = specHeight.toInt()
                content.layoutParams = params
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun initListener() {
        bottomSheetBehavior?.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        // Once the sheet has expanded, it skips the collapsed state when hidden,
                        // so finishWithResult takes it straight to STATE_HIDDEN.
                        bottomSheetBehavior?.skipCollapsed = true
                    }
                    BottomSheetBehavior.STATE_HIDDEN -> {
                        // Reaching hidden reruns finishWithResult; the state now equals
                        // STATE_HIDDEN, so this pass dismisses the dialog instead of hiding again.
                        finishWithResult(PurchaseResult(5))
                    }
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // The offset is scaled to at most 40 percent dimming: a fully expanded sheet has
                // offset 1.0, which gives 0.4 and then an alpha of 102 in updateBackgroundAlpha.
                updateBackgroundAlpha(slideOffset * 0.4f)
            }
        })
        // Taps that no child view consumes reach the root and close the dialog with result code 5;
        // ClickThrottle drops rapid repeats.
        binding?.root?.setOnClickListener {
            if (ClickThrottle.isRapidClick()) {
                return@setOnClickListener
            }
            finishWithResult(PurchaseResult(5))
        }
        // Only the back key's ACTION_DOWN is consumed, so one press closes the dialog once; the
        // matching ACTION_UP and all other keys pass through.
        dialog?.setOnKeyListener { _, keyCode, event ->
            return@setOnKeyListener if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
                finishWithResult(PurchaseResult(5))
                true
            } else {
                false
            }
        }

        // The collection runs in the fragment's lifecycleScope, so it stops when the fragment is
        // destroyed, not when its view is.
        lifecycleScope.launch {
            // 刷新商品列表
            viewModel.observeProducts().collect(ProductFlowCollector(this@MembershipProductsRouterBusyDialogFragment))
        }

        binding?.apply {
            // swallow clicks so they don't reach the root, which dismisses the dialog
            containerLoading.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                }
            })
        }

        // Runs on each product selection and replaces the description button's listener, so the
        // detail dialog always shows the latest selected product.
        productAdapter.itemClickListener = { product ->
            logDebug("DEV-TEST", "onProductSelected $product")
            binding?.apply {
                // The regex strips a trailing dot followed only by zeros: a price that prints as
                // "30.0" shows as "30", while "29.9" is left unchanged.
                btnConfirm.text = getString(R.string.tap_booster_buy_vip_btn_text,
                    product.price.toString().replace(Regex("\\.0*\$"), ""))
                tvSelectedProductDesc.text = product.desc
                containerSelectedProductDesc.show()
                // A null or empty descDetail hides the detail button, so no empty dialog can open.
                if (product.descDetail.isNullOrEmpty()) {
                    btnSelectedProductDesc.hide()
                } else {
                    btnSelectedProductDesc.show()
                    btnSelectedProductDesc.setOnClickListener {
                        // show the full product description
                        AlertDialog.Builder(requireContext())
                            .setMessage(product.descDetail)
                            .show()
                    }
                }

                // The agreement links are rebound on every selection, following the selected
                // product's payMode.
                tvPayServiceAgreement.bindAgreementLinks(product.payMode)
            }
        }

        binding?.btnConfirm?.setOnClickListener(object : View.OnClickListener {

            override fun onClick(v: View?) {
                if (ClickThrottle.isRapidClick()) {
                    return
                }

                // The product is looked up from the adapter's selectedPosition at click time, not
                // captured when it was selected.
                val product = productAdapter.products[productAdapter.selectedPosition]
                // Clearing skipCollapsed, which the expanded state had set, lets the sheet settle
                // collapsed while purchase runs as a coroutine in lifecycleScope.
                bottomSheetBehavior?.skipCollapsed = false
                bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED

                lifecycleScope.launch {
                    purchase(product)
                }
            }
        })

        binding?.spIdMembershipProductsDialogBoostAgain?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (ClickThrottle.isRapidClick()) {
                    return
                }
                // The dialog is closed with result code 5 before any boost window is opened.
                finishWithResult(PurchaseResult(5))
                val boosterID = arguments?.getString("boosterID")
                val identify = arguments?.getString("identify")
                    // Each step can end the chain silently: a missing or non-numeric boosterID, no
                    // game for that ID, or no top activity each skip the boost window.
                    boosterID?.toLongOrNull()?.let {
                        iGameDataServerV2.getGameById(it)?.let { bean ->
                            findTopActivity()?.apply {
                                BoostActions.openBoostWindowByPkg(this, bean)
                            }
                        }
                    }
                // The click is logged even when no boost window opened; if the fragment is already
                // detached, context is null and the path is logged as null.
                AnalyticsEventBuilder().apply {
                    setPath(context?.findActivity()?.getActivityPage())
                    setAction("ButtonClick")
                    setType("ClickBoost")
                    setIdentify(identify)
                    putParam("boosterID", boosterID)
                    putParam("info", "RouteBusy")
                }.logClick()
            }
        })
    }

    private fun initFreshmanAndTapAdViews() {
        val iTapADTaskServer: ActivityRouter by BaseApplication.instance.di.instance()
        binding?.apply {
            // Because apply is inline, this return leaves the whole function, so nothing is added
            // when the fragment has no activity.
            val activity = activity ?: return
            val container = spIdMembershipProductsDialogAdTaskRoot
            // Both views get full-width, wrap-height LinearLayout params, so they stack in the
            // order added: the freshman view first, then the TapAD view.
            container.addView(iTapADTaskServer.createActivityView(
                activity, ActivityType.ActivityTypeFreshman, true),
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ))
            container.addView(iTapADTaskServer.createActivityView(
                activity, ActivityType.ActivityTypeTapAD, true),
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ))
        }

    }

    private fun setupViewsByStyle() {
        binding?.apply {
            // BOOST_NS_GAME is the only style that shows the NS boost block and hides the hide-ad
            // block; any style without a branch keeps the layout's own texts and visibility.
            when (style) {
                PayFailReason.BOOST_NS_GAME -> {
                    tvMembershipProductsDialogTitle.setText(R.string.tap_booster_get_paid_vip_time_title)
                    tvMembershipProductsDialogTitleTips.setText(R.string.tap_booster_get_paid_vip_time_tips_boost_ns)
                    containerMembershipPrivilegeNsBoost.show()
                    containerMembershipPrivilegeHideAd.hide()
                }
                PayFailReason.DEFAULT -> {
                    tvMembershipProductsDialogTitle.setText(R.string.tap_booster_get_paid_vip_time_title)
                    tvMembershipProductsDialogTitleTips.setText(R.string.tap_booster_get_paid_vip_time_tips_default)
                    containerMembershipPrivilegeNsBoost.hide()
                    containerMembershipPrivilegeHideAd.show()
                }
                PayFailReason.ROUTE_BUSY -> {
                    tvMembershipProductsDialogTitle.setText(R.string.tap_booster_router_busy_tips)
                    tvMembershipProductsDialogTitleTips.setText(R.string.tap_booster_complete_tasks_get_paid_time_unlock_highline_tips)
                    containerMembershipPrivilegeNsBoost.hide()
                    containerMembershipPrivilegeHideAd.show()
                }
                PayFailReason.PAID_VIP_EXPIRED -> {
                    tvMembershipProductsDialogTitle.setText(R.string.tap_booster_paid_vip_expired)
                    tvMembershipProductsDialogTitleTips.setText(R.string.tap_booster_paid_vip_expired_tips)
                    containerMembershipPrivilegeNsBoost.hide()
                    containerMembershipPrivilegeHideAd.show()
                }
                PayFailReason.TAP_BOX_TRANSLATE_EXPIRED -> {
                    tvMembershipProductsDialogTitle.setText(R.string.tap_booster_get_paid_vip_time_title)
                    tvMembershipProductsDialogTitleTips.setText(R.string.tap_booster_tapbox_translate_need_paid_vip_tips)
                    containerMembershipPrivilegeNsBoost.hide()
                    containerMembershipPrivilegeHideAd.show()
                }
                else -> {}
            }
            // Bottom sheet root view
            val bottomSheetRootView = contentMembershipProductsDialog
            bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetRootView)
            bottomSheetBehavior?.isDraggable = false // 禁用手动拖动

            listMembershipProduct.adapter = productAdapter
            // Removing the item animator turns off RecyclerView change animations, so list
            // refreshes redraw without fades.
            listMembershipProduct.itemAnimator = null
        }
    }

    private fun initTapAdView() {
        val dialogProvider: RewardGuideHost by BaseApplication.instance.di.instance()
        binding?.apply {
            val activity = activity ?: return
            val container = spIdMembershipProductsDialogAdTaskRoot
            // This runs after initFreshmanAndTapAdViews, so this view is appended below the two
            // activity views.
            container.addView(dialogProvider.createTopContainer(activity),
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ))
        }
    }

    /**
     * Every close path funnels here with its outcome; the result is posted before any dismissal,
     * so the listener receives it whichever branch runs.
     */
    internal fun finishWithResult(purchaseResult: PurchaseResult) {
        val resultBundle = Bundle()
        resultBundle.putParcelable("result.purchase.result", purchaseResult)
        setFragmentResult("products.dialog.key.purchase.vip", resultBundle)
        // dismiss
        if (bottomSheetBehavior?.state == BottomSheetBehavior.STATE_HIDDEN) {
            // dismissAllowingStateLoss lets the dismissal go through even after the host has saved
            // its state.
            dismissAllowingStateLoss()
        } else {
            // Setting STATE_HIDDEN animates the sheet out, and the hidden-state callback then
            // calls this method again to dismiss.
            bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
        }
    }

    private fun updateBackgroundAlpha(slideOffset: Float) {
        // slideOffset arrives already scaled by onSlide, and multiplying it by 255 turns it into
        // an 8-bit alpha applied to the black background color.
        val backgroundColor = AppDeviceHelper.applyAlpha(
            (slideOffset * 255).toInt(),
            ContextCompat.getColor(BaseApplication.instance, R.color.GB_Black))
        binding?.root?.setBackgroundColor(backgroundColor.toInt())
    }

}
