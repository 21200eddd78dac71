// Stand-in for the sandbox engine's recents-entry hook (com.taptap.sandbox.client.hook.delegate.TaskDescriptionDelegate).
package com.taptap.sandbox.client.hook.delegate;

import android.app.ActivityManager;

public interface TaskDescriptionDelegate {
    ActivityManager.TaskDescription getTaskDescription(ActivityManager.TaskDescription oriDesc);
}
