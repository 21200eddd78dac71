/*
 * Tests TapPackageManager on Robolectric's package manager shadow. The launch test registers a
 * package whose activity has a MAIN/LAUNCHER filter and expects launchApp to start exactly that
 * component. The install test writes a 2048-byte file and expects installApk to start
 * InstallDelegateActivity. It then builds that activity from the recorded intent and expects one
 * installer session.
 */
package com.zenlelix.rocket.support

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import com.taptap.installer.activity.InstallDelegateActivity
import com.zenlelix.rocket.TestBackend
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.packagemanager.TapPackageManager
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The package manager: launch of an installed game, and install handed to the installer (a system install session). */
@RunWith(RobolectricTestRunner::class)
class PackageManagerTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() {
            TestBackend.server
        }
    }

    private val app get() = BaseApplication.instance

    @Test
    fun anInstalledGameIsLaunchedByItsLauncherActivity() {
        val pkg = "com.example.skyracers"
        val main = ComponentName(pkg, "$pkg.MainActivity")
        val pm = shadowOf(app.packageManager)
        // Registers only package metadata in the shadow. That is enough for isPackageInstalled to
        // return true.
        pm.installPackage(PackageInfo().apply { packageName = pkg; applicationInfo = ApplicationInfo().apply { packageName = pkg } })
        pm.addActivityIfNotPresent(main)
        // The MAIN/LAUNCHER filter lets a lookup for the package's launcher activity resolve to
        // MainActivity.
        pm.addIntentFilterForActivity(main, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })

        assertTrue(TapPackageManager.instance.isPackageInstalled(pkg))
        assertTrue(TapPackageManager.instance.launchApp(app, pkg, false))
        assertEquals(main, shadowOf(app).nextStartedActivity.component)
    }

    @Test
    fun anApkIsHandedToTheInstallerWhichCommitsASession() {
        // The bytes run 0..255 over and over and are not a real APK. Only the hand-off and the
        // session count are checked.
        val apk = File(app.filesDir, "game.apk").apply { writeBytes(ByteArray(2048) { it.toByte() }) }
        TapPackageManager.instance.installApk(app, "com.example.pixelfarm", apk.absolutePath, false)
        val handed = shadowOf(app).nextStartedActivity
        assertEquals(InstallDelegateActivity::class.java.name, handed.component?.className)

        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
        // Robolectric only records the start, so the recorded intent is replayed into a real
        // activity here.
        Robolectric.buildActivity(InstallDelegateActivity::class.java, handed).setup()
        val sessions = app.packageManager.packageInstaller.allSessions
        // One APK handed over gives exactly one session.
        assertEquals(1, sessions.size)
    }
}
