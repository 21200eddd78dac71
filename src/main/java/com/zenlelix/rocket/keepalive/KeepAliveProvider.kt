/*
 * Builds the ordered list of keep-alive guidance entries for the current device. Brand checks
 * decide which vendor-specific auto-start and battery entries apply. Some checks call RomUtils and
 * some match Build.BRAND. Each entry's step text and image come from string resources. getItems
 * collects these entries, adds a generic battery entry when no vendor matched, and always ends
 * with a notification entry.
 */
package com.zenlelix.rocket.keepalive

import android.content.Context
import android.os.Build
import com.blankj.utilcode.util.RomUtils
import com.zenlelix.rocket.commonlibrary.booster.ResourceUtils
import com.zenlelix.rocket.keepalive.model.KeepAliveSettingModel
import com.zenlelix.rocket.module.extra.all.R

object KeepAliveProvider {

    /**
     * Returns null when none of the five checked vendors match. Branches run in order and the
     * first match wins, so a device passing both the BlackShark and Xiaomi checks gets the
     * BlackShark steps.
     */
    private fun buildAutoStartItem(context: Context): KeepAliveSettingModel? {
        val extra = when {
            isHuawei() -> KeepAliveSettingModel.Extra(ResourceUtils.getString(R.string.keep_alive_item_auto_launch_step_huawei), ResourceUtils.getString(R.string.keep_alive_item_auto_launch_image_huawei))
            isMeizu() -> KeepAliveSettingModel.Extra(ResourceUtils.getString(R.string.keep_alive_item_auto_launch_step_meizu), ResourceUtils.getString(R.string.keep_alive_item_auto_launch_image_meizu))
            isOppo() -> KeepAliveSettingModel.Extra(ResourceUtils.getString(R.string.keep_alive_item_auto_launch_step_oppo), ResourceUtils.getString(R.string.keep_alive_item_auto_launch_image_oppo))
            isBlackShark() -> KeepAliveSettingModel.Extra(ResourceUtils.getString(R.string.keep_alive_item_auto_launch_step_black_shark), ResourceUtils.getString(R.string.keep_alive_item_auto_launch_image_black_shark))
            isXiaomi() -> KeepAliveSettingModel.Extra(ResourceUtils.getString(R.string.keep_alive_item_auto_launch_step_xiaomi), ResourceUtils.getString(R.string.keep_alive_item_auto_launch_image_xiaomi))
            else -> null
        }
        // Every vendor shares the same title and description; only the Extra differs.
        return extra?.let { e ->
            KeepAliveSettingModel(
                ResourceUtils.getString(R.string.keep_alive_item_auto_launch_title),
                ResourceUtils.getString(R.string.keep_alive_item_auto_launch_desc),
                KeepAliveSettingModel.KeepAliveType.AUTO_START_UP,
                e
            )
        }
    }

