/*
 * Shows the tapbox main screen from a fixed layout with an empty title and no data loading;
 * callers open it through the companion start, and closing it plays a slide-out exit animation.
 */
package com.zenlelix.rocket.component.tapbox.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.databinding.ViewDataBinding
import com.zenlelix.rocket.commonlibrary.base.CommonBaseActivity
import com.zenlelix.rocket.commonlibrary.extension.findActivity
import com.zenlelix.rocket.commonlibrary.extension.startActivityWithPath
import com.zenlelix.rocket.component.tapbox.R

class TapBoxMainActivity : CommonBaseActivity<ViewDataBinding>() {

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, TapBoxMainActivity::class.java)
            // When the context resolves to no activity, the safe call skips the launch silently.
            context.findActivity()?.startActivityWithPath(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun getTitleText(): String {
        return ""
    }

    override fun getContentViewId(): Int = R.layout.tapbox_activity_main

    override fun finish() {
        super.finish()
        // Must follow finish; 0 gives the revealed screen no enter animation while this one leaves
        // with right_out.
        overridePendingTransition(0, R.anim.right_out)
    }

    override fun initData() {

    }
}
