/*
 * Contract for a reward-guide host that shows a dialog with separate confirm, cancel, close, back
 * and dismiss callbacks, and builds top and bottom container views and a fragment.
 */
package com.zenlelix.rocket.commonlibrary.window

import android.content.Context
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.zenlelix.rocket.commonlibrary.bean.activity.VipExpiredType
import java.util.HashMap

interface RewardGuideHost {

    /**
     * Only onConfirm is required; the other callbacks default to no-ops, extras to null and the
     * expiry type to DEFAULT.
     */
    fun showRewardGuideDialog(
        activity: FragmentActivity,
        onConfirm: () -> Unit,
        onCancel: () -> Unit = {},
        onClose: () -> Unit = {},
        onBack: () -> Unit = {},
        onDismiss: () -> Unit = {},
        extras: HashMap<String, String>? = null,
        vipExpiredType: VipExpiredType = VipExpiredType.DEFAULT
    )

    fun createTopContainer(context: Context): ViewGroup

    fun createBottomContainer(context: Context): ViewGroup

    fun createFragment(): Fragment

}
