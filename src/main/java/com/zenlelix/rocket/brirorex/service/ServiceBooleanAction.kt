/*
 * Callback action that reports its two stored booleans through onStatusChanged, in constructor
 * order, when invoked.
 */
package com.zenlelix.rocket.brirorex.service

internal class ServiceBooleanAction(private val first: Boolean, private val second: Boolean) : (BoosterCallback) -> Unit {
    override fun invoke(callback: BoosterCallback) {
        callback.onStatusChanged(first, second)
    }
}
