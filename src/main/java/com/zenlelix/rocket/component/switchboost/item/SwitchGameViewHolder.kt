/*
 * Binds one game row in a list: cover image, title with a region tag, package label, boost button,
 * a more button that opens a bottom sheet, and the elapsed boost time. The holder keeps the
 * current GameBean and list position, and bind() redraws every view from them. While the row is
 * attached, it observes region, game and per-region lifetime LiveData plus boost status events,
 * and each callback posts a partial redraw to the row's view. Observers are added in onAttach and
 * removed in hideExposure. When a row is rebound while still attached, bind() moves them from the
 * old game to the new one.
 */
package com.zenlelix.rocket.component.switchboost.item

import android.graphics.Color
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import app.android.hide
import app.android.show
import app.extensions.getGameImage
import app.extensions.getRegionIds
import app.extensions.getRegionName
import app.extensions.getTotalValue
import app.extensions.hasRegions
import app.extensions.isValidGame
import app.repository.BoostServer
import app.repository.RepositoryProvider
import app.user.UserVipService
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.commonlibrary.bean.game.RegionBean
import com.zenlelix.rocket.commonlibrary.net.list.CommonViewHolder
import com.zenlelix.rocket.commonlibrary.protocol.log.LogEventBuilder
import com.zenlelix.rocket.commonlibrary.utils.BoostEventListener
import com.zenlelix.rocket.commonlibrary.utils.ResourceHelper
import com.zenlelix.rocket.commonlibrary.utils.TagFactory
import com.zenlelix.rocket.commonlibrary.widget.button.ActionSource
import com.zenlelix.rocket.component.switchboost.R
import com.zenlelix.rocket.component.switchboost.databinding.SwitchItemGameInfoBinding
import com.zenlelix.rocket.component.switchboost.ui.MoreActionDialogFragment
import game.extra.GameExtra
import java.lang.ref.WeakReference
import org.kodein.di.instance
import throttle.RapidClickGuard

