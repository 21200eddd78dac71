/*
 * Wraps the list of game entries from a response, defaulting to an empty list when the key is
 * absent; equality uses list equality, so both order and every entry must match.
 */
package com.zenlelix.rocket.booster.game.boost.server.bean

import kotlinx.serialization.Serializable

@Serializable
internal class BoosterGameResp(
    private val detail: List<BoosterGameItemResp> = ArrayList()
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BoosterGameResp) return false

        if (detail != other.detail) return false

        return true
    }

    override fun hashCode(): Int {
        return detail.hashCode()
    }

    override fun toString(): String {
        return "BoosterGameResp(detail=$detail)"
    }

}
