/*
 * Lets a caller receive WelfareEvent2 values through one callback method.
 */
package com.zenlelix.rocket.extra.event.features.welfare.adapter

import welfare.WelfareEvent2

interface EventCallback {
    fun onEvent(event: WelfareEvent2)
}
