/*
 * Subclasses n_2 with SlsLogger as its type argument and adds no members.
 */
package com.zenlelix.rocket.commonlibrary.widget.gameactionbtn.click

import com.zenlelix.rocket.commonlibrary.protocol.ad.SlsLogger
import n.b.b.n_2

class BoostSettingsType : n_2<SlsLogger>()
