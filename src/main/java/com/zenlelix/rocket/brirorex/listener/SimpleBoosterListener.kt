/*
 * Provides empty bodies for the five callbacks that BoosterListener leaves abstract. Because the
 * class is open, a subclass can override only the events it cares about.
 */
package com.zenlelix.rocket.brirorex.listener

import com.zenlelix.rocket.brirorex.bean.BoosterReport
import com.zenlelix.rocket.brirorex.bean.BoosterTips

open class SimpleBoosterListener : BoosterListener {

    override fun onBoostReloadStart(id: Long, packageName: String) {

    }

    override fun onBoostStart(id: Long, packageName: String) {

    }

    override fun onBoosterTips(id: Long, packageName: String, tips: BoosterTips, extra: String?) {

    }

    override fun onBoostStop(id: Long, packageName: String, report: BoosterReport?) {

    }

    /**
     * Calls through the BoosterListener type can still leave out message and throwable, since
     * those defaults come from the interface.
     */
    override fun onBoostError(id: Long, packageName: String, isFatal: Boolean, error: BoosterError, message: String?, throwable: Throwable?) {

    }

}
