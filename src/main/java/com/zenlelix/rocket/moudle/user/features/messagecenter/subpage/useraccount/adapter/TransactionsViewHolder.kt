/*
 * Fills one transaction row from a TransactionInfo. It formats the time, picks paid or general
 * time wording from the award type, and builds the remaining-balance and change texts in days. The
 * remaining text is shown only when a balance exists, and the price and paid tag only when there
 * is a non-zero price. Any other bean type leaves the row untouched.
 */
package com.zenlelix.rocket.moudle.user.features.messagecenter.subpage.useraccount.adapter

import androidx.core.view.isVisible
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.TimeUtils
import com.zenlelix.rocket.commonlibrary.bean.activity.AwardType
import com.zenlelix.rocket.commonlibrary.extension.toDays
import com.zenlelix.rocket.commonlibrary.net.list.CommonViewHolder
import com.zenlelix.rocket.moudle.user.R as UserR
import com.zenlelix.rocket.moudle.user.databinding.UserItemTransactionBinding
import com.zenlelix.rocket.moudle.user.features.messagecenter.subpage.useraccount.bean.TransactionInfo

class TransactionsViewHolder(val binding: UserItemTransactionBinding) : CommonViewHolder(binding.root) {

    fun bindData(bean: Any) {
        (bean as? TransactionInfo)?.let {
            // The time is in seconds, so it is multiplied by 1000 to get milliseconds. A null time
            // becomes 0, which formats as the epoch.
            binding.timeText.text = TimeUtils.millis2String((it.time ?: 0L) * 1000, "yyyy-MM-dd HH:mm")
            // This compares against the enum's ordinal, so reordering AwardType's entries changes
            // which type matches.
            val isPaidTime = it.type == AwardType.PaidMobileTimeSecond.ordinal
            val timeTips = (if (isPaidTime) {
                StringUtils.getString(UserR.string.tap_booster_paid_time)
            } else {
                StringUtils.getString(UserR.string.tap_booster_time_tips)
            })
            binding.typeText.text = timeTips
            binding.detailText.text = StringUtils.getString(UserR.string.tap_booster_transaction_detail, it.name)
            // The unit text is followed by the same tip chosen above.
            val time = "${StringUtils.getString(UserR.string.tap_booster_time_unit)}${timeTips}"

            // A null remain would put "null" into the text, but the view is hidden below in that
            // case.
            binding.umIdItemTransactionAccountRemain.text =
                StringUtils.getString(
                    UserR.string.tap_booster_transaction_account_remain,
                    "${it.remain?.toDays()}${time}"
                )
            // Positive day counts get a leading "+", while zero and negatives keep their own form:
            // 3 gives "+3", 0 gives "0", and -2 gives "-2". A null value passes null.
            binding.changeTimeText.text = StringUtils.getString(
                UserR.string.tap_booster_account_time_change, it.value?.toDays()?.let { days ->
                    if (days > 0) {
                        "+${days}"
                    } else {
                        days.toString()
                    }
                }
            )
            binding.umIdItemTransactionPrice.text =
                StringUtils.getString(UserR.string.tap_booster_transaction_price, it.price?.toString())
            binding.umIdItemTransactionAccountRemain.isVisible = it.remain != null
            // A price of 0 counts as no price and hides both the price and the paid tag.
            val hasPrice = it.price != null && it.price != 0f
            binding.umIdItemTransactionPrice.isVisible = hasPrice
            binding.umIdItemTransactionPaidTag.isVisible = hasPrice
        }
    }

}
