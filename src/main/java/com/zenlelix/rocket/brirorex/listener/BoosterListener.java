/*
 * Declares the callbacks a booster session reports to. They cover connection progress,
 * preparation, start and reload, time updates with ping data, network changes, stop with a report,
 * and errors.
 */
package com.zenlelix.rocket.brirorex.listener;

import androidx.annotation.Keep;

import com.zenlelix.rocket.brirorex.aidl.BoosterReport;
import com.zenlelix.rocket.brirorex.aidl.PingInfo;

@Keep
public interface BoosterListener {

    public static final class DefaultImpls {
        /**
         * Fills in an omitted throwable for onBoostError, as Kotlin default arguments do. With
         * mask 2, a call with throwable t becomes onBoostError(error, null); with mask 0, t passes
         * through unchanged.
         */
        public static void onBoostError$default(BoosterListener boosterListener, BoosterError boosterError, Throwable throwable, int mask, Object handler) {
            if (handler == null) {
                // Mask bit 2 marks the throwable argument as omitted.
                if ((mask & 2) != 0) {
                    throwable = null;
                }
                boosterListener.onBoostError(boosterError, throwable);
                return;
            }
            // A non-null handler stands for a super call, which this helper cannot serve, so it
            // throws.
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: onBoostError");
        }
    }

    void onBoostConnecting(int current, int total);

    void onBoostError(BoosterError boosterError, Throwable throwable);

    void onBoostPrepared();

    void onBoostReloadStart(long startTime);

    void onBoostStart(long startTime);

    void onBoostStop(BoosterReport boosterReport);

    void onBoostTimeUpdate(long startTime, long currentTime, PingInfo pingInfo);

    void onNetworkChange(boolean available, boolean switched);
}
