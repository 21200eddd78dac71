package com.zenlelix.rocket.moudle.boost.features.detail

internal class FireworkCheck(private val activity: BoostDetailActivity) : () -> Boolean {
    override fun invoke(): Boolean {
        val fireworkView = activity.fireworkView
        // Without a firework view this is always false.
        return if (fireworkView == null) {
            false
        } else {
            // A null like value counts as not liked; running fireworks also give false.
            !fireworkView.hasActiveFireworks() && activity.detailViewModel.isLiked.value == true
        }
    }
}
