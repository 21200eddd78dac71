/*
 * Adapts a draw-award callback to the fragment: the response is ignored and only
 * showRewardAndOpenWeb runs.
 */
package com.zenlelix.rocket.moudle.mygame

import com.zenlelix.rocket.commonlibrary.bean.activity.DrawAwardResp

internal class DrawAwardHandler(private val fragment : MyGameLocalListFragment) : (DrawAwardResp) -> Unit {
    override fun invoke(award : DrawAwardResp) : Unit = fragment.showRewardAndOpenWeb()
}
