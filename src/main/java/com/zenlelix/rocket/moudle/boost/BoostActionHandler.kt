/*
 * Registers a CC component named "name.boost" that maps action names to boost screens, a dialog
 * and small checks. onCall reads typed parameters from the call and starts the matching screen or
 * task. For most actions it sends a success result at once and returns false. The share action
 * instead passes the callId to ShareActivity and returns true, so the result comes later through
 * that callId. A null call or an unknown action name returns false and sends no result.
 */
package com.zenlelix.rocket.moudle.boost

import android.app.Activity
import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import com.billy.cc.core.component.IComponent
import com.zenlelix.rocket.commonlibrary.action.BoostConfirmMode
import com.zenlelix.rocket.commonlibrary.action.BoostOpenMethod
import com.zenlelix.rocket.commonlibrary.bean.share.ShareExtra
import com.zenlelix.rocket.commonlibrary.booster.AppDeviceHelper
import com.zenlelix.rocket.commonlibrary.constants.PlatformType
import com.zenlelix.rocket.commonlibrary.extension.findActivity
import com.zenlelix.rocket.moudle.boost.ping.NetCheck
import com.zenlelix.rocket.moudle.boost.boostwindow.BoostWindowActivity
import com.zenlelix.rocket.moudle.boost.features.detail.BoostDetailActivity
import com.zenlelix.rocket.moudle.boost.features.mode.BoostModeSelector
import com.zenlelix.rocket.moudle.boost.features.node.NodeListActivity
import com.zenlelix.rocket.moudle.boost.features.share.ShareActivity

class BoostActionHandler: IComponent {
    override fun getName(): String = "name.boost"
    override fun onCall(action: CC?): Boolean {
        action ?: return false
        when (action.actionName) {
            "action.boost.go2BoostPage" -> {
                val context: Context = action.context
                // Falls back to RE_ENTER when the call carries no open method.
                val openMethod: BoostOpenMethod = action.getParamItem("key.boost.detail.open.method", BoostOpenMethod.RE_ENTER)
                BoostDetailActivity.start(context, openMethod)
                CC.sendCCResult(action.callId, CCResult.success())
                return false
            }
            "action.boost.openBoostWindowByPkg" -> {
                val context: Context = action.context
                // These four parameters are read without defaults, so callers must supply gameId,
                // gameType, forceSelectRegion and regionShowType.
                val gameId: Long = action.getParamItem("key.boost.gameId")
                val gameType: PlatformType = action.getParamItem("key.boost.gameType")
                val forceSelectRegion: Boolean = action.getParamItem("key.boost.forceSelectRegion")
                val showType: BoostConfirmMode = action.getParamItem("key.boost.regionShowType")
                BoostWindowActivity.start(context, gameId, forceSelectRegion, gameType, showType)
                CC.sendCCResult(action.callId, CCResult.success())
                return false
            }
            "action.boost.go2BoostNodeListPage" -> {
                val context: Context = action.context
                val gameId: Long = action.getParamItem("key.boost.gameId")
                // The app name comes from the key.boost.taptapId parameter and may be null. gameId
                // and package have no defaults.
                val appName: String? = action.getParamItem("key.boost.taptapId")
                val pkg: String = action.getParamItem("key.boost.package")
                NodeListActivity.start(context, gameId, appName, pkg)
                CC.sendCCResult(action.callId, CCResult.success())
                return false
            }
            "key.boost.share.activity" -> {
                val context: Context = action.context
                // Every share field defaults to null, so ShareActivity receives nulls for anything
                // the caller leaves out.
                val title: String? = action.getParamItem("key.boost.share.activity.title", null)
                val content: String? = action.getParamItem("key.boost.share.activity.description", null)
                val url: String? = action.getParamItem("key.boost.share.activity.url", null)
                val imageUrl: String? = action.getParamItem("key.boost.share.activity.imageUrl", null)
                val byWeb: String? = action.getParamItem("key.share.byWeb", null)
                val extra: ShareExtra? = action.getParamItem("key.share.extra", null)
                val callId: String = action.callId
                ShareActivity.start(context, title, content, url, imageUrl, byWeb, extra, callId)
                // 返回 true：结果稍后通过 callId 回传
                return true
            }
            "action.boost.showBoostModeSelector" -> {
                // 展示加速模式选择弹窗
                val context: Context = action.context
                // The dialog needs a FragmentManager, so it appears only when the context resolves
                // to a FragmentActivity, and only once the permission check runs its callback.
                val actContext = context.findActivity()
                if (actContext is FragmentActivity) {
                    AppDeviceHelper.triggerPermissionCheck(actContext) {
                        BoostModeSelector()
                            .show(actContext.supportFragmentManager, BoostModeSelector::class.java.name)
                    }
                }
                // Success is sent even when no dialog is shown.
                CC.sendCCResult(action.callId, CCResult.success())
                return false
            }
            "action.boost.checkIsBoostWindowActivity" -> {
                val activity: Activity? = action.getParamItem("key.boost.checkActivity")
                // Reports, under key.boost.checkActivity, whether the passed activity is a
                // BoostWindowActivity. A missing or null activity yields false.
                CC.sendCCResult(action.callId, CCResult.success("key.boost.checkActivity", activity is BoostWindowActivity))
                return false
            }
            "action.boost.autoCheckNet" -> {
                val context: Context = action.context
                // Success is sent as soon as NetCheck.start returns, not on any result of the
                // check.
                NetCheck.start(context)
                CC.sendCCResult(action.callId, CCResult.success())
                return false
            }
            "action.boost.getBoostClass" -> {
                // The result carries the BoostDetailActivity class object itself, under the action
                // name as its key.
                CC.sendCCResult(action.callId, CCResult.success("action.boost.getBoostClass", BoostDetailActivity::class.java))
                return false
            }
        }
        // Unmatched action names end here without sending any result.
        return false
    }
}
