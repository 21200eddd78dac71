package com.zenlelix.rocket.log.awake

import com.zenlelix.rocket.TestBackend
import com.zenlelix.rocket.awaitMain
import com.zenlelix.rocket.moudle.user.features.intro.AboutActivity
import com.zenlelix.rocket.moudle.user.signIn
import com.zenlelix.rocket.widget.api.HeaderManager
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The awake report (AnalyticsConfig, at the start and on each return to the foreground) carries the GeoIP location. */
@RunWith(RobolectricTestRunner::class)
class AwakeReportTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() {
            TestBackend.server
        }
    }

    @Test
    fun theAwakeReportCarriesTheLocationTheLookupGave() {
        val server = TestBackend.server
        val first = Robolectric.buildActivity(AboutActivity::class.java).setup()
        signIn(first.get(), "awake-" + System.nanoTime(), "Awake") // the awake report is sent for a session only
        // The start looks the location up in the background (App.onPostInit → HeaderManager → AnalyticsCenter.getGeoIP).
        awaitMain("location") { HeaderManager.getInstance().getHeaders()["X-Loc"] }
        // The app goes to the background and comes back: the awake report goes out again.
        first.pause().stop()
        Robolectric.buildActivity(AboutActivity::class.java).setup()
        val loc = awaitMain("awake report with a location") {
            server.reports.lastOrNull { it.first == "v1/user/awake" && it.second["x-loc"] != null }?.second?.get("x-loc")
        }
        val given = server.data.getAsJsonObject("ip_location")
        val sent = JSONObject(loc)
        assertEquals(given["latitude"].asString to given["longitude"].asString, sent.getString("latitude") to sent.getString("longitude"))
        assertEquals(given["city"].asString, sent.getString("city"))
    }
}
