/*
 * Plugs the boost module into the app's integration lifecycle. createConfig binds the shared
 * listener registry and a window helper into DI, onCreate registers the action component, and
 * onAppCreate sets up social SDKs and route tracing depending on region and process. handleUri
 * takes every "/social" link and hands all other targets to the default handling. WeChat callbacks
 * reach WxListener, which turns them into beans and passes them to every listener held by
 * ThirdPlatformListenerImpl.INSTANCE, the same object DI returns as ThirdPlatformService.
 */
package com.zenlelix.rocket.moudle.boost.app

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.base.integration.AppIntegration
import com.zenlelix.rocket.commonlibrary.bean.wechat.WXBaseReqBean
import com.zenlelix.rocket.commonlibrary.bean.wechat.WXBaseRespBean
import com.zenlelix.rocket.commonlibrary.booster.AppDeviceHelper
import com.zenlelix.rocket.commonlibrary.booster.QqCopyHelper
import com.zenlelix.rocket.commonlibrary.booster.ResourceUtils
import com.zenlelix.rocket.commonlibrary.platform.ThirdPlatformService
import com.zenlelix.rocket.commonlibrary.window.BoostWindowProvider
import com.billy.cc.core.component.CC
import com.zenlelix.rocket.moudle.boost.BoostActionHandler
import com.zenlelix.rocket.moudle.boost.R
import com.zenlelix.rocket.moudle.boost.windowview.BoostWindowLayoutHelper
import com.zenlelix.rocket.social.XDSocial
import com.zenlelix.rocket.social.type.PlatType
import com.zenlelix.rocket.social.platform.event.WXRequestEvent
import com.zenlelix.rocket.social.platform.event.WXResponseEvent
import com.zenlelix.rocket.social.handler.wx.WXEventListener
import com.zenlelix.rocket.social.platform.config.PlatConfig
import com.zenlelix.rocket.social.platform.config.SinaPlatConfig
import com.zenlelix.rocket.traceroute.TraceRoute
import com.zenlelix.rocket.traceroute.model.TraceConfig
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.singleton

class BoostConfig : AppIntegration {

    companion object {

        /**
         * WECHAT gets the moment share content, and every other platform, including WECHAT_CIRCLE,
         * gets the general content.
         */
        fun getShareContent(platform: PlatType): String {
            return if (platform == PlatType.WECHAT) {
                ResourceUtils.getString(R.string.boostingPageShareMomentContent)
            } else {
                ResourceUtils.getString(R.string.boostingPageShareContent)
            }
        }

        /**
         * Picks one of six string resources. An empty gameName selects the NoGame variants.
         * SINA_WEIBO and WECHAT_CIRCLE each have their own title, and every other platform shares
         * one. gameName is passed as the format argument in both branches.
         */
        fun getShareTitle(gameName: String, platform: PlatType): String {
            return if (gameName.isEmpty()) {
                if (platform == PlatType.SINA_WEIBO) {
                    ResourceUtils.getString(R.string.boostingPageShareTitleWeiboNoGame, gameName)
                } else if (platform == PlatType.WECHAT_CIRCLE) {
                    ResourceUtils.getString(R.string.boostingPageShareTitleMomentNoGame, gameName)
                } else {
                    ResourceUtils.getString(R.string.boostingPageShareTitleOtherPlatformNoGame, gameName)
                }
            } else {
                if (platform == PlatType.SINA_WEIBO) {
                    ResourceUtils.getString(R.string.boostingPageShareTitleWeibo, gameName)
                } else if (platform == PlatType.WECHAT_CIRCLE) {
                    ResourceUtils.getString(R.string.boostingPageShareTitleMoment, gameName)
                } else {
                    ResourceUtils.getString(R.string.boostingPageShareTitleOtherPlatform, gameName)
                }
            }
        }

    }

