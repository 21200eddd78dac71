/*
 * Drives a free user's choice of a paid boost mode through the mode selector and payment dialogs,
 * on a ServerUnavailableActivity built as host. pickThePaidMode signs in a new user, sets
 * SmartDoubleChannel as the current mode, opens the selector and taps the dual Wi-Fi row until a
 * VIP sheet shows. confirmAndReadTheMode waits for that sheet to close, taps the selector's
 * confirm and reads the stored mode. In between, the tests fail an order, watch a rewarded video
 * twice, or dismiss a sheet opened by purchaseWithExtras. Each click goes through tap, which idles
 * the main looper for a second before it.
 */
package com.zenlelix.rocket.moudle.boost.paidmode

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.alipay.sdk.app.PayTask
import com.zenlelix.rocket.TestBackend
import com.zenlelix.rocket.awaitMain
import com.zenlelix.rocket.commonlibrary.action.BoostActions
import com.zenlelix.rocket.commonlibrary.bean.booster.BoosterMode2
import com.zenlelix.rocket.commonlibrary.global.AppStateStore
import com.zenlelix.rocket.module.serverupdate.ui.ServerUnavailableActivity
import com.zenlelix.rocket.moudle.boost.R
import com.zenlelix.rocket.moudle.boost.features.mode.BoostModeSelector
import com.zenlelix.rocket.moudle.user.awaitAlert
import com.zenlelix.rocket.moudle.user.signIn
import com.zenlelix.rocket.service.payment.feat.membership.MembershipProductsDialogFragment
import com.zenlelix.rocket.service.payment.feat.pay.ConfirmOrderDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import com.zenlelix.rocket.awaitDialog
import com.zenlelix.rocket.sdk.ad.R as AdR
import com.zenlelix.rocket.service.openRewardedVideo
import androidx.lifecycle.lifecycleScope
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.commonlibrary.bean.payment.PayFailReason
import com.zenlelix.rocket.commonlibrary.bean.payment.PurchaseResult
import com.zenlelix.rocket.commonlibrary.protocol.payment.IPaymentServer
import com.zenlelix.rocket.commonlibrary.result.Resource
import com.zenlelix.rocket.commonlibrary.view.DialogFactory
import com.zenlelix.rocket.texts
import kotlinx.coroutines.launch
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.shadows.ShadowDialog
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** A paid boost mode picked in the mode selector by a free user: the VIP sheet decides, or the watch-ad offer it leads to. */
@RunWith(RobolectricTestRunner::class)
class PaidModeTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() {
            TestBackend.server
        }
    }

    @Before
    fun forgetClicks() = com.zenlelix.rocket.forgetLastClicks()

    /**
     * JUnit builds a new test-class instance for each test method, so each test gets its own
     * lazily built host activity.
     */
    private val host by lazy { Robolectric.buildActivity(ServerUnavailableActivity::class.java).setup().get() as FragmentActivity }

    /**
     * One idle second before the click keeps it from landing within 500 ms of the last one; the
     * idle after it runs what the click posted.
     */
    private fun tap(view: View) {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        view.performClick()
        ShadowLooper.idleMainLooper()
    }

    /** A new free user picks the paid mode (the backend's Dual Wi-Fi, for the Super boost card only); the VIP sheet opens. */
    private fun pickThePaidMode(): View {
        // nanoTime makes the user name unique, so each call signs in a brand-new free user.
        signIn(host, "free-" + System.nanoTime(), "Free")
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        // Setting SmartDoubleChannel as the current mode gives the assertions a baseline: it stays
        // unless the paid mode is granted.
        AppStateStore.installStateLiveData.value = BoosterMode2.SmartDoubleChannel
        BoostActions.showBoostModeSelector(host)
        // The selector is found by its class name used as the fragment tag, and polling continues
        // until its view exists.
        val sheet = awaitMain("selector") { host.supportFragmentManager.findFragmentByTag(BoostModeSelector::class.java.name)?.view }
        val list = sheet.findViewById<RecyclerView>(R.id.option_list)
        val paid = host.getString(R.string.boost_mode_dual_wifi_name)
        // Polls the list's current child rows for the one whose name text equals the dual Wi-Fi
        // string, then taps it.
        tap(awaitMain("the paid mode") {
            (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { it.findViewById<TextView>(R.id.boost_tv_mode_name).text == paid }
        })
        awaitMain("VIP sheet") { host.supportFragmentManager.fragments.filterIsInstance<MembershipProductsDialogFragment>().firstOrNull { it.view != null } }
        return sheet
    }

    /** The selector's confirm saves the mode it has selected (the current one closes it unchanged). */
    private fun confirmAndReadTheMode(sheet: View): BoosterMode2? {
        // takeIf turns false into null, so polling continues until no membership fragment remains.
        awaitMain("VIP sheet closed") { host.supportFragmentManager.fragments.none { it is MembershipProductsDialogFragment }.takeIf { it } }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        tap(sheet.findViewById(R.id.boost_mode_btn_confirm))
        return AppStateStore.installStateLiveData.value
    }

    @Test
    fun anOrderLeftUnpaidKeepsTheFreeMode() {
        val sheet = pickThePaidMode()
        // Waits for the sheet's products before tapping, since the loading cover would take the
        // tap.
        val vip = shownProducts(host.supportFragmentManager.fragments.filterIsInstance<MembershipProductsDialogFragment>().first())
        PayTask.answerNext("9000") // the payment stand-in says paid; the backend never marks the order paid
        tap(vip.findViewById(com.zenlelix.rocket.service.payment.R.id.btn_confirm))
        val order = awaitMain("confirm order") { host.supportFragmentManager.fragments.filterIsInstance<ConfirmOrderDialogFragment>().firstOrNull { it.view != null } }
        tap(order.requireView().findViewById(com.zenlelix.rocket.service.payment.R.id.btn_confirm))
        awaitAlert().getButton(AlertDialog.BUTTON_NEGATIVE).performClick() // "Purchase failed"
        assertEquals(BoosterMode2.SmartDoubleChannel, confirmAndReadTheMode(sheet))
    }

    /** The sheet once its products are shown: until then a loading cover takes its taps, and their arrival expands it again. */
    private fun shownProducts(vip: MembershipProductsDialogFragment) = awaitMain("products") {
        // The elvis binds tighter than the comparison, so a missing adapter counts as 0 items and
        // keeps the poll going.
        vip.view?.takeIf { it.findViewById<RecyclerView>(com.zenlelix.rocket.service.payment.R.id.list_membership_product).adapter?.itemCount ?: 0 > 0 }
    }

    /** Dismissing the VIP sheet leads to the watch-ad offer. */
    private fun dismissForTheOffer(vip: MembershipProductsDialogFragment): android.app.Dialog {
        DialogFactory.dismissCurrent() // a sign-in gift dialog would hold the offer back
        // Taps the sheet's root view once products are shown, then polls for the last showing
        // dialog whose texts include the watch-ad title.
        tap(shownProducts(vip))
        return awaitMain("video offer") { ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && host.getString(com.zenlelix.rocket.extra.event.R.string.tap_booster_try_paid_vip_by_watch_ad_title) in texts(it.window!!.decorView) } }
    }

    @Test
    fun theOfferedVideoWatchedToItsEndSwitchesTheModeLeftEarlyItDoesNot() {
        val sheet = pickThePaidMode()
        val offer = dismissForTheOffer(host.supportFragmentManager.fragments.filterIsInstance<MembershipProductsDialogFragment>().first())
        // The offer's sure button starts the video; its cancel button is what the third test taps.
        val watch = offer.findViewById<View>(com.zenlelix.rocket.commonlibrary.R.id.dialog_custom_base_sure_btn)
        tap(watch)
        // The pair's first value is later checked with isFinishing, and the second is a controller
        // whose activity holds the close button.
        val (delegate, early) = openRewardedVideo(host)
        tap(awaitMain("close") { early.get().findViewById<View>(AdR.id.act_tap_reward_id_close).takeIf { it.isShown } })
        // The exit confirmation's sure button leaves the video before its end.
        tap(awaitDialog().findViewById(AdR.id.layout_exit_watch_sure_btn))
        awaitMain("delegate closed") { delegate.isFinishing.takeIf { it } }
        // Tears down the early video's activity so the second watch opens a fresh one.
        early.pause().stop().destroy()
        assertTrue(offer.isShowing) // left early: no answer yet

        tap(watch)
        val video = openRewardedVideo(host).second
        val receive = host.getString(AdR.string.tap_booster_receive_award)
        // Polls until the reward button's text equals the receive-award string, which is when the
        // tap counts as a finished watch.
        tap(awaitMain("reward button") { video.get().findViewById<TextView>(AdR.id.act_tap_reward_id_reward_btn).takeIf { it.text.toString() == receive } })
        val close = com.zenlelix.rocket.commonlibrary.R.id.gm_id_receive_dialog_close_tv
        // The award dialog is the last showing dialog that contains the close view, and that close
        // view is tapped.
        tap(awaitMain("award dialog") { ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<View>(close) != null } }.findViewById(close))
        // takeUnless yields null while the offer is showing, so polling continues until it closes.
        awaitMain("the offer answered") { true.takeUnless { offer.isShowing } } // the watched video's answer closes it
        video.pause().stop().destroy()
        assertEquals(BoosterMode2.DoubleWifiChannel, confirmAndReadTheMode(sheet))
    }

    @Test
    fun theVideoOfferOfADismissedSheetIsAnsweredBeforeThePurchaseEnds() {
        signIn(host, "free-" + System.nanoTime(), "Free")
        val results = mutableListOf<Resource<PurchaseResult>>()
        val payment = BaseApplication.instance.di.direct.instance<IPaymentServer>()
        // Every emission of the purchase flow is appended to results, in order, from the host's
        // lifecycle scope.
        host.lifecycleScope.launch { payment.purchaseWithExtras(host, PayFailReason.DEFAULT, null).collect { results += it } }
        val vip = awaitMain("VIP sheet") { host.supportFragmentManager.fragments.filterIsInstance<MembershipProductsDialogFragment>().firstOrNull { it.view != null } }
        val offer = dismissForTheOffer(vip)
        // Before the offer is answered, the flow has sent exactly one Loading with null data.
        assertEquals(listOf(Resource.Loading<PurchaseResult>(null)), results)
        tap(offer.findViewById(com.zenlelix.rocket.commonlibrary.R.id.dialog_custom_base_cancel_btn))
        // After the offer's cancel, polling continues until the last emission is a Success, and
        // that Success's data code must equal 4.
        assertEquals(4, awaitMain("purchase result") { (results.lastOrNull() as? Resource.Success)?.data }.code)
    }
}
