/*
 * Error handler with the shape of a Flow.catch handler that ignores the throwable and emits
 * nothing, so the GameOperator flow just completes.
 */
package com.zenlelix.rocket.component.tapbox.viewmodel

import com.zenlelix.rocket.commonlibrary.bean.game.GameOperator
import kotlinx.coroutines.flow.FlowCollector

@Suppress("UNUSED_PARAMETER")
val InstalledOperatorsErrorHandler: suspend (FlowCollector<GameOperator>, Throwable) -> Unit = { _, _ ->
}
