/*
 * Hides the selector's progress bar when invoked and does nothing if getBinding() returns null.
 */
package com.zenlelix.rocket.moudle.boost.features.mode

import app.android.hide

internal class HideProgressAction(private val selector: BoostModeSelector) : () -> Unit {
    override fun invoke() {
        selector.getBinding()?.progressBar?.hide()
    }
}
