/*
 * Slide-up panel that lists a game's regions in a two-column grid and plays its entry animation
 * once, on first start. Closing paths go through animateOut, which freezes input, slides the panel
 * down and then runs the follow-up. A region pick arrives in onProgress, which updates the adapter
 * and AppSettings and, unless showType is 0, closes the panel and starts BoostActivity. The
 * activity registers with BriroRex in initViews and unregisters in onDestroy.
 */
package com.zenlelix.rocket.moudle.boost.features.region

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.GsonUtils
import com.zenlelix.rocket.base.extension.hide
import com.zenlelix.rocket.commonlibrary.base.CommonBaseActivity
import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.commonlibrary.livedata.AppSettings
import com.zenlelix.rocket.commonlibrary.utils.BoosterEventListener
import com.zenlelix.rocket.moudle.boost.R
import com.zenlelix.rocket.moudle.boost.accelerate.ProgressListener
import com.zenlelix.rocket.moudle.boost.activity.BoostActivity
import com.zenlelix.rocket.moudle.boost.view.boostLoadingWindowView.ISwitchService
import com.zenlelix.rocket.brirorex.BriroRex
import com.zenlelix.rocket.brirorex.aidl.BoosterReport
import kotlinx.android.synthetic.main.boost_activity_region_list.*

class RegionListActivity : CommonBaseActivity(),
    ProgressListener,
    BoosterEventListener {

    private var regionList: List<GameBean> = emptyList()

    private var showType = 0
    private var regionId: Long = 0
    private val showDuration = 100L
    private val hideDuration = 300L


    override val isLifecycleEnabled: Boolean = false
    override val isImmersionEnabled: Boolean = true
    override val title: String = ""
    override val layoutResId: Int = R.layout.boost_activity_region_list

    companion object {
        /**
         * The region list travels as a JSON string of GameBean items, which initViews parses back,
         * so both sides must agree on the format and the extra keys.
         */
        fun start(context: Context, callId: String, list: String, regionId: Long, showType: Int) {
            val starter = Intent(context, RegionListActivity::class.java)
            starter.putExtra("region_list", list)
            starter.putExtra("region_id", regionId)
            starter.putExtra("call_id", callId)
            starter.putExtra("show_type", showType)
            context.startActivity(starter)
        }
    }


    override fun initViews() {
        showType = intent.getIntExtra("show_type", 0)
        regionList = GsonUtils.fromJson(
            intent.getStringExtra("region_list"),
            GsonUtils.getListType(GameBean::class.java)
        )
        regionId = intent.getLongExtra("region_id", 0)
        act_region_list_rv.layoutManager = GridLayoutManager(this, 2)
        adapter = RegionListAdapterV2(regionList, regionId, this)
        act_region_list_rv.adapter = adapter

        // showType 1 hides the confirm button and its divider, so picking a region in onProgress
        // becomes the way to proceed.
        if (showType == 1) {
            act_region_mid_line.hide()
            act_region_list_sure_tv.hide()
        }
        BriroRex.addGameBoosterListener(this)
    }

    // Wires up cancel and confirm. It is called only at the end of the slide-in, so taps made
    // during the entry do nothing.
    private fun getProgressBar() {
        act_region_list_cancel_tv.setOnClickListener {
            // Blocks a second tap on cancel while the exit animation runs.
            act_region_list_cancel_tv.isClickable = false
            animateOut {
                finish()
            }
        }


        act_region_list_sure_tv.setOnClickListener {
            animateOut {
                finish()
                BoostActivity.start(this, regionId)
            }
        }
    }


    override fun onBackPressed() {
        animateOut {
            finish()
        }
    }


    // Any booster report closes the panel through the same animated back path.
    override fun onBoosterReport(boosterId: Long, report: BoosterReport) {
        onBackPressed()
    }


    override fun onDestroy() {
        BriroRex.removeGameBoosterListener(this)
        super.onDestroy()

    }

    // Keeps the entry animation from replaying when the activity returns from the background.
    private var animationStarted = false

    override fun onStart() {
        super.onStart()
        if (!animationStarted) {
            animationStarted = true
            // Posted so that the container is laid out and its height is known. It starts one full
            // height below its place and slides up over 100 ms while the cover fades to 0.4.
            act_region_list_container.post {
                act_region_list_container.translationY = act_region_list_container.height.toFloat()
                act_region_list_container.visibility = View.VISIBLE
                act_region_list_choice_region_cover
                    .animate().alpha(0.4f).setDuration(showDuration)

                act_region_list_container.animate()
                    .translationY(0f).setDuration(showDuration)
                    .withEndAction {
                        getProgressBar()
                    }
            }
        }
    }

    private var adapter: RegionListAdapterV2? = null

    // Toggles clickability of the grid and both buttons; animateOut passes true so that nothing
    // responds during the exit.
    private fun applyImmersivePadding(disabled: Boolean) {
        act_region_list_rv.isClickable = !disabled
        act_region_list_cancel_tv.isClickable = !disabled
        act_region_list_sure_tv.isClickable = !disabled
    }

    private fun animateOut(runnable: Runnable) {
        act_region_list_choice_region_cover
            .animate().alpha(0f).setDuration(hideDuration)
        applyImmersivePadding(true)
        act_region_list_container.animate()
            .translationY(act_region_list_container.height.toFloat())
            .setDuration(hideDuration)
        // The follow-up runs from postDelayed after the same 300 ms, not from the animation's end.
        act_region_list_container.postDelayed(runnable, hideDuration)
    }

    // i indexes regionList. The adapter gets the new id and redraws, so the selection mark moves.
    override fun onProgress(i: Int) {
        //当更换服务器后。需要更新缓存的服务器地区id
        regionId = regionList[i].id
        adapter?.regionId = regionId
        adapter?.notifyDataSetChanged()
        // The first argument is the parent id, or the region's own id when parentId is null.
        AppSettings.setRegionTimestamp(
            regionList[i].parentId ?: regionId,
            regionId
        )
        // showType 0 keeps the panel open after a pick. Other types pass the first channel's
        // package name, if there is one, to ISwitchService, then close the panel and start
        // BoostActivity.
        if (showType == 0) return
        regionList[i].channels
            ?.firstOrNull()
            ?.packageName
            ?.let {
                ISwitchService.instance.setPackageName(it)
            }


        animateOut {
            finish()
            BoostActivity.start(this, regionId)

        }
    }
}
