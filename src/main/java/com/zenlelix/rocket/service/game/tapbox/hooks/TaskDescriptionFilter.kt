/*
 * Lets the sandbox adjust the task description shown in the recent-tasks entry of a sandboxed app.
 */
package com.zenlelix.rocket.service.game.tapbox.hooks

import android.annotation.TargetApi
import android.app.ActivityManager.TaskDescription
import android.os.Build
import com.taptap.sandbox.client.hook.delegate.TaskDescriptionDelegate

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
class TaskDescriptionFilter : TaskDescriptionDelegate {

    override fun getTaskDescription(oriDesc: TaskDescription?): TaskDescription? {
        // A null description gives null, so no entry is built from missing data.
        if (oriDesc == null) {
            return null
        }
        val label = oriDesc.label ?: ""
        if (!label.contains("")) {
            return TaskDescription(oriDesc.label + "", oriDesc.icon, oriDesc.primaryColor)
        }
        return oriDesc
    }
}
