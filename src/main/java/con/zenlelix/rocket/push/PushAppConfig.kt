/*
 * Sets the app ID and key for each of three vendor push channels on the push SDK's config, ahead
 * of registration.
 */
package con.zenlelix.rocket.push

import android.app.Application
import com.tencent.android.tpush.XGPushConfig

/**
 * 推送服务各个渠道 AppId & AppKey 统一配置
 */
object PushAppConfig {

    /**
     * Called in PushManager.initPush after enableOtherPush turns vendor channels on and before
     * registerPush; it only writes config and returns nothing to check.
     */
    fun configureVendorChannels(context: Application) {
        XGPushConfig.setMiPushAppId(context, "YOUR_MI_PUSH_APP_ID")
        XGPushConfig.setMiPushAppKey(context, "YOUR_MI_PUSH_APP_KEY")
        XGPushConfig.setMzPushAppId(context, "YOUR_MZ_PUSH_APP_ID")
        XGPushConfig.setMzPushAppKey(context, "YOUR_MZ_PUSH_APP_KEY")
        XGPushConfig.setOppoPushAppId(context, "YOUR_OPPO_PUSH_APP_ID")
        XGPushConfig.setOppoPushAppKey(context, "YOUR_OPPO_PUSH_APP_KEY")
    }
}
