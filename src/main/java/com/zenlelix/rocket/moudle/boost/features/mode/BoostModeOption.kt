/*
 * Value object for one selectable boost mode, pairing a BoosterMode2 with its label, description,
 * fitting-game text, required card types and an enabled flag; equality, hashing and text output
 * use all six properties.
 */
package com.zenlelix.rocket.moudle.boost.features.mode

import com.zenlelix.rocket.commonlibrary.bean.booster.BoosterMode2
import com.zenlelix.rocket.commonlibrary.membership.VipCard

class BoostModeOption(
        val mode: BoosterMode2,
        val name: String,
        val cardTypes: List<VipCard.CardType>,
        val desc: String,
        val fitGames: String,
        var isEnable: Boolean
) {
    /**
     * Two options are equal only when all six properties match; cardTypes uses list equality, so
     * the same card types in a different order count as different.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BoostModeOption) return false

        if (mode != other.mode) return false
        if (name != other.name) return false
        if (cardTypes != other.cardTypes) return false
        if (desc != other.desc) return false
        if (fitGames != other.fitGames) return false
        if (isEnable != other.isEnable) return false

        return true
    }

    override fun hashCode(): Int {
        var result = mode.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + cardTypes.hashCode()
        result = 31 * result + desc.hashCode()
        result = 31 * result + fitGames.hashCode()
        // isEnable is mutable and is part of the hash, so flipping it changes the hash code of an
        // option that is already stored in a hashed collection.
        result = 31 * result + (if (isEnable) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "BoostModeOption(mode=$mode, name=$name, cardTypes=$cardTypes, desc=$desc, fitGames=$fitGames, isEnable=$isEnable)"
    }

}
