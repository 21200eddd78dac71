/*
 * Keeps one Long action code in the per-user MMKV store; a null write and a missing key both read
 * back as 0, so callers cannot tell them apart.
 */
package com.zenlelix.rocket.extra.event.brirorex.api

import com.zenlelix.rocket.base.injection.MmkvStore

class TriggerTaskActionStore {
    fun setTriggerTaskAction(action: Long? = null) {
        MmkvStore.getUserStore().putLong(KEY_TRIGGER_TASK_ACTION, action ?: 0)
    }

    fun getTriggerTaskAction() = MmkvStore.getUserStore().getLong(KEY_TRIGGER_TASK_ACTION, 0)

    companion object {
        private const val KEY_TRIGGER_TASK_ACTION = "module_extra_event_key_trigger_task_action"
    }
}
