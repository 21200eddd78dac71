/*
 * Picks and ranks server addresses by measured delay, and turns ping records into a delay figure
 * and loss figures. The two async helpers follow the Kotlin suspend-function convention: they take
 * a Continuation and return either the result or the suspension marker. Delay readings are capped
 * at 460 ms, and a record counts as lost when its reply took longer than 460 ms or has been
 * outstanding for longer than that.
 */
package com.zenlelix.rocket.brirorex.utils;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;

import androidx.annotation.Keep;

import com.zenlelix.rocket.brirorex.networkmonitoring.ping.DefaultSettings;
import com.zenlelix.rocket.brirorex.networkmonitoring.ping.NetworkDetectionCore;
import com.zenlelix.rocket.brirorex.networkmonitoring.ping.PingSortManager;
import com.zenlelix.rocket.brirorex.networkmonitoring.data.DelayRecord;
import com.zenlelix.rocket.brirorex.networkmonitoring.protocol.NetworkMonitoring;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.Continuation;

@Keep
public final class PingUtil {

    /**
     * Scale for getLoss, which reports loss as a whole percentage from 0 to 100.
     */
    public static final int MAX_LOST_DISPLAY_VALUE = 100;
    public static final PingUtil INSTANCE = new PingUtil();

    private PingUtil() {
    }

    public final Object getBestAddress(List<? extends InetSocketAddress> addresses,
            Continuation<? super InetSocketAddress> continuation) {
        return new NetworkDetectionCore().getBestAddress(addresses, continuation);
    }

    public final boolean isSupportDoubleChannel() {
        // True from API 23 upward.
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1;
    }

    public final NetworkMonitoring getNetworkMonitoring(Context context) {
        // The context is not used; every call returns a new DefaultSettings.
        return new DefaultSettings();
    }

    public final Object sortByDelay(List<? extends InetSocketAddress> addresses,
            Continuation<? super List<? extends InetSocketAddress>> continuation) {
        return new PingSortManager().sortByDelay(addresses, continuation);
    }

    public final Integer getDelay(List<DelayRecord> delayRecords) {
        List<DelayRecord> filterDelays = new ArrayList<>();
        for (DelayRecord record : delayRecords) {
            // A receive time of 0 marks a probe with no reply yet, so only answered records take
            // part.
            if (record.getReceivedTime() != 0L) {
                filterDelays.add(record);
            }
        }

        // 优先取第三条已收到回应的记录，没有时取最后一条
        DelayRecord lastDelay = filterDelays.size() > 2 ? filterDelays.get(2) : null;
        if (lastDelay == null) {
            lastDelay = filterDelays.isEmpty() ? null : filterDelays.get(filterDelays.size() - 1);
        }
        Integer delayTime = null;
        if (lastDelay != null) {
            // Example: sent at 1000 and received at 1120 gives 120, but received at 1500 gives
            // 500, which is reported as the cap of 460, as is any non-positive difference. An
            // empty filtered list returns null.
            int delay = (int) (lastDelay.getReceivedTime() - lastDelay.getSentTime());
            if (delay <= 0 || delay > 460) {
                delayTime = 460;
            } else {
                delayTime = delay;
            }
        }
        return delayTime;
    }

    public final int getLoss(List<DelayRecord> delayRecords) {
        int recordCount = 10;
        // Only the latest ten records are judged; subList is a view, so the input list must not be
        // modified during the loop.
        List<DelayRecord> trimRecords = delayRecords.size() > recordCount
                ? delayRecords.subList(delayRecords.size() - recordCount, delayRecords.size())
                : delayRecords;
        // Unanswered records are measured against SystemClock.elapsedRealtime(), so sent times
        // must come from that clock.
        long now = SystemClock.elapsedRealtime();
        int timeoutCount = 0;
        for (DelayRecord record : trimRecords) {
            // A record with no reply (receive time 0) is lost once 460 ms have passed since it was sent.
            if ((record.getReceivedTime() != 0L ? record.getReceivedTime() : now) - record.getSentTime() > 460) {
                timeoutCount++;
            }
        }
        // Integer division rounds down, so 3 lost out of 7 gives 300 / 7 = 42; an empty list gives
        // 0 rather than dividing by zero.
        return trimRecords.isEmpty() ? 0 : timeoutCount * MAX_LOST_DISPLAY_VALUE / trimRecords.size();
    }

    /**
     * Returns a count, not a percentage: the number of index positions at which the records of
     * both channels timed out.
     */
    public final int getDoubleChannelLoss(List<DelayRecord> delayRecords1, List<DelayRecord> delayRecords2) {
        int recordCount = 10;
        List<DelayRecord> trimRecords1 = delayRecords1.size() > recordCount
                ? delayRecords1.subList(delayRecords1.size() - recordCount, delayRecords1.size())
                : delayRecords1;
        List<DelayRecord> trimRecords2 = delayRecords2.size() > recordCount
                ? delayRecords2.subList(delayRecords2.size() - recordCount, delayRecords2.size())
                : delayRecords2;

        int timeoutCount = 0;
        // Records are paired from the start of each trimmed window, so with windows of 10 and 8
        // only the first 8 of each are compared, matched by index.
        int count = Math.min(trimRecords1.size(), trimRecords2.size());
        long sentTime = SystemClock.elapsedRealtime();
        for (int index = 0; index < count; index++) {
            DelayRecord record1 = index < trimRecords1.size() ? trimRecords1.get(index) : null;
            boolean isTimeout1 = (record1 != null && record1.getReceivedTime() != 0L ? record1.getReceivedTime() : sentTime)
                    - (record1 != null ? record1.getSentTime() : 0L) > 460;
            DelayRecord record2 = index < trimRecords2.size() ? trimRecords2.get(index) : null;
            boolean isTimeout2 = (record2 != null && record2.getReceivedTime() != 0L ? record2.getReceivedTime() : sentTime)
                    - (record2 != null ? record2.getSentTime() : 0L) > 460;
            if (isTimeout1 && isTimeout2) {
                timeoutCount++;
            }
        }
        return timeoutCount;
    }
}
