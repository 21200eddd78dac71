package com.zenlelix.rocket.moudle.user.settings

import com.zenlelix.rocket.TestBackend
import com.zenlelix.rocket.awaitMain
import com.zenlelix.rocket.brirorex.BriroRex
import com.zenlelix.rocket.commonlibrary.action.UserRouter
import com.zenlelix.rocket.module.serverupdate.ui.ServerUnavailableActivity
import com.zenlelix.rocket.moudle.user.signIn
import com.zenlelix.rocket.moudle.user.signOut
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The module's login listener hands a signed-in account to the booster service, and a sign-out takes it back. */
@RunWith(RobolectricTestRunner::class)
class SignInReachesBoosterTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() {
            TestBackend.server
        }
    }

    @Test
    fun aSignedInAccountIsTheBoosterServicesUser() {
        val host = Robolectric.buildActivity(ServerUnavailableActivity::class.java).setup().get()
        signIn(host, "tap-boost-${System.nanoTime()}", "Bo")
        val uid = UserRouter.getUserDataInterface()!!.getUserInfo()!!.uid
        // The service bound at the app's start holds the user the booster signs its requests with.
        awaitMain("booster user") { BriroRex.boosterUserID().takeIf { it == uid } }
        signOut()
        awaitMain("booster user cleared") { BriroRex.boosterUserID().takeIf { it == 0L } }
    }
}
