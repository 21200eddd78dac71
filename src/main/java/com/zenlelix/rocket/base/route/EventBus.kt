package com.zenlelix.rocket.base.route

import io.reactivex.Flowable
import io.reactivex.processors.PublishProcessor

/**
 * Events go only to subscribers present when they are posted.
 */
class EventBus private constructor() {

    private val processor = PublishProcessor.create<Any>().toSerialized()

    fun post(event: Any) = processor.onNext(event)

    fun <T> observe(type: Class<T>): Flowable<T> = processor.ofType(type)

    companion object {
        val bus = EventBus()
    }
}
