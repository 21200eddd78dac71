/*
 * Lets the user enter a redeem code, sends it for exchange, and reports the outcome with a dialog
 * or toast plus analytics events. exchangeRedeem checks the input, logs a perform event, shows
 * loading, then observes a fresh LiveData from the view model. onExchangeResult hides loading,
 * maps success or error numbers to messages, and detaches that observer. initData assigns the
 * lateinit views, so it must run before exchangeRedeem or any keyboard callback. Keyboard height
 * changes set the scroll content's bottom margin so the input stays above the keyboard, except in
 * multi-window mode.
 */
package com.zenlelix.rocket.moudle.user.features.redeem

import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.View
import android.widget.EditText
import android.widget.ScrollView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LiveData
import com.blankj.utilcode.util.KeyboardUtils
import com.zenlelix.rocket.base.clicks.ClickThrottle
import com.zenlelix.rocket.base.util.inflateLayout
import com.zenlelix.rocket.commonlibrary.base.CommonBaseActivity
import com.zenlelix.rocket.commonlibrary.bean.activity.RedeemCodeExchangeReq
import com.zenlelix.rocket.commonlibrary.bean.activity.RedeemCodeExchangeResp
import com.zenlelix.rocket.commonlibrary.booster.AppDeviceHelper
import com.zenlelix.rocket.commonlibrary.booster.ToastUtils2
import com.zenlelix.rocket.commonlibrary.extension.logActivityEvent
import com.zenlelix.rocket.commonlibrary.extension.findActivity
import com.zenlelix.rocket.commonlibrary.extension.setMargins
import com.zenlelix.rocket.commonlibrary.extension.startActivityWithPath
import com.zenlelix.rocket.commonlibrary.network.Result2
import com.zenlelix.rocket.commonlibrary.network.onFailure
import com.zenlelix.rocket.commonlibrary.network.onSuccess
import com.zenlelix.rocket.commonlibrary.protocol.log.AnalyticsEventBuilder
import com.zenlelix.rocket.commonlibrary.response.BoosterApiException
import com.zenlelix.rocket.commonlibrary.response.BriroRexApiError
import com.zenlelix.rocket.commonlibrary.view.DialogFactory
import com.zenlelix.rocket.moudle.user.R

/**
 *  兑换中心
 */
class RedeemCenterActivity : CommonBaseActivity<ViewDataBinding>() {

    /**
     * The viewModels delegate returns the instance scoped to this activity, so it outlives
     * configuration changes.
     */
    private val viewModel by viewModels<RedeemCenterViewModel>()
    private lateinit var inputRedeemCode: EditText
    private lateinit var redeemContent: ScrollView

    override fun getName(): String = "/Redeem"

    override fun getContentViewId(): Int = R.layout.user_activity_redeem_center


    override fun getTitleText(): String = resources.getString(R.string.user_mine_redeem_center_page_title)

    fun exchangeRedeem(view: View) {
        val redeemCode = inputRedeemCode.text.toString()
        // Only a zero-length string is rejected; a code made of spaces is sent as is.
        if (redeemCode.isEmpty()) {
            ToastUtils2.showShortText(getString(R.string.user_mine_redeem_empty_code_hint))
            return
        }
        KeyboardUtils.hideSoftInput(this@RedeemCenterActivity)
        AnalyticsEventBuilder().apply {
            setPath(getName())
            setAction("Redeem")
            setType("AwardCode")
            // The raw code entered is logged as the event's identify value.
            setIdentify(redeemCode)
            logPerform()
        }

        showLoading()
        // Each call returns a new LiveData, so every tap gets its own observer, removed after its
        // first value.
        val liveData = viewModel.redeemCodeExchange(RedeemCodeExchangeReq(redeemCode))

        // Observing with the activity as lifecycle owner delivers the result only while the
        // activity is at least started.
        liveData.observe(this) { result ->
            onExchangeResult(liveData, result)
        }
    }

    override fun initData() {
        inputRedeemCode = findViewById(R.id.user_redeem_code_input)!!
        redeemContent = findViewById(R.id.user_redeem_content)!!
        KeyboardUtils.registerSoftInputChangedListener(this@RedeemCenterActivity) {
            onKeyboardHeightChanged(it)
        }
        logActivityEvent()
    }

