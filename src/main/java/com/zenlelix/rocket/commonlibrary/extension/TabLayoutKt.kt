/*
 * Removes the long-press tooltip from every tab view, skipping indices with no tab.
 */
package com.zenlelix.rocket.commonlibrary.extension

import androidx.appcompat.widget.TooltipCompat
import com.google.android.material.tabs.TabLayout

fun TabLayout.clearTabTooltips() {
    (0 until tabCount).mapNotNull { getTabAt(it) }.forEach {
        TooltipCompat.setTooltipText(it.view, null)
    }
}
