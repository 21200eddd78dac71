/*
 * Gives the XG SDK its access credentials and vendor-channel app ids, choosing release or test
 * values from BoosterState2's build config. XGPushHelper.init calls both methods before it
 * registers with the SDK.
 */
package com.zenlelix.rocket.push

import android.app.Application
import com.tencent.android.tpush.XGPushConfig
import com.zenlelix.rocket.commonlibrary.global.BoosterState2

object XGPushAppConfig {

    fun setAccessConfig(context: Application) {
        // The == true comparison sends a null build config to the test branch.
        if (BoosterState2.getAppBuildConfig()?.isRelease == true) {
            // 正式服配置参数
            XGPushConfig.setAccessId(context, 0L)
            XGPushConfig.setAccessKey(context, "YOUR_RELEASE_ACCESS_KEY")
        } else {
            // 测试服配置参数
            XGPushConfig.setAccessId(context, 0L)
            XGPushConfig.setAccessKey(context, "YOUR_TEST_ACCESS_KEY")
        }
    }

    fun setPushAppIds(context: Application) {
        // Release builds configure the Xiaomi, Meizu and OPPO channels, while test builds
        // configure only Xiaomi, so in test builds the other two vendors get no ids from this
        // code.
        if (BoosterState2.getAppBuildConfig()?.isRelease == true) {
            // 正式服的配置参数
            // mipush
            XGPushConfig.setMiPushAppId(context, "YOUR_RELEASE_MIPUSH_APP_ID")
            XGPushConfig.setMiPushAppKey(context, "YOUR_RELEASE_MIPUSH_APP_KEY")

            // meizu
            XGPushConfig.setMzPushAppId(context, "YOUR_MEIZU_PUSH_APP_ID")
            XGPushConfig.setMzPushAppKey(context, "YOUR_MEIZU_PUSH_APP_KEY")

            // oppo
            XGPushConfig.setOppoPushAppId(context, "YOUR_OPPO_PUSH_APP_ID")
            XGPushConfig.setOppoPushAppKey(context, "YOUR_OPPO_PUSH_APP_KEY")
        } else {
            // 测试服的配置参数
            // 小米厂商通道
            XGPushConfig.setMiPushAppId(context, "YOUR_TEST_MIPUSH_APP_ID")
            XGPushConfig.setMiPushAppKey(context, "YOUR_TEST_MIPUSH_APP_KEY")
        }
    }
}
