/*
 * Declares a subclass of n_2 whose type argument is fixed to SlsLogger.
 */
package com.zenlelix.rocket.extra.startup.ui

import com.zenlelix.rocket.commonlibrary.protocol.ad.SlsLogger

import n.b.b.n_2

class AdTypeToken: n_2<SlsLogger>()
