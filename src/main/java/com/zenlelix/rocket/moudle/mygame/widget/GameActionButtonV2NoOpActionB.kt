/*
 * A second do-nothing callback, separate from the other no-op object.
 */
package com.zenlelix.rocket.moudle.mygame.widget

object GameActionButtonV2NoOpActionB : Function0<Unit> by {}
