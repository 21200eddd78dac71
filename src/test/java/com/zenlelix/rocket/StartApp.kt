package com.zenlelix.rocket

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import com.zenlelix.rocket.activity.LaunchActivity
import com.zenlelix.rocket.activity.MainActivityV2
import com.zenlelix.rocket.commonlibrary.R
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/**
 * The start: the Application from the manifest, the launcher, consent, then the home screen with the
 * backend replacement running. Saves a PNG of the home screen and prints where.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {
    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() {
            TestBackend.server
        }
    }

    @Test
    fun start() {
        val launch = Robolectric.buildActivity(
            LaunchActivity::class.java,
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        ).setup().get()
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS)
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.confirm).performClick()

        val next = awaitStartedActivity(launch)
        assertEquals(MainActivityV2::class.java.name, next.component?.className)
        val home = Robolectric.buildActivity(MainActivityV2::class.java, next).setup().get()
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)

        val root = home.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val png = File("target/start-home.png").absoluteFile
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Home screen saved to $png")
    }
}

/** Idles the main looper, as time passes, until the activity starts another one (the config loads off the main thread). */
fun awaitStartedActivity(activity: android.app.Activity, seconds: Int = 15): Intent {
    val deadline = System.currentTimeMillis() + seconds * 1000L
    while (System.currentTimeMillis() < deadline) {
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS)
        shadowOf(activity).nextStartedActivity?.let { return it }
        Thread.sleep(50)
    }
    throw AssertionError("${activity.javaClass.simpleName} started nothing in $seconds s")
}
