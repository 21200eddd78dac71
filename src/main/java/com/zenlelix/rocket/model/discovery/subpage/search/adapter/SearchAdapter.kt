/*
 * Shows the search landing page as at most two rows: a new-games row and a search history row,
 * each present only when its list is non-empty. The item count and the view type both follow from
 * which of the two lists are empty. onCreateViewHolder hands each holder the list it shows, so
 * binding only needs to push the current history into the history holder.
 */
package com.zenlelix.rocket.model.discovery.subpage.search.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.commonlibrary.view.OnTagClickListener
import com.zenlelix.rocket.model.discovery.databinding.DiscoveryItemNewAddGameViewpagerBinding
import com.zenlelix.rocket.model.discovery.databinding.DiscoveryItemSearchHistoryBinding
import com.zenlelix.rocket.model.discovery.subpage.search.components.NewAddGameListViewHolder
import com.zenlelix.rocket.model.discovery.subpage.search.components.SearchHistoryViewHolder

class SearchAdapter(
    var searchHistory: List<String> = emptyList(),
    private val newAddedGames: List<GameBean> = emptyList(),
    private val historyListener: OnTagClickListener? = null,
    private val onClearAction: (() -> Unit)? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val ITEM_TYPE_NEW_ADDED = 0
        private const val ITEM_TYPE_HISTORY = 1
    }

    /**
     * Example: three new games and no history give 1 row, and both lists non-empty give 2.
     */
    override fun getItemCount(): Int = when {
        newAddedGames.isEmpty() && searchHistory.isEmpty() -> 0
        newAddedGames.isEmpty() && searchHistory.isNotEmpty() -> 1
        newAddedGames.isNotEmpty() && searchHistory.isEmpty() -> 1
        newAddedGames.isNotEmpty() && searchHistory.isNotEmpty() -> 2
        else -> 0
    }

    /**
     * With both lists non-empty, position 0 is the new-games row and position 1 the history row.
     * With one list, position 0 takes that list's type.
     */
    override fun getItemViewType(position: Int): Int = when {
        newAddedGames.isEmpty() && searchHistory.isEmpty() -> ITEM_TYPE_NEW_ADDED
        newAddedGames.isEmpty() && searchHistory.isNotEmpty() -> ITEM_TYPE_HISTORY
        newAddedGames.isNotEmpty() && searchHistory.isEmpty() -> ITEM_TYPE_NEW_ADDED
        newAddedGames.isNotEmpty() && searchHistory.isNotEmpty() -> if (position == 0) ITEM_TYPE_NEW_ADDED else ITEM_TYPE_HISTORY
        else -> ITEM_TYPE_NEW_ADDED
    }

    /**
     * Only the history row is rebound, because searchHistory is a public var that can be replaced
     * after the adapter is built. The new-games holder keeps the list it was given at creation.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            ITEM_TYPE_HISTORY -> {
                (holder as SearchHistoryViewHolder).bindTags(searchHistory)
            }
            else -> { }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == ITEM_TYPE_NEW_ADDED) {
            val binding = DiscoveryItemNewAddGameViewpagerBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            NewAddGameListViewHolder(
                binding, newAddedGames
            )
        } else {
            val binding = DiscoveryItemSearchHistoryBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            // The history holder also receives whether the new-games row is shown.
            SearchHistoryViewHolder(
                binding,
                searchHistory,
                historyListener,
                onClearAction,
                newAddedGames.isNotEmpty()
            )
        }
    }
}
