package com.zenlelix.rocket.extra

import com.zenlelix.rocket.base.app.BaseApplication
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The events screens' strings say what their use needs; none reads as its resource name. */
@RunWith(RobolectricTestRunner::class)
class EventWordsTest {
    @Test
    fun noEventStringReadsAsItsName() {
        val app = BaseApplication.instance
        // The watch-ad offer's and award dialog's strings belong to another issue.
        val names = Regex("<string name=\"(\\w+)\"").findAll(File("../../src/main/res/values/strings_s2events.xml").readText())
            .map { it.groupValues[1] }.filterNot { "try_paid_vip" in it || "video_reward_success" in it }
        val asNames = names.filter { name ->
            val words = name.removePrefix("tap_booster_").removePrefix("extra_").replace('_', ' ')
            app.getString(app.resources.getIdentifier(name, "string", app.packageName)).replace(Regex(" ?%\\d.s"), "").equals(words, ignoreCase = true)
        }.toList()
        assertEquals(emptyList<String>(), asNames)
    }
}
