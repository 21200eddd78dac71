/*
 * Declares seven fixed enum constants; ordinals follow declaration order, so reordering changes
 * them.
 */
package com.zenlelix.rocket.commonlibrary.widget.button

enum class ActionSource {
    MyGame,
    Discover,
    Search,
    TapBoxList,
    BoostCalendar,
    SwitchList,
    GameDetail
}
