/*
 * Runs a network diagnosis screen for one game. The launch helper logs an analytics click, refuses
 * to open when both network flags are false, and passes the flags, game id, title and tap id as
 * extras. Setup builds a NetworkCheckLayout and presenter, reads the extras, starts TraceRoute
 * observation and starts the check; back presses and finish go through the presenter to stop or
 * release it.
 */
package com.zenlelix.rocket.moudle.boost.features.netcheck

import android.content.Context
import android.content.Intent
import android.view.View
import com.blankj.utilcode.util.NetworkUtils
import com.brirorex.analytics.AnalyticsEvent
import com.brirorex.analytics.PageInfo
import com.brirorex.analytics.AnalyticsTracker
import com.zenlelix.rocket.commonlibrary.base.CommonBaseActivity
import com.zenlelix.rocket.commonlibrary.extension.ActivityUtils
import com.zenlelix.rocket.commonlibrary.extension.AppNameUtils
import com.zenlelix.rocket.commonlibrary.utils.AppUtil
import com.zenlelix.rocket.commonlibrary.utils.ToastHelper
import com.zenlelix.rocket.commonlibrary.action.UserRouter
import com.zenlelix.rocket.commonlibrary.view.DialogHelper
import com.zenlelix.rocket.moudle.boost.R
import com.zenlelix.rocket.moudle.boost.features.netcheck.contract.NetworkCheckCallback
import com.zenlelix.rocket.brirorex.utils.BoosterUtils
import com.zenlelix.rocket.traceroute.TraceRoute

class NetworkCheckActivity : CommonBaseActivity() {
    /**
     * Stays 0 until the extra is read in observeProgressVisibility, and also when the extra is
     * absent.
     */
    private var gameId: Long = 0

    private var presenter: NetworkCheckCallback? = null

    companion object {
        /**
         * The analytics event is sent before the network gate, so a blocked launch is still
         * recorded.
         */
        fun launch(context: Context, wifiIsOpen: Boolean, cellularIsOpen: Boolean, gameId: Long, titleLabel: String?, taptapId: String?) {
            // 打点跟随当前页面
            AnalyticsEvent().apply {
                val activity = ActivityUtils.findActivity(context)
                setPage(activity?.let { AppNameUtils.getPageUrl(it) })
                setAction("OtherClick")
                setLabel("Diagnose")
                setTapId(taptapId)
                putParam("boosterID", "$gameId")
                send()
            }

            // With neither network available the user sees a toast and no screen opens.
            if (!wifiIsOpen && !cellularIsOpen) {
                ToastHelper.showShortToast(context.getString(R.string.boost_networkerror))
                return
            }

            // If no activity can be found from the context, nothing launches and no message is
            // shown.
            ActivityUtils.findActivity(context)?.let {
                val intent = Intent(context, NetworkCheckActivity::class.java)
                intent.putExtra("wifiIsOpen", wifiIsOpen)
                intent.putExtra("cellularIsOpen", cellularIsOpen)
                intent.putExtra("gameId", gameId)
                intent.putExtra("titleLabel", titleLabel)
                intent.putExtra("taptapId", taptapId)
                AppNameUtils.launchActivity(it, intent)
            }
        }
    }

    override fun getScreenUrl(): String {
        // For example, a gameId of 42 gives NETWORK_CHECK followed by 42, but the suffix is 0
        // before the extras are read.
        return PageInfo.NETWORK_CHECK + gameId
    }

    override fun getLayoutResId(): Int {
        return R.layout.boost_activity_network_check
    }

    override fun getToolbarTitle(): String {
        return getString(R.string.boost_network_check_title)
    }

    override fun initViews() {
        // Despite its name, this call only hides the feedback icon and sets its drawable.
        getProgressBar()

        val networkOptimizeLayout = NetworkCheckLayout(this)
        val presenter = NetworkCheckPresenter(networkOptimizeLayout)
        // The field must be set before observeProgressVisibility runs, since that method starts
        // the check through it; otherwise the null-safe call would skip the check.
        this.presenter = presenter
        observeProgressVisibility()
        AnalyticsTracker.trackPageView(this)
    }

    private fun observeProgressVisibility() {
        gameId = intent.getLongExtra("gameId", 0)

        val titleLabel = intent.getStringExtra("titleLabel")

        // The fallback is an ordinary argument, so it is evaluated even when the extra is present.
        val wifiIsOpen = intent.getBooleanExtra("wifiIsOpen", NetworkUtils.f())

        val cellularIsOpen = intent.getBooleanExtra("cellularIsOpen", NetworkUtils.b() && AppUtil.hasSimCard(this@NetworkCheckActivity))

        val canDoubleChannel = BoosterUtils.isDeviceCanDoubleChannel(this@NetworkCheckActivity)
        TraceRoute.startNetworkObserve(this@NetworkCheckActivity, canDoubleChannel)
        presenter?.startCheck(canDoubleChannel, wifiIsOpen, cellularIsOpen, gameId, titleLabel)
    }

    private fun getProgressBar() {
        setRightIconVisibility(View.INVISIBLE)
        setRightIconResource(R.drawable.ic_feedback_svg)
    }

    override fun onRightIconClick(v: View) {
        UserRouter.go2FeedbackPage(this, getString(R.string.feedbackPageIssueTypeBoostingError))
    }

    override fun onBackPressed() {
        // Only a running check needs confirmation: confirming stops it and then leaves, and
        // cancelling keeps the page open.
        if (presenter?.isChecking() == true) {
            DialogHelper.showConfirmDialog(this, null, getString(R.string.boost_exit_network_check_title), getString(R.string.boost_exit_network_check_confirm), getString(R.string.boost_exit_network_check_cancel), okAction = {
                presenter?.stopCheck()
                super.onBackPressed()
            }, cancelAction = {})
        } else {
            super.onBackPressed()
        }
    }

    override fun finish() {
        // Releasing here covers every exit path, including back navigation.
        presenter?.release()
        super.finish()
    }
}
