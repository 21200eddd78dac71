/*
 * Base for network watchers that report changes through a callback taking availability and a
 * Network. It holds the Context, a Mutex that subclasses reach through getState, and its own main
 * scope. Subclasses must implement onRelease and may override onStart. setCallback swaps the
 * callback at any time.
 */
package com.zenlelix.rocket.brirorex.networkobserver;

import android.content.Context;
import android.net.Network;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.sync.Mutex;
import kotlinx.coroutines.sync.MutexKt;

/**
 * The monitor acts as its own coroutine scope. cancel() cancels this instance, so it affects
 * whatever was launched from this monitor.
 */
public abstract class NetworkMonitor implements CoroutineScope {
    private Function2<? super Boolean, ? super Network, Unit> callback;
    private final Context context;
    /**
     * Created unlocked. Nothing in this class locks it; only subclasses can, through getState.
     */
    private final Mutex state;
    private final CoroutineScope scope;

    public NetworkMonitor(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // MainScope uses the Main dispatcher, so coroutines launched from the monitor run there
        // unless they choose another dispatcher.
        this.scope = CoroutineScopeKt.MainScope();
        this.context = context;
        // Starts with the no-op callback, and setCallback rejects null, so getCallback never
        // returns null.
        this.callback = DefaultCallback.INSTANCE;
        this.state = MutexKt.Mutex(false);
    }

    public final void setCallback(Function2<? super Boolean, ? super Network, Unit> callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.callback = callback;
    }

    public void cancel() {
        CoroutineScopeKt.cancel(this, null);
    }

    protected final Mutex getState() {
        return this.state;
    }

    /**
     * Only narrows the stored wildcard type for subclasses. The object returned is the one last
     * set.
     */
    protected final Function2<Boolean, Network, Unit> getCallback() {
        return (Function2<Boolean, Network, Unit>) this.callback;
    }

    @Override
    public CoroutineContext getCoroutineContext() {
        return this.scope.getCoroutineContext();
    }

    public final Context getContext() {
        return this.context;
    }

    /**
     * The only member that subclasses must implement.
     */
    public abstract void onRelease();

    public void onStart() {
    }
}
