package com.zenlelix.rocket.commonlibrary.bean

import android.net.Uri
import android.os.Bundle
import com.zenlelix.rocket.commonlibrary.constants.MainTabIndex

/**
 * A main-tab request (action.app.main.tab): the tab, and the uri and extras it is opened with.
 * The uri is cleared once the tab has handled it.
 */
data class HomeIndexInfo(
    val index: MainTabIndex,
    var uri: Uri?,
    val extras: Bundle?
)
