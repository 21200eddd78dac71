package com.zenlelix.rocket.commonlibrary.action

import android.content.Context
import androidx.fragment.app.Fragment
import com.zenlelix.rocket.commonlibrary.base.CommonBaseFragment
import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * 口袋相关分发 router
 */
class TapBoxRouter {

    companion object {

        /**
         * 获取口袋fragment
         */
        fun getTapBoxFragment(context: Context): CommonBaseFragment? {
            // No fragment, or one that is not a CommonBaseFragment, gives null.
            return h.a.b.a.a.a.O("name.tapBox")
                .h(context)
                .f("action.tapBox.fragment")
                .d()
                .j()
                .g<Fragment?>("component.key.fragment")
                .let { fragment ->
                    if (fragment is CommonBaseFragment) fragment else null
                }
        }

        /**
         * 检查插件，口袋是否已经有了插件
         */
        suspend fun checkPlugin(context: Context, game: GameBean): Boolean = suspendCoroutine {
            // This suspends until TapBoxImportCallback resumes the continuation. If no callback
            // ever comes, the coroutine stays suspended.
            h.a.b.a.a.a.O("name.tapBox")
                .h(context)
                .f("action.tapBox.check.plugin")
                .b("key.tapBox.gameInfo", game)
                .d()
                .k(TapBoxImportCallback(it))
        }

        /**
         * 显示导入插件对话框
         */
        fun showImportDialog(
            context: Context,
            gameBean: GameBean,
            onConfirm: () -> Unit,
            onCancel: () -> Unit
        ) {
            h.a.b.a.a.a.O("name.tapBox")
                .h(context)
                .f("action.tapBox.show.import.dialog")
                .b("key.tapBox.gameInfo", gameBean)
                .d()
                .l { _, cs ->
                    if (!cs.k())  {
                        // When k() is false, the dialog result key is never read.
                        onCancel()
                    } else {
                        val result: Int? = cs.g("key.tapBox.import.dialog.result")
                        // Only the value 1 confirms. Null or any other number cancels, so exactly
                        // one callback runs.
                        if (result == 1) onConfirm() else onCancel()
                    }
                }
        }

        /**
         * This must be invoked at most once, because a second resume on the same continuation
         * throws IllegalStateException.
         */
        private class TapBoxImportCallback(private val continuation: Continuation<Boolean>): h.a.b.a.a.k_2 {

            override fun c(caller: h.a.b.a.a.a, result: h.a.b.a.a.c) {
                continuation.resume(result.g("key.tapBox.check.plugin.result"))
            }

        }

        /**
         * 获取第三方的包名
         */
        fun getExtPkg(context: Context): String? {
            // The String? return type fixes the type read from key.tapBox.ext.pkg.
            return h.a.b.a.a.a.O("name.tapBox")
                .h(context)
                .f("action.tapBox.pkg")
                .d()
                .j()
                .g("key.tapBox.ext.pkg")
        }

    }

}
