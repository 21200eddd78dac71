/*
 * Pages a list by offset and limit. request() asks the repository for the next page, and
 * handleResult() updates the counters, appends the items to the list LiveData and sends a
 * CommonDataEvent. refresh() fetches every page loaded so far again through refreshRepository,
 * joins the results and replaces the whole list. Both paths share loadedCount, totalCount and the
 * loading flag, which stops a second load from starting while one is running. Subclasses supply
 * createRepository() and may hook into each stage through prepareFlow, mapResultFlow,
 * onDataLoaded, onRequestStart and onResultHandled.
 */
package com.zenlelix.rocket.commonlibrary.net.list.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zenlelix.rocket.commonlibrary.net.list.CommonDataEvent
import com.zenlelix.rocket.commonlibrary.net.list.utils.merge
import com.zenlelix.rocket.commonlibrary.network.BoosterClient
import com.zenlelix.rocket.commonlibrary.network.Result2
import com.zenlelix.rocket.commonlibrary.network.onFailure
import com.zenlelix.rocket.commonlibrary.network.onSuccess
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

abstract class PageModel<T : Filter, P : PageData<T>> : ViewModel() {

    /**
     * 当前已加载的数量，refresh数量与其相同
     */
    protected var loadedCount = 0
        /**
         * Also used as the next request offset. After two full pages of 10 it is 20.
         */
        private set

    /**
     * 总数量， <0为初始化值
     */
    private var totalCount = -1L

    /**
     * 上一次加载的结果
     */
    protected var lastResult: P? = null

    /**
     * 每页请求的数据大小，业务层可修改
     */
    protected open var pageSize = 10

    /**
     * 最大重试次数
     */
    private var maxRetryCount = 3

    /**
     * 是否正在加载中
     */
    var loading = false
        private set

    /**
     * 是否正在刷新
     */
    protected var refreshing = false

    /**
     * 当前已重试次数
     */
    private var retryCount = 0

    /**
     * 数据Job
     */
    private var requestJob: Job? = null

    /**
     * 刷新Job
     */
    private var refreshJob: Job? = null


    /**
     * 当前加载过的数据
     */
    private val listData = MutableLiveData<List<T>>()
    val list: LiveData<List<T>> = listData

    /**
     * 请求失败时的错误信息
     */
    private val errorMessageData = MutableLiveData<String>()

    /**
     * 向外发出的事件，外部handler关注此状态的更改
     */
    private val eventData = MutableLiveData<CommonDataEvent>()
    val events: LiveData<CommonDataEvent> = eventData

    /**
     * 刷新专用的仓库，请求一段范围数据
     */
    protected val refreshRepository by lazy { createRepository() }

    /**
     * 使用分页的仓库，每次请求增量数据
     */
    protected val repository by lazy { createRepository() }

    /**
     * 删除数据时使用的数据源
     */
    protected open fun createDataSource(): BoosterClient<T>? = null

    /**
     * 创建仓库
     */
    abstract fun createRepository(): PageRequest<P>


    /**
     * 请求下一页列表
     */
    fun request(): Job {
        return viewModelScope.launch {
            // Skips the call while another load or refresh holds the flag, or once the known total
            // is reached.
            if (loading || !hasMore()) {
                return@launch
            }
            loading = true
            prepareRequestParams()
            onRequestStart()
            val result = prepareFlow(repository.executeDefault())
            mapResultFlow(result).collectLatest {
                // The flag is cleared only when the flow emits, so each emission ends the load.
                loading = false
                handleResult(it)
            }
        }.also {
            requestJob = it
        }
    }

    /**
     * 处理分页请求的结果
     */
    private fun handleResult(result: Result2<P>) {
        result.onSuccess {
            // Stops a refresh that is still running, so it cannot later overwrite the list that
            // now holds this page.
            refreshJob?.cancel()
            // Read before updateCounts changes loadedCount.
            val firstRequest = loadedCount == 0
            lastResult = it
            val size = it.result?.size ?: 0
            // An empty page still moves the offset on by pageSize. At loadedCount 20 with pageSize
            // 10, an empty result gives 30.
            updateCounts(
                if (size > 0) size else pageSize,
                it.totalCount
            )
            // Comparing the size before and after onDataLoaded shows whether the subclass edited
            // the list. If so, the full list is sent and marked as a first page, so observers
            // replace their data instead of appending.
            val previousItemCount = listData.value?.size
            onDataLoaded(it.result)
            // 子类在回调中改动了列表时，发出完整的列表
            val dataChanged = listData.value?.size != previousItemCount
            appendData(it.result)
            postDataEvent(
                if (dataChanged) listData.value else it.result,
                true,
                isFirstPage = firstRequest || dataChanged
            )
        }
        result.onFailure {
            errorMessageData.value = it?.message
            postDataEvent(null, false, it)
        }
        onResultHandled()
    }

    protected open suspend fun prepareFlow(flow: Flow<Result2<P>>): Flow<Result2<P>> = flow

    /**
     * 准备请求必要的参数 loadedCount pageSize 等其他业务参数
     */
    open protected fun prepareRequestParams() {
        val request = repository
        request.getQueryBody().clear()
        // With loadedCount 20 and pageSize 10 the query becomes offset=20, limit=10.
        request.getQueryBody()["offset"] = "$loadedCount"
        request.getQueryBody()["limit"] = "$pageSize"
        request.setQueryBody(request.getQueryBody())
    }

    /**
     * 请求成功，数据添加到列表之前
     */
    open protected fun onDataLoaded(list: List<T>?) {}

