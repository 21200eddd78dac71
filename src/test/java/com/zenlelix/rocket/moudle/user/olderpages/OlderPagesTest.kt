/*
 * Builds the dual-channel intro activity under Robolectric, checks that the manifest declares it,
 * and then inspects its styled tips text. Exactly one foreground-color span must cover exactly the
 * star character, in the app's primary red.
 */
package com.zenlelix.rocket.moudle.user.olderpages

import android.content.ComponentName
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import com.zenlelix.rocket.TestBackend
import com.zenlelix.rocket.moudle.user.R
import com.zenlelix.rocket.moudle.user.features.dualchannelintro.DualChannelIntroActivity
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The user part's pages that nothing in the app opens: declared, they start and show their layout. */
@RunWith(RobolectricTestRunner::class)
class OlderPagesTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() {
            // Read once before the class's tests only for what its first access sets up; the value
            // itself is never used.
            TestBackend.server
        }
    }

    @Test
    fun theDualChannelPageShowsItsTipsWithTheStarInRed() {
        val page = Robolectric.buildActivity(DualChannelIntroActivity::class.java).setup().get()
        // getActivityInfo throws NameNotFoundException when the component is missing from the
        // manifest, so an undeclared page fails here; the result is ignored.
        page.packageManager.getActivityInfo(ComponentName(page, DualChannelIntroActivity::class.java), 0)
        val tips = page.findViewById<TextView>(R.id.dualchannel_explanation_tips).text as Spanned
        val star = tips.indexOf('*')
        val red = tips.getSpans(0, tips.length, ForegroundColorSpan::class.java).single()
        // Compared as pairs: a star at index 10 needs a span from 10 to 11, covering that one
        // character.
        assertEquals(star to star + 1, tips.getSpanStart(red) to tips.getSpanEnd(red))
        assertEquals(page.getColor(R.color.GB_Primary_Red), red.foregroundColor)
    }
}
