// Stand-in for the sandbox engine's keep-alive service (com.taptap.sandbox.client.stub.KeepAliveService),
// which the host starts while a sandboxed game's process lives.
package com.taptap.sandbox.client.stub;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class KeepAliveService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
