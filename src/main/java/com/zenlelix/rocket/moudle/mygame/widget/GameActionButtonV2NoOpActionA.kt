/*
 * Callback that does nothing when invoked, for buttons with no action.
 */
package com.zenlelix.rocket.moudle.mygame.widget

object GameActionButtonV2NoOpActionA : Function0<Unit> by {}
