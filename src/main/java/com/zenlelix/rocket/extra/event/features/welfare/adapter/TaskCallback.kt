/*
 * Declares a callback that receives a WelfareEventBean to bind.
 */
package com.zenlelix.rocket.extra.event.features.welfare.adapter

import com.zenlelix.rocket.extra.event.features.welfare.bean.WelfareEventBean

interface TaskCallback {

    fun bindData(bean: WelfareEventBean)
}
