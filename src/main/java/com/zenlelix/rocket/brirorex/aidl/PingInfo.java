/*
 * Carries latency readings for the Wi-Fi, cellular and default routes plus packet loss and total
 * time, and derives a shown delay and a randomized improvement figure from them. Across processes
 * it travels as a Parcelable whose whole payload is one JSON string: writeToParcel serializes the
 * object with GsonUtils, and the Parcel and String constructors parse that JSON and copy the
 * fields over. Both derived values treat a missing delay as 460.
 */
package com.zenlelix.rocket.brirorex.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.zenlelix.rocket.brirorex.utils.GsonUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.Random;

/**
 * Keep stops shrinkers from renaming the class and its fields, which matters here because the JSON
 * keys come from the field names.
 */
@Keep
public class PingInfo implements Parcelable {
    
    public static final Creator CREATOR = new Creator(null);
    
    private Integer delayCellular;
    
    private Integer delayDefault;
    
    private Integer delayWifi;
    
    /**
     * Set only by the JSON constructor; getImprove ignores this field and recomputes the value on
     * each call.
     */
    private int improve;
    
    private int loss;
    
    private Long totalTime;
    
    public PingInfo() {
        // Mask 31 (binary 11111) selects defaults for all five arguments: loss 0, with null delays
        // and null total time.
        this(0, null, null, null, null, 31, null);
    }

    // Uses the default value for each argument whose bit is set in mask
    public PingInfo(int loss, Integer delayWifi, Integer delayCellular, Integer delayDefault, Long totalTime, int mask,
            DefaultConstructorMarker marker) {
        // Bit 1 covers loss, bits 2, 4 and 8 cover the Wi-Fi, cellular and default delays, and
        // 0x10 covers total time; mask 6 keeps loss, the default delay and total time but clears
        // Wi-Fi and cellular.
        this((mask & 1) != 0 ? 0 : loss, (mask & 2) != 0 ? null : delayWifi, (mask & 4) != 0 ? null : delayCellular,
                (mask & 8) != 0 ? null : delayDefault, (mask & 0x10) == 0 ? totalTime : null);
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    public final Integer getDelayCellular() {
        return this.delayCellular;
    }
    
    public final Integer getDelayDefault() {
        return this.delayDefault;
    }
    
    public final Integer getDelayWifi() {
        return this.delayWifi;
    }
    
    /**
     * Each call draws fresh random numbers, so two calls on the same object can return different
     * values.
     */
    public final int getImprove() {
        return getBoosterImprove();
    }
    
    public final int getLoss() {
        return this.loss;
    }
    
    public final int getShowDelay() {
        // Returns the smallest of the three delays, with a missing one counted as 460: Wi-Fi 80
        // with cellular and default null gives min(460, min(460, 80)) = 80, and all null gives
        // 460.
        Integer defaultDelay = this.delayDefault;
        int defaultValue = defaultDelay != null ? defaultDelay.intValue() : 460;
        Integer wifiDelay = this.delayWifi;
        int wifiValue = wifiDelay != null ? wifiDelay.intValue() : 460;
        Integer cellularDelay = this.delayCellular;
        return Math.min(defaultValue, Math.min(cellularDelay != null ? cellularDelay.intValue() : 460, wifiValue));
    }
    
    public final Long getTotalTime() {
        return this.totalTime;
    }
    
    public final void setDelayCellular(Integer delayCellular) {
        this.delayCellular = delayCellular;
    }
    
    public final void setDelayDefault(Integer delayDefault) {
        this.delayDefault = delayDefault;
    }
    
    public final void setDelayWifi(Integer delayWifi) {
        this.delayWifi = delayWifi;
    }
    
    public final void setLoss(int loss) {
        this.loss = loss;
    }
    
    public final void setTotalTime(Long totalTime) {
        this.totalTime = totalTime;
    }
    
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The whole object is written as a single JSON string, which the Parcel constructor reads
        // back with readString.
        if (parcel != null) {
            parcel.writeString(GsonUtils.toJson(this));
        }
    }
    
    public static final class Creator implements Parcelable.Creator<PingInfo> {
        private Creator() {
        }

        public Creator(DefaultConstructorMarker marker) {
            this();
        }
        
        @Override
        public PingInfo createFromParcel(Parcel parcel) {
            return new PingInfo(parcel);
        }
        
        @Override
        public PingInfo[] newArray(int size) {
            return new PingInfo[size];
        }
    }
    
    public PingInfo(int loss, Integer delayWifi, Integer delayCellular, Integer delayDefault, Long totalTime) {
        this.loss = loss;
        this.delayWifi = delayWifi;
        this.delayCellular = delayCellular;
        this.delayDefault = delayDefault;
        this.totalTime = totalTime;
    }

    // Randomized improvement estimate by delay range, scaled down by the packet loss
    private final int getBoosterImprove() {
        int shuju1;
        int shuju2;
        int shuju3;
        // A non-null default delay is used alone; only when it is null are the Wi-Fi and cellular
        // delays combined, taking the smaller with 460 for a missing one.
        Integer defaultDelay = this.delayDefault;
        if (defaultDelay != null) {
            shuju2 = defaultDelay != null ? defaultDelay.intValue() : 460;
        } else {
            Integer wifiDelay = this.delayWifi;
            shuju1 = wifiDelay != null ? wifiDelay.intValue() : 460;
            Integer cellularDelay = this.delayCellular;
            shuju2 = Math.min(shuju1, cellularDelay != null ? cellularDelay.intValue() : 460);
        }
        // Each delay band gives a fixed base plus a random extra: 1–30 gives 97 plus 0–9, 31–50
        // gives 45 plus 0–51, 51–90 gives 10 plus 0–33, 91–150 gives 3 plus 0–5, and above 150
        // gives 1 plus 0–1; zero or below gives 0.
        if (1 <= shuju2 && 30 >= shuju2) {
            shuju1 = new Random().nextInt(10);
            shuju3 = 97;
        } else if (31 <= shuju2 && 50 >= shuju2) {
            shuju1 = new Random().nextInt(52);
            shuju3 = 45;
        } else if (51 <= shuju2 && 90 >= shuju2) {
            shuju1 = new Random().nextInt(34);
            shuju3 = 10;
        } else if (91 <= shuju2 && 150 >= shuju2) {
            shuju1 = new Random().nextInt(6);
            shuju3 = 3;
        } else if (shuju2 > 150) {
            shuju1 = new Random().nextInt(2);
            shuju3 = 1;
        } else {
            shuju1 = 0;
            shuju3 = 0;
        }
        // Integer division truncates; delay 40 with a random draw of 20 and loss 10 gives (20 +
        // 45) * 90 / 100 = 58.
        return ((shuju1 + shuju3) * (100 - this.loss)) / 100;
    }
    
    public PingInfo(Parcel parcel) {
        this(parcel.readString());
    }

    public PingInfo(String json) {
        // Starts from all defaults, so a null json leaves loss at 0, null delays and time, and
        // improve at 0.
        this(0, null, null, null, null, 31, null);
        if (json != null) {
            // Parses into a temporary instance and copies its fields, because a constructor cannot
            // replace its own object; improve is then recomputed from the copied delays instead of
            // being taken from the JSON.
            PingInfo pingInfo = GsonUtils.fromJson(json, PingInfo.class);
            this.loss = pingInfo.loss;
            this.delayWifi = pingInfo.delayWifi;
            this.delayCellular = pingInfo.delayCellular;
            this.delayDefault = pingInfo.delayDefault;
            this.totalTime = pingInfo.totalTime;
            this.improve = pingInfo.getImprove();
        }
    }
}
