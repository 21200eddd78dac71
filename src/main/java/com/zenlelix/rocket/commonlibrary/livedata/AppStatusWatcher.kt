package com.zenlelix.rocket.commonlibrary.livedata

import com.zenlelix.rocket.commonlibrary.global.AppStatusListener

/**
 * The background/foreground listener, as App and the boosting window name it.
 */
typealias AppStatusWatcher = AppStatusListener
