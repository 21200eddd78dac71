/*
 * Shows membership products as selectable cards, with one card selected at a time through
 * selectedPosition. onBindViewHolder styles each card as selected or not, reports the selected
 * product to itemClickListener while binding, and fills in the price texts. A tap moves the
 * selection and rebinds the old and new rows, and that rebind fires the listener. The ViewHolder
 * caches its colors and applies both styles. Assigning products does not refresh the list by
 * itself.
 */
package com.zenlelix.rocket.service.payment.feat.membership

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.zenlelix.rocket.base.clicks.ClickThrottle
import com.zenlelix.rocket.base.util.makeInvisible
import com.zenlelix.rocket.base.util.show
import com.zenlelix.rocket.commonlibrary.bean.payment.MembershipProduct
import com.zenlelix.rocket.commonlibrary.booster.ResourceUtils
import com.zenlelix.rocket.commonlibrary.extension.logDebug
import com.zenlelix.rocket.service.payment.R
import com.zenlelix.rocket.service.payment.databinding.ItemMembershipProductInfoBinding
import kotlin.math.roundToInt

class MembershipProductAdapter : RecyclerView.Adapter<MembershipProductAdapter.ViewHolder>() {
    /**
     * Adapter index of the selected card. It starts at 0, so the first product is selected and
     * reported when it is first bound.
     */
    var selectedPosition: Int = 0

    /**
     * Called during binding whenever the selected row is bound, not directly on tap. It can fire
     * again for the same product each time that row is rebound.
     */
    var itemClickListener: ((MembershipProduct) -> Unit)? = null

     var products: List<MembershipProduct> = emptyList()

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val product = products[position]

        holder.updateSelectedState(position == selectedPosition)

        if (position == selectedPosition) {
            itemClickListener?.invoke(product)
        }

        // The listener is set again on every bind and reads adapterPosition at tap time, so it
        // uses the row's current index.
        holder.itemView.setOnClickListener {
            // Throttled taps are dropped and change nothing.
            if (ClickThrottle.isRapidClick()) {
                return@setOnClickListener
            }
            logDebug("ZZT-TEST", "holder.adapterPosition[${holder.adapterPosition}] selectedPosition[${selectedPosition}]")
            // Tapping the card that is already selected does nothing. Otherwise the old row is
            // notified first so it restyles as unselected. The new row's rebind then invokes
            // itemClickListener.
            if (holder.adapterPosition != selectedPosition) {
                val previousSelectedPosition = selectedPosition
                selectedPosition = holder.adapterPosition
                notifyItemChanged(previousSelectedPosition)
                notifyItemChanged(holder.adapterPosition)
            }
        }

        holder.binding.apply {
            tvMembershipProductName.text = product.name
            //	对于这个price 保留2位小数
            val priceInCents = (product.showPrice * 100).roundToInt()
            //	整数部分
            tvMembershipProductShowPricePart1.text = (priceInCents / 100).toString()
            //	小数部分需要去掉末尾的0
            val price2Show = String.format("%02d", priceInCents % 100)
            // Trailing zeros of the two-digit cents are stripped. For example, 12.5 becomes 1250
            // cents, shown as "12" and ".5" plus the unit. 12.05 keeps ".05", and 12.0 leaves an
            // empty string.
            val price2ShowWithoutLast0 = "0*$".toRegex().replace(price2Show, "")
            // Blank means the cents were 00, so only the unit follows the integer part.
            if (price2ShowWithoutLast0.isBlank()) {
                tvMembershipProductShowPricePart2.text = product.priceUnit
            } else {
                tvMembershipProductShowPricePart2.text = ".${price2ShowWithoutLast0}${product.priceUnit}"
            }
        }

        holder.binding.apply {
            //	优惠前的原价 需要去掉末尾的0
            val oPrice = "\\.0*$".toRegex().replace(product.originPrice.toString(), "")
            tvMembershipProductShowOriginPrice.text = "¥ $oPrice"

            //  真实价格 仅在特殊场景下才会有值
            val rPrice = product.realPrice
            // A non-empty realPrice replaces the formatted total-price text exactly as given.
            tvMembershipProductRealPrice.text = if (rPrice.isNullOrEmpty()) {
                //	实际价格
                val totalPrice = "\\.0+$".toRegex().replace(product.totalPrice.toString(), "")
                ResourceUtils.getString(R.string.tap_booster_product_total_price, totalPrice)
            } else rPrice
        }

        holder.binding.apply {
            val tips = product.tips
            // The tips group is hidden when tips is null or empty.
            if (tips.isNullOrEmpty()) {
                groupProductTips.makeInvisible()
            } else {
                groupProductTips.show()
                tvProductTips.text = product.tips
            }
        }
    }

    override fun getItemCount(): Int {
        return products.size
    }

    /**
     * Colors are resolved once per holder from the item's context and reused on every bind.
     */
    class ViewHolder(val binding: ItemMembershipProductInfoBinding) : RecyclerView.ViewHolder(binding.root) {
        private val whiteColor = ContextCompat.getColor(binding.root.context, R.color.GB_Extension_ButtonLabel_White)
        private val gray04Color = ContextCompat.getColor(binding.root.context, R.color.GB_Gray_04)
        private val gray08Color = ContextCompat.getColor(binding.root.context, R.color.GB_Gray_08)

        /**
         * The strike-through is added once at creation and OR'ed with the existing paint flags, so
         * a reused holder keeps it without adding it again.
         */
        init {
            //	加上删除线
            binding.tvMembershipProductShowOriginPrice.paintFlags = binding.tvMembershipProductShowOriginPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        }

        /**
         * Both branches set every styled view, so a recycled holder never keeps the previous row's
         * look.
         */
        fun updateSelectedState(isSelected: Boolean) {
            if (isSelected) {
                binding.bgMembershipProductSelected.show()
                binding.tvMembershipProductName.setTextColor(whiteColor)
                binding.tvMembershipProductShowPricePart1.setTextColor(whiteColor)
                binding.tvMembershipProductShowPricePart2.setTextColor(whiteColor)
                binding.tvMembershipProductShowOriginPrice.setTextColor(whiteColor)
                binding.tvMembershipProductRealPrice.setTextColor(gray08Color)
                binding.borderProductInfo.setBackgroundResource(R.drawable.bg_corner8_stroke1_color_grey08)
            } else {
                binding.bgMembershipProductSelected.makeInvisible()
                binding.tvMembershipProductName.setTextColor(gray08Color)
                binding.tvMembershipProductShowPricePart1.setTextColor(gray08Color)
                binding.tvMembershipProductShowPricePart2.setTextColor(gray08Color)
                binding.tvMembershipProductShowOriginPrice.setTextColor(gray08Color)
                binding.tvMembershipProductRealPrice.setTextColor(gray04Color)
                binding.borderProductInfo.setBackgroundResource(R.drawable.bg_corner8_stroke1_color_grey03)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView attaches item views itself.
        val binding = ItemMembershipProductInfoBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }
}
