/*
 * Checks the analytics path against the shared test backend: an event logged through the event
 * builder or the CC bus becomes a row in the StatisticsDatabase queue, and a newly created
 * StatisticsLogService sends the queue to the multipleReport endpoint and removes what it sent.
 * All tests share the one Room queue and the backend's mutable data. Tests that count rows
 * therefore clear the queue first, and the test that changes report_batch_limit puts it back in a
 * finally block. Other tests cover the GeoIP provider taken from the Kodein container, the login
 * event queued at launch, and the debug switch that sends logInfo to Logcat.
 */
package com.zenlelix.rocket.log

import com.billy.cc.core.component.CC
import com.zenlelix.rocket.TestBackend
import com.zenlelix.rocket.awaitMain
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.commonlibrary.protocol.log.AnalyticsEventBuilder
import com.zenlelix.rocket.commonlibrary.protocol.log.ServiceLocator
import com.zenlelix.rocket.log.booster.storage.StatisticsDatabase
import com.zenlelix.rocket.stasticslog.StatisticsLogService
import android.content.Intent
import android.widget.CompoundButton
import com.zenlelix.rocket.R
import com.zenlelix.rocket.activity.LaunchActivity
import com.zenlelix.rocket.awaitStartedActivity
import com.zenlelix.rocket.commonlibrary.action.AppActions
import com.zenlelix.rocket.commonlibrary.action.UserRouter
import com.zenlelix.rocket.commonlibrary.extension.logInfo
import com.zenlelix.rocket.commonlibrary.global.BoosterState2
import com.zenlelix.rocket.component.debug.DebugActivity
import com.zenlelix.rocket.moudle.user.features.intro.AboutActivity
import com.zenlelix.rocket.moudle.user.signIn
import com.zenlelix.rocket.moudle.user.signOut
import com.zenlelix.rocket.commonlibrary.global.AppStateStore
import android.provider.Settings
import org.robolectric.shadows.ShadowLog
import org.junit.Assert.assertEquals
import org.json.JSONObject
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Analytics: events reach the booster statistics queue (Room "booster_log"), which the log service uploads. */
@RunWith(RobolectricTestRunner::class)
class AnalyticsTest {
    /**
     * Only reads TestBackend.server, so the shared backend is in place in this sandbox before the
     * app's start requests go out.
     */
    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() {
            TestBackend.server
        }
    }

    /**
     * A getter rather than a stored field, so each use reads TestBackend.server again.
     */
    private val server get() = TestBackend.server

    /** Logs a click event with [mark] through the app's event builder and returns its stored queue row. */
    private fun logQueued(mark: String) = run {
        // The mark goes in as the event's identify and is later searched for as plain text in the
        // row's serialized data, so each caller passes a mark no other test uses.
        AnalyticsEventBuilder().setAction("OtherClick").setIdentify(mark).logClick()
        // Only the up to 100 rows that getSizeList(100) returns are searched; the matching row is
        // returned so callers can follow it by id.
        awaitMain("queued $mark") { StatisticsDatabase.logDao.getSizeList(100).firstOrNull { it.data.contains(mark) } }
    }

    /**
     * A report matches only if its path is the batch-report endpoint and its "list" parameter
     * holds the mark; orEmpty makes a report with no list count as no match.
     */
    private fun reported(mark: String) = server.reports.any { it.first == "v1/datatracking/multipleReport" && it.second["list"].orEmpty().contains(mark) }

    @Test
    fun anEventIsQueuedAndTheServiceUploadsTheQueue() {
        StatisticsDatabase.logDao.deleteAll() // one batch holds what is queued
        // The service is running when the event is logged, and the event stays queued after
        // destroy.
        val service = Robolectric.buildService(StatisticsLogService::class.java).create()
        val row = logQueued("queue-up")
        service.destroy()
        // The service, started again, sends what is queued and empties the queue.
        val again = Robolectric.buildService(StatisticsLogService::class.java).create()
        // takeIf turns false into null, so the wait goes on until a matching report has reached
        // the backend.
        awaitMain("report") { reported("queue-up").takeIf { it } }
        // Checks by id that this very row left the queue, not just that the queue shrank.
        awaitMain("queue emptied") { (StatisticsDatabase.logDao.getSizeList(100).none { it.id == row.id }).takeIf { it } }
        again.destroy()
    }

    @Test
    fun anEventLoggedAfterTheServiceStoppedIsStillQueued() {
        // Creating and destroying the service before logging shows that queueing does not depend
        // on a running service.
        Robolectric.buildService(StatisticsLogService::class.java).create().destroy()
        logQueued("after-stop")
    }

    @Test
    fun aRefusedUploadKeepsTheLogCountingRetriesUpToTheLimit() {
        // With a batch limit of 0 the backend refuses every upload, which the failedCount checks
        // below depend on.
        server.data.addProperty("report_batch_limit", 0)
        StatisticsDatabase.logDao.deleteAll()
        try {
            // Created before the bus call so the event is logged while a service runs, as in the
            // first test.
            val service = Robolectric.buildService(StatisticsLogService::class.java).create()
            // This time through the analytics bus component, as other modules log.
            CC.obtainBuilder("name.analytics").setActionName("action.analytics.loggers.send.event")
                .addParam("action.analytics.loggers.send.pv.path", "Click").addParam("action.analytics.loggers.send.pv.path.id", "302")
                .addParam("action.analytics.loggers.send.pv.pre.path", JSONObject().put("identify", "refused")).build().call()
            // The JSON passed as pre.path carries identify "refused", which is how the row is
            // found in the queue.
            awaitMain("queued") { StatisticsDatabase.logDao.getSizeList(100).firstOrNull { it.data.contains("refused") } }
            service.destroy()
            // Each start of the service sends the queue again: the log is kept, counting each refusal, up to three; then dropped.
            for (count in 1..4) {
                val again = Robolectric.buildService(StatisticsLogService::class.java).create()
                awaitMain("refusal $count") {
                    val rows = StatisticsDatabase.logDao.getSizeList(100).filter { it.data.contains("refused") }
                    // For counts 1 to 3 the wait needs the row with exactly that failedCount; for
                    // count 4 it needs no "refused" row left (an empty list, since a non-empty one
                    // gives null).
                    if (count < 4) rows.firstOrNull { it.failedCount == count } else rows.takeIf { it.isEmpty() }
                }
                again.destroy()
            }
            // No attempt counted as a successful report, even though the row was sent four times.
            assertEquals(false, reported("refused"))
        } finally {
            // Restores the limit that the other tests' uploads need, since the backend data
            // outlives this test.
            server.data.addProperty("report_batch_limit", 50)
        }
    }

    @Test
    fun theGeoIpLookupGivesTheServersLocation() {
        // Set before the provider is fetched, so the lookup asks the backend's /my path.
        System.setProperty("rocket.geoUrl", server.baseUrl + "/my")
        val geo = BaseApplication.instance.di.direct.instance<ServiceLocator>().getGeoIpProvider()
        // An empty city means no answer yet, so the wait goes on until the lookup has filled it
        // in.
        val ip = awaitMain("geo ip") { geo.getGeoIp().takeIf { it.city.isNotEmpty() } }
        val expected = server.data.getAsJsonObject("ip_location")
        assertEquals(expected["city"].asString, ip.city)
        assertEquals(expected["longitude"].asString, ip.longitude)
    }

    /** The value of a queued log of the event [id] that [match] accepts. */
    private fun queuedValue(id: Int, match: (JSONObject) -> Boolean = { true }) = awaitMain("queued event $id") {
        // Reads up to 10,000 rows, parses each as JSON, and takes the first whose "id" equals the
        // event id and whose "value" object passes match.
        StatisticsDatabase.logDao.getSizeList(10_000).map { JSONObject(it.data) }
            .firstOrNull { it.optInt("id") == id && match(it.getJSONObject("value")) }?.getJSONObject("value")
    }

    @Test
    fun theLaunchReportsTheSignedInUsersLogin() {
        // AboutActivity serves only as a host activity for the sign-in flow.
        val host = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        signIn(host, "tap-login-report", "Reported")
        // Read after signIn; the !! throws if no session or user info exists.
        val uid = UserRouter.getUserService()!!.getUserInfo()!!.uid
        // Agreeing beforehand means the launch opens no consent dialog and goes on with its start
        // work.
        BoosterState2.setPrivacyAgreed(true)
        Robolectric.buildActivity(LaunchActivity::class.java, Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup()
        // Event 101 must be queued with pid equal to the signed-in user's uid.
        queuedValue(101) { it.optLong("pid") == uid }
    }

    @Test
    fun inDebugModeTheAppsLogsGoToLogcat() {
        // Starts from no session, so the guest login below creates a fresh guest session.
        signOut()
        val host = Robolectric.buildActivity(AboutActivity::class.java).setup()
        // A release build is in debug mode only for a signed-in guest.
        Settings.Secure.putString(host.get().contentResolver, Settings.Secure.ANDROID_ID, "debug-device")
        // Waits until the global config is loaded before the guest login.
        awaitMain("client config") { AppStateStore.globalConfig.value }
        UserRouter.guestLogin(host.get())
        awaitMain("guest session") { UserRouter.getUserDataInterface()!!.takeIf { it.isUserLoggedIn() } }
        AppActions.openDebugPage(host.get())
        // The intent the host started is used to build DebugActivity.
        val debug = Robolectric.buildActivity(DebugActivity::class.java, awaitStartedActivity(host.get(), DebugActivity::class.java)).setup().get()
        val switch = debug.findViewById<CompoundButton>(R.id.debug_switch)
        try {
            // With the switch off, the "hidden" line must not reach Logcat; with it on, "shown"
            // must. The assertion expects exactly one message.
            switch.isChecked = false
            logInfo("s3-logcat", "hidden")
            switch.isChecked = true
            logInfo("s3-logcat", "shown")
            assertEquals(listOf("shown"), ShadowLog.getLogsForTag("s3-logcat").map { it.msg })
        } finally {
            switch.isChecked = false
            host.pause().stop().destroy()
            signOut()
        }
    }
}
