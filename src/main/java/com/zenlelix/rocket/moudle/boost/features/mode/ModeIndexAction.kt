/*
 * Callback that passes its stored index to selector.updateSelection when invoked.
 */
package com.zenlelix.rocket.moudle.boost.features.mode

class ModeIndexAction(
  private val selector: BoostModeSelector,
  private val index: Int
) : () -> Unit {
  override fun invoke() {
    selector.updateSelection(index)
  }
}
