/*
 * Retry callback that calls refreshTasks on the given activity to reload its tasks.
 */
package com.zenlelix.rocket.extra.event.features.hotrecommend.ui

private class RetryAction(
    private val activity: HotRecommendV2Activity
) : () -> Unit {
    override fun invoke() {
        activity.refreshTasks()
    }
}
