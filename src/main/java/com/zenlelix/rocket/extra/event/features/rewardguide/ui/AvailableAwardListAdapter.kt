/*
 * Shows awards in a RecyclerView, each row with a name, an optional description and a receive
 * button. The adapter reads rows from its public mutable items list and binds each position's
 * award to a holder. A tap that isRapidClick does not reject passes that row's award to the
 * callback given at construction. When a row is detached from the window, its holder's job is
 * cancelled.
 */
package com.zenlelix.rocket.extra.event.features.rewardguide.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zenlelix.rocket.base.clicks.isRapidClick
import com.zenlelix.rocket.base.util.hide
import com.zenlelix.rocket.base.util.show
import com.zenlelix.rocket.extra.event.databinding.ItemAvaiableAwardBinding
import com.zenlelix.rocket.extra.event.features.rewardguide.model.AvailableAwardVO
import kotlinx.coroutines.Job

class AvailableAwardListAdapter(private val onClickGetAward: (AvailableAwardVO) -> Unit) : RecyclerView.Adapter<AvailableAwardListAdapter.ViewHolder>() {

    /**
     * Callers edit this list directly, and nothing here refreshes the adapter, so changes need a
     * notify call to show.
     */
    val items = mutableListOf<AvailableAwardVO>()

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
        holder.binding
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        return ViewHolder(
            ItemAvaiableAwardBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false,
            ),
            onClickGetAward,
        )
    }

    override fun onViewDetachedFromWindow(holder: ViewHolder) {
        holder.cancelJob()
    }

    class ViewHolder(
        val binding: ItemAvaiableAwardBinding,
        val onClickGetAward: (AvailableAwardVO) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        private var job: Job? = null

        fun bind(award: AvailableAwardVO) {
            job?.cancel()
            binding.eventTvGuideName.text = award.name
            // An empty description hides its view, which leaves only the name in the row.
            if (award.desc.isEmpty()) {
                hide(binding.eventTvGuideDesc)
            } else {
                show(binding.eventTvGuideDesc)
            }
            binding.eventTvGuideDesc.text = award.desc
            // The listener is replaced on every bind, so a recycled holder reports its current
            // award, not an earlier one.
            binding.eventBtnReceive.setOnClickListener {
                if (isRapidClick()) return@setOnClickListener
                onClickGetAward(award)
            }
        }

        fun cancelJob() {
            job?.cancel()
        }
    }
}
