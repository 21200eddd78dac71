/*
 * No-op function object for callbacks that take nothing and return Unit.
 */
package com.zenlelix.rocket.extra.event.share.view

private object EmptyAction: () -> Unit {
    override fun invoke() {}
}