    override fun createConfig(context: Context): DI.Module {
        return DI.Module("boostConfig") {
            // Binding the existing INSTANCE instead of a new object means listeners registered
            // through DI land in the same set that WxListener reads.
            bind<ThirdPlatformService>() with singleton { ThirdPlatformListenerImpl.INSTANCE }
            bind<BoostWindowProvider>() with singleton { BoostWindowLayoutHelper() }
        }
    }

    override fun onCreate(app: Application) {
        super.onCreate(app)
        // The bus component "name.boost" that BoostActions calls.
        CC.registerComponent(BoostActionHandler())
    }

    override fun onAppCreate(app: Application) {
        super.onAppCreate(app)
        // Social SDKs are only set up outside the IO region
        if (!AppDeviceHelper.isIoRegion()) {
            initSocialSdk()
        }
        // Only the main process initialises TraceRoute, and other processes skip tracing.
        if (AppDeviceHelper.isMainProcess(app)) {
            TraceRoute.init(app, TraceConfig(debug = AppDeviceHelper.isDebugMode(), maxTtl = 8))
        }
    }

    override fun handleUri(context: Context, target: String?, uri: Uri, extras: Bundle?): Boolean {
        // Every "/social" target returns true, so it counts as handled even when platform and
        // action are not qq and open and nothing is done.
        if (target == "/social") {
            val platform = uri.getQueryParameter("platform")
            val action = uri.getQueryParameter("action")

            if (platform == "qq" && action == "open") {
                val qq = uri.getQueryParameter("qq")
                val key = uri.getQueryParameter("key")
                // If either qq or key is missing or empty, the no-argument copyAndOpen runs. Both
                // values are passed on only when both are present.
                if (key.isNullOrEmpty() || qq.isNullOrEmpty()) {
                    QqCopyHelper.copyAndOpen(context)
                } else {
                    QqCopyHelper.copyAndOpen(context, qq, key)
                }
            }
            return true
        }
        return super.handleUri(context, target, uri, extras)
    }

    private fun initSocialSdk() {
        try {
            val socialApp = BaseApplication.instance
            val appContext = socialApp.applicationContext
            // Any Throwable from initialisation is caught and dropped, and the WeChat callback
            // below is registered whether or not init succeeded.
            XDSocial.init(appContext, PlatConfig(PlatType.WECHAT, "WECHAT_APP_ID"),
                PlatConfig(PlatType.QQ, "QQ_APP_ID"),
                SinaPlatConfig(
                    PlatType.SINA_WEIBO,
                    "WEIBO_APP_KEY",
                    "http://www.redirect.example",
                    "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write"
                )
            )
        } catch (ignored: Throwable) {
        }
        XDSocial.registerWxCallback(WxListener())
    }

    /**
     * Each callback reads the listener set at call time, so listeners registered after startup
     * still receive events.
     */
    internal class WxListener : WXEventListener {
        /**
         * A null intent is skipped, so listeners only ever receive non-null intents.
         */
        override fun onIntent(intent: Intent?) {
            ThirdPlatformListenerImpl
                .INSTANCE
                .getListeners().forEach { if (intent != null) it.onIntent(intent) }
        }

        /**
         * A null request still produces a WXBaseReqBean, with a null transaction and openId.
         */
        override fun onWXRequest(request: WXRequestEvent?) {
            ThirdPlatformListenerImpl
                .INSTANCE
                .getListeners().forEach { it.onEvent(WXBaseReqBean(request?.transaction, request?.openId)) }
        }

        /**
         * The error code, error string, transaction and openId are copied into a WXBaseRespBean,
         * all null when response is null, and delivered through onDebugEvent.
         */
        override fun onWXResponse(response: WXResponseEvent?) {
            ThirdPlatformListenerImpl
                .INSTANCE
                .getListeners().forEach { it.onDebugEvent(WXBaseRespBean(response?.errCode, response?.errStr, response?.transaction, response?.openId)) }
        }
    }
}
