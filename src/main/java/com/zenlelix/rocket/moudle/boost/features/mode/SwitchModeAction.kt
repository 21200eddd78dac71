/*
 * Wraps a switchMode callback as a () -> Unit, discarding whatever value switchMode returns.
 */
package com.zenlelix.rocket.moudle.boost.features.mode

class SwitchModeAction(
  private val switchMode: () -> Any?
) : () -> Unit {
  override fun invoke() {
    switchMode()
  }
}
