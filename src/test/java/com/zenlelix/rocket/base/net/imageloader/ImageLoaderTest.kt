/*
 * Checks two parts of the Glide-based image loader under Robolectric. The first is that calling
 * withoutTransition on a GlideApp request keeps a transform that was set before it. The second is
 * that a response body of unknown length still ends in a finished report at 100% progress, with no
 * negative values along the way. The progress test feeds a ProgressResponseBody an in-memory body
 * instead of using the network, then idles the main looper before reading the reports.
 */
package com.zenlelix.rocket.base.net.imageloader

import android.os.Looper
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.zenlelix.rocket.base.net.imageloader.glide.GlideApp
import com.zenlelix.rocket.base.net.imageloader.glide.ImageLoadProgressListener
import com.zenlelix.rocket.base.net.imageloader.glide.ProgressHttpClient
import com.zenlelix.rocket.base.net.imageloader.glide.ProgressResponseBody
import okhttp3.ResponseBody.Companion.asResponseBody
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The image loader: its request builder, as GlideApp hands it out, and its load progress. */
@RunWith(RobolectricTestRunner::class)
class ImageLoaderTest {
    @Test
    fun turningOffTheTransitionKeepsTheCrop() {
        val request = GlideApp.with(RuntimeEnvironment.getApplication()).asBitmap()
            .loadString("https://example.com/cover.png").transform(CenterCrop()).withoutTransition()
        assertTrue(request.isTransformationSet)
    }

    @Test
    fun anImageOfUnknownSizeFinishesItsProgress() {
        val url = "https://example.com/unsized.png"
        val reports = mutableListOf<Pair<Boolean, Int>>()
        ProgressHttpClient.addListener(url, object : ImageLoadProgressListener {
            override fun onProgress(url: String, isFinished: Boolean, progress: Int, current: Long, total: Long) {
                reports += isFinished to progress
            }
        })
        // A null media type and a length of -1 give a body whose total size is unknown, the case
        // in which a percentage cannot be taken from the total.
        val body = Buffer().writeUtf8("pixels").asResponseBody(null, -1)
        ProgressResponseBody(url, ProgressHttpClient.ProgressDispatcher(), body).source().readByteArray()
        // The listener's reports are only delivered once the main looper runs, so the list is read
        // after idling it.
        shadowOf(Looper.getMainLooper()).idle()
        // A negative progress value at any point fails the test, not only in the last report.
        assertTrue(reports.none { it.second < 0 })
        assertEquals(true to 100, reports.last())
    }
}
