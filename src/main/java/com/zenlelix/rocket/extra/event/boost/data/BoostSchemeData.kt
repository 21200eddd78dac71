/*
 * Holds a calendar day with mutable previous-boosted and next-boosted flags.
 */
package com.zenlelix.rocket.extra.event.boost.data

import java.util.Calendar

data class BoostSchemeData(val calendar: Calendar, var prevBoosted: Boolean, var nextBoosted: Boolean)
