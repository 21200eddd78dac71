/*
 * Fetches supported phone regions from a fixed API path via the shared TapApiManager instance.
 */
package com.taptap.compat.account.ui.areacode.ds

import com.taptap.compat.account.ui.areacode.bean.AreaDataBean
import com.taptap.compat.net.TapApiManager
import kotlinx.coroutines.flow.Flow
import net.rentarex.NetResult

object AreaDataSource {
    /**
     * Passes no request options; the result is a Flow of NetResult.
     */
    suspend fun fetchSupportedRegions(): Flow<NetResult<AreaDataBean>> {
        return TapApiManager.instance
            .fetchByUrl("/phone/v1/supported-regions", options = null, AreaDataBean::class.java)
    }
}
