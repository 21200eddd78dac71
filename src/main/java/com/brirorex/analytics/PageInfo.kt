package com.brirorex.analytics

import com.blankj.utilcode.util.ActivityUtils
import com.zenlelix.rocket.commonlibrary.extension.activityPage
import com.zenlelix.rocket.commonlibrary.view2.getScreenUrl

/**
 * The screen URLs that page views and events report. Screens with an id append it to their
 * prefix (BOOST + gameId).
 */
object PageInfo {
    const val BOOST = "/Boost/"
    const val NETWORK_CHECK = "/NetworkCheck/"
    const val searchPage = "/Search"
    const val searchResultPage = "/SearchResult"
    const val myGamePage = "/MyGame"
    const val feedbackPage = "/Feedback"
    const val specialPage = "/SpecialPage"
    /**
     * Web pages and outside links report this prefix followed by their URL.
     */
    const val webPagePrefix = "/Web/"

    /**
     * The screen URL of the activity on top, null when there is none.
     */
    fun currentPage(): String? = ActivityUtils.getTopActivity()?.getScreenUrl()

    /**
     * The page name of the activity on top, null when there is none.
     */
    fun currentPageName(): String? = ActivityUtils.getTopActivity()?.activityPage
}
