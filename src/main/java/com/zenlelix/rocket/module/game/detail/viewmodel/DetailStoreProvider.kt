/*
 * Function0 singleton that builds a new ReviewRepository on every invoke, so each call yields a
 * separate instance.
 */
package com.zenlelix.rocket.module.game.detail.viewmodel

import com.zenlelix.rocket.module.game.detail.review.repository.ReviewRepository
import kotlin.jvm.functions.Function0

internal object DetailStoreProvider: Function0<ReviewRepository> {
    override fun invoke(): ReviewRepository {
        return ReviewRepository()
    }
}