class SwitchGameViewHolder(private val dataBinding: SwitchItemGameInfoBinding) :
    CommonViewHolder(dataBinding.root), BoostEventListener {

    /**
     * Resolved lazily from the application's Kodein container on first access.
     */
    private val iUserDataServer by BaseApplication.instance.di.instance<UserVipService>()

    private val iGameDataServerV2 by BaseApplication.instance.di.instance<RepositoryProvider>()

    /**
     * Starts as an empty bean until bind() replaces it. Observer keys come from its id and
     * regionId, so it must be set before registerObservers runs.
     */
    private var game = GameBean()

    /**
     * Passed into the boost button's GameExtra and appended to the dialog tag.
     */
    private var position2 = 0

    /**
     * Read only by bindBoostTime, so setBoosting has no visible effect until the next bind or time
     * refresh.
     */
    private var boosting = false

    /**
     * Held weakly so this holder does not keep the dialog from being garbage collected.
     */
    private var moreActionDialogRef: WeakReference<BottomSheetDialogFragment?> = WeakReference(null)

    /**
     * The same instance is registered on every region's lifetime LiveData. post defers the redraw
     * to the view's message queue.
     */
    private val boostTimeObserver: Observer<Long> = Observer {
        dataBinding.root.post {
            bindBoostTime()
        }
    }

    /**
     * The emitted value is only null-checked. The redraw reads the held game field, not the new
     * value.
     */
    private val gameObserver: Observer<GameBean> = Observer {
        if (it != null) {
            dataBinding.root.post {
                bindBoostTime()
                bindTagsAndPackage()
            }
        }
    }

    private val regionObserver: Observer<RegionBean> = Observer {
        dataBinding.root.post {
            bindTagsAndPackage()
        }
    }

    private fun bindBoostButton() {
        dataBinding.switchButton.update(game.id, game, GameExtra(position2, ActionSource.SwitchList))
    }

    private fun bindIcon() {
        dataBinding.coverImage.setImage(game.getGameImage())
    }

    private fun bindMoreButton() {
        val moreButton = dataBinding.gameBtnMore
        if (game.hasRegions()) {
            moreButton.show()
        } else {
            moreButton.hide()
        }

        // Reinstalled on every bind. The lambda reads the game property at click time, so it uses
        // whatever game is bound then.
        moreButton.setOnClickListener {
            if (RapidClickGuard.isRapidClick()) return@setOnClickListener
            moreActionDialogRef = WeakReference(MoreActionDialogFragment.getInstance(game))
            (moreButton.context as? FragmentActivity)?.supportFragmentManager?.let {
                // The position in the tag keeps each row's dialog tag distinct. If the context is
                // not a FragmentActivity, nothing is shown.
                moreActionDialogRef.get()?.show(it, "moreActionDialogFragment$position2")
            }
        }
    }

    private fun bindBoostTime() {
        dataBinding.gameBtnUpdate.hide()
        if (!boosting || !game.isValidGame()) { //闲时 不显示用时
            dataBinding.gameGroupBoostTime.hide()
        } else {
            dataBinding.gameGroupBoostTime.show()
            val totalValue = game.getTotalValue()
            // Whole hours come from integer division, e.g. 7300 gives 2. Exactly 3600 falls to the
            // minute branch and gives 60.
            if (totalValue > 3600) {
                val hour = totalValue / 3600
                dataBinding.boostTimeText.text = ResourceHelper.getString(R.string.myGamesListHourUnit, hour.toString())
            } else {
                val minute = totalValue / 60
                // Totals under 60 give minute 0. The no-time text is set, but the group is then
                // hidden anyway.
                dataBinding.boostTimeText.text = if (minute == 0L) ResourceHelper.getString(R.string.mygame_no_boost_time)
                else ResourceHelper.getString(R.string.myGamesListMinuteUnit, minute.toString())
                if (minute == 0L) {
                    dataBinding.gameGroupBoostTime.hide()
                }
            }
        }
    }

    private fun bindTagsAndPackage() {
        dataBinding.nameText.text = game.title
        if (game.getRegionName().isEmpty()) {
            dataBinding.gameTvTags.hide()
        } else {
            dataBinding.gameTvTags.show()
        }
        // The tag view is rebuilt from scratch each time: it is cleared, the region tag is added
        // if present, and then apply() is called.
        dataBinding.gameTvTags.clear()
        if (game.getRegionName().isNotEmpty()) {
            dataBinding.gameTvTags.addTag(
                TagFactory.newInstanceOverview()
                    .text(game.getRegionName())
                    .radius(0f)
                    .build()
            )
        }
        dataBinding.gameTvTags.setTitle("0")
        dataBinding.gameTvTags.enableFormatting()
        dataBinding.gameTvTags.apply()
        dataBinding.gameTvTags.setTextColor(Color.TRANSPARENT)

        // Hidden when packageInfo is null or its label is empty.
        if (game.packageInfo?.label.isNullOrEmpty()) {
            dataBinding.gameTvPackageLabel.hide()
        } else {
            dataBinding.gameTvPackageLabel.text = game.packageInfo?.label
            dataBinding.gameTvPackageLabel.show()
        }
    }

    private fun bindSelection() {
        dataBinding.nodeLabel.setGame(game)
    }

    fun bind(gameInfo: GameBean, position: Int) {
        // Unregistering must happen before game is replaced, because the observer keys come from
        // the old game's ids.
        if (dataBinding.root.isAttachedToWindow) {
            unregisterObservers()
        }
        game = gameInfo
        position2 = position
        bindIcon()
        bindTagsAndPackage()
        bindBoostButton()
        bindMoreButton()
        bindBoostTime()
        bindSelection()
        // A detached row skips registration here; onAttach registers later.
        if (dataBinding.root.isAttachedToWindow) {
            registerObservers()
        }
    }

    fun setBoosting(boost: Boolean) {
        boosting = boost
    }

    private fun registerObservers() {
        iGameDataServerV2.regionRepository[game.regionId].observeForever(regionObserver)
        // The game lookup may return null, in which case nothing is observed for the game.
        iGameDataServerV2.gameRepository[game.id]?.observeForever(gameObserver)
        game.getRegionIds().forEach { iUserDataServer.lifeTimeApi[it].observeForever(boostTimeObserver) }
        BoostServer.instance().addStatusListener(this)
    }

    private fun unregisterObservers() {
        iGameDataServerV2.regionRepository[game.regionId].removeObserver(regionObserver)
        iGameDataServerV2.gameRepository[game.id]?.removeObserver(gameObserver)
        game.getRegionIds().forEach { iUserDataServer.lifeTimeApi[it].removeObserver(boostTimeObserver) }
        BoostServer.instance().removeStatusListener(this)
    }

    /**
     * Each attach sends one view event and then registers the observers.
     */
    override fun onAttach() {
        super.onAttach()
        logView()
        registerObservers()
    }

    override fun hideExposure() {
        super.hideExposure()
        unregisterObservers()
    }

    override fun onGameIdChanged(gameId: Long) {
        super<BoostEventListener>.onGameIdChanged(gameId)
        // Only refresh when the changed id belongs to one of this game's regions
        if (game.getRegionIds().contains(gameId)) {
            // The redraw runs later on the view's queue and reads whatever game is bound at that
            // moment.
            dataBinding.root.post {
                bindTagsAndPackage()
            }
        }
    }

    private fun logView() {
        // The boosterID parameter carries the game id, sent as a string.
        val gameId: Long = game.id
        LogEventBuilder()
            .path("/ConsoleGame")
            .action("GameView")
            .type("Game")
            .param("boosterID", gameId.toString())
            .send()
    }
}
