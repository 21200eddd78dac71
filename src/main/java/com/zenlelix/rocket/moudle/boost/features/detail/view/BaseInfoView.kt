/*
 * Base for boost detail panels that show data about the game being boosted. While attached to a
 * window it registers itself with BoostServer.INSTANCE as a boost listener. A boost start for an
 * app id makes it observe that game's LiveData from the game list repository. Each emission is
 * posted to the view's queue, gets the launch config as its game type and is handed to the
 * subclass's bindGame. Boost end and detach stop the observation.
 */
package com.zenlelix.rocket.moudle.boost.features.detail.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.commonlibrary.booster.BoostListener
import com.zenlelix.rocket.commonlibrary.data.BoostServer
import com.zenlelix.rocket.commonlibrary.data.GameRepositoryProvider
import org.kodein.di.instance

abstract class BaseInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttrs: Int = 0
) : FrameLayout(context, attrs, defStyleAttrs), BoostListener {

    private val gameRepositories: GameRepositoryProvider by BaseApplication.instance.di.instance()
    private val boostServer: BoostServer by BaseApplication.instance.di.instance()

    /**
     * The LiveData watched now, kept so the observer can be taken off it before switching games or
     * on detach.
     */
    private var currentData: LiveData<GameBean>? = null

    /**
     * Registered with observeForever, so it is tied to no lifecycle and stays until removed here.
     */
    private val observer = Observer<GameBean> {
        dispatchGameData(this, it)
    }

    var onItemClick: (() -> Unit)? = null

    abstract fun bindGame(gameData: GameBean?)

    private fun dispatchGameData(view: BaseInfoView, gameData: GameBean?) {
        view.post {
            applyGameData(view, gameData)
        }
    }

    private fun applyGameData(view: BaseInfoView, gameData: GameBean?) {
        view.bindGame(gameData?.copy(gameType = view.boostServer.getLaunchConfig()))
    }

    private fun observeGame(appId: Long) {
        // Drop the old subscription first so a second boost start does not leave two games feeding
        // bindGame.
        currentData?.removeObserver(observer)
        currentData = gameRepositories.getGameListRepo().getGameLiveData(appId)
        currentData?.observeForever(observer)
    }

    override fun onBoostStart(appId: Long, packageName: String) {
        super.onBoostStart(appId, packageName)
        observeGame(appId)
    }

    override fun onBoostEnded() {
        super.onBoostEnded()
        currentData?.removeObserver(observer)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (!isInEditMode) {
            BoostServer.INSTANCE.removeBoosterListener(this)
            currentData?.removeObserver(observer)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (!isInEditMode) {
            BoostServer.INSTANCE.setBoosterListener(this)
        }
    }

}
