/*
 * Sends a broadcast that only receivers in the app's own package can get.
 */
package com.zenlelix.rocket.brirorex.ext;

import android.content.Context;
import android.content.Intent;

public final class BroadcastKt {
    
    public static final void sendBroadcastSelf(Context context, Intent intent) {
        // setPackage changes the caller's intent and returns it, so the package stays set on that
        // intent afterwards.
        context.sendBroadcast(intent.setPackage(context.getPackageName()));
    }
}
