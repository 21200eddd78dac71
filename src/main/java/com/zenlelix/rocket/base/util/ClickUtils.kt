/*
 * Makes ClickThrottle usable under the name ClickUtils; both names mean the same type.
 */
package com.zenlelix.rocket.base.util

import com.zenlelix.rocket.base.clicks.ClickThrottle

typealias ClickUtils = ClickThrottle
