/*
 * Shows a bottom-sheet dialog of membership products whose text and privilege row depend on the
 * given PayFailReason, and reports how it closed through a fragment result under
 * "products.dialog.key.purchase.vip". onViewCreated first applies the style, which also creates
 * the BottomSheetBehavior, and then wires the listeners that rely on it. The view model's product
 * flow shows a loading overlay, then fills the adapter and expands the sheet, or closes the dialog
 * when no products arrive. Picking a product updates the confirm button and description, and
 * confirming collapses the sheet and runs the purchase coroutine. The closing paths in this class
 * all go through finishWithResult, which hides the sheet before dismissing.
 */
package com.zenlelix.rocket.service.payment.feat.membership

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.clearFragmentResult
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.base.clicks.ClickThrottle
import com.zenlelix.rocket.base.util.hide
import com.zenlelix.rocket.base.util.show
import com.zenlelix.rocket.booster.launch.BoosterRouter
import com.zenlelix.rocket.commonlibrary.bean.payment.MembershipProduct
import com.zenlelix.rocket.commonlibrary.bean.payment.PayFailReason
import com.zenlelix.rocket.commonlibrary.bean.payment.PurchaseResult
import com.zenlelix.rocket.commonlibrary.extension.findActivity
import com.zenlelix.rocket.commonlibrary.extension.getActivityPage
import com.zenlelix.rocket.commonlibrary.extension.logDebug
import com.zenlelix.rocket.commonlibrary.protocol.log.AnalyticsEventBuilder
import com.zenlelix.rocket.commonlibrary.protocol.payment.IPaymentServer
import com.zenlelix.rocket.commonlibrary.router.BoosterUri
import com.zenlelix.rocket.commonlibrary.booster.AppDeviceHelper
import com.zenlelix.rocket.service.payment.R
import com.zenlelix.rocket.service.payment.agreement.bindAgreementLinks
import com.zenlelix.rocket.service.payment.databinding.DialogMembershipProductsBinding
import com.zenlelix.rocket.commonlibrary.result.onLoading
import com.zenlelix.rocket.commonlibrary.result.onSuccess
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import org.kodein.di.instance

/**
 * The style picks the title, tip text and which privilege row is shown; values not listed in
 * applyStyle keep the layout's defaults.
 */
