/*
 * Declares sandbox game launching: cleanUp and launchGame report back through a no-argument
 * callback, while checkLaunch answers synchronously with a Boolean.
 */
package com.zenlelix.rocket.commonlibrary.sandbox

import android.content.Context
import com.zenlelix.rocket.commonlibrary.bean.game.GameBean

/**
 * Abstraction for launching games through the sandbox.
 */
interface SandboxLauncher {

    fun cleanUp(context: Context, callback: () -> Unit)

    fun launchGame(context: Context, game: GameBean, callback: () -> Unit)

    fun checkLaunch(context: Context, game: GameBean, enforce: Boolean): Boolean

}
