/*
 * Routes a ShareRequest to a platform handler: it checks the registry for support, builds a
 * handler, verifies the app is installed, then calls share, auth or pay by operation type. Each
 * failure is reported through the request's callback with a numeric code.
 */
package com.zenlelix.rocket.social

import com.zenlelix.rocket.social.type.OpType
import com.zenlelix.rocket.social.share.ShareRequest
import com.zenlelix.rocket.social.share.content.AuthContent
import com.zenlelix.rocket.social.share.content.PayContent
import com.zenlelix.rocket.social.share.content.ShareContent
import com.zenlelix.rocket.social.share.content.ShareContentBase
import com.zenlelix.rocket.social.handler.PlatformHandler

class SocialDispatcher {

    fun dispatch(bean: ShareRequest) {
        val platRegistry = PlatformRegistry
        if (!platRegistry.isSupported(bean.platType, bean.opType)) {
            bean.callback.onError(bean.platType, 1002, "${bean.platType} 不支持 ${bean.opType}")
            return;
        }

        val handler =  platRegistry.createHandler(bean.context, bean.platType)

        // A null handler makes this comparison false, so that case falls through to the 1013 check
        // below.
        if (handler?.isInstalled() == false) {
            bean.callback.onError(bean.platType, 1001, "未安装${bean.platType}的app")
            return
        }

        if (handler == null) {
            bean.callback.onError(bean.platType, 1013, "获取 ${bean.platType}的handler失败")
            return
        }

        if (!handler.isInstalled()) {
            bean.callback.onError(bean.platType, 1001, "未安装${bean.platType}的app")
            return
        }

        // Content is cast to the subtype matching opType, so mismatched content throws
        // ClassCastException; operation types outside these three do nothing and invoke no
        // callback.
        when(bean.opType) {
            OpType.SHARE -> handler.share(bean.platType, bean.content as ShareContent, bean.callback)
            OpType.AUTH -> handler.auth(bean.platType, bean.callback, bean.content as AuthContent)
            OpType.PAY -> handler.pay(bean.platType, bean.content as PayContent, bean.callback)
            else -> { }
        }
    }

    fun sendContent(handler: PlatformHandler, content: ShareContentBase) {
        handler.send(content)
    }

    companion object {
        /**
         * Process-wide single instance, created by the private holder object.
         */
        private val instance: SocialDispatcher = SingletonHolder.getInstance()

        fun getInstance(): SocialDispatcher { return instance }
    }

    private object SingletonHolder {
        private val instance: SocialDispatcher = SocialDispatcher()

        fun getInstance(): SocialDispatcher { return instance }
    }
}
