/*
 * Passes any Throwable it receives to the fragment's showRewardError.
 */
package com.zenlelix.rocket.moudle.mygame

internal class ErrorHandler(private val fragment : MyGameLocalListFragment) : (Throwable) -> Unit {
    override fun invoke(err : Throwable) : Unit = fragment.showRewardError(err)
}
