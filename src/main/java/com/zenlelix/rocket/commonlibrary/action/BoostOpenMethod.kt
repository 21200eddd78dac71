/*
 * Tells openBoostPage how to open a game's boost page, sent under key.boost.detail.open.method.
 */
package com.zenlelix.rocket.commonlibrary.action

enum class BoostOpenMethod {
    START_BOOST,
    RESTART_BOOST,
    RE_ENTER
}
