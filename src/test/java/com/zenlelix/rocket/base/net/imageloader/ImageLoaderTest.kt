package com.zenlelix.rocket.base.net.imageloader

import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.zenlelix.rocket.base.net.imageloader.glide.GlideApp
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The image loader's request builder, as GlideApp hands it out. */
@RunWith(RobolectricTestRunner::class)
class ImageLoaderTest {
    @Test
    fun turningOffTheTransitionKeepsTheCrop() {
        val request = GlideApp.with(RuntimeEnvironment.getApplication()).asBitmap()
            .loadString("https://example.com/cover.png").transform(CenterCrop()).withoutTransition()
        assertTrue(request.isTransformationSet)
    }
}
