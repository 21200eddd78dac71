package com.zenlelix.rocket.booster.service.game.data.v2.sandbox

import com.zenlelix.rocket.commonlibrary.download.DownloadRepository
import n.b.b.n_2

// Type token for DownloadRepository
@Suppress("unused")
internal class EntityTypeToken : n_2<DownloadRepository>()
