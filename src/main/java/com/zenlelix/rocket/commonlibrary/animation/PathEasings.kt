/*
 * Holds shared cubic Bézier easing curves as PathInterpolator objects that run from (0,0) to (1,1)
 * through the two given control points. As a Kotlin object it is set up once, on first access, so
 * every caller reuses the same three public curves.
 */
package com.zenlelix.rocket.commonlibrary.animation

import android.view.animation.PathInterpolator

object PathEasings {
    /**
     * Control points (0.42,0) and (1,1) give a slow start and a steep finish.
     */
    val easeIn = PathInterpolator(0.42f, 0f, 1f, 1f)
    /**
     * Control points (0,0) and (0.58,1) give a steep start that slows into the end.
     */
    val easeOut = PathInterpolator(0f, 0f, 0.58f, 1f)
    /**
     * Has no initializer here, so Kotlin requires it to be assigned exactly once in the init
     * block.
     */
    val easeInOut: PathInterpolator

    init {
        // The other curves are created but not kept
        PathInterpolator(0.12f, 0f, 0.39f, 0f)
        PathInterpolator(0.61f, 1f, 0.88f, 1f)
        PathInterpolator(0.37f, 0f, 0.63f, 1f)

        PathInterpolator(0.11f, 0f, 0.5f, 0f)
        PathInterpolator(0.5f, 1f, 0.89f, 1f)
        // Control points (0.45,0) and (0.55,1) mirror each other, which gives a gentle S curve
        // that is symmetric about its midpoint.
        easeInOut = PathInterpolator(0.45f, 0f, 0.55f, 1f)

        PathInterpolator(0.32f, 0f, 0.67f, 0f)
        PathInterpolator(0.33f, 1f, 0.68f, 1f)
        PathInterpolator(0.65f, 0f, 0.35f, 1f)

        PathInterpolator(0.5f, 0f, 0.75f, 0f)
        PathInterpolator(0.25f, 1f, 0.5f, 1f)
        PathInterpolator(0.76f, 0f, 0.24f, 1f)

        PathInterpolator(0.64f, 0f, 0.78f, 0f)
        PathInterpolator(0.22f, 1f, 0.36f, 1f)
        PathInterpolator(0.83f, 0f, 0.17f, 1f)

        PathInterpolator(0.7f, 0f, 0.84f, 0f)
        PathInterpolator(0.16f, 1f, 0.3f, 1f)
        PathInterpolator(0.87f, 0f, 0.13f, 1f)

        PathInterpolator(0.55f, 0f, 1f, 0.45f)
        PathInterpolator(0f, 0.55f, 0.45f, 1f)
        PathInterpolator(0.85f, 0f, 0.15f, 1f)

        PathInterpolator(0.36f, 0f, 0.66f, -0.56f)
        PathInterpolator(0.34f, 1.56f, 0.64f, 1f)
        PathInterpolator(0.68f, -0.6f, 0.32f, 1.6f)
    }
}
