/*
 * Feeds AppInfo entries from a PageModel into GameViewHolder rows inflated from
 * mygame_item_game_info. Each row is given the entry, the shared click callback, a guest-enabled
 * flag and its position. Attach and detach events reach the holder after the base adapter has
 * handled them.
 */
package com.zenlelix.rocket.moudle.mygame.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.zenlelix.rocket.commonlibrary.bean.app.AppInfo
import com.zenlelix.rocket.commonlibrary.bean.app.AppWrapperListParser
import com.zenlelix.rocket.commonlibrary.livedata.StateHolder
import com.zenlelix.rocket.commonlibrary.net.list.CommonAdapter
import com.zenlelix.rocket.commonlibrary.net.list.CommonViewHolder
import com.zenlelix.rocket.commonlibrary.net.list.viewmodel.PageModel
import com.zenlelix.rocket.commonlibrary.action.UserRouter
import com.zenlelix.rocket.moudle.mygame.item.GameViewHolder
import com.zenlelix.rocket.mygame.R

class GameAdapter(
    viewModel: PageModel<AppInfo, AppWrapperListParser>,
    private val itemClickListener: (AppInfo) -> Unit
) : CommonAdapter<GameViewHolder>(viewModel, true) {

    override fun bindItem(holder: GameViewHolder, bean: Any, position: Int) {
        (bean as? AppInfo)?.let {
            holder.bind(it)
            holder.setOnItemClick(itemClickListener)
            // Because && binds tighter than ||, the flag is true when the account is valid, or
            // when the user is logged in and enableGuest is the string "true". For example, with
            // an invalid account, a logged-in user and enableGuest "false", the flag is false.
            holder.setGuestEnabled(
                UserRouter.getUserDataInterface()?.isAccountValid() == true
                        || UserRouter.getUserDataInterface()?.isLoggedIn() == true
                        && StateHolder.accountInfo.value?.enableGuest == "true"
            )
            holder.setPosition(position)
        }
        // This runs outside the cast, so a bean that is not an AppInfo still gets refresh without
        // bind.
        holder.refresh()
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): GameViewHolder =
        GameViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.mygame_item_game_info, parent, false)
        )

    override fun onDetachHolder(holder: CommonViewHolder) {
        // The base hook runs first, then the holder's own hook.
        super.onDetachHolder(holder)
        (holder as? GameViewHolder)?.onDetached()
    }

    override fun onAttachHolder(holder: CommonViewHolder) {
        super.onAttachHolder(holder)
        (holder as? GameViewHolder)?.onAttached()
    }
}
