/*
 * Shows a membership product's name and price in a bottom sheet, lets the user pick a pay method,
 * creates an order, runs payment, and reports a PurchaseResult through a fragment result before
 * hiding itself. onViewCreated reads the product from the arguments, wires the sheet callback,
 * streams pay methods into a ResourceCollector, and sets the tap and back-key handlers. Confirming
 * calls createPayOrder, which shows a loading overlay, waits for the first settled order resource,
 * and either pays or passes the error to PurchaseErrorHandler. The loading flag is shared state:
 * while it is set, finishWithResult does nothing, so hideLoading must run before any result can be
 * delivered.
 */
package com.zenlelix.rocket.service.payment.feat.pay

import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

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
import com.zenlelix.rocket.base.util.makeInvisible
import com.zenlelix.rocket.base.util.show
import com.zenlelix.rocket.commonlibrary.bean.payment.MembershipProduct
import com.zenlelix.rocket.commonlibrary.bean.payment.PayMethod
import com.zenlelix.rocket.commonlibrary.bean.payment.PurchaseResult
import com.zenlelix.rocket.commonlibrary.booster.AppDeviceHelper
import com.zenlelix.rocket.commonlibrary.booster.ToastUtils2
import com.zenlelix.rocket.commonlibrary.extension.getActivityPage
import com.zenlelix.rocket.commonlibrary.protocol.log.AnalyticsEventBuilder
import com.zenlelix.rocket.commonlibrary.result.Resource
import com.zenlelix.rocket.commonlibrary.result.onError
import com.zenlelix.rocket.service.payment.R
import com.zenlelix.rocket.service.payment.UnderageDialog
import com.zenlelix.rocket.service.payment.databinding.DialogConfirmOrderBinding

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class ConfirmOrderDialogFragment : DialogFragment() {

    /**
     * Set in onCreateView and only read through safe calls, so anything that runs before inflation
     * does nothing.
     */
    internal var binding: DialogConfirmOrderBinding? = null
    private val viewModel by viewModels<ConfirmOrderDialogViewModel>()
    /**
     * Its selection is read when the user confirms and again for analytics; a null selection makes
     * confirming fail with code 2.
     */
    internal val payMethodAdapter: PayMethodAdapter by lazy { PayMethodAdapter() }

    /**
     * Null until bindViews runs, so initListeners must follow bindViews; while it is null, no
     * sheet callback is added and finishWithResult neither hides nor dismisses the dialog.
     */
    internal var bottomSheetBehavior: BottomSheetBehavior<View>? = null
    private var product: MembershipProduct? = null
    /**
     * Guards finishWithResult so no result is posted while an order is in flight.
     */
    private var loading = false

    private fun bindViews() {
        binding?.let { binding ->
            val arguments = arguments
            product = if (arguments == null) {
                null
            } else {
                arguments.getParcelable<MembershipProduct>("extra.key.product")
            }
            binding.tvConfirmOrderProductName.text = product?.name
            // 去除小数点后可能出现的 0
            val price = product?.price?.toString()?.replace("\\.0*$".toRegex(), "")
            binding.tvConfirmOrderProductPrice.text = getString(R.string.tap_booster_pay_confirm_order_price, price)
            binding.btnConfirm.text = getString(R.string.tap_booster_buy_vip_btn_text, price)
            with(binding.listPayMethod) {
                itemAnimator = null
            }
            bottomSheetBehavior = BottomSheetBehavior.from(binding.contentConfirmOrderDialog)
        }
    }

    private fun initListeners() {
        requireActivity().let { activity ->
            viewModel.initAdapters(activity)
        }
        bottomSheetBehavior?.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // The backdrop darkens with the sheet's offset: fully expanded gives 1 × 0.4 =
                // 0.4, about 102 of 255, and it fades as the sheet slides down.
                setBackgroundAlpha(slideOffset * 0.4f)
            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    // finishWithResult hides the sheet, and this branch is what then dismisses the
                    // dialog.
                    BottomSheetBehavior.STATE_HIDDEN -> dismissAllowingStateLoss()
                    // After the first full expansion, dragging down goes straight to hidden
                    // instead of stopping at collapsed.
                    BottomSheetBehavior.STATE_EXPANDED -> bottomSheetBehavior?.skipCollapsed = true
                    else -> {}
                }
            }
        })
        lifecycleScope.launch {
            // A missing product passes a null pay mode; every emission of the flow is handed to
            // ResourceCollector along with this fragment.
            val payMethods = viewModel.loadPayMethods(product?.payMode)
            payMethods.collect(ResourceCollector(this@ConfirmOrderDialogFragment))
        }

        binding?.run {
            root?.setOnClickListener {
                if (ClickThrottle.isFastClick()) return@setOnClickListener
                // A tap on the backdrop counts as a cancel, code 4, and is logged as one.
                finishWithResult(PurchaseResult(4))
                logPurchase(true)
            }
            // Only ACTION_DOWN is handled, so one press gives one result; returning true consumes
            // the key.
            this@ConfirmOrderDialogFragment.dialog?.setOnKeyListener { _, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
                    finishWithResult(PurchaseResult(4))
                    logPurchase(true)
                    true
                } else {
                    false
                }
            }
            btnConfirm.setOnClickListener {
                if (ClickThrottle.isFastClick()) return@setOnClickListener
                // Stays non-cancelable for the rest of this showing, so the order cannot be
                // cancelled from outside.
                setCancelable(false)
                val productId = product?.id
                val payType = payMethodAdapter.getSelectedItem()
                // With no product id or no chosen method, no order is created and the dialog
                // closes with code 2 and the toast message.
                if (productId == null || payType == null) {
                    val message = getString(R.string.tap_booster_common_purchase_failed)
                    ToastUtils2.showShortText(message)
                    finishWithResult(PurchaseResult(2, message))
                } else {
                    createPayOrder(productId, payType)
                    logPurchase(false)
                }
            }
            containerLoading.setOnClickListener {
                /* 拦截事件，防止加载过程中依旧可以点击背景 */
            }
        }
    }

    private fun setBackgroundAlpha(alpha: Float) {
        // alpha runs from 0 to 1, so 0.4 maps to (0.4 × 255).toInt() = 102 before it is combined
        // with the black colour.
        val colorWithAlpha = AppDeviceHelper.applyAlpha(
            (alpha * 0xFF).toInt(),
            ContextCompat.getColor(BaseApplication.instance, R.color.GB_Black)
        )
        binding?.run {
            root?.setBackgroundColor(colorWithAlpha)
        }
    }

    private fun createPayOrder(productId: Long, payType: PayMethod) {
        lifecycleScope.launch {
            showLoading()
            // Only the first settled emission is used (the flow opens with Loading).
            val orderResult = viewModel.queryOrderResult(productId, payType).first { it !is Resource.Loading }
            if (orderResult is Resource.Success) {
                val orderResponse = orderResult.data
                val payMode = product?.payMode
                // hideLoading must run before finishWithResult; otherwise the loading guard would
                // drop the result.
                val purchaseResult = viewModel.doPay(orderResponse, payType, payMode)
                hideLoading()
                finishWithResult(purchaseResult)
                logPurchaseResult(purchaseResult, orderResponse.orderId)
            } else {
                // The overlay is still shown on this path, so any result delivered from here is
                // dropped until hideLoading is called.
                orderResult.onError(PurchaseErrorHandler(this@ConfirmOrderDialogFragment, productId, payType, orderResult))
            }
        }
    }

    internal fun handleRealNameAuthError(productId: Long, payType: PayMethod) {
        // 实名认证检查，通过后继续创建订单
        lifecycleScope.launchWhenResumed {
            val activity = requireActivity()
            val (check, isAdult) = UnderageDialog.checkUnderage(activity, needFetch = true)
            if (!check) {
                val purchaseResult = PurchaseResult(6)
                finishWithResult(purchaseResult)
                logPurchaseResult(purchaseResult, null)
            } else if (isAdult) {
                val purchaseResult = PurchaseResult(7)
                finishWithResult(purchaseResult)
                logPurchaseResult(purchaseResult, null)
            } else {
                // A retry shows the overlay again and repeats the whole order flow.
                createPayOrder(productId, payType)
            }
        }
    }

    /**
     * Posts the result under the purchase key and then hides the sheet; the HIDDEN state callback
     * does the dismissal. Calls made while loading are ignored.
     */
    internal fun finishWithResult(result: PurchaseResult) {
        if (loading) {
            return
        }

        val args = Bundle()
        args.putParcelable("result.purchase.result", result)
        setFragmentResult("confirm.order.dialog.key.purchase", args)

        // If the sheet is already hidden, setting the same state again would not reach the
        // callback, so the dialog is dismissed directly.
        if (bottomSheetBehavior?.state == BottomSheetBehavior.STATE_HIDDEN) {
            dismissAllowingStateLoss()
        } else {
            bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
        }
    }

    private fun showLoading() {
        binding?.run {
            containerLoading.show()
        }
        loading = true
    }

    internal fun hideLoading() {
        binding?.run {
            containerLoading.makeInvisible()
        }
        loading = false
    }

    private fun logPayTypeDialogShown() {
        val productId = product?.id
        AnalyticsEventBuilder().apply {
            this.setPath(activity?.getActivityPage())
            this.setAction("OtherView")
            this.setType("PayTypeDialog")
            this.setIdentify(productId?.toString())
            this.logImpression()
        }
    }

    private fun logPurchase(isCancel: Boolean) {
        val productId = product?.id
        val payType = payMethodAdapter.getSelectedItem()
        AnalyticsEventBuilder().apply {
            this.setPath(activity?.getActivityPage())
            this.setAction("Purchase")
            this.setType("SVIP")
            this.setIdentify(productId?.toString())
            this.putParam("is_cancel", isCancel)
            // Any method other than ALIPAY, including no selection, is logged with the second
            // label.
            this.putParam("share_target", if (payType == PayMethod.ALIPAY) "支付宝支付" else "微信支付")
            this.logPerform()
        }
    }

    internal fun logPurchaseResult(result: PurchaseResult, orderId: String?) {
        val resultCode = result.code
        // Code 0 maps to Success and 4 to Cancel; every other code, such as 2, 6 or 7, is logged
        // as Failure.
        val resultType = when (resultCode) {
            0 -> "Success"
            4 -> "Cancel"
            else -> "Failure"
        }
        val productId = product?.id
        AnalyticsEventBuilder().apply {
            this.setPath(activity?.getActivityPage())
            this.setAction("PurchaseResult")
            this.setType("SVIP")
            this.setIdentify(productId?.toString())
            // A null orderId is logged as the text "null".
            this.putParam("additional_info", orderId.toString())
            this.putParam("result_type", resultType)
            this.logResult()
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Posts a cancel result, code 4; while an order is loading, the guard in finishWithResult
        // drops it.
        finishWithResult(PurchaseResult(4))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.FullScreenTranslucentDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DialogConfirmOrderBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews()
        initListeners()
        logPayTypeDialogShown()
    }

    override fun show(manager: FragmentManager, tag: String?) {
        super.show(manager, tag)
        // Clears any result left under the key by an earlier showing, so listeners only receive
        // this showing's outcome.
        clearFragmentResult("confirm.order.dialog.key.purchase")
    }

    companion object
}
