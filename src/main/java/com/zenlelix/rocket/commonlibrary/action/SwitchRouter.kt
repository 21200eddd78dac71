package com.zenlelix.rocket.commonlibrary.action

import android.content.Context

interface SwitchRouter {

    companion object {

        /**
         * 打开开关配置弹窗
         */
        fun openSwitchConfigDialog(context: Context): h.a.b.a.a.c {
            // Only the context goes with this action. The caller gets the result object back to
            // inspect.
            return h.a.b.a.a.a.O("name.switch")
                .h(context)
                .f("action.open.switch_config_dialog")
                .d()
                .j()
        }

    }
}
