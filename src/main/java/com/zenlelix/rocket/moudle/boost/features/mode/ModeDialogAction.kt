/*
 * Applies a mode choice once the reward guide is confirmed. For the dual-channel mode it first
 * shows a confirm dialog whose confirm button selects the index. Every other mode is selected at
 * once.
 */
package com.zenlelix.rocket.moudle.boost.features.mode

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import boostmode.AppSettings
import com.zenlelix.rocket.commonlibrary.R
import com.zenlelix.rocket.commonlibrary.utils.ResourceHelper
import com.zenlelix.rocket.commonlibrary.view.CommonDialog

internal class ModeDialogAction(
    private val option: BoostModeOption,
    private val activity: FragmentActivity,
    private val selector: BoostModeSelector,
    private val index: Int
) : () -> Unit {
    override fun invoke() {
        // This is an identity comparison against the DoubleChannel entry. In that branch the index
        // is selected only through the dialog's onConfirm callback, so closing the dialog any
        // other way leaves the selection unchanged.
        if (option.mode === AppSettings.DoubleChannel) {
            CommonDialog.showConfirmDialog(
                activity,
                ResourceHelper.getString(R.string.boost_mode_dual_channel_dialog_title),
                ResourceHelper.getStringWithColor(
                    R.string.boost_mode_dual_channel_dialog_hint,
                    ContextCompat.getColor(activity, R.color.GB_Extension_ButtonLabel_White)
                ),
                ResourceHelper.getString(R.string.commonGotIt),
                ResourceHelper.getString(R.string.tap_booster_not_open_yet),
                onConfirm = SelectIndexFallbackAction(selector, index)
            )
        } else {
            selector.setSelectedIndexOf(index)
        }
    }
}
