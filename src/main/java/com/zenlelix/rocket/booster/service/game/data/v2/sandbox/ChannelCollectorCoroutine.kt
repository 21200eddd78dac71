/*
 * Takes a text from the given channel through s() and emits it into this collector.
 */
package com.zenlelix.rocket.booster.service.game.data.v2.sandbox

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.l3.f_2

internal suspend fun FlowCollector<String>.collectChannel(channel: f_2<String>) {
    val text = channel.s()
    emit(text)
}
