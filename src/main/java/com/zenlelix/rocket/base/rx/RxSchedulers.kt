package com.zenlelix.rocket.base.rx

import j.b.e
import j.b.g_2

object RxSchedulers {

    /**
     * One shared instance serves every element type; the cast holds because the transformer only
     * chains operators and never reads or changes elements.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> applySchedulers(): g_2<T, T> {
        return SchedulerTransformer as g_2<T, T>
    }

    private object SchedulerTransformer : g_2<Any, Any> {
        override fun a(flowable: e<Any>): e<Any> {
            return flowable
                .b(j.b.v.a.b())
                .c(j.b.v.a.b())
                .a(j.b.n.b.a.a())
        }
    }
}
