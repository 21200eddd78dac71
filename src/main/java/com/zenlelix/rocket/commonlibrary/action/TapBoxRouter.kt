/*
 * Routes requests to the "name.tapBox" component through CC. Fetching the fragment and the
 * external package name are synchronous calls; the plugin check and the import dialog are
 * asynchronous. openTapBox ties these together: null or non-tap-box games continue at once.
 * Otherwise checkPlugin suspends until TapBoxImportCallback resumes it with the plugin flag, and a
 * false flag leads to showImportDialog, whose result picks the confirm or cancel callback.
 */
package com.zenlelix.rocket.commonlibrary.action

import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import com.billy.cc.core.component.IComponentCallback
import android.content.Context
import androidx.fragment.app.Fragment
import com.zenlelix.rocket.commonlibrary.base.CommonBaseFragment
import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.commonlibrary.bean.ext.isTapBox
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * 口袋相关分发 router
 */
class TapBoxRouter {

    /**
     * The companion exposes every function statically, as TapBoxRouter.checkPlugin(...).
     */
    companion object {

        /**
         * 获取口袋fragment
         */
        fun getTapBoxFragment(context: Context): CommonBaseFragment? {
            // The result is null when no fragment is returned or when it is not a
            // CommonBaseFragment.
            return CC.obtainBuilder("name.tapBox")
                .setContext(context)
                .setActionName("action.tapBox.fragment")
                .build()
                .call()
                .getDataItem<Fragment?>("component.key.fragment")
                .let { fragment ->
                    if (fragment is CommonBaseFragment) fragment else null
                }
        }

        /**
         * 检查插件，口袋是否已经有了插件
         */
        suspend fun checkPlugin(context: Context, game: GameBean): Boolean = suspendCoroutine {
            // The coroutine stays suspended until the async call's callback resumes the
            // continuation, which must happen exactly once.
            CC.obtainBuilder("name.tapBox")
                .setContext(context)
                .setActionName("action.tapBox.check.plugin")
                .addParam("key.tapBox.gameInfo", game)
                .build()
                .callAsync(TapBoxImportCallback(it))
        }

        /**
         * 打开口袋游戏：非口袋游戏直接继续；口袋游戏先检查插件，插件未就绪时先弹导入对话框，确认后继续
         */
        fun openTapBox(context: Context, game: GameBean?, onCancel: () -> Unit, onContinue: () -> Unit) {
            // The null check short-circuits, so isTapBox is only evaluated on a non-null game.
            if (game == null || !game.isTapBox()) {
                onContinue()
                return
            }
            // MainScope runs on the main dispatcher, so onContinue and the dialog call start on
            // the main thread; a fresh scope is created on each call.
            MainScope().launch {
                // Example: plugin present gives onContinue right away; plugin missing shows the
                // dialog, with onContinue as its confirm action and onCancel as its cancel action.
                if (checkPlugin(context, game)) onContinue() else showImportDialog(context, game, onContinue, onCancel)
            }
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
            // The callback runs on the main thread, so onConfirm and onCancel may touch UI
            // directly.
            CC.obtainBuilder("name.tapBox")
                .setContext(context)
                .setActionName("action.tapBox.show.import.dialog")
                .addParam("key.tapBox.gameInfo", gameBean)
                .build()
                .callAsyncCallbackOnMainThread { _, cs ->
                    if (!cs.isSuccess())  {
                        // When isSuccess() is false, the dialog result key is never read.
                        onCancel()
                    } else {
                        // Only the value 1 confirms; null, 0 or any other number falls to
                        // onCancel.
                        val result: Int? = cs.getDataItem("key.tapBox.import.dialog.result")
                        if (result == 1) onConfirm() else onCancel()
                    }
                }
        }

        /**
         * Adapts the CC async callback to the suspended checkPlugin call by resuming its
         * continuation with a Boolean.
         */
        private class TapBoxImportCallback(private val continuation: Continuation<Boolean>): IComponentCallback {

            override fun onResult(caller: CC, result: CCResult) {
                // Comparing with == true maps a missing, null or false item to false.
                continuation.resume(result.getDataItem<Boolean?>("key.tapBox.check.plugin.result") == true)
            }

        }

        /**
         * 获取第三方的包名
         */
        fun getExtPkg(context: Context): String? {
            // The result is null when the component returns no package under that key.
            return CC.obtainBuilder("name.tapBox")
                .setContext(context)
                .setActionName("action.tapBox.pkg")
                .build()
                .call()
                .getDataItem("key.tapBox.ext.pkg")
        }

    }

}