    /**
     * Xiaomi and BlackShark share the Xiaomi resources and Vivo has its own title. OnePlus and
     * Huawei use the default title with their own steps, and every branch uses the default
     * description.
     */
    private fun buildBatteryItem(context: Context): KeepAliveSettingModel? {
        return when {
            isXiaomi() || isBlackShark() -> {
                KeepAliveSettingModel(
                    ResourceUtils.getString(R.string.keep_alive_item_battery_title_xiaomi),
                    ResourceUtils.getString(R.string.keep_alive_item_battery_desc_default),
                    KeepAliveSettingModel.KeepAliveType.BATTERY,
                    KeepAliveSettingModel.Extra(ResourceUtils.getString(R.string.keep_alive_item_battery_step_xiaomi), ResourceUtils.getString(R.string.keep_alive_item_battery_image_xiaomi))
                )
            }
            isVivo() -> {
                KeepAliveSettingModel(
                    ResourceUtils.getString(R.string.keep_alive_item_battery_title_vivo),
                    ResourceUtils.getString(R.string.keep_alive_item_battery_desc_default),
                    KeepAliveSettingModel.KeepAliveType.BATTERY,
                    KeepAliveSettingModel.Extra(ResourceUtils.getString(R.string.keep_alive_item_battery_step_vivo), ResourceUtils.getString(R.string.keep_alive_item_battery_image_vivo))
                )
            }
            // This branch is checked before Huawei, so a device passing both checks gets the
            // OnePlus steps.
            isOnePlus() -> {
                KeepAliveSettingModel(
                    ResourceUtils.getString(R.string.keep_alive_item_battery_title_default),
                    ResourceUtils.getString(R.string.keep_alive_item_battery_desc_default),
                    KeepAliveSettingModel.KeepAliveType.BATTERY,
                    KeepAliveSettingModel.Extra(ResourceUtils.getString(R.string.keep_alive_item_battery_step_one_plus), ResourceUtils.getString(R.string.keep_alive_item_battery_image_one_plus))
                )
            }
            isHuawei() -> {
                KeepAliveSettingModel(
                    ResourceUtils.getString(R.string.keep_alive_item_battery_title_default),
                    ResourceUtils.getString(R.string.keep_alive_item_battery_desc_default),
                    KeepAliveSettingModel.KeepAliveType.BATTERY,
                    KeepAliveSettingModel.Extra(ResourceUtils.getString(R.string.keep_alive_item_battery_step_huawei), ResourceUtils.getString(R.string.keep_alive_item_battery_image_huawei))
                )
            }
            else -> {
                null
            }
        }
    }

    /**
     * Its DEFAULT type makes openSettings open the general system settings screen instead of a
     * vendor page.
     */
    private fun buildDefaultBatteryItem(): KeepAliveSettingModel {
        return KeepAliveSettingModel(
            ResourceUtils.getString(R.string.keep_alive_item_battery_title_default),
            ResourceUtils.getString(R.string.keep_alive_item_battery_desc_default),
            KeepAliveSettingModel.KeepAliveType.DEFAULT,
            KeepAliveSettingModel.Extra(ResourceUtils.getString(R.string.keep_alive_item_battery_step_default), ResourceUtils.getString(R.string.keep_alive_item_battery_image_default)),
        )
    }

    /**
     * Case-insensitive substring test, so "BlackShark" and "blackshark" both match.
     */
    private fun isBlackShark(): Boolean {
        return Build.BRAND.contains("blackshark", true)
    }

    private fun isHuawei() = RomUtils.isHuawei()

    private fun isMeizu() = RomUtils.isMeizu()

    private fun isOnePlus(): Boolean {
        return Build.BRAND.contains("oneplus", true)
    }

    private fun isOppo() = RomUtils.isOppo()

    private fun isVivo() = RomUtils.isVivo()

    private fun isXiaomi() = RomUtils.isXiaomi()

    /**
     * Builds a new list on each call, in the order auto-start, battery, notification. For example,
     * Meizu gives auto-start plus notification, Vivo gives battery plus notification, and Xiaomi
     * gives all three. An unmatched brand gives the default battery entry plus notification, so
     * the list always holds two or three entries.
     */
    fun getItems(context: Context): List<KeepAliveSettingModel> {
        val items = mutableListOf<KeepAliveSettingModel>()

        buildAutoStartItem(context)?.let(items::add)
        buildBatteryItem(context)?.let(items::add)

        // Added only when both vendor builders returned null, so it never appears next to a vendor
        // entry.
        if (items.isEmpty()) {
            items.add(buildDefaultBatteryItem())
        }

        // Appended unconditionally and carries no Extra, so there is no step text or image.
        items.add(KeepAliveSettingModel(
            ResourceUtils.getString(R.string.keep_alive_item_notification_title),
            ResourceUtils.getString(R.string.keep_alive_item_notification_desc),
            KeepAliveSettingModel.KeepAliveType.NOTIFICATION,
        ))
        return items
    }

}
