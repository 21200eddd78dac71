/*
 * Two award-pack item types: AwardPackItemTypeNothing and AwardPackItemTypeSecond.
 */
package com.zenlelix.rocket.commonlibrary.bean.activity

enum class AwardPackItemType {
    AwardPackItemTypeNothing,
    AwardPackItemTypeSecond
}
