/*
 * Stores each received triple of node auth beans on the shared NodeAuthModule in black house, high
 * speed, download order. It then reports one outcome: an AuthNodeFailed error through the module's
 * onError, or success through onSuccess.
 */
package com.zenlelix.rocket.brirorex.module.booster

import com.zenlelix.rocket.brirorex.exception.BoosterError
import com.zenlelix.rocket.brirorex.exception.BoosterErrorType
import com.zenlelix.rocket.brirorex.repository.api.NodeAuthV2Bean
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive

internal class AuthCollector(
    private val module: NodeAuthModule,
    private val onSuccess: () -> Unit
) : FlowCollector<Triple<NodeAuthV2Bean?, NodeAuthV2Bean?, NodeAuthV2Bean?>> {

    override suspend fun emit(value: Triple<NodeAuthV2Bean?, NodeAuthV2Bean?, NodeAuthV2Bean?>) {
        // Skipping here when the coroutine is cancelled keeps a late emission from overwriting
        // module state or firing callbacks.
        if (!currentCoroutineContext().isActive) {
            return
        }

        module.blackHouseNodeAuthBean = value.first
        module.highSpeedNodeAuthBean = value.second
        module.downloadBeanNodeAuthBean = value.third

        // Branches are checked in order, so only the first missing required bean is reported. A
        // null bean that is not required does not block success.
        when {
            module.isNeedAuthBlackHouse && module.blackHouseNodeAuthBean == null ->
                module.onError?.invoke(BoosterError(BoosterErrorType.AuthNodeFailed, "auth  BLACKHOUSE failed!"))

            module.isNeedAuthHighSpeed && module.highSpeedNodeAuthBean == null ->
                module.onError?.invoke(BoosterError(BoosterErrorType.AuthNodeFailed, "auth  HIGHSPEED failed!"))

            module.isNeedAuthDownload && module.downloadBeanNodeAuthBean == null ->
                module.onError?.invoke(BoosterError(BoosterErrorType.AuthNodeFailed, "auth  DOWNLOAD failed!"))

            else -> onSuccess.invoke()
        }
    }

}
