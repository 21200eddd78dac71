/*
 * Gives NetworkMonitor a starting two-argument callback that does nothing. invoke unboxes the
 * first argument, casts the second to Network, calls the empty onNetworkChange and returns
 * Unit.INSTANCE.
 */
package com.zenlelix.rocket.brirorex.networkobserver;

import android.net.Network;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

// No-op callback used until a real one is set.
final class DefaultCallback extends Lambda implements Function2 {
    public static final DefaultCallback INSTANCE = new DefaultCallback();

    DefaultCallback() {
        super(2);
    }

    @Override
    public Object invoke(Object available, Object network) {
        // A null first argument throws on unboxing, and a non-Boolean one throws
        // ClassCastException.
        onNetworkChange(((Boolean) available).booleanValue(), (Network) network);
        return Unit.INSTANCE;
    }

    public final void onNetworkChange(boolean available, Network network) {
    }
}
