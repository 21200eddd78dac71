// Stand-in for the sandbox engine's caller marker (com.taptap.sandbox.remote.HostActivityStart):
// the binder of the sandboxed caller that started a host activity, if the intent carries one.
package com.taptap.sandbox.remote;

import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public class HostActivityStart {
    private static final String KEY = "_VA_|_sandbox_caller_";

    public static IBinder getFromIntent(Intent intent) {
        if (intent == null) return null;
        Bundle extras = intent.getExtras();
        return extras == null ? null : extras.getBinder(KEY);
    }
}
