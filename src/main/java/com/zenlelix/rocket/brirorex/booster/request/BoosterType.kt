package com.zenlelix.rocket.brirorex.booster.request

import androidx.annotation.Keep

@Keep
enum class BoosterType {

    //0 : BriroRex ，1：TapBox， 2：GameConsole
    BriroRex,
    TapBox,
    GameConsole,
    ;

    companion object {

        /**
         * Maps by ordinal; codes outside 0..2, e.g. 3 or -1, yield BriroRex.
         */
        fun form(boosterMode: Int): BoosterType {
            if (boosterMode >= 0 && boosterMode < values().size) {
                return values()[boosterMode]
            }
            return BriroRex
        }
    }
}
