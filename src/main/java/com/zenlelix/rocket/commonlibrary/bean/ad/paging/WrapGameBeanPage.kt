/*
 * Pairs a list of WrapGameBean items with a total count and exposes both through the PageResult
 * pages and total overrides.
 */
package com.zenlelix.rocket.commonlibrary.bean.ad.paging

import com.zenlelix.rocket.commonlibrary.bean.ad.WrapGameBean
import com.zenlelix.rocket.commonlibrary.net.list.viewmodel.booster.PageResult

class WrapGameBeanPage(
    pages:List<WrapGameBean>,
    total:Long
) : PageResult<WrapGameBean>(){

    override var pages:List<WrapGameBean>? = pages
    override var total:Long = total
}
