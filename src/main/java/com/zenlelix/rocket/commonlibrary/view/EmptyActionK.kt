package com.zenlelix.rocket.commonlibrary.view

/**
 * Singleton Function0 with an empty invoke, so calling it changes nothing.
 */
internal object EmptyActionK : Function0<Unit> {
    override fun invoke() {}
}
