/*
 * Shows a clickable label only when the bound game can be boosted, and starts a boost flow when
 * tapped. The game arrives through setGame or bindGame. bindGame also subscribes to that game's
 * booster data from BoostServer. Attaching to a window subscribes to the game's LiveData in the
 * game list repository and to install events from GameInstallNotifier. Each of these sources ends
 * in refreshNode, which re-evaluates isNodeVisible. Detaching undoes those subscriptions, using
 * observedGame to find the LiveData it observed.
 */
package com.zenlelix.rocket.commonlibrary.widget.nodelabel

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.base.clicks.ClickThrottle
import com.zenlelix.rocket.base.util.hide
import com.zenlelix.rocket.base.util.show
import com.zenlelix.rocket.commonlibrary.action.BoostActions
import com.zenlelix.rocket.commonlibrary.action.BoostConfirmMode
import com.zenlelix.rocket.commonlibrary.bean.booster.BoosterNodeBean2
import com.zenlelix.rocket.commonlibrary.bean.ext.getEffectiveGameId
import com.zenlelix.rocket.commonlibrary.bean.ext.getMatchingRegion
import com.zenlelix.rocket.commonlibrary.bean.ext.getPackageName
import com.zenlelix.rocket.commonlibrary.bean.ext.hasRegions
import com.zenlelix.rocket.commonlibrary.bean.ext.isBoostEnabled
import com.zenlelix.rocket.commonlibrary.bean.ext.isTapBox
import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.commonlibrary.booster.AppDeviceHelper
import com.zenlelix.rocket.commonlibrary.constants.DeviceType
import com.zenlelix.rocket.commonlibrary.global.GameInstallNotifier
import com.zenlelix.rocket.commonlibrary.data.BoostServer
import com.zenlelix.rocket.commonlibrary.data.GameRepositoryProvider
import com.zenlelix.rocket.packagemanager.TapPackageManager
import com.zenlelix.rocket.tap.common.databinding.LayoutBoosterNodeLabelBinding
import org.kodein.di.instance

/**
 * 游戏可加速时显示的节点标签，点击后进入加速流程。
 */
class BoosterNodeLabel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    private lateinit var gameRepositories: GameRepositoryProvider
    /**
     * Posts to the view's message queue so the rebind runs on the UI thread after the current
     * dispatch; a repository update replaces gameBean and resubscribes to its booster data.
     */
    private val gameObserver = Observer<GameBean?> { bean -> post { bindGame(bean) }}
    private val dataObserver = Observer<BoosterNodeBean2?> { _ -> post { refreshNode() } }
    private var gameBean: GameBean? = null
    private var observedGame: GameBean? = null
    private var gameDataLiveData: LiveData<BoosterNodeBean2>? = null
    /**
     * Ignores install events for other packages: the package name and the tapBox flag must both
     * match the current game before the label is refreshed.
     */
    private val stateObserver = Observer<GameInstallNotifier.AppInstallData> { data ->
        if (data.tapBox == gameBean?.isTapBox() && data.pkgName == gameBean?.getPackageName()) {
            refreshNode()
        }
    }

    init {
        LayoutBoosterNodeLabelBinding.inflate(LayoutInflater.from(context), this, true)

        if (!isInEditMode) {
            val provider: GameRepositoryProvider by BaseApplication.instance.instance()
            gameRepositories = provider

            this.setOnClickListener {
                // Drops repeated taps inside the throttle window before any permission check
                // starts.
                if (ClickThrottle.isRapidClick()) { return@setOnClickListener }

                AppDeviceHelper.triggerPermissionCheck {
                    // A game with regions but no matching region opens the boost window with
                    // confirmation; every other case, including a null game, goes to the node list
                    // page.
                    if (gameBean?.hasRegions() == true && !hasLinkedGame) {
                        gameBean?.let { BoostActions.openBoostWindowByPkg(context, it, true, BoostConfirmMode.WITH_CONFIRM) }
                    } else {
                        BoostActions.openBoostNodeListPage(context, gameBean)
                    }
                }
            }
        }
    }

    private val hasLinkedGame: Boolean
        get() = gameBean?.getMatchingRegion() != null

    private val isNodeVisible: Boolean
        get() {
            // SWITCH games are shown when boosting is enabled, with no install check; other games
            // also need their package installed, checked for the matching tapBox variant.
            if (gameBean?.gamePlatform == DeviceType.SWITCH) {
                return gameBean?.isBoostEnabled() ?: false
            }

            if (gameBean?.isBoostEnabled() != true) {
                return false
            }

            val pManager = TapPackageManager.instance
            val pkgName = gameBean?.getPackageName()
            return pManager.isPackageInstalled(pkgName, gameBean.isTapBox())
        }

    fun setGame(bean: GameBean?) {
        gameBean = bean
        refreshNode()
    }

    fun bindGame(bean: GameBean?) {
        gameBean = bean
        if (bean != null) {
            observeData(bean)
            refreshNode()
        }
    }

    private fun observeData(bean: GameBean) {
        gameDataLiveData?.removeObserver(dataObserver)
        gameDataLiveData = BoostServer.INSTANCE.getBoosterLiveData(bean.getEffectiveGameId())
        // Requires the view's context to be a LifecycleOwner, so observation ends with that
        // owner's lifecycle; removing the previous observer first means only one game's data
        // drives refreshes.
        gameDataLiveData?.observe(context as LifecycleOwner, dataObserver)
    }

    private fun refreshNode() {
        hide()
        if (isNodeVisible) {
            show()
        } else {
            hide()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (isInEditMode) { return }

        gameBean?.let {
            // Only a game set before attach is subscribed here; observedGame keeps it so that
            // detach removes the observer from the same LiveData even if gameBean has changed
            // since.
            observedGame = it
            gameRepositories.getGameListRepo().getGameLiveData(it.gameId)?.observeForever(gameObserver)
        }
        GameInstallNotifier.addObserver(stateObserver)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (isInEditMode) { return }

        observedGame?.let {
            gameRepositories.getGameListRepo().getGameLiveData(it.gameId)?.removeObserver(gameObserver)
        }
        observedGame = null
        gameDataLiveData?.removeObserver(dataObserver)
        GameInstallNotifier.removeObserver(stateObserver)
    }

}
