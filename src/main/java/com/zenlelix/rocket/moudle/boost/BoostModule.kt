/*
 * Registers the boost module as a CC component under "name.boost" and turns incoming action names
 * into page launches or queries. onCall reads typed params from the call, starts the matching
 * activity or check, and sends a result for that callId before returning. Launch actions reply
 * with an empty success, while the activity check and class lookup put a value in the result.
 * Param casts are strict, so a missing or wrongly typed param throws instead of producing an error
 * result.
 */
package com.zenlelix.rocket.moudle.boost

import android.app.Activity
import com.zenlelix.rocket.commonlibrary.bean.app.AppInfo
import com.zenlelix.rocket.moudle.boost.activity.BoostActivity
import com.zenlelix.rocket.moudle.boost.boostwindow.BoostWindowActivity
import com.zenlelix.rocket.moudle.boost.features.node.BoostNodeActivity
import com.zenlelix.rocket.moudle.boost.features.region.RegionListActivity
import com.zenlelix.rocket.moudle.boost.mode.NetCheck
import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import com.billy.cc.core.component.IComponent

class BoostModule : IComponent {
    override fun getName(): String {
        return "name.boost"
    }

    /**
     * A null call is rejected before dispatch. Each recognised action sends its result through
     * sendCCResult before returning, and an unmatched action name sends none.
     */
    override fun onCall(call: CC?): Boolean {
        if (call == null) return false
        when (call.actionName) {
            "action.boost.go2BoostPage" -> {
                // 启动加速页面
                val gameId = call.getParamItem("key.boost.gameId") as Number
                BoostActivity.start(call.context, gameId.toLong())
                CC.sendCCResult(call.callId, CCResult.success())
            }
            "action.boost.openBoostWindow" -> {
                // 启动加速弹窗
                val appInfo = call.getParamItem("key.boost.appInfo") as AppInfo
                // Both Boolean casts are non-null, so the caller must supply both flags.
                val forceSelectRegion = call.getParamItem("key.boost.forceSelectRegion") as Boolean
                val alertWhenChange = call.getParamItem("key.boost.shouldAlertChangeGameDialog") as Boolean
                BoostWindowActivity.start(call.context, appInfo, forceSelectRegion, alertWhenChange)
                CC.sendCCResult(call.callId, CCResult.success())
            }
            "action.boost.checkIsBoostWindowActivity" -> {
                // The nullable cast means a missing activity reports false instead of throwing.
                val activity = call.getParamItem("key.boost.checkActivity") as Activity?
                val activityInWindow = activity is BoostWindowActivity
                CC.sendCCResult(call.callId, CCResult.success("key.boost.checkActivity", activityInWindow))
            }
            "action.boost.autoCheckNet" -> {
                NetCheck.startNetCheck(call.context)
                CC.sendCCResult(call.callId, CCResult.success())
            }
            "action.boost.openRegionList" -> {
                // The region id must arrive as a boxed Long, and an Int param fails this cast.
                val currentRegion = call.getParamItem("key.boost.currentRegion") as Long
                val regionList = call.getParamItem("key.boost.regionList") as String
                val regionShowType = call.getParamItem("key.boost.regionShowType") as Int
                // Only this branch also hands call.callId to the started activity, yet it still sends
                // an empty result immediately.
                RegionListActivity.start(call.context, call.callId, regionList, currentRegion, regionShowType)
                CC.sendCCResult(call.callId, CCResult.success())
            }
            "action.boost.getBoostClass" -> {
                // Replies with the activity class itself, keyed by the action name.
                CC.sendCCResult(call.callId, CCResult.success("action.boost.getBoostClass", BoostActivity::class.java))
            }
            "action.boost.go2BoostNodeListPage" -> {
                val gameId = call.getParamItem("key.boost.gameId") as Number
                // Only taptapId may be absent, while gameId must still be present.
                val taptapId = call.getParamItem("key.boost.taptapId") as String?
                BoostNodeActivity.start(call.context, gameId.toLong(), taptapId)
                CC.sendCCResult(call.callId, CCResult.success())
            }
            "action.boost.openBoostWindowByPkg" -> {
                val forceSelectRegion = call.getParamItem("key.boost.forceSelectRegion") as Boolean
                // Follows the same flow as openBoostWindow, but the game is identified by package
                // name instead of an AppInfo.
                val packageName = call.getParamItem("key.boost.package") as String
                val alertWhenChange = call.getParamItem("key.boost.shouldAlertChangeGameDialog") as Boolean
                BoostWindowActivity.startByPackage(call.context, packageName, forceSelectRegion, alertWhenChange)
                CC.sendCCResult(call.callId, CCResult.success())
            }
        }
        // Returned on every path, including unmatched actions.
        return false
    }
}
