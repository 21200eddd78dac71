/*
 * Immutable snapshot of boost statistics: average delay, average loss, three delay-threshold
 * values at 50, 100 and 200, and total time. It crosses process boundaries as a Parcelable.
 * writeToParcel and the Parcel constructor use one fixed field order, and CREATOR rebuilds
 * instances through that constructor.
 */
package com.zenlelix.rocket.brirorex.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import kotlin.jvm.internal.DefaultConstructorMarker;

@Keep
public final class BoosterReport implements Parcelable {
    
    /**
     * Android looks up this static field by the name CREATOR when unparceling.
     */
    public static final Creator CREATOR = new Creator(null);
    
    private final int avgDelay;
    
    private final float avgLoss;
    
    private final int over100Delay;
    
    private final int over200Delay;
    
    private final int over50Delay;
    
    private final long totalTime;
    
    public static final class Creator implements Parcelable.Creator<BoosterReport> {
        private Creator() {
        }

        /**
         * The marker argument is ignored; this constructor is what builds CREATOR above.
         */
        public Creator(DefaultConstructorMarker marker) {
            this();
        }
        
        @Override
        public BoosterReport createFromParcel(Parcel parcel) {
            return new BoosterReport(parcel);
        }
        
        @Override
        public BoosterReport[] newArray(int size) {
            return new BoosterReport[size];
        }
    }
    
    public BoosterReport(int avgDelay, float avgLoss, int over50Delay, int over100Delay, int over200Delay, long totalTime) {
        this.avgDelay = avgDelay;
        this.avgLoss = avgLoss;
        this.over50Delay = over50Delay;
        this.over100Delay = over100Delay;
        this.over200Delay = over200Delay;
        this.totalTime = totalTime;
    }
    
    public BoosterReport(Parcel parcel) {
        // Java evaluates arguments left to right, so the reads run in writeToParcel order (int,
        // float, int, int, int, long) and each value reaches its matching parameter.
        this(parcel.readInt(), parcel.readFloat(), parcel.readInt(), parcel.readInt(), parcel.readInt(),
                parcel.readLong());
    }
    
    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }
    
    public final int getAvgDelay() {
        return this.avgDelay;
    }
    
    public final float getAvgLoss() {
        return this.avgLoss;
    }
    
    public final int getOver100Delay() {
        return this.over100Delay;
    }
    
    public final int getOver200Delay() {
        return this.over200Delay;
    }
    
    public final int getOver50Delay() {
        return this.over50Delay;
    }
    
    public final long getTotalTime() {
        return this.totalTime;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // This order must match the Parcel constructor exactly, or values land in the wrong fields
        // when read back.
        parcel.writeInt(this.avgDelay);
        parcel.writeFloat(this.avgLoss);
        parcel.writeInt(this.over50Delay);
        parcel.writeInt(this.over100Delay);
        parcel.writeInt(this.over200Delay);
        parcel.writeLong(this.totalTime);
    }
}