class MembershipProductsDialogFragment(
    private val style: PayFailReason = PayFailReason.DEFAULT
): DialogFragment() {

    /**
     * Created in applyStyle and null before that, so sheet calls made earlier do nothing.
     */
    internal var bottomSheetBehavior: BottomSheetBehavior<View>? = null
    /**
     * Set in onCreateView; every access is null-safe, so callbacks arriving without a view skip
     * their UI work.
     */
    private var binding: DialogMembershipProductsBinding? = null
    /**
     * Set true by the loading callback and back to false when the product result arrives.
     */
    private var loading = false

    /**
     * Resolved lazily from the application's Kodein container on first access.
     */
    internal val paymentServer: IPaymentServer by BaseApplication.instance.di.instance()

    private val adapter: MembershipProductAdapter by lazy {
        MembershipProductAdapter()
    }

    private val viewModel by viewModels<MembershipProductsDialogViewModel>()

    private fun applyStyle() {
        val binding = binding ?: return
        when(style) {
            PayFailReason.DEFAULT -> {
                binding.tvMembershipProductsDialogTitle.setText(R.string.tap_booster_get_paid_vip_time_title)
                binding.tvMembershipProductsDialogTitleTips.setText(R.string.tap_booster_get_paid_vip_time_tips_default)
                binding.containerMembershipPrivilegeNsBoost.hide()
                binding.containerMembershipPrivilegeHideAd.show()
            }
            PayFailReason.BOOST_NS_GAME -> {
                binding.tvMembershipProductsDialogTitle.setText(R.string.tap_booster_get_paid_vip_time_title)
                binding.tvMembershipProductsDialogTitleTips.setText(R.string.tap_booster_get_paid_vip_time_tips_boost_ns)
                binding.containerMembershipPrivilegeNsBoost.show()
                binding.containerMembershipPrivilegeHideAd.hide()
            }
            PayFailReason.ROUTE_BUSY -> {
                binding.tvMembershipProductsDialogTitle.setText(R.string.tap_booster_get_paid_vip_time_title)
                binding.tvMembershipProductsDialogTitleTips.setText(R.string.tap_booster_get_paid_vip_time_tips_route_busy)
                binding.containerMembershipPrivilegeNsBoost.hide()
                binding.containerMembershipPrivilegeHideAd.show()
            }
            PayFailReason.PAID_VIP_EXPIRED -> {
                binding.tvMembershipProductsDialogTitle.setText(R.string.tap_booster_paid_vip_expired)
                binding.tvMembershipProductsDialogTitleTips.setText(R.string.tap_booster_paid_vip_expired_tips)
                binding.containerMembershipPrivilegeNsBoost.hide()
                binding.containerMembershipPrivilegeHideAd.show()
            }
            PayFailReason.TAP_BOX_TRANSLATE_EXPIRED -> {
                binding.tvMembershipProductsDialogTitle.setText(R.string.tap_booster_get_paid_vip_time_title)
                binding.tvMembershipProductsDialogTitleTips.setText(R.string.tap_booster_tapbox_translate_need_paid_vip_tips)
                binding.containerMembershipPrivilegeNsBoost.hide()
                binding.containerMembershipPrivilegeHideAd.show()
            }
            else -> {}
        }
        // Must come before initListeners, which registers the slide and state callback on this
        // behavior.
        bottomSheetBehavior = BottomSheetBehavior.from(binding.contentMembershipProductsDialog)
        binding.listMembershipProduct.adapter = adapter
        // No item animator, so full rebinds after notifyDataSetChanged redraw without animation.
        binding.listMembershipProduct.itemAnimator = null
    }

    /**
     * Closing takes two passes: the first call stores the result and asks the sheet to hide; the
     * hidden state then reaches onStateChanged, whose own call finds the state hidden and
     * dismisses.
     */
    internal fun finishWithResult(result: PurchaseResult) {
        setFragmentResult("products.dialog.key.purchase.vip", Bundle().apply {
            putParcelable("result.purchase.result", result)
        })
        // Example: back pressed while expanded, the takeIf yields null, so the elvis branch sets
        // STATE_HIDDEN; once hidden, the callback calls back in and dismissAllowingStateLoss runs.
        bottomSheetBehavior?.takeIf { it.state == BottomSheetBehavior.STATE_HIDDEN }?.let { dismissAllowingStateLoss() } ?: bottomSheetBehavior?.setState(BottomSheetBehavior.STATE_HIDDEN)
    }

    private fun updateBackground(alpha: Float) {
        // The fraction becomes a 0–255 alpha, so 0.4 gives 102 on the black colour.
        val bgColor = AppDeviceHelper.applyAlpha((alpha * 255).toInt(), ContextCompat.getColor(BaseApplication.instance, R.color.GB_Black))
        binding?.root?.setBackgroundColor(bgColor)
    }

    @SuppressLint("NotifyDataSetChanged")
    @Suppress("CascadeIf")
    private fun initListeners() {
        // Dialog 背景透明度
        bottomSheetBehavior?.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            @SuppressLint("SwitchIntDef")
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // After the first full expansion, dragging down skips the collapsed stop and hides
                // the sheet directly.
                if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    bottomSheetBehavior?.skipCollapsed = true
                } else if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    // Any route to hidden lands here, including finishWithResult's own setState
                    // call.
                    finishWithResult(PurchaseResult(4))
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                val originAlpha = 0.4F
                // Fully expanded (offset 1) dims the background to 0.4; collapsed (offset 0)
                // leaves it clear.
                updateBackground(slideOffset * originAlpha)
            }
        })
        // 点击黑色背景隐藏
        binding?.root?.setOnClickListener {
            if (ClickThrottle.isRapidClick()) {
                return@setOnClickListener
            }
            finishWithResult(PurchaseResult(4))
        }

        // 监听 Dialog 的按下事件
        dialog?.setOnKeyListener { dialog, keyCode, event ->
            when (keyCode) {
                KeyEvent.KEYCODE_BACK -> {
                    // Only the press is handled and consumed; the release and other keys return
                    // false and go to the dialog's own handling.
                    if (event.action == KeyEvent.ACTION_DOWN) {
                        finishWithResult(PurchaseResult(4))
                        true
                    } else {
                        false
                    }
                }
                else -> false
            }
        }

        // Each emitted state is offered to both handlers: the loading one shows the overlay and
        // the success one fills the list.
        lifecycleScope.launch {
            viewModel
                .observeProducts()
                .collect { state ->
                    state.onLoading(ProductsLoadingCallback(this@MembershipProductsDialogFragment))
                    state.onSuccess(ProductsLoadedCallback(this@MembershipProductsDialogFragment))
                }
        }

        // A click listener makes the overlay consume taps, so taps while loading don't reach the
        // root's closing listener.
        binding?.containerLoading?.setOnClickListener(BlockingClickListener())

        adapter.itemClickListener = { product ->
            logDebug("ZZT-TEST", "onProductSelected $product")
            binding?.run {
                // The regex drops a trailing dot and zeros: a price text of "12.0" becomes "12",
                // while "12.5" stays as is.
                btnConfirm.text = getString(
                    R.string.tap_booster_buy_vip_btn_text,
                    product.price.toString().replace("\\.0*$".toRegex(), "")
                )
                tvSelectedProductDesc.text = product.desc
                containerSelectedProductDesc.show()
                // The info button shows only when there is detail text, which then opens in a
                // plain alert.
                if (product.descDetail.isNullOrEmpty()) {
                    btnSelectedProductDesc.hide()
                } else {
                    btnSelectedProductDesc.show()
                    btnSelectedProductDesc.setOnClickListener {
                        AlertDialog.Builder(requireContext())
                            .setMessage(product.descDetail)
                            .show()
                    }
                }
                // The agreement links follow the selected product's pay mode.
                tvPayServiceAgreement.bindAgreementLinks(product.payMode)
            }
        }

        binding?.btnConfirm?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (ClickThrottle.isRapidClick()) {
                    return
                }
                // Buys whatever item the adapter currently marks as selected.
                val product = adapter.products[adapter.selectedPosition]
                // Undoes the skip set on expansion, so the sheet can rest collapsed while the
                // purchase runs.
                bottomSheetBehavior?.skipCollapsed = false
                bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
                lifecycleScope.launch {
                    // Suspends until the payment flow returns. requireActivity throws if the
                    // fragment is detached by then.
                    PurchaseProductCoroutine(this@MembershipProductsDialogFragment, product)()
                }
            }
        })

        binding?.tvMembershipProductsDialogAdView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (ClickThrottle.isRapidClick()) {
                    return
                }
                val uri = BoosterUri().apply {
                    // Opens the weekly activity page through the router, then closes with code 5.
                    appendPath("/activity/weekly")
                    rebuild()
                }
                BoosterRouter.openUrl(requireContext(), uri.getUriString())
                finishWithResult(PurchaseResult(5))
                AnalyticsEventBuilder().apply {
                    // The context is read null-safely because finishWithResult above may already
                    // be tearing the dialog down.
                    setPath(this@MembershipProductsDialogFragment.context?.findActivity()?.getActivityPage())
                    setAction("OtherClick")
                    setType("ToWatchADClick")
                    logClick()
                }
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A full-screen translucent theme with no title, so the layout's root acts as the dimmed
        // backdrop painted by updateBackground.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.FullScreenTranslucentDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogMembershipProductsBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // applyStyle must run first because initListeners uses the behavior it creates.
        applyStyle()
        initListeners()
        AnalyticsEventBuilder().apply {
            setPath(requireActivity().getActivityPage())
            setAction("OtherView")
            setType("SVIPDialogue")
            // Identify and trigger come from the arguments and are null when the caller set none.
            setIdentify(arguments?.getString("identify"))
            putParam("trigger", arguments?.getString("trigger"))
            logImpression()
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        super.show(manager, tag)
        // Clears any result left under the key by an earlier dialog; it runs after super.show,
        // which adds the fragment to the manager that holds the result.
        clearFragmentResult("products.dialog.key.purchase.vip")
    }

    /**
     * Only throttles clicks; its real effect is making the loading overlay swallow taps.
     */
    private class BlockingClickListener : View.OnClickListener {

        override fun onClick(v: View?) {
            if (ClickThrottle.isRapidClick()) {
                return
            }
        }
    }

    /**
     * Replaces the whole list, rebinds every row, then expands the sheet, which in turn enables
     * skipCollapsed through onStateChanged.
     */
    private class ProductsUpdateRunnable(
        private val fragment: MembershipProductsDialogFragment,
        private val list: List<MembershipProduct>
    ): Runnable {

        override fun run() {
            fragment.adapter.products = list
            fragment.adapter.notifyDataSetChanged()
            fragment.bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    private class ProductsLoadedCallback(
        private val fragment: MembershipProductsDialogFragment
    ): (List<MembershipProduct>?) -> Unit {

        override fun invoke(products: List<MembershipProduct>?) {
            fragment.loading = false
            fragment.binding?.containerLoading?.hide()
            // A null or empty product list closes the dialog with code 4 instead of showing an
            // empty sheet.
            if (products.isNullOrEmpty()) {
                fragment.finishWithResult(PurchaseResult(4))
                return
            }
            // Posting to the root runs the list update after the current frame's pending view
            // work.
            fragment.binding?.root?.post(ProductsUpdateRunnable(fragment, products))
        }
    }

    private class ProductsLoadingCallback(
        private val fragment: MembershipProductsDialogFragment
    ): (List<MembershipProduct>?) -> Unit {

        /**
         * Marks loading and shows the overlay; the product list passed in is not used.
         */
        override fun invoke(products: List<MembershipProduct>?) {
            fragment.loading = true
            fragment.binding?.containerLoading?.show()
        }
    }
}
