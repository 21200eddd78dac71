/*
 * Supplies one shared transformer that subscribes and disposes on the io scheduler and delivers
 * items on the Android main thread.
 */
package com.zenlelix.rocket.base.rx

import io.reactivex.Flowable
import io.reactivex.FlowableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object RxSchedulers {

    @Suppress("UNCHECKED_CAST")
    fun <T> applySchedulers(): FlowableTransformer<T, T> {
        // The single Any-typed instance is reused for every T. The cast holds because the
        // operators never touch item values.
        return SchedulerTransformer as FlowableTransformer<T, T>
    }

    private object SchedulerTransformer : FlowableTransformer<Any, Any> {
        override fun apply(flowable: Flowable<Any>): Flowable<Any> {
            return flowable
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        }
    }
}
