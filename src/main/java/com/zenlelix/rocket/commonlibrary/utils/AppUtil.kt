package com.zenlelix.rocket.commonlibrary.utils

import com.zenlelix.rocket.commonlibrary.booster.AppDeviceHelper

/**
 * The device and app helpers, as several callers name them: the same object as AppDeviceHelper.
 */
typealias AppUtil = AppDeviceHelper
