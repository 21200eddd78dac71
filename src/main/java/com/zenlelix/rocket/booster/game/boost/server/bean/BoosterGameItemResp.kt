/*
 * Holds one game entry, its id and package name, decoded from a server response by
 * kotlinx.serialization, with 0 and an empty string as defaults when a key is missing.
 */
package com.zenlelix.rocket.booster.game.boost.server.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 加速时返回的游戏配置
 */
@Serializable
internal class BoosterGameItemResp(
    // 游戏id
    @SerialName("game_id")
    private val gameId: Long = 0L,

    @SerialName("package_name")
    private val pkg: String = ""
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BoosterGameItemResp) return false

        if (gameId != other.gameId) return false
        if (pkg != other.pkg) return false

        return true
    }

    /**
     * The hash is 31 times the id's hash plus the package's hash, built from the same two fields
     * that equals compares.
     */
    override fun hashCode(): Int {
        var result = gameId.hashCode()
        result = 31 * result + pkg.hashCode()
        return result
    }

    override fun toString(): String {
        return "BoosterGameItemResp(gameId=$gameId, pkg=$pkg)"
    }

}
