/*
 * Reaches the events screens through BaseApplication.dispatchUri from a ServerUnavailableActivity
 * host. Each signed-in test first gives TapCompatAccount a fresh account and waits for a valid
 * token. It then dispatches a path and builds the activity the host started. The daily sign-in,
 * boost calendar and weekly pages are driven by clicks, after the clock moves one second past the
 * rapid-click guard. A boost record posted straight to v1/user/gameLife supplies the calendar's
 * mark and the weekly count. A signed-out dispatch must open the login window instead of the
 * sign-in page.
 */
package com.zenlelix.rocket.extra

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.children
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.taptap.common.net.LoginInfo
import com.taptap.compat.account.base.TapCompatAccount
import com.taptap.compat.account.base.bean.UserInfo
import com.zenlelix.rocket.TestBackend
import com.zenlelix.rocket.awaitMain
import com.zenlelix.rocket.awaitStartedActivity
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.commonlibrary.action.UserRouter
import com.zenlelix.rocket.commonlibrary.extension.requestBoosterWithParams
import com.zenlelix.rocket.commonlibrary.net.list.TapCommonListView
import com.zenlelix.rocket.commonlibrary.network.IBriroRexApi
import com.zenlelix.rocket.commonlibrary.router.BoosterUri
import com.zenlelix.rocket.commonlibrary.widget.calendar.CalendarHelper
import com.zenlelix.rocket.extra.event.R
import com.zenlelix.rocket.extra.event.features.boostcalendar.ui.BoostCalendarActivity
import com.zenlelix.rocket.extra.event.features.boostcalendar.viewmodel.BoostCalendarViewModel
import com.zenlelix.rocket.extra.event.features.dailylogin.ui.LoginDailyActivity
import com.zenlelix.rocket.extra.event.features.weeklyboost.ui.WeeklyBoostActivity
import com.zenlelix.rocket.module.serverupdate.ui.ServerUnavailableActivity
import com.zenlelix.rocket.moudle.user.awaitAlert
import com.zenlelix.rocket.moudle.user.features.loginwindow.LoginWindowActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration
import java.util.Calendar
import java.util.TimeZone

