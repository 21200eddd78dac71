/*
 * Simulates a push-notification click by broadcasting the push SDK's clicked action to the app's
 * own package. It then waits until StatisticsDatabase holds a logged PushClick entry that carries
 * a unique marker. The marker comes from System.nanoTime and travels in the activity extra, so the
 * entry found belongs to this broadcast and not to one left by another run.
 */
package com.zenlelix.rocket.booster

import android.content.Intent
import com.tencent.android.tpush.XGPushBaseReceiver
import com.zenlelix.rocket.awaitMain
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.log.booster.storage.StatisticsDatabase
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Push: a notification click the SDK broadcasts reaches the manifest's PushMessageReceiver, which logs the push-click event. */
@RunWith(RobolectricTestRunner::class)
class PushTest {
    @Test
    fun aClickedPushNotificationQueuesThePushClickEvent() {
        val app = BaseApplication.instance
        val mark = "push-open-${System.nanoTime()}"
        app.sendBroadcast(
            Intent(XGPushBaseReceiver.ACTION_CLICKED).setPackage(app.packageName)
                .putExtra(XGPushBaseReceiver.EXTRA_TITLE, "push title")
                .putExtra(XGPushBaseReceiver.EXTRA_ACTIVITY, mark)
                .putExtra(XGPushBaseReceiver.EXTRA_ACTION_TYPE, 0)
        )
        awaitMain("push click queued") {
            // Only the first 100 queued entries are searched.
            StatisticsDatabase.logDao.getSizeList(100).firstOrNull { it.data.contains("PushClick") && it.data.contains(mark) }
        }
    }
}
