package com.zenlelix.rocket.component

import com.zenlelix.rocket.base.clicks.ClickThrottle
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * Lets the next tap through the app's shared click guard. Robolectric starts each test's clock
 * afresh while the guard keeps the time of the last test's tap, so idling alone can leave the new
 * clock just after that tap and the tap would be dropped as a rapid one.
 */
fun passClickGuard() {
    ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS)
    if (ClickThrottle.isRapidClick()) ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS)
}
