/*
 * Opens the switch configuration dialog with a synchronous CC call to the "name.switch" component
 * and hands its CCResult back to the caller.
 */
package com.zenlelix.rocket.commonlibrary.action

import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import android.content.Context

interface SwitchRouter {

    companion object {

        /**
         * 打开开关配置弹窗
         */
        fun openSwitchConfigDialog(context: Context): CCResult {
            return CC.obtainBuilder("name.switch")
                .setContext(context)
                .setActionName("action.open.switch_config_dialog")
                .build()
                .call()
        }

    }
}
