/*
 * Shows pay methods as a single-selection list of cards. selectedPosition indexes into payMethods
 * and starts at 0, so the first method is preselected. A click moves the selection and rebinds
 * both the old row and the new row, so only one card carries the selected style. getSelectedItem
 * reads the choice back for the caller. The attach, detach and recycle callbacks only write log
 * lines.
 */
package com.zenlelix.rocket.service.payment.feat.pay

import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.zenlelix.rocket.base.clicks.ClickThrottle
import com.zenlelix.rocket.commonlibrary.bean.payment.PayMethod
import com.zenlelix.rocket.service.payment.R
import com.zenlelix.rocket.service.payment.databinding.ItemPayMethodCardBinding

class PayMethodAdapter : RecyclerView.Adapter<PayMethodAdapter.ViewHolder>() {
    /**
     * Setting this list does not notify the RecyclerView or reset the selection; the caller has to
     * trigger the refresh.
     */
    var payMethods: List<PayMethod> = emptyList()
    private var selectedPosition: Int = 0

    /**
     * Returns null when the list is empty or the index is past the end, for example after a
     * shorter list is assigned.
     */
    fun getSelectedItem(): PayMethod? {
        return payMethods.getOrNull(selectedPosition)
    }

    override fun getItemCount(): Int = payMethods.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val payMethod = payMethods[position]
        with(holder.binding) {
            ivPayMethodIcon.setImageResource(payMethod.iconResId)
            tvPayMethodName.setText(payMethod.textResId)
            // The style is reapplied on every bind because holders are reused for other rows.
            holder.setItemSelected(position == selectedPosition)
            holder.itemView.setOnClickListener {
                // Clicks that ClickThrottle reports as rapid are ignored.
                if (ClickThrottle.isRapidClick()) return@setOnClickListener
                // adapterPosition is read at click time rather than the bound position, since the
                // row may have moved. Example: moving from 0 to 2 refreshes row 2, then row 0, so
                // row 0 loses its highlight.
                if (holder.adapterPosition != selectedPosition) {
                    val lastPosition = selectedPosition
                    selectedPosition = holder.adapterPosition
                    notifyItemChanged(holder.adapterPosition)
                    notifyItemChanged(lastPosition)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToParent is false because the RecyclerView adds the item view itself.
        val viewBinding = ItemPayMethodCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(viewBinding)
    }

    /**
     * Logs the holder, then keeps the default answer.
     */
    override fun onFailedToRecycleView(holder: ViewHolder): Boolean {
        Log.d("PAY-TEST", "onFailedToRecycleView $holder")
        return super.onFailedToRecycleView(holder)
    }

    override fun onViewAttachedToWindow(holder: ViewHolder) {
        Log.d("PAY-TEST", "onViewAttachedToWindow $holder")
    }

    override fun onViewDetachedFromWindow(holder: ViewHolder) {
        Log.d("PAY-TEST", "onViewDetachedFromWindow $holder")
    }

    override fun onViewRecycled(holder: ViewHolder) {
        Log.d("PAY-TEST", "onViewRecycled: $holder")
    }

    class ViewHolder(val binding: ItemPayMethodCardBinding) : RecyclerView.ViewHolder(binding.root) {

        init {
            // Clips the icon image to its view's outline.
            binding.ivPayMethodIcon.clipToOutline = true
        }

        /**
         * The selected style uses a stroked background and a white label; otherwise the card uses
         * a mask background and a gray label.
         */
        fun setItemSelected(selected: Boolean) {
            if (selected) {
                binding.root.setBackgroundResource(R.drawable.bg_corner8_stroke1_color_gray08_fill_label_gray)
                binding.tvPayMethodName.setTextColor(ContextCompat.getColor(itemView.context, R.color.GB_Extension_ButtonLabel_White))
            } else {
                binding.root.setBackgroundResource(R.drawable.bg_corner8_color_gb_mask_black12)
                binding.tvPayMethodName.setTextColor(ContextCompat.getColor(itemView.context, R.color.GB_Gray_06))
            }
        }
    }

}
