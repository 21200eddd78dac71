/*
 * Each call returns a new, empty mutable list of Int pairs.
 */
package com.zenlelix.rocket.moudle.boost.view

internal object PairListProvider : Function0<MutableList<Pair<Int, Int>>> {
    override fun invoke(): MutableList<Pair<Int, Int>> {
        return mutableListOf()
    }
}
