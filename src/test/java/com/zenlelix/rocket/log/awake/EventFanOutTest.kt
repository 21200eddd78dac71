/*
 * Logs one click event with the identify "fan-out" and waits for the TapDB Logcat tag to show a
 * trackEvent line for the AppClick event name that carries that identify.
 */
package com.zenlelix.rocket.log.awake

import com.zenlelix.rocket.TestBackend
import com.zenlelix.rocket.awaitMain
import com.zenlelix.rocket.commonlibrary.membership.VipStatusProvider
import com.zenlelix.rocket.commonlibrary.protocol.log.AnalyticsEventBuilder
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

/** LogCloudServer fans an event out to the analytics SDK (TapDB stand-in, which writes what it tracks to Logcat). */
@RunWith(RobolectricTestRunner::class)
class EventFanOutTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() {
            TestBackend.server
        }
    }

    @Test
    fun aLoggedEventReachesTheAnalyticsSdk() {
        AnalyticsEventBuilder().setAction("OtherClick").setIdentify("fan-out").logClick()
        // The tracked name is AppClick's eventName with a "#" in front.
        val name = "#" + VipStatusProvider.AnalyticsEvent.AppClick.eventName
        awaitMain("tracked by TapDB") {
            // The trailing space after the name keeps a longer event name that starts the same way
            // from matching.
            ShadowLog.getLogsForTag("TapDB").firstOrNull { it.msg.startsWith("trackEvent $name ") && "fan-out" in it.msg }
        }
    }
}
