/*
 * A no-argument function object whose call does nothing.
 */
package com.zenlelix.rocket.moudle.mygame

internal object EmptyAction : () -> Unit {
    override fun invoke() : Unit {}
}
