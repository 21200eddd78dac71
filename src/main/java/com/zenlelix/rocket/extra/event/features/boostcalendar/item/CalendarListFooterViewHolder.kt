/*
 * Renders the tappable delete-record link under the boost calendar list. Its wording depends on
 * whether the day shown is today. A tap passes the throttle check and looks up the host activity,
 * then opens a confirm/cancel dialog. On confirm, deletion is handed to the shared view model
 * together with the message to show if it fails.
 */
package com.zenlelix.rocket.extra.event.features.boostcalendar.item

import com.zenlelix.rocket.base.clicks.ClickThrottle
import com.zenlelix.rocket.commonlibrary.booster.ResourceUtils
import com.zenlelix.rocket.commonlibrary.extension.findActivity
import com.zenlelix.rocket.commonlibrary.extension.setUnderlinedText
import com.zenlelix.rocket.commonlibrary.net.list.CommonViewHolder
import com.zenlelix.rocket.commonlibrary.view.DialogFactory
import com.zenlelix.rocket.extra.event.R
import com.zenlelix.rocket.extra.event.boost.data.BoostCalendarFooterData
import com.zenlelix.rocket.extra.event.databinding.ItemBoostCalendarListFooterBinding
import com.zenlelix.rocket.extra.event.features.boostcalendar.viewmodel.BoostCalendarViewModel

internal class CalendarListFooterViewHolder(
    private val dataBinding: ItemBoostCalendarListFooterBinding,
    private val viewModel: BoostCalendarViewModel
): CommonViewHolder(dataBinding.root) {

    fun bindFooter(footer: BoostCalendarFooterData?, isToday: Boolean) {
        if(isToday) {
            dataBinding.textView.text = ResourceUtils.getString(R.string.tap_booster_delete_today_boost_record)
        } else {
            dataBinding.textView.text = ResourceUtils.getString(R.string.tap_booster_delete_boost_record)
        }
        dataBinding.textView.setUnderlinedText()
        // A new listener is set on each bind, so a recycled holder replaces the earlier one rather
        // than stacking handlers.
        dataBinding.textView.setOnClickListener {
            // Ignore repeated taps in quick succession
            if (ClickThrottle.isRapidClick()) return@setOnClickListener
            // If the view's context does not lead to an activity, the tap does nothing, since the
            // dialog needs an activity to attach to.
            val activity = dataBinding.root.context.findActivity() ?: return@setOnClickListener
            DialogFactory.showButtonsDialog(
                activity,
                ResourceUtils.getString(R.string.tap_booster_delete_record_dialog_title),
                ResourceUtils.getString(R.string.tap_booster_delete_record_dialog_content),
                ResourceUtils.getString(R.string.alertMyGamesChangeGameButtonTextOK),
                ResourceUtils.getString(R.string.alertNodeListChangeButtonTextCancel),
                onConfirm = {
                    viewModel.deleteBoostRecord(ResourceUtils.getString(R.string.tap_booster_record_delete_failed_tips))
                }
            )
        }
    }

}
