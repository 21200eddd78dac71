/*
 * Screen listing games for switch boost. initData sets up the toolbar icon, a list whose adapter
 * is driven by the activity-scoped SwitchListViewModel with pull-to-refresh turned off, then shows
 * the overlay and logs the visit. The right icon opens the feedback page, and start launches the
 * screen from any context that resolves to an activity.
 */
package com.zenlelix.rocket.component.switchboost.ui

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenlelix.rocket.commonlibrary.action.UserRouter
import com.zenlelix.rocket.commonlibrary.base.CommonBaseActivity
import com.zenlelix.rocket.commonlibrary.booster.AppDeviceHelper
import com.zenlelix.rocket.commonlibrary.booster.ResourceUtils
import com.zenlelix.rocket.commonlibrary.extension.logActivityEvent
import com.zenlelix.rocket.commonlibrary.extension.findActivity
import com.zenlelix.rocket.commonlibrary.extension.showOverlay
import com.zenlelix.rocket.commonlibrary.extension.startActivityWithPath
import com.zenlelix.rocket.component.switchboost.R
import com.zenlelix.rocket.component.switchboost.adapter.SwitchListAdapter
import com.zenlelix.rocket.component.switchboost.databinding.SwitchActivitySwitchListBinding
import com.zenlelix.rocket.component.switchboost.viewmodel.SwitchListViewModel

class SwitchListActivity : CommonBaseActivity<SwitchActivitySwitchListBinding>() {

    /**
     * The view model is scoped to this activity and handed to the adapter, which reads list data
     * from it.
     */
    private val viewModel: SwitchListViewModel by viewModels()

    private lateinit var switchListAdapter: SwitchListAdapter

    override fun getContentViewId(): Int {
        return R.layout.switch_activity_switch_list
    }

    override fun getTitleText(): String {
        return ResourceUtils.getString(R.string.tap_booster_switch_boost)
    }


    override fun initData() {
        setRightIconVisibility(View.VISIBLE)
        // The icon is made visible for every region, but its image is set only when isIoRegion is
        // false.
        if(!AppDeviceHelper.isIoRegion()) {
            setRightIcon(R.drawable.ic_gb_info_center)
        }

        switchListAdapter = SwitchListAdapter(viewModel)
        // getRefreshView can return null, and then refresh is simply left as is.
        binding.switchActGameList
            .controller
            .getRefreshView()?.isEnabled = false
        binding.switchActGameList.setLayoutManager(LinearLayoutManager(this))
        binding.switchActGameList.bindAdapter(switchListAdapter)

        showOverlay()
        logActivityEvent()
    }

    override fun onRightIconClick(it: View) {
        UserRouter.go2FeedbackPage(this)
    }


    override fun shouldHideKeyboardOnTouch(): Boolean {
        return true
    }

    override fun getName(): String {
        // Fixed name this screen reports to the base class.
        return "/ConsoleGame"
    }


    companion object {
        fun start(context: Context) {
            // When the context does not resolve to an activity, nothing is launched.
            val activity = context.findActivity() ?: return
            activity.startActivityWithPath(
                Intent(
                    context,
                    SwitchListActivity::class.java
                )
            )
        }
    }

}
