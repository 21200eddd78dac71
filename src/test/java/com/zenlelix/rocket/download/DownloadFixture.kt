package com.zenlelix.rocket.download

import android.os.Environment
import com.zenlelix.rocket.TestBackend
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.forgetLastClicks
import com.zenlelix.rocket.support.levelOneApk
import org.junit.Before
import org.junit.BeforeClass
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowStatFs

/**
 * A game's download from its button in a level-1 distribution, where the user lets the app install games (asked
 * before a download with OBBs) and the OBB root has room.
 */
abstract class DownloadFixture {
    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() {
            TestBackend.server
        }
    }

    @Before
    fun setUp() {
        forgetLastClicks()
        levelOneApk()
        shadowOf(BaseApplication.instance.packageManager).setCanRequestPackageInstalls(true)
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100_000, 100_000, 100_000)
    }
}
