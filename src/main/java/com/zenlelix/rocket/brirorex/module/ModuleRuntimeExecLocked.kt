/*
 * Runs the module runtime by starting a ticker, registering the receiver for every module action
 * and starting the modules. It then dispatches broadcasts and enabled ticks until the scope ends,
 * and finally stops the modules and unregisters.
 */
package com.zenlelix.rocket.brirorex.module

import android.content.Intent
import android.content.IntentFilter
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.selects.select

internal suspend fun ModuleRuntime.execLocked(
    scope: CoroutineScope,
    tickerChannel: Channel<Unit>,
    receiver: ExecLockedReceiver,
    tickerEnabled: Ref.BooleanRef,
    broadcastChannel: Channel<Intent>
) {
    // 开启 Ticker 协程
    scope.launch { ModuleRuntimeTicker(tickerChannel) }
    try {
        // 获取所有模块关注的 Action 并加入消息接收器
        IntentFilter().apply {
            // The set collapses duplicate actions across modules into one filter entry.
            modules.map(Module::receiveBroadcasts).flatten().toSet().forEach {
                addAction(it)
            }
            context.registerReceiver(receiver, this)
        }
        // 初始化所有模块并启动
        modules.forEach { m -> if (scope.isActive) m.onStart() }
        // 模块启动阶段完成，进入消息分发循环
        while (scope.isActive) {
            // Recomputed on every pass, so a module changing enableTicker takes effect at the next
            // select.
            tickerEnabled.element = modules.any { it.enableTicker }
            select<Unit> {
                // 接收 Intent
                broadcastChannel.onReceive { onBroadcast(it) }
                // 发送 Ticker
                if (tickerEnabled.element) {
                    // This clause exists only while enabled, so ticks are not consumed otherwise.
                    tickerChannel.onReceive { onTicker(it) }
                }
            }
        }
    } finally {
        // 释放所有模块
        runCatching {
            // Later modules stop first. If an onStop throws, the remaining stops and the clear are
            // skipped, but unregistering still runs.
            modules.reversed().forEach { it.onStop() }
            modules.clear()
        }
        // 取消广播接收
        runCatching { context.unregisterReceiver(receiver) }
    }
}
