/*
 * Loads the locally stored game list of type TAP_BOX and exposes it to observers as a Resource
 * wrapped in LiveData. Observers call getGames() once, then trigger loadInstalledGames() to post a
 * Loading state followed by one Error or Success value for each emission of the repository flow.
 */
package com.zenlelix.rocket.component.debug.sfi

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.commonlibrary.constants.GameListType
import com.zenlelix.rocket.commonlibrary.network.onFailure
import com.zenlelix.rocket.commonlibrary.network.onSuccess
import com.zenlelix.rocket.commonlibrary.data.GameRepositoryProvider
import com.zenlelix.rocket.commonlibrary.result.Resource
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import org.kodein.di.instance

class SFIViewModel : ViewModel() {

    /**
     * Only this class posts values; outsiders get the read-only view below, so they cannot change
     * the state.
     */
    private val mutableGames = MutableLiveData<Resource<List<GameBean>>>()
    private val games: LiveData<Resource<List<GameBean>>> = mutableGames

    // Resolved lazily from the application's dependency container by its generic type
    private val gameRepositories: GameRepositoryProvider by BaseApplication.instance.di.instance()

    fun getGames(): LiveData<Resource<List<GameBean>>> = games

    fun loadInstalledGames() {
        // Runs in viewModelScope, so the collection is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            // Loading carries an empty list so observers have no stale games to show; because
            // postValue is used, a quick later post may replace it before it is ever delivered.
            mutableGames.postValue(Resource.Loading(emptyList()))
            // collect keeps running for as long as the flow emits, and each result is turned into
            // a new state below.
            gameRepositories.getLocalGameRepo().getLocalGameList(GameListType.TAP_BOX).collect {
                it.onFailure {
                    mutableGames.postValue(Resource.Error(it))
                }
                it.onSuccess {
                    mutableGames.postValue(Resource.Success(it))
                }
            }
        }
    }
}
