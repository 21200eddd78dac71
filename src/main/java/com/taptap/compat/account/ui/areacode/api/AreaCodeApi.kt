/*
 * Asks the shared TapApiManager for the supported phone regions and hot area codes, returning the
 * response as a flow of Result2 wrapping AreaDataBean.
 */
package com.taptap.compat.account.ui.areacode.api

import com.taptap.compat.account.ui.areacode.bean.AreaDataBean
import compat.net.api.TapApiManager
import kotlinx.coroutines.flow.Flow
import network.request.Result2

object AreaCodeApi {

    /**
     * 获取国家区号信息
     */
    suspend fun fetchSupportedRegions(): Flow<Result2<AreaDataBean>> {
        return TapApiManager.getInstance().getByUrl(
            "/phone/v1/supported-regions",
            null,
            classT = AreaDataBean::class.java
        )
    }

}
