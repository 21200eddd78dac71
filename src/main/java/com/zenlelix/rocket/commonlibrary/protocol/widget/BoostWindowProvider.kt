/*
 * Contract for showing a view inside a FrameLayout at a given index, with optional width and
 * height and an animation flag; the companion hands out the implementation bound in the app's
 * Kodein container.
 */
package com.zenlelix.rocket.commonlibrary.protocol.widget

import android.view.View
import android.widget.FrameLayout
import com.zenlelix.rocket.base.app.BaseApplication
import org.kodein.di.instance

interface BoostWindowProvider {

    fun show(
        container: FrameLayout,
        index: Int,
        view: View,
        width: Int?,
        height: Int?,
        animate: Boolean
    )

    companion object {

        // BaseApplication.instance must exist when the companion first loads; the binding is
        // resolved on first read.
        private val lazyProvider: BoostWindowProvider by BaseApplication.instance.di.instance()

        fun getProvider(): BoostWindowProvider {
            return lazyProvider
        }

    }

}
