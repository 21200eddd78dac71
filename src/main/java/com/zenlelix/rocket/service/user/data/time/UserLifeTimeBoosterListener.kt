/*
 * Listens to boost events and, on a boost start, error or node update, asks the life-time service
 * to fetch again, discarding both results and failures. registerListener has to be called to
 * install this instance on BoostServer before any event arrives. Each event launches its own
 * coroutine on the IO dispatcher.
 */
package com.zenlelix.rocket.service.user.data.time

import com.zenlelix.rocket.commonlibrary.bean.booster.BoosterReport2
import com.zenlelix.rocket.commonlibrary.booster.BoostListener
import com.zenlelix.rocket.commonlibrary.data.BoostServer
import com.zenlelix.rocket.commonlibrary.user.LifeTimeService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

internal class UserLifeTimeBoosterListener(private val lifeTimeService: LifeTimeService): BoostListener {
    private val scope = CoroutineScope(Dispatchers.IO)

    internal fun registerListener() {
        BoostServer.INSTANCE.setBoosterListener(this)
    }

    override fun onBoostStart(id: Long, packageName: String) {
        scope.launch {
            // Collecting is what runs the flow, so the fetch happens; the empty catch swallows
            // upstream errors so this coroutine does not fail.
            lifeTimeService.fetchLifeTimes()?.catch { }?.collect {
                // ignore
            }
        }
    }

    override fun onBoostError(id: Long, error: String, throwable: Throwable?) {
        scope.launch {
            lifeTimeService.fetchLifeTimes()?.catch { }?.collect {
                // ignore
            }
        }
    }

    override fun onNodeUpdate(id: Long, report: BoosterReport2?) {
        scope.launch {
            lifeTimeService.fetchLifeTimes()?.catch { }?.collect {
                // ignore
            }
        }
    }
}
