/*
 * Resolves ActivityStateChecker from the app's Kodein container and checks that it is a
 * UserActionRepoImpl whose isActivityEnabled returns true when no one is signed in.
 */
package com.zenlelix.rocket.moudle.mygame

import com.zenlelix.rocket.TestBackend
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.commonlibrary.protocol.activity.ActivityStateChecker
import com.zenlelix.rocket.moudle.mygame.impl.UserActionRepoImpl
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.RobolectricTestRunner

/** Module MyGameConfig binds the gift-box checker; with no session every click counts as done. */
@RunWith(RobolectricTestRunner::class)
class MyGameConfigTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() {
            TestBackend.server
        }
    }

    @Test
    fun theGiftBoxCheckerComesFromTheModule() {
        // direct.instance resolves the binding at once and throws if there is none, so a missing
        // binding fails the test here.
        val checker = BaseApplication.instance.di.direct.instance<ActivityStateChecker>()
        assertTrue(checker is UserActionRepoImpl)
        assertTrue(checker.isActivityEnabled())
    }
}
