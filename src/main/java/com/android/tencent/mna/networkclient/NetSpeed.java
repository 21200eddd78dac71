/*
 * Estimates downlink rate by differencing a kilobyte counter between calls, keeping the last count
 * and time in the instance.
 */
package com.android.tencent.mna.networkclient;

import android.net.TrafficStats;

/**
 * 获取设备总下行流速（KB/s）
 */
public class NetSpeed {
    private static final String TAG = "NetSpeed";
    private long lastTotalRxBytes = 0;
    private long lastTimeStamp = 0;
    protected float getNetSpeed(int uid) {
        long nowTotalRxBytes = getTotalRxBytes(uid);
        long nowTimeStamp = System.currentTimeMillis();
        // Long math: 50 KB over 500 ms gives 100; two calls in one millisecond divide by zero.
        float speed = ((nowTotalRxBytes - lastTotalRxBytes) * 1000 / (nowTimeStamp - lastTimeStamp));
        lastTimeStamp = nowTimeStamp;
        lastTotalRxBytes = nowTotalRxBytes;
        return speed;
    }

    protected long getTotalRxBytes(int uid){
        return TrafficStats.getUidRxBytes(uid)==TrafficStats.UNSUPPORTED?0:(TrafficStats.getTotalRxBytes()/1024);
    }
}
