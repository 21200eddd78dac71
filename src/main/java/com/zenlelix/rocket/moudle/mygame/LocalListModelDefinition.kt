package com.zenlelix.rocket.moudle.mygame

import com.zenlelix.rocket.commonlibrary.protocol.ad.SlsLogger
import n.b.b.n_2

// Generic type token for SlsLogger
class LocalListModelDefinition : n_2<SlsLogger>()
