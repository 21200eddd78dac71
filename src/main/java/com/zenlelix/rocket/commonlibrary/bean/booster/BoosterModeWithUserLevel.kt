package com.zenlelix.rocket.commonlibrary.bean.booster

import com.zenlelix.rocket.commonlibrary.membership.VipCard.CardType

/**
 * 特定用户等级可以使用的加速模式
 */
data class BoosterModeWithUserLevel(val mode: BoosterMode2, val levels: List<CardType>)
