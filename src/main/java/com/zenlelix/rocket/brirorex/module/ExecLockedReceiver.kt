package com.zenlelix.rocket.brirorex.module

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import kotlinx.coroutines.channels.Channel

class ExecLockedReceiver internal constructor(private val broadcastChannel: Channel<Intent>) : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        // trySend never suspends. Null intents are ignored, and intents the channel refuses are
        // dropped.
        intent?.let(broadcastChannel::trySend)
    }
}
