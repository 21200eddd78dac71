/*
 * Loads the boost modes the server supports and exposes them as display options through LiveData,
 * along with a stored flag for whether the join-test prompt was shown. loadBoostModes collects the
 * server flow inside viewModelScope with BoostModeListCollector. The collector passes each emitted
 * Resource through BoostModeMapper and writes the result to boostModes, so observers see every
 * emission in turn. The join-test flag lives in the default MMKV store under a fixed key and does
 * not depend on the mode list.
 */
package com.zenlelix.rocket.moudle.boost.features.mode

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.NetworkUtils
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.base.injection.MmkvStore
import com.zenlelix.rocket.commonlibrary.bean.booster.BoosterMode2
import com.zenlelix.rocket.commonlibrary.bean.booster.BoosterModeWithUserLevel
import com.zenlelix.rocket.commonlibrary.booster.ResourceUtils
import com.zenlelix.rocket.commonlibrary.global.AppStateStore
import com.zenlelix.rocket.commonlibrary.global.BoosterState2
import com.zenlelix.rocket.commonlibrary.data.BoostServer
import com.zenlelix.rocket.commonlibrary.result.Resource
import com.zenlelix.rocket.commonlibrary.result.map
import com.zenlelix.rocket.moudle.boost.R
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import org.kodein.di.instance

class BoostModeSelectorViewModel : ViewModel() {
    /**
     * Resolved from the application's Kodein container on first access, not when the ViewModel is
     * constructed.
     */
    private val boostServer: BoostServer by BaseApplication.instance.di.instance()
    val boostModes = MutableLiveData<Resource<List<BoostModeOption>>>()

    /**
     * Each call starts a new collection without cancelling earlier ones; all of them are cancelled
     * when the ViewModel is cleared.
     */
    fun loadBoostModes() {
        viewModelScope.launch {
            boostServer.getSupportBoostModes(true)
                .collect(BoostModeListCollector(this@BoostModeSelectorViewModel))
        }
    }

    /**
     * A plain function object, so it can be handed to Resource's map. The when is used as an
     * expression, so a new BoosterMode2 constant needs its own branch, and every branch must
     * assign name, desc and gameName before the option is built.
     */
    object BoostModeMapper : (List<BoosterModeWithUserLevel>) -> List<BoostModeOption> {
        override fun invoke(list: List<BoosterModeWithUserLevel>): List<BoostModeOption> {
            return list.mapNotNull {
                val name: String
                val desc: String
                val gameName: String
                val enable = when (it.mode) {
                    BoosterMode2.SingleChannel -> {
                        name = ResourceUtils.getString(R.string.boost_mode_single_channel_name)
                        desc = ResourceUtils.getString(R.string.boost_mode_single_channel_desc)
                        gameName = ResourceUtils.getString(R.string.boost_mode_single_channel_scene)
                        true
                    }
                    BoosterMode2.SmartDoubleChannel -> {
                        name = ResourceUtils.getString(R.string.boost_mode_smart_dual_channel_name)
                        desc = ResourceUtils.getString(R.string.boost_mode_smart_dual_channel_desc)
                        gameName = ResourceUtils.getString(R.string.boost_mode_smart_dual_channel_scene)
                        true
                    }
                    BoosterMode2.DoubleChannel -> {
                        name = ResourceUtils.getString(R.string.boost_mode_dual_channel_name)
                        desc = ResourceUtils.getString(R.string.boost_mode_dual_channel_desc)
                        gameName = ResourceUtils.getString(R.string.boost_mode_dual_channel_scene)
                        true
                    }
                    BoosterMode2.DoubleWifiChannel -> {
                        name = ResourceUtils.getString(R.string.boost_mode_dual_wifi_name)
                        desc = ResourceUtils.getString(R.string.boost_mode_dual_wifi_desc)
                        gameName = ResourceUtils.getString(R.string.boost_mode_dual_wifi_scene)
                        true
                    }
                    // For example, networkAvailable true with Wi-Fi off gives enabled true, Wi-Fi
                    // on gives false, and a null or false flag gives false whatever the Wi-Fi
                    // state.
                    BoosterMode2.BaseStationVIP -> {
                        name = ResourceUtils.getString(R.string.boost_mode_base_station)
                        desc = ResourceUtils.getString(R.string.boost_mode_base_station_desc)
                        gameName = ResourceUtils.getString(R.string.boost_mode_base_station_scene)
                        // Only enabled while the app state flag is set and Wi-Fi is not connected
                        !(AppStateStore.networkAvailable.value != true || NetworkUtils.isWifiConnected())
                    }
                }
                // Dual channel is left out unless it is available
                if (it.mode == BoosterMode2.DoubleChannel && !BoosterState2.isDoubleChannelEnabled()) return@mapNotNull null
                // The user levels become the card types, and the input order is kept apart from
                // any dropped dual-channel entries.
                return@mapNotNull BoostModeOption(it.mode, name, it.levels, desc, gameName, enable)
            }
        }

    }

    class BoostModeListCollector(private val model: BoostModeSelectorViewModel) :
        FlowCollector<Resource<List<BoosterModeWithUserLevel>>> {
        /**
         * Runs in the launching coroutine's context, the main dispatcher of viewModelScope, so
         * assigning value directly is allowed.
         */
        override suspend fun emit(data: Resource<List<BoosterModeWithUserLevel>>) {
            val modes = data.map(BoostModeMapper)
            model.boostModes.value = modes
        }

    }

    fun hasShownJoinTest(): Boolean {
        // Returns false when the key was never written.
        return MmkvStore.getDefaultStore().getBoolean(KEY_HAS_SHOW_JOIN_TEST, false)
    }

    fun setJoinTestShown(shown: Boolean) {
        MmkvStore.getDefaultStore().putBoolean(KEY_HAS_SHOW_JOIN_TEST, shown)
    }

    companion object {
        /**
         * Renaming this key leaves earlier stored values unread, so hasShownJoinTest falls back to
         * false for existing installs.
         */
        private const val KEY_HAS_SHOW_JOIN_TEST = "gb_has_show_join_test"
    }

}
