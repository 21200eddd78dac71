/*
 * A no-op singleton for any place that needs a `() -> Unit` value.
 */
package com.zenlelix.rocket.module.web.base

internal object EmptyAction : () -> Unit {
    override fun invoke() {

    }
}
