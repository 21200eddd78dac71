/*
 * Binds each keep-alive setting model to a list row and handles that row's quick-setting button.
 * Rows whose extra is null open their settings at once. Rows with an extra first show a dialog
 * that cannot be cancelled, with a guide image, and open settings only when the user confirms.
 * Every tap that passes the throttle logs an analytics click under "/AntiDrop", identified by the
 * item title.
 */
package com.zenlelix.rocket.module.keepalive.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.zenlelix.rocket.base.clicks.ClickThrottle
import com.zenlelix.rocket.base.image.ImageRequest
import com.zenlelix.rocket.base.util.hide
import com.zenlelix.rocket.base.util.show
import com.zenlelix.rocket.commonlibrary.extension.loadWithConfig
import com.zenlelix.rocket.commonlibrary.protocol.log.AnalyticsEventBuilder
import com.zenlelix.rocket.commonlibrary.view.DialogFactory
import com.zenlelix.rocket.keepalive.model.KeepAliveSettingModel
import com.zenlelix.rocket.module.extra.all.databinding.LayoutDialogWithImageBinding
import com.zenlelix.rocket.module.extra.all.databinding.LayoutItemKeepAliveSettingBinding

class KeepAliveSettingAdapter(val activity: FragmentActivity) : RecyclerView.Adapter<KeepAliveSettingAdapter.ViewHolder>() {

    /**
     * Filled by the owning activity before the adapter is attached; nothing here calls notify, so
     * later changes must be signalled by whoever makes them.
     */
    val items = ArrayList<KeepAliveSettingModel>()

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: KeepAliveSettingAdapter.ViewHolder, position: Int) {
        val item = items[position]
        holder.binding.setData(item)
        // Only the last row hides its divider: with 3 items, position 2 hides it and positions 0
        // and 1 show it. Both branches are needed because recycled holders keep their old
        // visibility.
        if (position == items.lastIndex) {
            holder.binding.itemDivider.hide()
        } else {
            holder.binding.itemDivider.show()
        }
        // The listener is replaced on every bind and captures the current item, so a recycled row
        // acts on its new model.
        holder.binding.btnQuickSetting.setOnClickListener {
            if (ClickThrottle.isRapidClick()) return@setOnClickListener
            val extra = item.extra
            if (extra == null) {
                item.openSettings(activity)
            } else {
                // Show the guide image first; settings open only after confirming
                val binding = LayoutDialogWithImageBinding.inflate(LayoutInflater.from(holder.itemView.context))
                val dialog = DialogFactory.showCustomDialog(activity, binding.root)
                // The dialog can close only through the confirm or refuse buttons. The safe calls
                // mean that if no dialog is returned, the bindings are still set up but nothing is
                // shown.
                dialog?.setCancelable(false)
                binding.setData(item)
                binding.dialogImage.loadWithConfig(
                    ImageRequest.newBuilder().apply {
                        setUseMemoryCache(false)
                        setUrl(extra.imgUrl)
                        fitCenter()
                        // The spinner is hidden only on success; if the image fails to load, it
                        // stays visible.
                        setSuccessCallback { binding.dialogImageProgress.hide() }
                    }.build()
                )
                binding.dialogBtnConfirm.setOnClickListener {
                    if (ClickThrottle.isRapidClick()) return@setOnClickListener
                    // Settings are opened before the dialog is dismissed.
                    item.openSettings(activity)
                    dialog?.dismiss()
                }
                binding.dialogBtnRefuse.setOnClickListener {
                    if (ClickThrottle.isRapidClick()) return@setOnClickListener
                    dialog?.dismiss()
                }
            }
            // Logged on every accepted tap, whether the dialog is shown or settings open directly.
            // It runs before any confirm, so it records the tap and not the user's choice.
            AnalyticsEventBuilder().apply {
                setPath("/AntiDrop")
                setAction("OtherClick")
                setType("AntiDropSetClick")
                setIdentify(item.title)
                logClick()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): KeepAliveSettingAdapter.ViewHolder {
        return ViewHolder(LayoutItemKeepAliveSettingBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    class ViewHolder(val binding: LayoutItemKeepAliveSettingBinding) : RecyclerView.ViewHolder(binding.root) {

    }
}
