package com.zenlelix.rocket.brirorex.repository

import com.zenlelix.rocket.brirorex.repository.database.bean.BoosterGameBean
import kotlin.jvm.internal.Ref

// Stores the error paired with no games.
internal fun supportGamesFailure(result: Ref.ObjectRef<Pair<List<BoosterGameBean>?, Throwable?>>, e: Throwable) {
    // Replaces any games stored earlier, leaving only the error.
    result.element = null to e
}
