/*
 * Returns false for MyGame, BoostCalendar, GameDetail and TapReward, and true for every other page
 * and for null.
 */
package com.zenlelix.rocket.commonlibrary.widget.button

fun FromPage?.isFromPage(): Boolean {
    return when(this) {
        FromPage.MyGame,
        FromPage.BoostCalendar,
        FromPage.GameDetail,
        FromPage.TapReward-> false
        else -> true
    }
}
