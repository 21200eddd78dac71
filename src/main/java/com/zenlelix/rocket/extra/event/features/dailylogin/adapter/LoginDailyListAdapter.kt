/*
 * Shows login awards in a RecyclerView with two row kinds: the last position uses the reward
 * layout and holder, and every other position uses the normal one. getItemViewType picks the kind,
 * and onCreateViewHolder inflates the matching data-binding layout. onBindViewHolder then passes
 * the award, its position, the title and both highlight colors to the holder.
 */
package com.zenlelix.rocket.extra.event.features.dailylogin.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.zenlelix.rocket.commonlibrary.bean.activity.ActivityAward
import com.zenlelix.rocket.extra.event.R
import com.zenlelix.rocket.extra.event.databinding.ItemLoginDailyBinding
import com.zenlelix.rocket.extra.event.databinding.ItemLoginDailyGetRewardBinding
import com.zenlelix.rocket.extra.event.features.dailylogin.item.LoginDailyRewardViewHolder
import com.zenlelix.rocket.extra.event.features.dailylogin.item.LoginDailyViewHolder

/**
 * 登录礼品列表适配器
 */
class LoginDailyListAdapter(
    private val list: List<ActivityAward>,
    private val title: String?,
    private val highLightTextColor: String,
    private val highLightBgColor: String,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val normalViewType = 1
    private val rewardViewType = 2

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * With one award, position 0 is also the last, so the only row is a reward row. With an empty
     * list, no rows are requested.
     */
    override fun getItemViewType(position: Int): Int {
        if (position == itemCount - 1) {
            return rewardViewType
        }
        return normalViewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The holder's class, not the position, decides which bindAward runs, so this only matches
        // getItemViewType while onCreateViewHolder maps the types the same way.
        if (holder is LoginDailyViewHolder) {
            holder.bindAward(list[position], position, title, highLightTextColor, highLightBgColor)
        } else if (holder is LoginDailyRewardViewHolder) {
            holder.bindAward(
                list[position], position, title, highLightTextColor, highLightBgColor
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == rewardViewType) {
            val inflate: ItemLoginDailyGetRewardBinding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.item_login_daily_get_reward,
                parent,
                false
            )
            return LoginDailyRewardViewHolder(inflate)
        } else {
            val inflate: ItemLoginDailyBinding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.context), R.layout.item_login_daily, parent, false
            )
            return LoginDailyViewHolder(inflate)
        }
    }

}
