package com.zenlelix.rocket.commonlibrary.livedata

import com.zenlelix.rocket.commonlibrary.global.BoosterState2

/**
 * The app's settings, as several callers name them: the same store as BoosterState2.
 */
typealias AppSettings = BoosterState2
