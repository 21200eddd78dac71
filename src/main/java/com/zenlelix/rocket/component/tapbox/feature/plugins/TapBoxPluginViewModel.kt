/*
 * Loads the plugin list on the main dispatcher and exposes it as LiveData. A forever observer
 * keeps installStates holding one install-status LiveData for each package seen. The map fills in
 * first-seen order and entries are never removed, so a status LiveData handed out earlier stays
 * the same object across reloads.
 */
package com.zenlelix.rocket.component.tapbox.feature.plugins

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zenlelix.rocket.component.tapbox.feature.plugins.helper.TapBoxPluginHelper
import com.zenlelix.rocket.component.tapbox.info.InstallStatus
import com.zenlelix.rocket.component.tapbox.info.PluginInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class TapBoxPluginViewModel : ViewModel() {
    private var loadJob: Job? = null
    private val _plugins = MutableLiveData<List<PluginInfo>>()
    val plugins: LiveData<List<PluginInfo>> = _plugins

    // Keeps one install state per package in sync with the plugin list
    private val observer = Observer<List<PluginInfo>> { list ->
        for (pluginInfo in list) {
            // An existing entry is updated through postValue rather than replaced, so anyone
            // already observing that LiveData keeps receiving updates.
            if (installStates.containsKey(pluginInfo.packageName)) {
                installStates[pluginInfo.packageName]!!.postValue(TapBoxPluginHelper.getInstallStatus(pluginInfo))
                continue
            }
            installStates[pluginInfo.packageName] = MutableLiveData(TapBoxPluginHelper.getInstallStatus(pluginInfo))
        }
    }
    val installStates: MutableMap<String, MutableLiveData<InstallStatus>> = LinkedHashMap()

    init {
        plugins.observeForever(observer)
    }

    fun loadPluginsInfo(forceRemote: Boolean = false) {
        val job = loadJob
        // A call made while a load is still active is ignored, and so is its forceRemote flag.
        if (!(job != null && job.isActive)) {
            loadJob = viewModelScope.launch(Dispatchers.Main) {
                _plugins.value = TapBoxPluginHelper.loadPlugins(forceRemote)
            }
        }
    }

    override fun onCleared() {
        plugins.removeObserver(observer)
    }
}
