/*
 * Starts the app as a new device would and returns the home activity once the My games list view
 * exists. Each call writes a new ANDROID_ID, so every caller gets its own guest account. Privacy
 * consent is set before the launch screen is built so that start-up is not held at the consent
 * step.
 */
package com.zenlelix.rocket.moudle.mygame.dialogs

import android.content.Intent
import android.provider.Settings
import com.zenlelix.rocket.activity.LaunchActivity
import com.zenlelix.rocket.activity.MainActivityV2
import com.zenlelix.rocket.awaitMain
import com.zenlelix.rocket.awaitStartedActivity
import com.zenlelix.rocket.commonlibrary.global.BoosterState2
import com.zenlelix.rocket.mygame.R
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/** From the launcher to the home screen of a new device (its guest account), with the My games list up. */
fun openMyGames(): MainActivityV2 {
    BoosterState2.setPrivacyAgreed(true)
    // The nanoTime suffix makes each call look like a device never seen before, so guest data from
    // an earlier test is not reused.
    Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "device-" + System.nanoTime())
    val launch = Robolectric.buildActivity(LaunchActivity::class.java, Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get()
    val home = Robolectric.buildActivity(MainActivityV2::class.java, awaitStartedActivity(launch, MainActivityV2::class.java)).setup().visible().get()
    // Returns only after the list view is in the hierarchy; its rows may still be loading.
    awaitMain("the My games list") { home.findViewById<android.view.View>(R.id.gm_id_fragment_mygame_tap_list) }
    return home
}
