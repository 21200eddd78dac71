package com.zenlelix.rocket.brirorex.repository

import com.zenlelix.rocket.brirorex.repository.database.bean.BoosterGameBean
import kotlin.jvm.internal.Ref

// Stores the error paired with no games.
internal fun packageGamesFailure(result: Ref.ObjectRef<Pair<List<BoosterGameBean>?, Throwable?>>, e: Throwable) {
    // Overwrites any games stored by an earlier emission.
    result.element = null to e
}
