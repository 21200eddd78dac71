/*
 * Enumerates two constants, WITH_BOOST and WITH_CONFIRM, with no data or behavior.
 */
package com.zenlelix.rocket.commonlibrary.action

enum class BoostConfirmMode {
    WITH_BOOST,
    WITH_CONFIRM
}
