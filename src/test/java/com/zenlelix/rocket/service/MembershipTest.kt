/*
 * Exercises the membership purchase flow behind IPaymentServer from the DI container, along with
 * the price layout and the card parsing it relies on. Purchase tests sign in a fresh buyer and
 * launch purchaseWithExtras in the host's lifecycle scope, appending every emitted Resource to
 * results. They then drive the products sheet and the order sheet through their confirm buttons.
 * PayTask keeps the orders it is handed in handed and answers with whatever the test queued, and
 * TestBackend.markPaid marks an order paid on the server's side. Tests end by reading the last
 * result's code or the card type that IUserDataServer reports.
 */
package com.zenlelix.rocket.service

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.zenlelix.rocket.TestBackend
import com.zenlelix.rocket.awaitMain
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.commonlibrary.bean.payment.MembershipProduct
import com.zenlelix.rocket.commonlibrary.bean.payment.PayFailReason
import com.zenlelix.rocket.commonlibrary.bean.payment.PurchaseResult
import com.zenlelix.rocket.commonlibrary.membership.VipCard
import com.zenlelix.rocket.commonlibrary.membership.detectCardType
import com.zenlelix.rocket.commonlibrary.bean.user.UserCard
import com.zenlelix.rocket.commonlibrary.network.Result2
import com.zenlelix.rocket.commonlibrary.protocol.payment.IPaymentServer
import com.zenlelix.rocket.commonlibrary.protocol.user.IUserDataServer
import com.zenlelix.rocket.commonlibrary.result.Resource
import com.zenlelix.rocket.module.serverupdate.ui.ServerUnavailableActivity
import com.zenlelix.rocket.moudle.user.awaitAlert
import com.zenlelix.rocket.moudle.user.signIn
import com.zenlelix.rocket.service.payment.R
import com.zenlelix.rocket.service.payment.feat.membership.MembershipProductAdapter
import com.zenlelix.rocket.service.payment.feat.membership.MembershipProductsDialogFragment
import com.zenlelix.rocket.service.user.data.repository.UserRepository
import com.zenlelix.rocket.service.payment.feat.pay.ConfirmOrderDialogFragment
import kotlinx.coroutines.launch
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import com.zenlelix.rocket.service.user.data.server.UserDataServerImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import com.alipay.sdk.app.PayTask
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The VIP sheet from DI's IPaymentServer: products from the backend, an order, the SDK, the status poll. */
@RunWith(RobolectricTestRunner::class)
class MembershipTest {
    @org.junit.Before
    fun forgetClicks() = com.zenlelix.rocket.forgetLastClicks()

    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() {
            TestBackend.server
        }
    }

    @After
    fun dismiss() = com.zenlelix.rocket.commonlibrary.view.DialogFactory.dismissCurrent()

    /**
     * Built on first use in each test instance and cast to FragmentActivity for its fragment
     * manager and lifecycle scope.
     */
    private val host by lazy { Robolectric.buildActivity(ServerUnavailableActivity::class.java).setup().get() as FragmentActivity }
    private val card get() = BaseApplication.instance.di.direct.instance<IUserDataServer>()

    /**
     * Finds the first fragment of type T whose view exists. The wait's label carries the results
     * so far, which shows how the purchase ended if the sheet never comes.
     */
    private inline fun <reified T : DialogFragment> awaitSheet(): T =
        awaitMain(T::class.java.simpleName + " " + results) { host.supportFragmentManager.fragments.filterIsInstance<T>().firstOrNull { it.view != null } }

    /**
     * Filled by the collector that purchase tests launch. buyFirstProduct hands back this same
     * list, so the list keeps growing after the call returns.
     */
    private val results = mutableListOf<Resource<PurchaseResult>>()

    /** Taps [id] once the app's shared click throttle has let the last tap go. */
    private fun View.tap(id: Int) {
        // 600 ms of main-looper time pass before the click, and nothing is drained after it.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS)
        findViewById<View>(id).performClick()
    }

    /** Opens the sheet, buys its first product with Alipay and hands back what the purchase ended in. */
    private fun buyFirstProduct(profile: String = "\"idcard\":\"110\""): List<Resource<PurchaseResult>> {
        val buyer = "tap-buyer-" + System.nanoTime()
        signIn(host, buyer, buyer, profile) // a name of its own: the last test's buyer is not taken for this one
        val payment = BaseApplication.instance.di.direct.instance<IPaymentServer>()
        // The flow is collected for as long as the host's scope lives, so results gains each
        // entry, Loading first, as it comes.
        host.lifecycleScope.launch { payment.purchaseWithExtras(host, PayFailReason.DEFAULT, null).collect { results += it } }
        val sheet = awaitSheet<MembershipProductsDialogFragment>().requireView()
        val count = TestBackend.server.data.getAsJsonArray("membership_products").size()
        // The sheet counts as ready once its adapter holds as many products as the backend's
        // membership_products array.
        awaitMain("products") { sheet.findViewById<RecyclerView>(R.id.list_membership_product).adapter?.itemCount?.takeIf { it == count } }
        sheet.tap(R.id.btn_confirm)
        return results
    }

    private fun confirmOrder() = awaitSheet<ConfirmOrderDialogFragment>().requireView().tap(R.id.btn_confirm)

    @Test
    fun anOrderTheServerNeverSeesPaidEndsUnpaid() {
        PayTask.answerNext("9000")
        val results = buyFirstProduct()
        confirmOrder()
        // Presses the alert's negative button; the purchase must then end in a Success with code 1
        // and no MOBILE_VIP card.
        awaitAlert().getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        val end = awaitMain("purchase result", 40) { (results.lastOrNull() as? Resource.Success)?.data }
        assertEquals(1, end.code)
        assertNotEquals(VipCard.CardType.MOBILE_VIP, detectCardType(card.observeCardType().value))
    }

    @Test
    fun anOrderThePaymentProviderMarksPaidGrantsMembership() {
        // Cleared so that the first order in handed is this test's.
        PayTask.handed.clear()
        PayTask.answerNext("9000")
        val results = buyFirstProduct()
        confirmOrder()
        val order = awaitMain("order at the SDK $results") { PayTask.handed.firstOrNull() }
        // The order number is the digits after out_trade_no=, so an order string holding
        // out_trade_no=12345& yields 12345. markPaid must report true for it.
        assertEquals(true, TestBackend.server.markPaid(Regex("out_trade_no=(\\d+)").find(order)!!.groupValues[1]))
        assertEquals(0, awaitMain("purchase result", 40) { (results.lastOrNull() as? Resource.Success)?.data }.code)
        awaitMain("paid card") { card.observeCardType().value?.takeIf { detectCardType(it) == VipCard.CardType.MOBILE_VIP } }
    }

    @Test
    fun anOrderLeftUnpaidAtTheSdkKeepsTheSheetOpen() {
        // No answer is queued for this order. Afterwards results must hold only the one Loading
        // entry, with the products sheet still open.
        val results = buyFirstProduct()
        confirmOrder()
        awaitMain("order at the SDK") { PayTask.handed.lastOrNull() }
        awaitMain("sheet after the order") { host.supportFragmentManager.fragments.none { it is ConfirmOrderDialogFragment } }
        assertEquals(listOf(Resource.Loading<PurchaseResult>(null)), results)
        assertTrue(host.supportFragmentManager.fragments.any { it is MembershipProductsDialogFragment })
    }

    @Test
    fun theSheetsWatchAdLinkEndsThePurchaseUnpaid() {
        signIn(host, "tap-ad-" + System.nanoTime(), "Viewer")
        val payment = BaseApplication.instance.di.direct.instance<IPaymentServer>()
        host.lifecycleScope.launch { payment.purchaseWithExtras(host, PayFailReason.DEFAULT, null).collect { results += it } }
        // Taps the sheet's ad link instead of buying; the purchase must end in an Error whose data
        // has code 5.
        awaitSheet<MembershipProductsDialogFragment>().requireView().tap(R.id.tv_membership_products_dialog_ad_view)
        val end = awaitMain("purchase result $results") { results.lastOrNull() as? Resource.Error }
        assertEquals(5, end.data?.code)
        assertNotEquals(VipCard.CardType.MOBILE_VIP, detectCardType(card.observeCardType().value))
    }

    @Test
    fun aMinorIsStoppedBeforeAnyOrder() {
        PayTask.handed.clear()
        // With is_teen set true, the result code must be 7 after the alert's positive button, and
        // PayTask must have been handed no order.
        val results = buyFirstProduct("\"idcard\":\"110\",\"is_teen\":true")
        awaitAlert().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertEquals(7, awaitMain("purchase result $results") { (results.lastOrNull() as? Resource.Success)?.data }.code)
        assertEquals(emptyList<String>(), PayTask.handed)
    }

    @Test
    fun anAccountWithNoIdRecordIsAskedToVerifyItsIdentity() {
        // The profile has no idcard field, so the purchase is expected to stop at a dialog showing
        // the identity-verification title.
        buyFirstProduct("\"is_teen\":false")
        val title = host.getString(com.zenlelix.rocket.moudle.user.R.string.tap_booster_id_card_verify_title)
        // Searches the dialogs Robolectric has seen shown, latest last, for one still showing with
        // that title anywhere in its window.
        awaitMain("identity check $results") { org.robolectric.shadows.ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && title in com.zenlelix.rocket.texts(it.window!!.decorView) } }
    }

    @Test
    fun theCardLoadsAndRefreshesOnSignIn() {
        signIn(host, "tap-user-1", "Vip")
        awaitMain("VIP card") { card.observeCardType().value?.takeIf { detectCardType(it) == VipCard.CardType.MOBILE_VIP } }
        // A load still running is shared by the next request (the card keeps one load at a time): let it end first.
        val load = UserDataServerImpl::class.java.getDeclaredField("loadUserCardJob").apply { isAccessible = true }
        // Reads the private job by reflection and waits until it is no longer active, so the next
        // sign-in starts a load of its own.
        awaitMain("the first load's end") { (load.get(card) as Job).isActive.not().takeIf { it } }
        // A fresh account must end up with a NORMAL card.
        signIn(host, "tap-new-" + System.nanoTime(), "New")
        awaitMain("free card") { card.observeCardType().value?.takeIf { detectCardType(it) == VipCard.CardType.NORMAL } }
    }

    @Test
    fun aPriceEndingIn99ShowsItsLastCent() {
        // 19.99 is split at the decimal point: 19 goes in the first part, and .99 with the unit
        // CNY appended goes in the second.
        val adapter = MembershipProductAdapter().apply { products = listOf(MembershipProduct(name = "Monthly", showPrice = 19.99, priceUnit = "CNY")) }
        val holder = adapter.onCreateViewHolder(android.widget.FrameLayout(host), 0)
        adapter.onBindViewHolder(holder, 0)
        assertEquals("19", holder.binding.tvMembershipProductShowPricePart1.text.toString())
        assertEquals(".99CNY", holder.binding.tvMembershipProductShowPricePart2.text.toString())
    }

    @Test
    fun aCardOfATypeThisAppDoesNotKnowIsAFailedLoad() {
        // The type equals the number of CardType values, one more than the highest position among
        // them.
        val newer = UserCard(name = "Newer", type = VipCard.CardType.values().size)
        // runBlocking collects the whole flow into a list; that flow wraps a source holding a
        // single Success.
        val got = runBlocking { UserRepository.UserCardFlow(flowOf(Result2.Success(newer)), UserRepository()).toList() }
        assertTrue(got.single() is Result2.Failed)
    }
}
