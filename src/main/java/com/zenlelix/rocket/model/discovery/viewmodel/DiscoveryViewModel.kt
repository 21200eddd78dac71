/*
 * Fetches top search words from SearchRepo off the main thread and publishes each non-null item to
 * the topWord LiveData that observers watch. Errors leave the last published value in place.
 */
package com.zenlelix.rocket.model.discovery.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zenlelix.rocket.commonlibrary.bean.user.TopWordItem
import com.zenlelix.rocket.model.discovery.search.SearchRepo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

class DiscoveryViewModel : ViewModel() {

    /**
     * Built on the first loadTopWords call, not when the ViewModel is created.
     */
    private val model by lazy { SearchRepo() }

    val topWord = MutableLiveData<TopWordItem>()

    fun loadTopWords() {
        // Runs on the IO dispatcher and is cancelled when the ViewModel is cleared; each call
        // starts another independent collection.
        viewModelScope.launch(Dispatchers.IO) {
            model.getTopWordList()
                    .filterNotNull()
                    .catch {
                        // failures are ignored, the current value stays
                    }.collect(TopWordCollector(this@DiscoveryViewModel))
        }
    }

    private class TopWordCollector(private val model: DiscoveryViewModel) : FlowCollector<TopWordItem> {
        override suspend fun emit(value: TopWordItem) {
            // Uses postValue because emit runs on an IO thread; rapid emissions may coalesce, so
            // observers see only the latest.
            model.topWord.postValue(value)
        }
    }

}
