/*
 * Holds one ping test result and derives a display delay and a randomised improvement percentage
 * from its delays and loss. Parceling goes through JSON: writeToParcel writes the whole object as
 * one Gson string, and the Parcel constructor passes that string to the String constructor, which
 * copies each field from a parsed instance.
 */
package com.zenlelix.rocket.brirorex.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.zenlelix.rocket.brirorex.utils.GsonUtils
import java.util.Random
import kotlin.math.min

/**
 * Description: Ping 测试信息
 * <p>
 */
@Keep
class PingInfo(
    var loss: Int = 0,
    var delayWifi: Int? = null,
    var delayCellular: Int? = null,
    var delayDefault: Int? = null,
    var totalTime: Long? = null,
) : Parcelable {

    // The getter always recomputes; the stored value only receives the parsed one
    var improve: Int = 0
        get() = getBoosterImprove()
        private set

    private fun getBoosterImprove(): Int {
        // Uses delayDefault, else the smaller of wifi and cellular (460 for each missing one),
        // draws a random percentage from its bucket, then scales by (100 - loss) / 100 in integer
        // math; e.g. delay 40 and loss 20 give 45..96, scaled to 36..76.
        val default = delayDefault
            ?: min(delayWifi ?: 460, delayCellular ?: 460)
        return when (default) {
            in 1..30 -> 97 + Random().nextInt(10)
            in 31..50 -> 45 + Random().nextInt(52)
            in 51..90 -> 10 + Random().nextInt(34)
            in 91..150 -> 3 + Random().nextInt(6)
            in 151..Int.MAX_VALUE -> 1 + Random().nextInt(2)
            else -> 0
        } * (100 - loss) / 100
    }

    /**
     * Smallest of the three delays with each null counted as 460, so all null gives 460.
     */
    fun getShowDelay(): Int {
        val defaultInt = delayDefault ?: 460
        val wifi = delayWifi ?: 460
        val cellular = delayCellular ?: 460
        return minOf(defaultInt, minOf(cellular, wifi))
    }

    /**
     * A null string leaves every field at its default.
     */
    constructor(json: String?) : this() {
        if (json == null) return
        val info = GsonUtils.fromJson(json, PingInfo::class.java)
        loss = info.loss
        delayWifi = info.delayWifi
        delayCellular = info.delayCellular
        delayDefault = info.delayDefault
        totalTime = info.totalTime
        improve = info.improve
    }

    constructor(parcel: Parcel) : this(parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (parcel == null) return
        parcel.writeString(GsonUtils.toJson(this))
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PingInfo> {
        override fun createFromParcel(parcel: Parcel): PingInfo {
            return PingInfo(parcel)
        }

        override fun newArray(size: Int): Array<PingInfo?> {
            return arrayOfNulls(size)
        }
    }
}
