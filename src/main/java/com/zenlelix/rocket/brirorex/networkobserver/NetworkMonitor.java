package com.zenlelix.rocket.brirorex.networkobserver;

import android.content.Context;
import android.net.Network;

import i.c0.g_2;
import i.f0.c.p;
import i.f0.d.q;
import i.x;

import kotlinx.coroutines.g0;
import kotlinx.coroutines.g3.b;
import kotlinx.coroutines.g3.d;
import kotlinx.coroutines.h0;

/**
 * The monitor acts as its own coroutine scope. cancel() passes this instance to h0.a, so it
 * affects whatever was launched from this monitor.
 */
public abstract class NetworkMonitor implements g0 {
    private p<? super Boolean, ? super Network, x> callback;
    private final Context context;
    private final b state;
    private final g0 scope;

    public NetworkMonitor(Context context) {
        q.b(context, "context");
        this.scope = h0.a();
        this.context = context;
        // Starts with the shared no-op callback, so getCallback never returns null before
        // setCallback is called.
        this.callback = DefaultCallback.INSTANCE;
        this.state = d.a(false, 1, (Object) null);
    }

    public final void setCallback(p<? super Boolean, ? super Network, x> callback) {
        q.b(callback, "callback");
        this.callback = callback;
    }

    public void cancel() {
        h0.a(this, null, 1, null);
    }

    protected final b getState() {
        return this.state;
    }

    /**
     * This cast is unchecked. It holds because setCallback accepts only callbacks typed on
     * (Boolean, Network).
     */
    protected final p<Boolean, Network, x> getCallback() {
        return (p<Boolean, Network, x>) this.callback;
    }

    @Override
    public g_2 getCoroutineContext() {
        return this.scope.getCoroutineContext();
    }

    public final Context getContext() {
        return this.context;
    }

    /**
     * Subclasses must release whatever they registered. onStart does nothing unless overridden.
     */
    public abstract void onRelease();

    public void onStart() {
    }
}
