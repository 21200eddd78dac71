/*
 * Emits the given source text unchanged into this flow collector.
 */
package com.zenlelix.rocket.booster.service.game.data.v2.sandbox

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<String>.emitScrText(scrText: String) {
    emit(scrText)
}
