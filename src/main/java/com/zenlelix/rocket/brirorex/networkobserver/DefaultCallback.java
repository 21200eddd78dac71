package com.zenlelix.rocket.brirorex.networkobserver;

import android.net.Network;

import i.f0.c.p;
import i.f0.d.r;
import i.x;

// No-op callback used until a real one is set.
final class DefaultCallback extends r implements p {
    public static final DefaultCallback INSTANCE = new DefaultCallback();

    DefaultCallback() {
        super(2);
    }

    @Override
    public Object invoke(Object available, Object network) {
        // A null or non-Boolean first argument throws here, before the empty handler runs.
        onNetworkChange(((Boolean) available).booleanValue(), (Network) network);
        return x.a;
    }

    public final void onNetworkChange(boolean available, Network network) {
    }
}
