/*
 * Combines the integration, lifecycle and config callbacks into one type with a priority hook.
 */
package com.zenlelix.rocket.base.integration

import android.content.Context

interface AppIntegration : IntegrationCallbacks, AppLifecycleCallbacks, IntegrationConfig {

    fun priority(base: Context): Int = 2147483

    companion object
}
