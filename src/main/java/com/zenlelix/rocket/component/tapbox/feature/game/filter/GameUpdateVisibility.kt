/*
 * Decides whether a game's update entry should be shown: every condition must hold, and they
 * short-circuit in order, so the ignore and priority lookups run only after the channel level
 * passes isLevel1 and the state is an update state.
 */
package com.zenlelix.rocket.component.tapbox.feature.game.filter

import com.zenlelix.rocket.download.action.InstallState
import com.zenlelix.rocket.download.action.getVersionCode
import com.zenlelix.rocket.commonlibrary.bean.ext.isSpecialRegion
import com.zenlelix.rocket.commonlibrary.bean.ext.getPackageName
import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.commonlibrary.booster.ChannelManager
import com.zenlelix.rocket.commonlibrary.booster.DownloadPriorityManager
import com.zenlelix.rocket.commonlibrary.global.BoosterState2
import com.zenlelix.rocket.commonlibrary.levelutil.isLevel1

/**
 * A null state, or any state other than the three update states, returns false before
 * BoosterState2 or DownloadPriorityManager is consulted.
 */
fun shouldShow(bean: GameBean?, state: InstallState?): Boolean {
    //是否有新版本或更新中
    return ChannelManager.getLevel().isLevel1()
        && (state == InstallState.Update
        || state == InstallState.ExistedUpdate
        || state == InstallState.PauseUpdate)
        && !BoosterState2.isUpdateIgnored(bean?.getPackageName(), bean?.getVersionCode())
        && !DownloadPriorityManager.isHighPriority(bean.isSpecialRegion())
}
