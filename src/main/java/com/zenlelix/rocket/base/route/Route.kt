package com.zenlelix.rocket.base.route

/**
 * Navigation requests that AppManager carries out when they are posted on [EventBus].
 */
sealed class Route {
    class StartActivity(val page: Any?) : Route()
    object Home : Route()
    object Back : Route()
}
