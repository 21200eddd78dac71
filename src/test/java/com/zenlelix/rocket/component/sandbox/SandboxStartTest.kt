/*
 * Builds the SandboxEnvironment through DI, then runs the main looper's queued work before reading
 * VirtualCore's config. The config must carry the application ID plus the sandbox addon suffix as
 * its extension package. Its useSfiSandbox answer must follow the package list that BoosterState2
 * stores.
 */
package com.zenlelix.rocket.component.sandbox

import com.taptap.sandbox.client.core.VirtualCore
import com.zenlelix.rocket.BuildConfig
import com.zenlelix.rocket.TestBackend
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.commonlibrary.global.BoosterState2
import com.zenlelix.rocket.commonlibrary.sandbox.SandboxEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** The TapBox sandbox (as DI makes it) starts the engine through SandboxManager, whose settings ask the translate service it publishes. */
@RunWith(RobolectricTestRunner::class)
class SandboxStartTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() {
            TestBackend.server
        }
    }

    @Test
    fun theEngineRunsWithSandboxManagersSettings() {
        BaseApplication.instance.di.direct.instance<SandboxEnvironment>()
        // Runs the work that construction posted to the main looper, so the config is read after
        // the start has applied it.
        ShadowLooper.idleMainLooper()
        val config = VirtualCore.getConfig()
        assertEquals(BuildConfig.APPLICATION_ID + ".sandbox.addon.v2", config.extPackageName)

        // The list is stored after the config was fetched, so the same config object has to read
        // the stored list at call time for these asserts to hold.
        BoosterState2.setSfiEnabledPackages(listOf("game.with.sfi")) // as the debug SFI page saves it
        assertTrue(config.useSfiSandbox("game.with.sfi"))
        assertFalse(config.useSfiSandbox("game.without.sfi"))
    }
}
