/*
 * Contract for placing an optional view into a FrameLayout at a child index, with optional width,
 * height and a full-screen flag.
 */
package com.zenlelix.rocket.commonlibrary.window

import android.view.View
import android.widget.FrameLayout
import com.zenlelix.rocket.base.app.BaseApplication
import org.kodein.di.instance

interface BoostWindowProvider {

    /**
     * 绘制窗口
     */
    fun showWindow(
        parent: FrameLayout,
        index: Int,
        view: View?,
        width: Int?,
        height: Int?,
        canFullScreen: Boolean
    )

    companion object {

        // Kodein resolves this binding lazily on first access, through the application's
        // container.
        val INSTANCE: BoostWindowProvider by BaseApplication.instance.di.instance()

    }

}
