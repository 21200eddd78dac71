/*
 * Optional configuration hooks; by default they add nothing, supply no DI modules and handle no
 * URI.
 */
package com.zenlelix.rocket.base.integration

import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.zenlelix.rocket.base.di.ModuleConfig
import org.kodein.di.DI

interface IntegrationConfig {

    fun configure(context: Context, builder: ModuleConfig.Builder) {}

    fun createConfig(context: Context): DI.Module? { return null }

    fun createProvider(context: Context): DI.Module? { return null }

    /**
     * Returning false reports that this integration did not handle the URI.
     */
    fun handleUri(context: Context, action: String?, uri: Uri, extras: Bundle?): Boolean { return false}

}
