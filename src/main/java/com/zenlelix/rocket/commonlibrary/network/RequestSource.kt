/*
 * Names the backend source a request targets; it is passed on in BoosterRequestParams.
 */
package com.zenlelix.rocket.commonlibrary.network

enum class RequestSource {
    TAP_TAP, TAP_BOOSTER
}
