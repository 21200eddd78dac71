/*
 * A single-method callback that is contravariant in T, so a listener for a supertype accepts
 * subtype events.
 */
package com.zenlelix.rocket.commonlibrary.widget.button

interface EventListener<in T> {
    fun onEvent(event: T)
}
