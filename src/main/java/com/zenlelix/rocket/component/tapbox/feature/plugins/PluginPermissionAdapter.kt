/*
 * Adapter that lists the permissions plugins need, one row per PermissionInfo, with a name, a
 * description, a help link and an action that opens the matching system screen. onBindViewHolder
 * picks the texts and help URL by PermissionType, then styles the action as a grey plain label
 * when the permission is granted or as a blue underlined link when it is not. All clicks pass
 * through ClickThrottle, and a click on an ungranted action also logs an analytics event naming
 * the permission type. The divider is hidden on the last row only.
 */
package com.zenlelix.rocket.component.tapbox.feature.plugins

import android.graphics.Paint
import android.os.Build
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.PermissionUtils
import com.zenlelix.rocket.base.clicks.ClickThrottle
import com.zenlelix.rocket.base.util.visible
import com.zenlelix.rocket.booster.launch.BoosterRouter
import com.zenlelix.rocket.commonlibrary.booster.ResourceUtils
import com.zenlelix.rocket.commonlibrary.permission.PermissionHelper
import com.zenlelix.rocket.base.util.gone
import com.zenlelix.rocket.commonlibrary.extension.setUnderlinedText
import com.zenlelix.rocket.commonlibrary.global.AppStateStore
import com.zenlelix.rocket.commonlibrary.protocol.log.AnalyticsEventBuilder
import com.zenlelix.rocket.commonlibrary.router.BoosterUri
import com.zenlelix.rocket.component.tapbox.R
import com.zenlelix.rocket.component.tapbox.databinding.TapboxItemPluginPermissionBinding
import com.zenlelix.rocket.component.tapbox.info.PermissionInfo
import com.zenlelix.rocket.component.tapbox.info.PermissionType

class PluginPermissionAdapter(
    val list: MutableList<PermissionInfo> = ArrayList()
) : RecyclerView.Adapter<PluginPermissionAdapter.ViewHolder>() {

    class ViewHolder(
        val binding: TapboxItemPluginPermissionBinding
    ) : RecyclerView.ViewHolder(binding.root)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = list[position]

        val title: String
        val desc: String
        /**
         * Stays null when the global config or its inner URL entry is missing; the help click then
         * falls back to tapBoxPermissionGuideUrl.
         */
        var permissionUrl: String? = null
        /**
         * The when has no else, so each PermissionType branch must assign both title and desc; a
         * new type needs a branch here and in the analytics identify below.
         */
        when (item.type) {
            PermissionType.FLOATING_WINDOW -> {
                title =
                    ResourceUtils.getString(R.string.tapbox_plugin_permission_name_show_overlay_window)
                desc =
                    ResourceUtils.getString(R.string.tapbox_plugin_permission_msg_show_overlay_window)
                permissionUrl =
                    AppStateStore.globalConfig.value?.innerUrlConfig?.tapBoxBackgroundStartActivity
            }

            PermissionType.AUTO_START -> {
                title =
                    ResourceUtils.getString(R.string.tapbox_plugin_permission_name_auto_start)
                desc =
                    ResourceUtils.getString(R.string.tapbox_plugin_permission_msg_auto_start)
                permissionUrl =
                    AppStateStore.globalConfig.value?.innerUrlConfig?.tapBoxPermissionGuideUrl
            }

            // Uses the same help URL as the floating window.
            PermissionType.BACKGROUND_POP_UP -> {
                title =
                    ResourceUtils.getString(R.string.tapbox_plugin_permission_name_show_ui_in_bg)
                desc =
                    ResourceUtils.getString(R.string.tapbox_plugin_permission_msg_show_ui_in_bg)
                permissionUrl =
                    AppStateStore.globalConfig.value?.innerUrlConfig?.tapBoxBackgroundStartActivity
            }
        }
        holder.binding.pluginPermissionName.text = title
        holder.binding.pluginPermissionDesc.text = desc

        /**
         * Listeners are reassigned on every bind, so a recycled row never keeps the URL or type of
         * the item it showed before.
         */
        holder.binding.pluginPermissionHelp.setOnClickListener {
            if (ClickThrottle.isRapidClick()) return@setOnClickListener
            // The target page is passed in the url query parameter of a BoosterUri with path /to,
            // and BoosterRouter opens the resulting string.
            BoosterRouter.openUrl(
                holder.itemView.context,
                BoosterUri().apply {
                    appendPath("/to")
                    appendQueryParameter(
                        "url", permissionUrl
                            ?: AppStateStore.globalConfig.value?.innerUrlConfig?.tapBoxPermissionGuideUrl
                    )
                    rebuild()
                }.getUriString()
            )
        }

        if (item.granted) {
            holder.binding.pluginPermissionAction.run {
                // Clears only the underline bit and keeps the other paint flags, which undoes the
                // underline a recycled view may carry from the ungranted branch; for example,
                // flags 0x09 become 0x01.
                paint.flags = paint.flags and Paint.UNDERLINE_TEXT_FLAG.inv()
                text =
                    ResourceUtils.getString(R.string.tapbox_plugin_permission_action_granted)
                setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.GB_Gray_04))
                // A granted row still gets a listener so that the ungranted handler from an
                // earlier binding of this view is replaced; this click does nothing else.
                setOnClickListener {
                    if (ClickThrottle.isRapidClick()) return@setOnClickListener
                }
            }
        } else {
            holder.binding.pluginPermissionAction.run {
                setUnderlinedText(
                    ResourceUtils.getString(R.string.tapbox_plugin_permission_action_not_granted)
                )
                setTextColor(
                    ContextCompat.getColor(
                        holder.itemView.context,
                        R.color.GB_Primary_TapBlue
                    )
                )
                setOnClickListener {
                    if (ClickThrottle.isRapidClick()) return@setOnClickListener

                    when (item.type) {
                        PermissionType.FLOATING_WINDOW -> {
                            // The overlay request runs only on Android M and above; on older
                            // versions the click only logs the event.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                PermissionUtils.requestDrawOverlays(object : PermissionUtils.SimpleCallback {
                                    // Both callbacks are empty, so the result does not change this
                                    // row; the granted state comes from the list item when the
                                    // adapter binds it again.
                                    override fun onGranted() {
                                    }

                                    override fun onDenied() {
                                    }
                                })
                            }
                        }

                        PermissionType.AUTO_START -> {
                            PermissionHelper.openAutoStartSettings(
                                holder.itemView.context,
                                item.forPkg
                            )
                        }

                        else -> {
                            // The background pop-up type reaches this branch and opens the app
                            // details settings for forPkg.
                            AppUtils.launchAppDetailsSettings(item.forPkg)
                        }
                    }

                    // Logged after the settings screen is launched, on every ungranted click
                    // whatever the user then chooses.
                    AnalyticsEventBuilder().apply {
                        setPath("/Sandbox/Plugins")
                        setAction("OtherClick")
                        setType("PermissionClick")
                        setIdentify(
                            when (item.type) {
                                PermissionType.FLOATING_WINDOW -> "FloatingWindow"
                                PermissionType.AUTO_START -> "AutoStart"
                                PermissionType.BACKGROUND_POP_UP -> "BackgroudPopUp"
                            }
                        )
                    }.logClick()
                }
            }
        }

        /**
         * itemCount equals list.size, so in a list with one item the only row has no divider.
         */
        if (position == itemCount - 1) {
            holder.binding.pluginPermissionDivider.gone()
        } else {
            holder.binding.pluginPermissionDivider.visible()
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            TapboxItemPluginPermissionBinding
                .inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }
}