    private fun onKeyboardHeightChanged(height: Int) {
        // A height of 0 means the keyboard is closed, so the cursor shows only while the field is
        // focused and the keyboard is open.
        inputRedeemCode.isCursorVisible = inputRedeemCode.isFocused && height > 0
        // isInMultiWindowMode exists only from API 24 (N), hence the version check; in
        // multi-window mode the margin is reset to 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && isInMultiWindowMode) {
            redeemContent.setMargins(0)
            redeemContent.requestLayout()
            return
        }
        // For example, a keyboard height of 800 px gives an 800 px bottom margin, and a later
        // height of 0 restores a margin of 0.
        redeemContent.setMargins(bottom = height)
        redeemContent.requestLayout()

    }

    private fun onExchangeResult(
        liveData: LiveData<Result2<RedeemCodeExchangeResp>>,
        result: Result2<RedeemCodeExchangeResp>
    ) {
        // Loading is hidden before branching, so both success and failure clear it.
        hideLoading()
        result.onSuccess {
            // Only the first reward's name is shown; an empty list puts an empty name into the
            // success text.
            showSuccessDialog(it.list.firstOrNull()?.name.orEmpty())
        }
        result.onFailure {
            reportFailure(
                if (it is BoosterApiException) {
                    // Known server error numbers get specific messages; unknown numbers and
                    // non-API exceptions get the default message.
                    when (it.result.errno) {
                        BriroRexApiError.REDEEM_CODE_BEEN_USED.value -> getString(R.string.user_redeem_exchange_failed_msg_already_used)
                        BriroRexApiError.REDEEM_CODE_INVALID.value -> getString(R.string.user_redeem_exchange_failed_msg_invalid_code)
                        BriroRexApiError.REDEEM_CODE_REDEMPTION_LIMIT.value -> getString(R.string.user_redeem_exchange_failed_msg_redemption_limit)
                        else -> getString(R.string.user_redeem_exchange_failed_msg_default)
                    }
                } else getString(R.string.user_redeem_exchange_failed_msg_default)
            )
        }
        // Removing the observer after the first result means any later value posted to this
        // LiveData is ignored.
        liveData.removeObservers(this)
    }

    private fun reportFailure(errorMsg: String) {
        ToastUtils2.showShortText(errorMsg)
        AnalyticsEventBuilder().apply {
            setPath(getName())
            setAction("RewardResult")
            setType("AwardCode")
            // The failure event carries no identify value, unlike the perform and success events.
            setIdentify(null)
            putParam("result_type", "Failure")
            logResult()
        }
    }

    private fun showSuccessDialog(rewardName: String) {
        val view = this.inflateLayout(R.layout.dialog_receive_reward_success)

        val giftRewardType: TextView = view.findViewById(R.id.gm_id_receive_reward_type_tv)!!
        val giftRewardTip: TextView = view.findViewById(R.id.gm_id_receive_reward_content_tv)!!
        // The close button is nullable, unlike the two text views; if it is absent, no close
        // handler is attached.
        val closeButton: View? = view.findViewById(R.id.gm_id_receive_dialog_close_tv)
        giftRewardType.text = getString(R.string.user_redeem_exchange_success_title)
        giftRewardTip.text = getString(R.string.user_redeem_exchange_success_content, rewardName)


        val dialog = DialogFactory.showCustomDialog(this, view)
        closeButton?.setOnClickListener {
            // The dismiss is skipped when ClickThrottle reports a rapid click.
            if (!ClickThrottle.isRapidClick()) {
                dialog?.dismiss()
            }
        }

        AnalyticsEventBuilder().apply {
            setPath(getName())
            setAction("RewardResult")
            setType("AwardCode")
            setIdentify(rewardName)
            putParam("result_type", "Success")
            logResult()
        }
    }

    companion object {
        fun launch(fromContext: Context) {
            // The activity starts only inside the callback passed to triggerPermissionCheck, and
            // only if findActivity resolves an activity.
            AppDeviceHelper.triggerPermissionCheck(fromContext) {
                fromContext.findActivity()?.startActivityWithPath(
                    Intent(fromContext, RedeemCenterActivity::class.java)
                )
            }
        }
    }
}
