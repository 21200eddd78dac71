/*
 * Supplies a paged transaction history by calling one fixed API path and adapting its response
 * flow into the list result type the page model expects. TransactionFlow wraps the upstream flow
 * and routes each emitted result through TransactionMapCollector, which converts successes and
 * turns the auth-empty failure into an empty success before forwarding.
 */
package com.zenlelix.rocket.moudle.user.features.messagecenter.subpage.useraccount.viewmodel

import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.commonlibrary.extension.requestBoosterWithFlag
import com.zenlelix.rocket.commonlibrary.network.IBriroRexApi
import com.zenlelix.rocket.commonlibrary.network.Result2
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

    /**
     * Resolved lazily from the application's DI container on first access, so the container must
     * be ready before any request runs.
     */
    private val iBriroRexApi: IBriroRexApi by BaseApplication.instance.di.instance()

    override fun createRepository(): PageRequest<TransactionInfoListResult> {
        // Both runner arguments are ignored, so every page request makes the same call and passes
        // no paging values.
        return PageRequest.create(flowRunner = { _, _ ->
            val listFlow = iBriroRexApi.requestBoosterWithFlag(
                pathKey = "v1/activity/userCard/combinedHistory",
                clazz = TransactionInfoResponse::class.java
            )
            TransactionFlow(listFlow)
        })
    }

    private class TransactionFlow(private val upstream: Flow<Result2<TransactionInfoResponse>>) : Flow<Result2<TransactionInfoListResult>> {

        override suspend fun collect(collector: FlowCollector<Result2<TransactionInfoListResult>>) {
            upstream.collect(TransactionMapCollector(collector))
        }
    }

    private class TransactionMapCollector(private val downstream: FlowCollector<Result2<TransactionInfoListResult>>) : FlowCollector<Result2<TransactionInfoResponse>> {

        override suspend fun emit(value: Result2<TransactionInfoResponse>) {
            // A success holding 3 items becomes a result with a copy of those 3 and a count of 3.
            // A null list gives a null list and a count of 0.
            val mapped: Result2<TransactionInfoListResult> = when (value) {
                is Result2.Success -> Result2.Success(
                    TransactionInfoListResult(value.value.list?.toList(), value.value.list?.size?.toLong() ?: 0)
                )
                // A missing login is shown as an empty list instead of an error
                is Result2.Failed -> if ((value.throwable as? BoosterApiException)?.result?.errno == BriroRexApiError.AUTH_EMPTY_ERROR.value) {
                    // Any other failure, including a throwable that is not a BoosterApiException,
                    // is forwarded unchanged.
                    Result2.Success(TransactionInfoListResult(null, 0))
                } else value
            }
            downstream.emit(mapped)
        }

    }
}
