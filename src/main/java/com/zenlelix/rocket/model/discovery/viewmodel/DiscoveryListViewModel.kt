/*
 * Backs a discovery list screen. refreshList marks the request as Loading, asks the game
 * repository for an update on a background dispatcher, and records Success or Fail from the main
 * dispatcher. observeGameList separately merges the stored games for an area off the main thread
 * into gameList, so request status and list contents change independently.
 */
package com.zenlelix.rocket.model.discovery.viewmodel

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.base.mvvm.BaseViewModel
import com.zenlelix.rocket.game.repository.GameRepositoryV2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.kodein.di.generic.instance

class DiscoveryListViewModel(
    initial: DiscoveryState = DiscoveryState()
): BaseViewModel<DiscoveryState>(initial) {

    /**
     * Resolved lazily from the application's Kodein container on first access.
     */
    private val gameRepository: GameRepositoryV2 by BaseApplication.instance.di.instance()

    fun refreshList() {
        // Set before launching, so observers see Loading before any background work starts.
        setState{copy(request = Loading())}
        viewModelScope.launch(Dispatchers.Default) {
            // the third parameter keeps its default value
            gameRepository.updateGameList(true, {
                // Each callback starts a child coroutine of the refresh coroutine, so state is
                // written on the main dispatcher.
                launch(Dispatchers.Main) {
                    setState { copy(request = Success(gameList)) }
                }
            }, onError = {
                launch(Dispatchers.Main) {
                    setState { copy(request = Fail(it)) }
                }
            })
        }
    }

    fun observeGameList(owner: LifecycleOwner, area: String) {
        // Bound to the owner's lifecycle; every emission starts its own merge coroutine.
        gameRepository.observeAllGameInfoByTags(area).observe(owner) { gameList ->
            // merge the stored games of this area before publishing them
            viewModelScope.launch(Dispatchers.Default) {
                val gameInfo = gameRepository.mergeGameList(gameList)
                setState {
                    copy(gameList = gameInfo)
                }
            }
        }
    }

}
