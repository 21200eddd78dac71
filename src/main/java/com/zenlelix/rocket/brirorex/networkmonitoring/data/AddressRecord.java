/*
 * Holds the reply-delay history for one monitored address as a thread-safe list of DelayRecord
 * entries and derives their mean delay. Equality and hashing follow the list's contents.
 */
package com.zenlelix.rocket.brirorex.networkmonitoring.data;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AddressRecord {
    /**
     * Returned as is by getDelayRecords, so callers add and update records in place.
     */
    private final CopyOnWriteArrayList<DelayRecord> delayRecords;

    public AddressRecord() {
        this(null, 1, null);
    }

    public AddressRecord(CopyOnWriteArrayList<DelayRecord> delayRecord) {
        Intrinsics.checkParameterIsNotNull(delayRecord, "delayRecord");
        this.delayRecords = delayRecord;
    }

    /**
     * Bit 1 of the mask selects a fresh empty list instead of the passed one; the no-argument
     * constructor passes mask 1.
     */
    public AddressRecord(CopyOnWriteArrayList copyOnWriteArrayList, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this((i & 1) != 0 ? new CopyOnWriteArrayList() : copyOnWriteArrayList);
    }

    /**
     * Maps each record to receivedTime minus sentTime, floored at 0, and averages the results. For
     * (sent 100, received 150) and (sent 200, received 0) the delays are 50 and 0, which gives
     * 25.0. An empty list gives NaN.
     */
    public final double averageDelay() {
        Collection<Long> delays = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(this.delayRecords, 10));
        for (DelayRecord delayRecord : this.delayRecords) {
            long delay = delayRecord.getReceivedTime() - delayRecord.getSentTime();
            // Records still waiting for a reply count as zero delay
            if (delay <= 0L) {
                delay = 0L;
            }
            delays.add(delay);
        }
        return CollectionsKt.averageOfLong(delays);
    }

    public final CopyOnWriteArrayList<DelayRecord> getDelayRecords() {
        return this.delayRecords;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof AddressRecord) && Intrinsics.areEqual(this.delayRecords, ((AddressRecord) obj).delayRecords);
        }
        return true;
    }

    @Override
    public int hashCode() {
        CopyOnWriteArrayList<DelayRecord> copyOnWriteArrayList = this.delayRecords;
        if (copyOnWriteArrayList != null) {
            return copyOnWriteArrayList.hashCode();
        }
        return 0;
    }

    @Override
    public String toString() {
        return "AddressRecord(delayRecord=" + this.delayRecords + ")";
    }
}
