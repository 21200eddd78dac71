/*
 * Turns package install and removal broadcasts into callbacks for a service. Every added package
 * fires installCallBack. A removal that is not part of a replace is checked against the game of
 * the current booster profile, and fires interruptCallBack when the package names match.
 * Registration happens in the constructor, so unRegisterReceiver must be called before the service
 * stops.
 */
package com.zenlelix.rocket.brirorex.module.booster

import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.zenlelix.rocket.brirorex.repository.BoosterRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect

class PackageModule(private val service: Service) : BroadcastReceiver() {

    var installCallBack: (() -> Unit)? = null

    var interruptCallBack: (() -> Unit)? = null

    init {
        registerReceiver()
    }

    private fun registerReceiver() {
        val intentFilter = IntentFilter().apply {
            addAction(Intent.ACTION_PACKAGE_REMOVED)
            addAction(Intent.ACTION_PACKAGE_ADDED)
            // Package broadcasts carry a package: URI, so without this scheme the filter would
            // match none of them.
            addDataScheme("package")
        }
        service.registerReceiver(this, intentFilter)
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        when (intent?.action) {
            Intent.ACTION_PACKAGE_ADDED -> {
                installCallBack?.invoke()
            }

            Intent.ACTION_PACKAGE_REMOVED -> {
                // Updates send REMOVED with EXTRA_REPLACING set to true, so they are not treated
                // as uninstalls.
                if (intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) return
                // For package:com.example.game, splitting on the colon gives com.example.game at
                // index 1.
                val packageName = intent.data?.toString()?.split(":")?.getOrNull(1)
                BoosterRepository.profile?.gameId?.let { gameId ->
                    GlobalScope.launch(Dispatchers.Main) {
                        BoosterRepository.getGameById(gameId)
                            .catch { it.printStackTrace() }
                            .collect {
                                if (it?.packageName == packageName) {
                                    interruptCallBack?.invoke()
                                }
                            }
                    }
                }
            }

            else -> {
            }
        }
    }

    fun unRegisterReceiver() {
        // Unregistering a receiver that is not registered throws IllegalArgumentException, which
        // is caught here.
        try {
            service.unregisterReceiver(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
