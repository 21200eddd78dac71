/*
 * Starts InstallDelegateActivity with either a SplitApkSeries under "key-series" or a file path
 * under "key-path". The two launchers differ only in that extra. The enabled flag and the scale
 * are only read here, so they stay false and 1.5.
 */
package com.taptap.installer

import android.content.Context
import android.content.Intent
import com.taptap.installer.activity.InstallDelegateActivity

/**
 * 启动入口
 */
class InstallConfig {

    companion object Launcher {

        private var enabled = false
        private var scale: Float = 1.5f

        fun isEnabled(): Boolean {
            return enabled
        }

        fun getScale(): Float {
            return scale
        }

        /**
         * 安装Split Apk series
         */
        fun launchSeries(series: SplitApkSeries, ctx: Context) {
            val intent = Intent(ctx, InstallDelegateActivity::class.java)
            intent.putExtra("key-series", series)
            // A new-task flag lets the call work from a Context that is not an Activity, such as
            // the application context.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            ctx.startActivity(intent)
        }

        /**
         * 按路径安装
         */
        fun launchPath(path: String?, ctx: Context) {
            val intent = Intent(ctx, InstallDelegateActivity::class.java)
            intent.putExtra("key-path", path)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            ctx.startActivity(intent)
        }
    }

}
