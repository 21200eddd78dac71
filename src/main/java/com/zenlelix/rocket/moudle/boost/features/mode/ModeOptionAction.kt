/*
 * Runs when the user picks a boost mode option. It hides the loading bar, then either applies the
 * selection, shows a blocking hint, or shows a confirmation dialog, depending on the mode and
 * device state. Selection goes through updateSelectionOf directly, or later through
 * ModeIndexAction or ConfirmModeClickListener from a dialog button. BaseStationVIP relies on the
 * station-mode-test flag in the selector's view model, which ConfirmModeClickListener sets.
 */
package com.zenlelix.rocket.moudle.boost.features.mode

import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.NetworkUtils
import com.zenlelix.rocket.base.util.hide
import com.zenlelix.rocket.commonlibrary.R
import com.zenlelix.rocket.commonlibrary.bean.booster.BoosterMode2
import com.zenlelix.rocket.commonlibrary.booster.ResourceUtils
import com.zenlelix.rocket.commonlibrary.global.BoosterState2
import com.zenlelix.rocket.commonlibrary.view.DialogFactory
import com.zenlelix.rocket.moudle.boost.databinding.BoostDialogJoinStationModeTestBinding

class ModeOptionAction(
  private val selector: BoostModeSelector,
  private val option: BoostModeOption,
  private val activity: FragmentActivity,
  private val index: Int
) : () -> Unit {
  override fun invoke() {
    // The loading bar is hidden first so it does not stay visible behind any dialog shown below.
    getBinding(selector)?.loadingBar?.hide()

    // Modes not listed fall to the empty else branch and change nothing.
    when (option.mode) {
      BoosterMode2.DoubleWifiChannel -> {
        // The selection is applied only when NetworkUtils.g() returns true; otherwise a hint
        // dialog with no confirm action is shown.
        if (NetworkUtils.g()) {
          updateSelectionOf(selector, index)
        } else {
          // 如果手机没有WiFi网络
          DialogFactory.showDialog(
            activity, null,
            ResourceUtils.getString(R.string.boost_mode_dual_wifi_not_connected_hint),
            ResourceUtils.getString(R.string.commonGotIt),
            ""
          )
        }
      }
      BoosterMode2.DoubleChannel -> {
        // When dual channel is supported, the selection happens only on confirm through
        // ModeIndexAction; when it is not, a hint dialog with no confirm callback is shown and the
        // selection stays as it was.
        if (BoosterState2.isDualChannelSupported()) {
          DialogFactory.showDialog(
            activity,
            ResourceUtils.getString(R.string.boost_mode_dual_channel_dialog_title),
            ResourceUtils.getHighlightText(R.string.boost_mode_dual_channel_dialog_hint, ContextCompat.getColor(activity, R.color.GB_Extension_ButtonLabel_White)),
            ResourceUtils.getString(R.string.commonGotIt), ResourceUtils.getString(R.string.tap_booster_not_open_yet), onConfirm = ModeIndexAction(selector, index)
          )
        } else {
          DialogFactory.showDialog(
            activity, "",
            ResourceUtils.getString(R.string.boost_mode_can_not_select_mode_hint),
            ResourceUtils.getString(R.string.commonGotIt), ""
          )
        }
      }
      BoosterMode2.SmartDoubleChannel -> {
        // Unlike DoubleChannel, no explanation dialog appears: a supported device selects the mode
        // at once.
        if (BoosterState2.isDualChannelSupported()) {
          updateSelectionOf(selector, index)
        } else {
          DialogFactory.showDialog(
            activity, "",
            ResourceUtils.getString(R.string.boost_mode_can_not_select_mode_hint),
            ResourceUtils.getString(R.string.commonGotIt), ""
          )
        }
      }
      BoosterMode2.BaseStationVIP -> {
        // 如果已经选择过，就直接设置这个模式
        if (getViewModelOf(selector).isStationModeTestConfirmed()) {
          updateSelectionOf(selector, index)
        } else {
          // 需要提示一个测试弹框
          val bindingDialog = BoostDialogJoinStationModeTestBinding.inflate(LayoutInflater.from(activity))
          // A bare dialog hosts the inflated test layout, and its two buttons are wired below.
          val dialog = DialogFactory.showBareDialog(activity, bindingDialog.root)
          bindingDialog.contentText.text = ResourceUtils.getHighlightText(R.string.tap_booster_station_mode_test_content, ContextCompat.getColor(activity, R.color.GB_Extension_ButtonLabel_White))
          // Cancel only dismisses; it neither sets the confirmed flag nor changes the selection.
          bindingDialog.dialogJoinStationModeCancel.setOnClickListener(DialogDismissListener(dialog))
          bindingDialog.dialogJoinStationModeSure.setOnClickListener(ConfirmModeClickListener(dialog, selector, index))
        }
      }
      BoosterMode2.SingleChannel -> {
        // Single channel has no precondition and is always applied.
        updateSelectionOf(selector, index)
      }
      else -> {
      }
    }
  }
}
