/*
 * Route list response; it defaults to an empty ArrayList when built in Kotlin without arguments.
 */
package com.zenlelix.rocket.brirorex.repository.api

import androidx.annotation.Keep

import com.zenlelix.rocket.brirorex.bean.BoosterNodeBean

import java.util.ArrayList

@Keep
data class RoutersResponse(
    val route: List<BoosterNodeBean> = ArrayList()
)
