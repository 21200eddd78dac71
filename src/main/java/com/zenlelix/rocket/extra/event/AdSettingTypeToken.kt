/*
 * Declares a concrete subclass of n_2 typed with AdManager.
 */
package com.zenlelix.rocket.extra.event

import com.zenlelix.rocket.commonlibrary.protocol.ad.AdManager
import n.b.b.n_2

class AdSettingTypeToken : n_2<AdManager>()
