/*
 * Holds loss and delay samples for Wi-Fi, cellular and default networks, and derives a displayed
 * delay and an improvement percentage from them. It crosses process boundaries as a single JSON
 * string built by GsonUtils. The parcel constructor parses that string back into fields and
 * recomputes the improvement, so the serialized improvement value is not what the receiver keeps.
 */
package com.zenlelix.rocket.brirorex.aidl

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.zenlelix.rocket.brirorex.utils.GsonUtils

import java.util.Random
import kotlin.math.min

@Keep
open class PingInfo : Parcelable{

    var loss: Int = 0
    var delayWifi: Int? = null
    var delayCellular: Int? = null
    var delayDefault: Int? = null
    var totalTime:Long? = null

    // Stored so that it is part of the serialized JSON
    private var improve: Int = 0

    /**
     * Picks a random range from the delay band, then scales it by the share not lost. For example,
     * delay 40 with loss 20 gives 45..96 times 80/100, so 36..76. A delay of zero or below returns
     * 0.
     */
    private fun getBoosterImprove(): Int {
        if (delayDefault != null) {
            when {
                (1..30).contains(delayDefault) -> return (Random().nextInt(10) + 97) * (100 - loss) / 100
                (31..50).contains(delayDefault) -> return (Random().nextInt(52) + 45)  * (100 - loss) / 100
                (51..90).contains(delayDefault) ->  return  (Random().nextInt(34) + 10)  * (100 - loss) / 100
                (91..150).contains(delayDefault) -> return (Random().nextInt(6) + 3) * (100 - loss) / 100
                (delayDefault ?: 0) > 150 -> return (Random().nextInt(2) + 1) * (100 - loss) / 100
                else -> return 0
            }
        } else {
            // Without a default delay, the lower of the Wi-Fi and cellular delays is used, and a
            // missing one counts as LATENCY (460). If both are missing, 460 falls in the over-150
            // band.
            val delay = min(delayWifi ?: LATENCY, delayCellular ?: LATENCY)
            when {
                (1..30).contains(delay) -> return (Random().nextInt(10) + 97) * (100 - loss) / 100
                (31..50).contains(delay) -> return (Random().nextInt(52) + 45)  * (100 - loss) / 100
                (51..90).contains(delay) ->  return  (Random().nextInt(34) + 10)  * (100 - loss) / 100
                (91..150).contains(delay) -> return (Random().nextInt(6) + 3) * (100 - loss) / 100
                delay > 150 -> return (Random().nextInt(2) + 1) * (100 - loss) / 100
                else -> return 0
            }
        }
    }

    fun getImprove(): Int {
        return  getBoosterImprove()
    }

    /**
     * Returns the smallest of the three delays, treating each absent one as 460, so all-null input
     * yields 460.
     */
    fun getShowDelay(): Int {
        val defaultD: Int = delayDefault ?: LATENCY
        val wifiD = delayWifi ?: LATENCY
        val celD = delayCellular ?: LATENCY
        return min(defaultD, min(wifiD, celD))
    }

    constructor()
    constructor(loss: Int, delayWifi: Int?, delayCellular: Int?, delayDefault: Int?, totalTime:Long?) {
        this.loss = loss
        this.delayWifi = delayWifi
        this.delayCellular = delayCellular
        this.delayDefault = delayDefault
        this.totalTime = totalTime
    }

    /**
     * Reads the single JSON string that writeToParcel wrote.
     */
    constructor(parcel: Parcel) : this(parcel.readString())

    /**
     * A null string leaves the defaults: zero loss and null delays.
     */
    constructor(info: String?) {
        if (info != null) {
            val item = GsonUtils.fromJson<PingInfo>(info, PingInfo::class.java)
            this.loss = item.loss
            this.delayWifi = item.delayWifi
            this.delayCellular = item.delayCellular
            this.delayDefault = item.delayDefault
            this.totalTime = item.totalTime
            // Recomputed rather than copied, so each parse draws a fresh random value.
            this.improve = item.getImprove()
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int)  {
        dest?.writeString(GsonUtils.toJson(this))
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PingInfo> {
        private const val LATENCY = 460

        override fun createFromParcel(parcel: Parcel): PingInfo {
            return PingInfo(parcel)
        }

        override fun newArray(size: Int): Array<PingInfo?> {
            return arrayOfNulls(size)
        }
    }
}