    /**
     * 请求开始
     */
    protected open fun onRequestStart() {}

    protected open fun mapResultFlow(flow: Flow<Result2<P>>): Flow<Result2<P>> = flow

    protected open fun onResultHandled() {}

    /**
     * Add data list.
     */
    private fun appendData(newData: List<T>?) {
        // addAll below works only on a MutableList, so an empty ArrayList is set synchronously
        // first.
        if (listData.value == null)
            listData.value = arrayListOf()

        newData?.also {
            val value = listData.value
            if (value is MutableList<T>) {
                value.addAll(it)
            }
            // Posted asynchronously, while the events from handleResult are set synchronously.
            listData.postValue(value)
        }
    }

    /**
     * 是否还有更多 total[-1] loadedCount[0]
     */
    open fun hasMore(): Boolean {
        // A total of -1 with nothing loaded means no page has arrived yet, so loading may start.
        // After that, more exists only while loadedCount < totalCount.
        return if (loadedCount == 0 && totalCount == -1L) true else loadedCount < totalCount
    }

    /**
     * 重置相关的参数
     */
    open fun reset() {
        // retryCount is left as it is. resetRetryCount() clears it separately.
        loadedCount = 0
        totalCount = -1
        lastResult = null
        loading = false
        listData.value = null
        requestJob?.cancel()
        refreshJob?.cancel()
    }

    /**
     * 获取总数
     */
    protected fun totalCount(): Long {
        return totalCount
    }

    /**
     * 更改加载了的数量
     */
    private fun updateCounts(addedCount: Int, totalCount: Long) {
        with(this@PageModel) {
            // The total is taken only from the first page; totals on later pages are ignored.
            if (loadedCount == 0) {
                this.totalCount = totalCount
            }
            if (loadedCount <= 0) {
                loadedCount = addedCount
            } else {
                loadedCount += addedCount
            }
        }
    }

    fun postDataEvent(data: List<Any>?, success: Boolean, error: Throwable? = null, isFirstPage: Boolean = false) {
        if (success) {
            // 1 marks a first or replacing page and 2 an appended page. Failures use 4 and
            // deletions use 3.
            val stateFlag = when {
                loadedCount == 0 || isFirstPage -> 1
                else -> 2
            }
            eventData.value = CommonDataEvent(data, stateFlag, hasMore())
        } else {
            eventData.value = CommonDataEvent(null, 4, error = error)
        }
    }

    fun deleteItem(item: T, noNetwork: Boolean) {
        // With noNetwork the removal event is sent at once, without a request.
        if (noNetwork) {
            eventData.value = CommonDataEvent(listOf(item), 3)
        } else {
            viewModelScope.launch {
                // With the default createDataSource() returning null, nothing is sent.
                createDataSource()?.executeDefault()?.collectLatest {
                    it.onSuccess {
                        eventData.value = CommonDataEvent(listOf(item), 3)
                    }
                    it.onFailure {
                        it?.printStackTrace()
                        postDataEvent(null, false, it)
                    }
                }
            }
        }
    }

    /**
     * 重置失败加载次数
     */
    fun resetRetryCount() {
        retryCount = 0
    }

    /**
     * 重试
     */
    fun retry() {
        // The count rises before the check, so with maxRetryCount 3 the fourth and later calls do
        // nothing until resetRetryCount().
        retryCount++
        if (retryCount > maxRetryCount) return
        request()
    }

    /**
     * 刷新数据，从头开始刷新
     */
    fun refresh(): Job {
        // 第一次进入不需要走刷新逻辑
        return viewModelScope.launch {
            // A refresh needs at least one loaded page and no load in progress.
            if (loadedCount <= 0 || loading) {
                return@launch
            }
            loading = true
            refreshing = true
            // 算出总共加载的次数，避免列表错位或者调页满足不了页码情况，从0加载
            val guys = Math.ceil(loadedCount.toDouble() / pageSize.toDouble()).toInt()
            val flows = arrayListOf<Flow<Result2<P>>>()
            for (i in 0 until guys) {
                val repository = refreshRepository
                val params = HashMap<String, String>()
                params["offset"] = "${i * pageSize}"
                params["limit"] = "$pageSize"
                repository.setQueryBody(params)
                // Each request gets its own copy of params. The setQueryBody call on the shared
                // refreshRepository is overwritten on every iteration.
                val flow = repository.execute(repository.getRequestParams().copy(queryBody = params))
                flows.add(mapResultFlow(prepareFlow(flow)))
            }
            onRequestStart()
            // combine emits only after every page flow has emitted, and again whenever any of them
            // emits. Failed pages add nothing, so their items drop out of the rebuilt list.
            combine(flows) { resultArray ->
                val results = ArrayList<T>()
                resultArray.forEach {
                    it.onSuccess { result ->
                        result.result?.let { list ->
                            merge(results, list, all = true, updateRetry = false).let { merged ->
                                @Suppress("UNCHECKED_CAST")
                                results.addAll(merged as List<T>)
                            }
                        }
                    }
                }
                results
            }.collect { results ->
                // As for a page, the subclass sees the data before the list is replaced with it.
                onDataLoaded(results)
                // The list is replaced outright, while loadedCount and totalCount keep their
                // earlier values.
                listData.value = results
                postDataEvent(results, true, isFirstPage = true)
                // Both flags are cleared on each combined emission, so another request or refresh
                // can start.
                refreshing = false
                loading = false
            }
        }.also {
            // Stored so that a later successful page or reset() can cancel it.
            refreshJob = it
        }
    }

    companion object
}
