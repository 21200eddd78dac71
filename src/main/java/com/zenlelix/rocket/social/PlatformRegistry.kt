/*
 * Holds the configuration and supported operation list of each social platform, filled by
 * initPlatform and read by isSupported and createHandler. Initialising WeChat or QQ also registers
 * the companion type (WECHAT_CIRCLE, QQ_ZONE) with the same config and operations, and
 * createHandler maps those companion types back to the parent's entry. Handlers are built fresh on
 * each createHandler call, so a platform must be initialised first or the call yields null.
 */
package com.zenlelix.rocket.social

import android.content.Context
import android.util.Log
import com.zenlelix.rocket.social.type.OpType
import com.zenlelix.rocket.social.type.PlatType
import com.zenlelix.rocket.social.platform.config.PlatConfig
import com.zenlelix.rocket.social.platform.config.Platform
import com.zenlelix.rocket.social.handler.PlatformHandler
import com.zenlelix.rocket.social.handler.qq.QqHandler
import com.zenlelix.rocket.social.handler.weibo.WeiboHandler
import com.zenlelix.rocket.social.handler.wx.WXHandler

object PlatformRegistry {

    private val TAG = javaClass.simpleName

    /**
     * Keyed by platform type; initialising the same platform again replaces its entry.
     */
    private var configs = HashMap<PlatType, Platform>()

    /**
     * Handler that XDSocial.onActivityResult forwards activity results to; while it is null those
     * results are dropped.
     */
    var currentHandler: PlatformHandler? = null

    fun isSupported(platType: PlatType, opType: OpType): Boolean {
        if (!configs.containsKey(platType)) {
            return false
        }

        // Supported only if init recorded opType, e.g. QQ_ZONE allows SHARE only when QqHandler
        // listed SHARE at init time.
        return configs[platType]?.availableOperationTypes?.contains(opType) ?: false
    }

    fun createHandler(context: Context, type: PlatType): PlatformHandler? {
        return when(type) {
            PlatType.WECHAT -> {
                val wxConfig = configs[PlatType.WECHAT]?.platConfig ?: return null
                WXHandler(context, wxConfig)
            }

            PlatType.WECHAT_CIRCLE -> {
                // The circle type has no config of its own and reuses the WECHAT entry; QQ_ZONE
                // does the same with the QQ entry below.
                val wxCircleConfig = configs[PlatType.WECHAT]?.platConfig ?: return null
                WXHandler(context, wxCircleConfig)
            }

            PlatType.QQ -> {
                val qqConfig = configs[PlatType.QQ]?.platConfig ?: return null
                QqHandler(context, qqConfig)
            }

            PlatType.QQ_ZONE -> {
                val qqZoneConfig = configs[PlatType.QQ]?.platConfig ?: return null
                QqHandler(context, qqZoneConfig)
            }

            PlatType.SINA_WEIBO -> {
                val wbConfig = configs[PlatType.SINA_WEIBO]?.platConfig ?: return null
                WeiboHandler(context, wbConfig)
            }
        }
    }

    fun initPlatform(context: Context, config: PlatConfig): Boolean {
        return when (config.name) {
            PlatType.WECHAT -> {
                val handler = WXHandler(context, config)
                // The handler is local and is only used to read the operation types and call
                // prepare; it is not kept.
                val opTypes: List<OpType> = handler.getAvailableOperationTypes()
                handler.prepare()
                configs[PlatType.WECHAT] = Platform(config, opTypes)
                configs[PlatType.WECHAT_CIRCLE] = Platform(config, opTypes)
                true
            }
            PlatType.QQ -> {
                val handler = QqHandler(context, config)
                val opTypes: List<OpType> = handler.getAvailableOperationTypes()
                configs[PlatType.QQ] = Platform(config, opTypes)
                configs[PlatType.QQ_ZONE] = Platform(config, opTypes)
                true
            }
            PlatType.SINA_WEIBO -> {
                val handler = WeiboHandler(context, config)
                val opTypes: List<OpType> = handler.getAvailableOperationTypes()
                handler.prepare()
                configs[PlatType.SINA_WEIBO] = Platform(config, opTypes)
                true
            }
            else -> {
                Log.d(TAG, "初始化出错：不存在的平台")
                false
            }
        }
    }
}
