/*
 * Wraps the GameIdBean entries decoded from the app_infos key and, as a plain class, defines its
 * own value equality over that list.
 */
package com.zenlelix.rocket.booster.service.game.data.v2.server.gamelocal.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class GameIdResult(
    @SerialName("app_infos")
    private val appInfos: List<GameIdBean>? = null,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GameIdResult) return false
        return appInfos == other.appInfos
    }

    override fun hashCode(): Int {
        // A null list hashes to 0 through Kotlin's nullable hashCode, consistent with equals
        // treating two null lists as equal.
        return appInfos.hashCode()
    }

    override fun toString(): String {
        return "GameIdResult(tapAppInfoList=$appInfos)"
    }
}
