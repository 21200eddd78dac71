package com.zenlelix.rocket.moudle.boost.features.detail

internal class FireworkCheck(private val activity: BoostDetailActivity) : () -> Boolean {
    override fun invoke(): Boolean {
        val fireworkView = activity.fireworkView
        // Without a firework view this is always false.
        return if (fireworkView == null) {
            false
        } else {
            // A null enabled value counts as off, as do running fireworks.
            !fireworkView.hasActiveFireworks() && activity.detailViewModel.boostEnabled.value == true
        }
    }
}
