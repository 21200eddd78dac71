/*
 * Orders ad games by tapAD offset ascending; a missing tapAD or offset gives null, which
 * compareValues sorts first.
 */
package com.zenlelix.rocket.extra.event.features.hotrecommend.viewmodel

import com.zenlelix.rocket.commonlibrary.bean.ad.WrapGameBean

internal class AdPriorityComparator : Comparator<WrapGameBean> {

    override fun compare(a: WrapGameBean, b: WrapGameBean): Int {
        return compareValues(a.tapAD?.offset, b.tapAD?.offset)
    }
}
