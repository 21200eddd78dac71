/*
 * Three enum constants, each naming a kind of user click.
 */
package com.zenlelix.rocket.commonlibrary.bean.user

enum class UserClickType {
    CLICK_REWARD,
    CLICK_NEWCOMER_DIALOG,
    CLICK_BOTTOM_REWARD
}
