/*
 * Shows the boost page for one game and closes itself when it has nothing valid to show. start
 * resolves an activity from any context and opens this page with the game id as an extra.
 * initViews reads that id, builds the view delegate and view model, and links them through a state
 * sync manager observing the lifecycle. The manager then receives the id, or the page finishes
 * when the id is zero or the booster is stopping, stopped or in error. Later intents and back
 * presses are routed to the same manager.
 */
package com.zenlelix.rocket.moudle.boost.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import com.brirorex.analytics.PageInfo
import com.brirorex.analytics.AnalyticsTracker
import com.zenlelix.rocket.commonlibrary.base.CommonBaseActivity
import com.zenlelix.rocket.commonlibrary.ext.ActivityUtils
import com.zenlelix.rocket.commonlibrary.ext.openActivity
import com.zenlelix.rocket.moudle.boost.R
import unnamed.AccelerateViewDelegateImpl
import com.zenlelix.rocket.moudle.boost.accelerate.BoostView
import com.zenlelix.rocket.moudle.boost.viewmodel.AccelerateStateSyncManager
import com.zenlelix.rocket.moudle.boost.viewmodel.AccelerateViewModel
import com.zenlelix.rocket.brirorex.BriroRex
import com.zenlelix.rocket.brirorex.service.BoosterState
import n.c.a.o_2

class BoostActivity : CommonBaseActivity(), o_2 {

    /**
     * Zero means no valid game. The value is replaced from the intent in initViews and on each
     * usable new intent.
     */
    private var gameId: Long? = 0L

    private lateinit var presenter: BoostView

    private lateinit var viewModel: AccelerateViewModel

    private var stateSyncManager: AccelerateStateSyncManager? = null


    companion object {
        fun start(context: Context, gameId: Long) {
            // Nothing opens when no activity can be found from the context, yet the transition
            // override below still runs if the context is an Activity.
            val activity = ActivityUtils.findActivity(context)
            activity?.let {
                val intent = Intent(context, BoostActivity::class.java).apply {
                    putExtra("gameId", gameId)
                }
                activity.openActivity(intent)
            }
            if (context is Activity) {
                (context as Activity).overridePendingTransition(R.anim.page_bottom_in, R.anim.page_no_anim)
            }
        }
    }

    /**
     * Only Stopping, Stopped and Error count, so any other state lets the page stay open.
     */
    private fun isBoosterStoppedOrError() = BriroRex.getBoosterState().let { it == BoosterState.Stopping || it == BoosterState.Stopped || it == BoosterState.Error }

    private fun readGameIdFromIntent() {
        gameId = intent.getLongExtra("gameId", 0)
        // When the page is opened from the VPN notification while the booster runs, the running
        // game's id overrides the intent extra.
        if (intent?.getBooleanExtra("key_intent_notification_vpn", false) == true && BriroRex.isBooster()) {
            gameId = BriroRex.boosterGameId()
        }
    }

    override fun getLayoutResId(): Int = R.layout.boost_activity_boost_v3

    override fun initViews() {
        setRightIconResource(R.drawable.ic_gb_2dots)
        setBackIconResource(R.drawable.ic_gb_arrow_down)
        setRightIconVisibility(View.VISIBLE)
        readGameIdFromIntent()
        presenter = AccelerateViewDelegateImpl(this)
        viewModel = AccelerateViewModel(this)
        // This must run after readGameIdFromIntent and after the presenter and view model exist,
        // because it wraps both. Observing the lifecycle ties it to this activity.
        stateSyncManager = AccelerateStateSyncManager(presenter, viewModel)
        stateSyncManager?.let { lifecycle.addObserver(it) }
        // gameId = 0 为无效参数
        if (gameId != 0L && !isBoosterStoppedOrError()) {
            stateSyncManager?.updateGameId(gameId)
            AnalyticsTracker.trackPageView(this)
            return
        }
        finish()
    }

    override fun onBackPressed() {
        // super.onBackPressed is not called here, and back handling goes wholly to the sync
        // manager.
        stateSyncManager?.handleBack()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A zero or absent id is ignored, so the current game is kept.
        val gameId = intent?.getLongExtra("gameId", 0)
        if (gameId != null && gameId != 0L) {
            this.gameId = gameId
            stateSyncManager?.updateGameId(gameId)
        }
    }

    override fun getPageTitle(): String = ""

    override fun getScreenUrl(): String {
        return PageInfo.BOOST + gameId
    }

}
