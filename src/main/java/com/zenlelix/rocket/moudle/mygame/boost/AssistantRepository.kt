/*
 * Keeps one shared GameOperator LiveData per package name and decides whether an update notice
 * applies to a game. The map holds the LiveData, and getGameOperatorLiveData, postGameOperator and
 * clearGameOperator all work on the same entry for a package. Entries are created on demand and
 * never removed, so observers stay attached across clears. callGameOperator only hands the package
 * to the local game repo and does not touch the map.
 */
package com.zenlelix.rocket.moudle.mygame.boost

import androidx.lifecycle.MutableLiveData
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.commonlibrary.bean.ext.getPackageName
import com.zenlelix.rocket.commonlibrary.bean.ext.isSpecialRegion
import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.commonlibrary.bean.game.GameOperator
import com.zenlelix.rocket.commonlibrary.booster.ChannelManager
import com.zenlelix.rocket.commonlibrary.booster.DownloadPriorityManager
import com.zenlelix.rocket.commonlibrary.constants.PlatformType
import com.zenlelix.rocket.commonlibrary.extension.addGameByPackage
import com.zenlelix.rocket.commonlibrary.global.MessageCenterManager
import com.zenlelix.rocket.commonlibrary.levelutil.isLevel1
import com.zenlelix.rocket.commonlibrary.protocol.game.IGameDataServerV2
import com.zenlelix.rocket.download.action.InstallState
import com.zenlelix.rocket.download.action.getVersionCode
import org.kodein.di.instance
import java.util.concurrent.ConcurrentHashMap

object AssistantRepository {

  /**
   * Kodein's `by instance()` resolves this from the application DI container lazily, on first
   * access.
   */
  private val iGameDataServer: IGameDataServerV2 by BaseApplication.instance.di.instance()
  private val operatorByPackage = ConcurrentHashMap<String, MutableLiveData<GameOperator>>()

  fun needsUpdateNotice(
    bean: GameBean?,
    action: InstallState?
  ): Boolean {
    // All four conditions must hold. The level must be level 1, and the action must be one of the
    // three update states. MessageCenterManager must say no notify is due for this package and
    // version, and the download must not be high priority.
    return (ChannelManager.getLevel().isLevel1()
        && (action == InstallState.Update || action == InstallState.ExistedUpdate || action == InstallState.PauseUpdate)
        && !MessageCenterManager.shouldNotify(bean?.getPackageName(), bean?.getVersionCode())
        && !DownloadPriorityManager.isHighPriority(bean.isSpecialRegion()))
  }

  fun getGameOperatorLiveData(
    pkg: String
  ): MutableLiveData<GameOperator> {
    // Get-or-create. putIfAbsent makes racing callers share whichever LiveData won. The `return`
    // inside `run` exits the whole function.
    return operatorByPackage[pkg]
      .run {
        if (this == null) {
          val livedata = MutableLiveData(GameOperator())
          return operatorByPackage.putIfAbsent(pkg, livedata) ?: livedata
        }
        this
      }
  }

  fun postGameOperator(
    pkg: String,
    gameOperatorData: GameOperator
  ) {
    // A new entry starts with the data as its value, so no post is needed. An existing entry is
    // posted only when its current value is not equal to the data.
    val liveData = operatorByPackage.putIfAbsent(pkg, MutableLiveData(gameOperatorData))
    if (liveData != null && liveData.value != gameOperatorData) {
      liveData.postValue(gameOperatorData)
    }
  }

  fun callGameOperator(
    pkg: String?
  ) {
    // A null package is ignored. Otherwise the game is added as a PHONE platform game.
    if (pkg != null) {
      iGameDataServer.getLocalGameRepo().addGameByPackage(pkg, PlatformType.PHONE)
    }
  }

  fun clearGameOperator(
    pkg: String
  ) {
    // This resets the value to an empty GameOperator but keeps the entry. It does nothing when no
    // LiveData exists for the package.
    operatorByPackage[pkg]?.postValue(GameOperator())
  }

}
