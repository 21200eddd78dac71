/*
 * Base for tasks with lifecycle hooks for start, intent handling, pause, stop and destroy, plus a
 * running flag and a set of keys. Subclasses override only the hooks they need.
 */
package com.zenlelix.rocket.brirorex.runtime;

import android.content.Intent;

import i.c0.d;
import i.x;
import i.z.k0;

import java.util.Set;

public abstract class BoosterTask {
    private boolean running;
    /**
     * Final, so getKeys returns the same set object on every call.
     */
    private final Set<String> keys = k0.a();

    public Set<String> getKeys() {
        return this.keys;
    }

    /**
     * Each hook in this class returns x.a at once and does nothing else.
     */
    public Object onStart(d<? super x> continuation) {
        return x.a;
    }

    public Object handleIntent(Intent intent, d<? super x> continuation) {
        return x.a;
    }

    public Object onPause(d<? super x> continuation) {
        return x.a;
    }

    public Object onStop(d<? super x> continuation) {
        return x.a;
    }

    public Object onDestroy(d<? super x> continuation) {
        return x.a;
    }

    public final boolean getRunning() {
        return this.running;
    }

    /**
     * Only stored here. Nothing in this class reads or changes the flag itself.
     */
    public final void setRunning(boolean running) {
        this.running = running;
    }
}
