/*
 * Lists LanguageDto entries as rows, shows the select mark on the row whose locale equals
 * currentLocale, and passes taps to onClick. currentLocale is only read during binding, so an
 * owner that changes it must call a notify method before rows redraw.
 */
package com.zenlelix.rocket.moudle.user.features.languagesettings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenlelix.rocket.base.util.hide
import com.zenlelix.rocket.base.util.makeInvisible
import com.zenlelix.rocket.base.util.show
import com.zenlelix.rocket.commonlibrary.language.LanguageDto
import com.zenlelix.rocket.moudle.user.R
import java.util.Locale

/**
 * The defaults give an empty adapter with a no-op click handler, and the item count stays fixed
 * for the adapter's life.
 */
class LanguageAdapter(
    private val items: List<LanguageDto> = emptyList(),
    var currentLocale: Locale? = null,
    var onClick: (language: LanguageDto) -> Unit = {},
) : RecyclerView.Adapter<LanguageAdapter.LanguageViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.user_item_language_list, parent, false)
        return LanguageViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: LanguageViewHolder, position: Int) {
        holder.nameView.text = items[position].name
        // Locale equality needs language, country and variant to all match, so a null
        // currentLocale selects no row unless an item's locale is also null.
        if (currentLocale == items[position].locale) {
            holder.selectView.show()
        } else {
            holder.selectView.hide()
        }
        holder.itemView.setOnClickListener {
            onClick(items[position])
        }
        // The last row hides its divider: with 3 items, position 2 equals itemCount - 1 and is
        // made invisible, while positions 0 and 1 show theirs.
        if (position == itemCount - 1) {
            holder.dividerView.makeInvisible()
        } else {
            holder.dividerView.show()
        }
    }

    override fun getItemCount(): Int = items.size

    class LanguageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The !! means a layout without one of these ids throws as soon as the holder is built.
         */
        val nameView: TextView = itemView.findViewById(R.id.tv_name_item_language_list)!!
        val selectView: ImageView = itemView.findViewById(R.id.iv_select_state_item_language_list)!!
        val dividerView: FrameLayout = itemView.findViewById(R.id.tv_divider_item_language_list)!!
    }
}