/** The events module's URIs, dispatched as the app dispatches them, each behind the sign-in check. */
@RunWith(RobolectricTestRunner::class)
class EventScreensTest {
    @org.junit.Before
    fun forgetClicks() = com.zenlelix.rocket.forgetLastClicks()

    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() {
            TestBackend.server
        }
    }

    /**
     * Built lazily on first use; JUnit creates a new test instance for each test, so each test
     * gets its own host.
     */
    private val host by lazy { Robolectric.buildActivity(ServerUnavailableActivity::class.java).setup().get() }

    /** Signs a new account in through the account stand-in, as the login manager asks it to. */
    private fun signIn(token: String) {
        // Logs out first, so the new account replaces any session an earlier test left.
        UserRouter.getUserDataInterface()!!.logout(true)
        TapCompatAccount.getInstance().provideAccount(TapCompatAccount.Account(
            LoginInfo(accessToken = token), UserInfo(token.hashCode().toLong(), "{\"id\":7,\"name\":\"$token\",\"idcard\":\"110\"}")))
        val user = UserRouter.getUserDataInterface()!!
        user.unbindActivity(host)
        // takeIf keeps the result null until the token is valid, even when user info already
        // exists.
        awaitMain("sign-in") { user.getUserInfo()?.takeIf { user.isTokenValid() } }
    }

    /** Dispatches the URI of [path] and builds the screen it starts. */
    private fun <T : Activity> open(path: String, screen: Class<T>): T {
        // dispatchUri must return true for the path. The screen is then built from the intent the
        // host started for it.
        assertTrue(BaseApplication.instance.dispatchUri(host, BoosterUri().appendPath(path).rebuild().getDelegate(), null))
        return Robolectric.buildActivity(screen, awaitStartedActivity(host, screen)).setup().get()
    }

    @Test
    fun signInShowsTheAwardsAndClaimingOneMarksItClaimed() {
        signIn("events-signin-" + System.nanoTime())
        val screen = open("/signin", LoginDailyActivity::class.java)
        val claim = screen.findViewById<TextView>(R.id.extra_sign_in_get_reward_tv)
        // Waits for exactly seven awards and a non-empty claim label before it clicks.
        awaitMain("the awards") { screen.findViewById<RecyclerView>(R.id.extra_sign_in_rv_list).adapter?.takeIf { it.itemCount == 7 && claim.text.isNotEmpty() } }
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        claim.performClick()
        awaitMain("the claimed state") { screen.findViewById<View>(R.id.extra_sign_in_get_reward_success_tips_tv).takeIf { it.isShown && !claim.isShown } }
    }

    @Test
    fun theCalendarMarksTheBoostDayAndDeletesItsRecord() {
        signIn("events-calendar-" + System.nanoTime())
        val api: IBriroRexApi = BaseApplication.instance.di.direct.instance()
        // runBlocking waits for the first emission, so the 600-second record exists before the
        // calendar loads.
        runBlocking { api.requestBoosterWithParams("v1/user/gameLife", mapOf("game_id" to "1001", "duration" to "600"), Unit::class.java).first() }
        val screen = open("/calendar", BoostCalendarActivity::class.java)
        val model = ViewModelProvider(screen)[BoostCalendarViewModel::class.java]
        awaitMain("today's mark") { model.schemes.value?.takeIf { it.size == 1 } }
        // The 600 seconds posted above must show as a total of 10, that is, 600 / 60 whole
        // minutes.
        awaitMain("today's total") { model.footer.value?.totalTime?.takeIf { it == 10 } }
        // The !! fails at once if the list controller has no RecyclerView yet.
        val list = screen.findViewById<TapCommonListView>(R.id.extra_event_boost_calendar_tapList).controller.getRecyclerView()!!
        val delete = screen.getString(R.string.tap_booster_delete_today_boost_record)
        // The footer is under the day's games: scrolled to, as the user does.
        val link = awaitMain("the delete link") { list.scrollToPosition(list.adapter!!.itemCount - 1); list.children.firstOrNull { it is TextView && it.text.toString() == delete && it.isShown } }
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        link.performClick()
        // Confirms the alert's positive button; an empty schemes list means today's mark is gone.
        awaitAlert().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        awaitMain("no mark") { model.schemes.value?.takeIf { it.isEmpty() } }
    }

    /** The calendar's window end, six days after a month's last midnight, stays six dates on across the autumn clock change. */
    @Test
    fun addingDaysAcrossTheAutumnClockChangeKeepsTheDate() {
        // The default zone is global to the JVM, so it is saved here and restored in finally for
        // the tests that follow.
        val zone = TimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"))
        try {
            // clear() zeroes the time fields, so the day starts at midnight. Six days later must
            // be the date the assert expects, even though one day in between is 25 hours long.
            val day = Calendar.getInstance().apply { clear(); set(2026, Calendar.OCTOBER, 24) }
            assertEquals(30, CalendarHelper.addDays(day, 6).get(Calendar.DATE))
        } finally {
            TimeZone.setDefault(zone)
        }
    }

    @Test
    fun theWeeklyPageShowsThisWeeksBoostDaysAndClaimsAQuest() {
        signIn("events-weekly-" + System.nanoTime())
        val api: IBriroRexApi = BaseApplication.instance.di.direct.instance()
        // A 60-second record makes one boost day this week, which the title must show as the
        // boosted count 1.
        runBlocking { api.requestBoosterWithParams("v1/user/gameLife", mapOf("game_id" to "1001", "duration" to "60"), Unit::class.java).first() }
        val screen = open("/activity/weekly", WeeklyBoostActivity::class.java)
        val boosted = screen.getString(R.string.extra_weekly_boost_quest_title_boosted, 1)
        awaitMain("the quests") {
            screen.findViewById<TextView>(R.id.extra_weekly_boost_title_tv).takeIf { it.text == boosted }
        }
        // The first quest row counts once it is attached and shown; it is clicked after the clock
        // has moved one second.
        val row = awaitMain("the first quest") { screen.findViewById<RecyclerView>(R.id.extra_weekly_boost_quest_list).getChildAt(0)?.takeIf { it.isShown } }
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        row.findViewById<View>(R.id.extra_weekly_boost_quest_receive_btn).performClick()
        val got = screen.getString(R.string.extra_weekly_boost_quest_item_already_got)
        // The row is looked up again on each poll, because rebinding after the claim can replace
        // its views.
        awaitMain("the claimed quest") {
            screen.findViewById<RecyclerView>(R.id.extra_weekly_boost_quest_list).getChildAt(0)
                ?.findViewById<TextView>(R.id.extra_weekly_boost_quest_status_msg_tv)?.takeIf { it.isShown && it.text == got }
        }
    }

    @Test
    fun aSignedOutUserGetsTheLoginInstead() {
        // Logs out and gives the account provider no account, so no session is available to
        // restore.
        UserRouter.getUserDataInterface()!!.logout(true)
        TapCompatAccount.getInstance().provideAccount(null)
        // dispatchUri still returns true; the sign-in check sends the user to LoginWindowActivity
        // instead.
        assertTrue(BaseApplication.instance.dispatchUri(host, BoosterUri().appendPath("/signin").rebuild().getDelegate(), null))
        awaitStartedActivity(host, LoginWindowActivity::class.java)
        // Drains the host's remaining started activities; none of them may be LoginDailyActivity.
        assertEquals(null, generateSequence { org.robolectric.Shadows.shadowOf(host).nextStartedActivity }
            .firstOrNull { it.component?.className == LoginDailyActivity::class.java.name })
    }
}
