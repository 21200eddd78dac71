package com.zenlelix.rocket.moudle.user.features.messagecenter.subpage.useraccount.viewmodel

import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.commonlibrary.extension.requestBoosterWithFlag
import com.zenlelix.rocket.commonlibrary.net.IBriroRexApi
import com.zenlelix.rocket.commonlibrary.net.Result
import com.zenlelix.rocket.commonlibrary.net.list.viewmodel.PageModel
import com.zenlelix.rocket.commonlibrary.net.list.viewmodel.PageRequest
import com.zenlelix.rocket.commonlibrary.response.BoosterApiException
import com.zenlelix.rocket.commonlibrary.response.BriroRexApiError
import com.zenlelix.rocket.moudle.user.features.messagecenter.subpage.useraccount.bean.TransactionInfo
import com.zenlelix.rocket.moudle.user.features.messagecenter.subpage.useraccount.bean.TransactionInfoListResult
import com.zenlelix.rocket.moudle.user.features.messagecenter.subpage.useraccount.bean.TransactionInfoResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import org.kodein.di.instance

class TransactionsViewModel : PageModel<TransactionInfo, TransactionInfoListResult>() {

    private val iBriroRexApi: IBriroRexApi by BaseApplication.instance.instance()

    override fun createRepository(): PageRequest<TransactionInfoListResult> {
        // Both page arguments are ignored, so every page makes the same request and the whole
        // history arrives in one response.
        return PageRequest.create { _, _ ->
            val listFlow = iBriroRexApi.requestBoosterWithFlag(
                path = "v1/activity/userCard/combinedHistory",
                resultClass = TransactionInfoResponse::class.java
            )
            TransactionFlow(listFlow)
        }
    }

    /**
     * This wrapper does no work of its own until collected. It then collects the upstream and maps
     * each result.
     */
    private class TransactionFlow(private val upstream: Flow<Result<TransactionInfoResponse>>) : Flow<Result<TransactionInfoListResult>> {

        override suspend fun collect(collector: FlowCollector<Result<TransactionInfoListResult>>) {
            upstream.collect(TransactionMapCollector(collector))
        }
    }

    private class TransactionMapCollector(private val downstream: FlowCollector<Result<TransactionInfoListResult>>) : FlowCollector<Result<TransactionInfoResponse>> {

        override suspend fun emit(value: Result<TransactionInfoResponse>) {
            // The total is the list size: three entries give a total of 3, and a null list gives 0
            // with a null list. Any error other than the missing-login case is passed on
            // unchanged.
            val mapped: Result<TransactionInfoListResult> = when (value) {
                is Result.Success -> Result.Success(
                    TransactionInfoListResult(value.data.list?.toList(), value.data.list?.size?.toLong() ?: 0)
                )
                // A missing login is shown as an empty list instead of an error
                is Result.Error -> if ((value.exception as? BoosterApiException)?.result?.errno == BriroRexApiError.AUTH_EMPTY_ERROR.value) {
                    Result.Success(TransactionInfoListResult(null, 0))
                } else value
            }
            // One mapped result is emitted per upstream result, in the same order.
            downstream.emit(mapped)
        }

    }
}
