/*
 * Binds a fixed list of share channels into RecyclerView rows, each showing an icon and a name. A
 * tapped channel goes to the single listener set through setListener. Taps are dropped while
 * ClickThrottle reports a rapid click or while clickDisabled is set, and only the last row gets
 * 28dp of end margin.
 */
package com.zenlelix.rocket.moudle.boost.features.share

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zenlelix.rocket.base.clicks.ClickThrottle
import com.zenlelix.rocket.commonlibrary.extension.setMargins
import com.zenlelix.rocket.moudle.boost.databinding.BoostItemShareChannelBinding

class ShareChannelAdapter(
    private val channels: List<ShareChannelItem>
) : RecyclerView.Adapter<ShareChannelAdapter.ViewHolder>() {

    /**
     * Null until setListener is called, so taps made before then do nothing.
     */
    private var listener: ((ShareChannelItem) -> Unit)? = null
    private var clickDisabled = false

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = with(holder.binding) {
        channelImage.setImageResource(channels[position].imgResource)
        channelNameText.setText(channels[position].nameResource)
        holder.itemView.setOnClickListener {
            if (ClickThrottle.isRapidClick()) return@setOnClickListener
            if (clickDisabled) return@setOnClickListener
            listener?.invoke(channels[position])
        }
        // Only the last channel gets trailing space
        if (position == itemCount - 1) {
            holder.itemView.setMargins(
                end = holder.itemView.dpToPx(28f).toInt()
            )
            holder.itemView.requestLayout()
        } else {
            // Rows are recycled, so a view that was once the last row must have its trailing
            // margin cleared here.
            holder.itemView.setMargins(end = 0)
            holder.itemView.requestLayout()
        }
    }

    /**
     * Adding 0.5 before toInt truncates rounds to the nearest pixel: 28dp at density 2.75 gives
     * 77.5, which is stored as 77.
     */
    private fun View.dpToPx(dp: Float): Float {
        val density = resources.displayMetrics.density
        return dp * density + 0.5f
    }

    override fun getItemCount(): Int = channels.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = BoostItemShareChannelBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }

    fun setListener(listener: (ShareChannelItem) -> Unit) {
        this.listener = listener
    }

    fun isClickDisabled(): Boolean = clickDisabled

    fun setClickDisabled(clickDisabled: Boolean) {
        this.clickDisabled = clickDisabled
    }

    class ViewHolder(val binding: BoostItemShareChannelBinding) : RecyclerView.ViewHolder(binding.root)
}
