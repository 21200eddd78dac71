/*
 * Plugs extra screens and a message service into the app's integration system. createConfig
 * supplies a DI module that binds MessageService to a shared TicketBridge, and handleUri opens the
 * keep-alive settings, laboratory or server-unavailable screen for matching route paths.
 */
package com.zenlelix.rocket.module.extra

import android.app.Application
import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.zenlelix.rocket.base.integration.AppIntegration
import com.zenlelix.rocket.commonlibrary.message.MessageService
import com.zenlelix.rocket.module.keepalive.ui.KeepAliveSettingActivity
import com.zenlelix.rocket.module.laboratory.LaboratoryActivity
import com.zenlelix.rocket.module.serverupdate.ui.ServerUnavailableActivity
import com.zenlelix.rocket.ticket.bridge.TicketBridge
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.singleton

class ExtraConfig: AppIntegration {

    override fun createConfig(context: Context): DI.Module {
        return DI.Module("ticketServer") {
            // With singleton, one TicketBridge is created on first request and reused afterwards.
            bind<MessageService>() with singleton { TicketBridge() }
        }
    }
    override fun handleUri(context: Context, uri: String?, origin: Uri, params: Bundle?): Boolean {
        // Matching is by exact string equality; a null or unknown path falls through to the
        // default handling below.
        when(uri) {
            "/setting/keepalive" -> {
                KeepAliveSettingActivity.start(context)
                // Returning true marks the route as handled by this integration.
                return true
            }
            "/laboratory" -> {
                LaboratoryActivity.start(context)
                return true
            }
            "/server/unavailable" -> {
                ServerUnavailableActivity.start(context)
                return true
            }
        }

        // Paths this integration does not own go to AppIntegration's default handling.
        return super.handleUri(context, uri, origin, params)
    }
}
