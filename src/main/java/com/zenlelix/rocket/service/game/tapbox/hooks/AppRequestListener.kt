package com.zenlelix.rocket.service.game.tapbox.hooks

import android.app.Application
import com.taptap.sandbox.client.core.VirtualCore

/**
 * The host's answer to a sandboxed app's requests, set by SandboxManager in each virtual process.
 */
class AppRequestListener(private val application: Application) : VirtualCore.AppRequestListener
