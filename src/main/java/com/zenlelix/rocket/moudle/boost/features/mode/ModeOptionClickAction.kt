/*
 * Handles a tap on a boost mode option. It first hides the progress bar, then branches on the
 * mode. Depending on the mode it selects the index immediately, shows a hint that blocks the
 * choice, asks for confirmation, or shows a join-test dialog the first time. Selection always goes
 * through selector.setSelectedIndexOf, and dialogs reach it only through their confirm callbacks.
 * When activity is null, nothing happens after the progress bar is hidden.
 */
package com.zenlelix.rocket.moudle.boost.features.mode

import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import app.android.hide
import boostmode.AppSettings
import com.blankj.utilcode.util.NetworkUtils
import com.zenlelix.rocket.commonlibrary.R
import com.zenlelix.rocket.commonlibrary.global.AppConfigHolder
import com.zenlelix.rocket.commonlibrary.utils.ResourceHelper
import com.zenlelix.rocket.commonlibrary.view.CommonDialog
import com.zenlelix.rocket.moudle.boost.databinding.BoostDialogJoinStationModeTestBinding

internal class ModeOptionClickAction(
    private val selector: BoostModeSelector,
    private val activity: FragmentActivity?,
    private val option: BoostModeOption,
    private val index: Int
) : () -> Unit {
    override fun invoke() {
        // The bar is hidden before the activity check, so it is cleared even when the action
        // returns early or ends in a dialog.
        selector.getBinding()?.progressBar?.hide()

        // Every dialog branch needs an activity, and even the branches that select directly are
        // skipped when activity is null.
        val dialogActivity = activity ?: return
        when (option.mode) {
            AppSettings.SingleChannel -> {
                selector.setSelectedIndexOf(index)
            }
            // With dual channel disabled in config, the user gets a hint and no selection is made.
            // When it is enabled, the confirm dialog's SelectIndexAction makes the selection.
            AppSettings.DoubleChannel -> {
                if (!AppConfigHolder.isDoubleChannelEnabled()) {
                    CommonDialog.showConfirmDialog(
                        dialogActivity,
                        "",
                        ResourceHelper.getString(R.string.boost_mode_can_not_select_mode_hint),
                        ResourceHelper.getString(R.string.commonGotIt),
                        ""
                    )
                } else {
                    CommonDialog.showConfirmDialog(
                        dialogActivity,
                        ResourceHelper.getString(R.string.boost_mode_dual_channel_dialog_title),
                        ResourceHelper.getStringWithColor(
                            R.string.boost_mode_dual_channel_dialog_hint,
                            ContextCompat.getColor(dialogActivity, R.color.GB_Extension_ButtonLabel_White)
                        ),
                        ResourceHelper.getString(R.string.commonGotIt),
                        ResourceHelper.getString(R.string.tap_booster_not_open_yet),
                        onConfirm = SelectIndexAction(selector, index)
                    )
                }
            }
            // Uses the same config gate as dual channel, but selects immediately without
            // confirmation when the config is on.
            AppSettings.SmartDoubleChannel -> {
                if (!AppConfigHolder.isDoubleChannelEnabled()) {
                    CommonDialog.showConfirmDialog(
                        dialogActivity,
                        "",
                        ResourceHelper.getString(R.string.boost_mode_can_not_select_mode_hint),
                        ResourceHelper.getString(R.string.commonGotIt),
                        ""
                    )
                } else {
                    selector.setSelectedIndexOf(index)
                }
            }
            AppSettings.DoubleWifiChannel -> {
                // Selection happens only when NetworkUtils.g() returns true. Otherwise the
                // not-connected hint is shown and nothing is selected.
                if (!NetworkUtils.g()) {
                    CommonDialog.showConfirmDialog(
                        dialogActivity,
                        null,
                        ResourceHelper.getString(R.string.boost_mode_dual_wifi_not_connected_hint),
                        ResourceHelper.getString(R.string.commonGotIt),
                        ""
                    )
                } else {
                    selector.setSelectedIndexOf(index)
                }
            }
            AppSettings.BaseStationVIP -> {
                // The join-test dialog appears only while the view model reports that it has not
                // been shown. After that, base station mode is selected directly.
                if (!selector.getViewModelOf().hasShownJoinTest()) {
                    val binding = BoostDialogJoinStationModeTestBinding.inflate(LayoutInflater.from(dialogActivity))
                    // The dialog is created before its content and listeners are bound, because
                    // both listeners need the dialog instance.
                    val dialog = CommonDialog.showDialogWithView(dialogActivity, binding.root)

                    binding.dialogJoinStationModeContent.text = ResourceHelper.getStringWithColor(
                        R.string.tap_booster_station_mode_test_content,
                        ContextCompat.getColor(dialogActivity, R.color.GB_Extension_ButtonLabel_White)
                    )
                    binding.dialogJoinStationModeCancel.setOnClickListener(DismissDialogListener(dialog))
                    // Only the confirm listener receives selector and index, so a first-time base
                    // station selection can happen only through it. Cancel just dismisses the
                    // dialog.
                    binding.dialogJoinStationModeSure.setOnClickListener(JoinTestConfirmListener(dialog, selector, index))
                } else {
                    selector.setSelectedIndexOf(index)
                }
            }
            else -> {
                // nothing
            }
        }
    }
}
