/*
 * Loads a game by id, takes its first channel's package name and observes that package's app info
 * through LiveData. Each non-null update rebinds game info, then checks on an IO coroutine whether
 * the game still exists in the repository and, if not, stops the booster on the main thread. Game
 * state is shared through mutable fields that initData fills before updates arrive.
 */
package com.zenlelix.rocket.component.boostingwindow

import android.app.Activity
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.brirorex.analytics.AnalyticsEvent
import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.commonlibrary.utils.AppNameUtils
import com.zenlelix.rocket.commonlibrary.livedata.BoosterManager
import com.zenlelix.rocket.game.business.GameRepository
import com.zenlelix.rocket.tap.app.AppInfoRepository
import com.zenlelix.rocket.tap.app.bean.AppInfoLocalBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.kodein.di.generic.instance

class BoostingWindowView(
    context: Context
) {

    private val gameRepo: GameRepository by instance()
    private val appRepoDelegate: AppInfoRepository by instance()

    /**
     * Stays null until initData's lookup finishes, or if the repository has no such game.
     */
    var gameBean: GameBean? = null
    var gameId: Long? = null
    var appInfoLiveData: LiveData<AppInfoLocalBean>? = null
    val appInfoObserver: Observer<AppInfoLocalBean> = AppInfoObserver()
    /**
     * Holds only the latest existence check; each update cancels the previous one first.
     */
    private var statusJob: Job? = null
    
    /**
     * Stores gameId before the lookup so the observer can use it; a game with no channels or no
     * package name gets no LiveData observed.
     */
    private fun CoroutineScope.initData(gameId: Long) {
        launch {
            this@BoostingWindowView.gameId = gameId

            gameBean = gameRepo.getGameById(gameId)
            val packageName = gameBean?.channels?.firstOrNull()?.packageName
            packageName?.let {
                appInfoLiveData = appRepoDelegate.getAppInfoLiveData(packageName)
                // observeForever must be called on the main thread.
                launch(Dispatchers.Main) {
                    appInfoLiveData?.observeForever(appInfoObserver)
                }
            }
        }
    }


    private inner class StartDialogClickHandler(
        private val activity: Activity
    ) : (Boolean) -> Unit {
        /**
         * The Boolean argument is ignored.
         */
        override fun invoke(p1: Boolean) {
            animateIn()
            AnalyticsEvent().apply {
                setPage(AppNameUtils.getName(activity))
                setType("OtherClick")
                setAction("StartDlgClick")
                setGameId(gameBean?.id?.toString())
            }.send()
        }
    }

    private inner class AppInfoObserver : Observer<AppInfoLocalBean> {

        override fun onChanged(bean: AppInfoLocalBean?) {
            bean ?: return
            appInfo = bean.appInfo
            bindGameInfo()
            gameId?.let {
                statusJob?.cancel()
                statusJob = CoroutineScope(Dispatchers.IO).launch {
                    //这里需要检查 db 中是否包含这个游戏
                    if (gameRepo.getGameById(it) == null && isActive) {
                        launch(Dispatchers.Main) {
                            BoosterManager.stopBooster()
                        }
                    }
                }
            }
        }

    }
}
