/*
 * Enum of user action kinds; Like is its only value.
 */
package com.zenlelix.rocket.commonlibrary.bean.user

enum class UserActionType {
    Like
}
