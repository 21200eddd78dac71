/*
 * Checks whether the user's card type meets the lowest card type a boost mode option accepts. It
 * then reports the outcome through one of two callbacks.
 */
package com.zenlelix.rocket.moudle.boost.features.mode

import com.zenlelix.rocket.commonlibrary.membership.VipCard
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

class CheckPermissionCoroutine(
  private val option: BoostModeOption,
  private val selector: BoostModeSelector,
  private val onSuccess: () -> Unit,
  private val onFail: () -> Unit
) {

  suspend fun invokeSuspend(coroutineScope: CoroutineScope) {
    val type = option.cardTypes
    // Enums compare by ordinal, so the lowest-ordinal type in option.cardTypes is the bar; for
    // example, if it holds types with ordinals 2 and 3, the user needs ordinal 2 or higher. An
    // empty set falls back to NORMAL.
    val result = (type.minByOrNull { it.ordinal } ?: VipCard.CardType.NORMAL) <= selector.userDataServer.getCardType(false)
    // If the scope was cancelled, neither callback runs.
    if (!coroutineScope.isActive) {
      return
    }
    if (result) onSuccess() else onFail()
  }
}
