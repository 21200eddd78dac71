/*
 * Pairs the send time of one probe with the time its reply arrived; the receive time starts at 0
 * and is filled in later through setReceivedTime.
 */
package com.zenlelix.rocket.brirorex.networkmonitoring.data;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class DelayRecord {
    private final long sentTime;
    /**
     * Part of equals and hashCode, so setting it changes the record's hash.
     */
    private long receivedTime;

    public DelayRecord(long sentTime, long receivedTime) {
        this.sentTime = sentTime;
        this.receivedTime = receivedTime;
    }

    public DelayRecord(long sentTime, long receivedTime, int mask, DefaultConstructorMarker marker) {
        // Bit 2 of the mask sets receivedTime to 0 and ignores the passed value.
        this(sentTime, (mask & 2) != 0 ? 0 : receivedTime);
    }

    public final long getReceivedTime() {
        return this.receivedTime;
    }

    public final void setReceivedTime(long receivedTime) {
        this.receivedTime = receivedTime;
    }

    public final long getSentTime() {
        return this.sentTime;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof DelayRecord) && this.sentTime == ((DelayRecord) obj).sentTime && this.receivedTime == ((DelayRecord) obj).receivedTime;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return (Long.hashCode(this.sentTime) * 31) + Long.hashCode(this.receivedTime);
    }

    @Override
    public String toString() {
        return "DelayRecord(sentTime=" + this.sentTime + ", receivedTime=" + this.receivedTime + ")";
    }
}
