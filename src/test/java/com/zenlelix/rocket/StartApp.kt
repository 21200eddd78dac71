package com.zenlelix.rocket

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import com.zenlelix.rocket.activity.LaunchActivity
import com.zenlelix.rocket.activity.MainActivityV2
import com.zenlelix.rocket.commonlibrary.R
import java.io.File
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
        com.zenlelix.rocket.commonlibrary.global.BoosterState2.setPrivacyAgreed(false)
        val launch = Robolectric.buildActivity(
            LaunchActivity::class.java,
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        ).setup().get()
        awaitDialog().findViewById<android.view.View>(R.id.confirm).performClick()

        val next = awaitStartedActivity(launch, MainActivityV2::class.java)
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

/** Idles the main looper as time passes (work runs off the main thread too) until [done] gives a value. */
fun <T> awaitMain(what: String, seconds: Int = 20, done: () -> T?): T {
    val deadline = System.currentTimeMillis() + seconds * 1000L
    while (System.currentTimeMillis() < deadline) {
        ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS)
        done()?.let { return it }
        Thread.sleep(20)
    }
    throw AssertionError("no $what in $seconds s")
}

/** The next activity of [target]'s class that [activity] starts; others (the permission screen) are passed over. */
fun awaitStartedActivity(activity: android.app.Activity, target: Class<*>): Intent =
    awaitMain(target.simpleName) {
        generateSequence { shadowOf(activity).nextStartedActivity }.firstOrNull { it.component?.className == target.name }
    }

fun awaitDialog(): android.app.Dialog = awaitMain("dialog") { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }

/**
 * Robolectric winds SystemClock back for each test, while the app's click throttles keep the last test's
 * click time: a tap landing within 500 ms of it would be dropped. Forgets both times.
 */
fun forgetLastClicks() = listOf("base.clicks.ClickThrottleKt" to "lastTime", "base.rx.ClickThrottleKt" to "lastClickTime").forEach { (owner, name) ->
    Class.forName("com.zenlelix.rocket.$owner").getDeclaredField(name).apply { isAccessible = true }.setLong(null, Long.MIN_VALUE / 2)
}

/** Every text shown under [view], depth first. */
fun texts(view: android.view.View): List<String> = when (view) {
    is android.widget.TextView -> listOf(view.text.toString())
    is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}
