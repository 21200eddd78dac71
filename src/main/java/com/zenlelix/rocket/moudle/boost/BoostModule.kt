package com.zenlelix.rocket.moudle.boost

import android.app.Activity
import com.zenlelix.rocket.commonlibrary.bean.app.AppInfo
import com.zenlelix.rocket.moudle.boost.activity.BoostActivity
import com.zenlelix.rocket.moudle.boost.boostwindow.BoostWindowActivity
import com.zenlelix.rocket.moudle.boost.features.node.BoostNodeActivity
import com.zenlelix.rocket.moudle.boost.features.region.RegionListActivity
import com.zenlelix.rocket.moudle.boost.mode.NetCheck
import h.b.b.a.a.c
import h.b.b.a.a.j_2

class BoostModule : j_2 {
    override fun getName(): String {
        return "name.boost"
    }

    /**
     * Always returns false, even for handled actions. A null call or an unknown action sends no
     * result.
     */
    override fun a(call: h.b.b.a.a.a?): Boolean {
        if (call == null) return false
        when (call.d()) {
            "action.boost.go2BoostPage" -> {
                // 启动加速页面
                val gameId = call.a("key.boost.gameId") as Number
                // Casting to Number accepts any boxed numeric type before widening to Long. A
                // missing key throws, as do the other non-null casts below.
                BoostActivity.start(call.h(), gameId.toLong())
                h.b.b.a.a.a.a(call.e(), c.g())
            }
            "action.boost.openBoostWindow" -> {
                // 启动加速弹窗
                val appInfo = call.a("key.boost.appInfo") as AppInfo
                val forceSelectRegion = call.a("key.boost.forceSelectRegion") as Boolean
                val alertWhenChange = call.a("key.boost.shouldAlertChangeGameDialog") as Boolean
                BoostWindowActivity.start(call.h(), appInfo, forceSelectRegion, alertWhenChange)
                h.b.b.a.a.a.a(call.e(), c.g())
            }
            "action.boost.checkIsBoostWindowActivity" -> {
                // Nullable cast, so a missing activity yields false instead of throwing.
                val activity = call.a("key.boost.checkActivity") as Activity?
                val activityInWindow = activity is BoostWindowActivity
                // The result reuses the request key name "key.boost.checkActivity".
                h.b.b.a.a.a.a(call.e(), c.b("key.boost.checkActivity", activityInWindow))
            }
            "action.boost.autoCheckNet" -> {
                NetCheck.startNetCheck(call.h())
                h.b.b.a.a.a.a(call.e(), c.g())
            }
            "action.boost.openRegionList" -> {
                // The boxed types must match exactly: an Int passed for currentRegion, or a Long
                // for regionShowType, throws ClassCastException.
                val currentRegion = call.a("key.boost.currentRegion") as Long
                val regionList = call.a("key.boost.regionList") as String
                val regionShowType = call.a("key.boost.regionShowType") as Int
                // Only this branch also hands call.e() to the started activity, yet it still sends
                // an empty result immediately.
                RegionListActivity.start(call.h(), call.e(), regionList, currentRegion, regionShowType)
                h.b.b.a.a.a.a(call.e(), c.g())
            }
            "action.boost.getBoostClass" -> {
                // Returns the page class itself instead of starting it.
                h.b.b.a.a.a.a(call.e(), c.b("action.boost.getBoostClass", BoostActivity::class.java))
            }
            "action.boost.go2BoostNodeListPage" -> {
                val gameId = call.a("key.boost.gameId") as Number
                // A null taptapId is allowed here.
                val taptapId = call.a("key.boost.taptapId") as String?
                BoostNodeActivity.start(call.h(), gameId.toLong(), taptapId)
                h.b.b.a.a.a.a(call.e(), c.g())
            }
            "action.boost.openBoostWindowByPkg" -> {
                val forceSelectRegion = call.a("key.boost.forceSelectRegion") as Boolean
                val packageName = call.a("key.boost.package") as String
                val alertWhenChange = call.a("key.boost.shouldAlertChangeGameDialog") as Boolean
                BoostWindowActivity.startByPackage(call.h(), packageName, forceSelectRegion, alertWhenChange)
                h.b.b.a.a.a.a(call.e(), c.g())
            }
        }
        return false
    }
}
