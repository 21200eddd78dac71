/*
 * Reports cell signal strength in dBm, or that it is unsupported, to a SignalListener. start()
 * saves the context and listener and registers for signal-strength changes. Each change checks
 * permission and API level, reads all cell info, and picks the highest dBm among GSM, CDMA, WCDMA
 * and LTE cells.
 */
package com.zenlelix.rocket.traceroute.signal

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.telephony.CellInfo
import android.telephony.CellInfoCdma
import android.telephony.CellInfoGsm
import android.telephony.CellInfoLte
import android.telephony.CellInfoWcdma
import android.telephony.PhoneStateListener
import android.telephony.SignalStrength
import android.telephony.TelephonyManager

/**
 * Registers for signal-strength updates and reports the largest cell dBm seen, or unsupported, to
 * the SignalListener given to start().
 */
internal class CellSignalListener : PhoneStateListener() {

    private var listener: SignalListener? = null

    private var context: Context? = null

    private var telephonyManager: TelephonyManager? = null

    /**
     * The context and listener must be stored before listenSignal, since its callbacks read both.
     */
    fun start(context: Context, listener: SignalListener) {
        this.context = context
        this.listener = listener

        telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        listenSignal()
    }

    fun listenSignal() {
        val manager = telephonyManager
        // Without a telephony service, unsupported is reported once and nothing is registered.
        if (manager == null) {
            listener?.fromUnsupported()
            return
        }
        manager.listen(this, LISTEN_SIGNAL_STRENGTHS)
    }

    override fun onSignalStrengthsChanged(signalStrength: SignalStrength?) {
        super.onSignalStrengthsChanged(signalStrength)
        // On API 23 and later, a missing coarse-location grant or a null context reports
        // unsupported on every update.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && (context?.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
            listener?.fromUnsupported()
            return
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            listener?.fromUnsupported()
            return
        }

        // A failing allCellInfo call yields null, which leaves levels empty and ends in
        // unsupported.
        val cellInfoOriginal: List<CellInfo>? = try {
            telephonyManager?.allCellInfo
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }

        val levels = mutableListOf<Int>()
        cellInfoOriginal?.forEach {
            try {
                // Other cell types are skipped rather than counted.
                val level = when (it) {
                    is CellInfoGsm -> it.cellSignalStrength.dbm
                    is CellInfoCdma -> it.cellSignalStrength.dbm
                    is CellInfoWcdma -> it.cellSignalStrength.dbm
                    is CellInfoLte -> it.cellSignalStrength.dbm
                    else -> return@forEach
                }
                levels.add(level)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Sorted ascending, so the last entry is the strongest: -110 and -95 report -95.
        levels.sort()
        if (levels.size > 0) {
            listener?.onSignalChanged(levels[levels.size - 1])
            return
        } else {
            listener?.fromUnsupported()
        }

    }

}
