/*
 * Gives fragments a loading bar and visibility callbacks driven by setMenuVisibility.
 * onViewCreated forces menu visibility off, so each fragment starts hidden until its host shows
 * it. Every later toggle calls onFragmentShown or onFragmentHidden. onFragmentVisible runs on the
 * first visible call, and onFragmentHiddenAfterShown runs on each hide after that.
 */
package com.zenlelix.rocket.commonlibrary.base

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.appcompat.view.ContextThemeWrapper
import androidx.fragment.app.Fragment
import com.zenlelix.rocket.base.util.dpToPx
import com.zenlelix.rocket.commonlibrary.R
import com.zenlelix.rocket.commonlibrary.protocol.log.LogInfoProvider

abstract class CommonBaseFragment : Fragment(), LogInfoProvider {
    private var menuShown = false

    /**
     * The bar goes into the root view's overlay, drawing above content without joining the layout;
     * if view is null on first access the bar stays detached and lazy keeps that instance.
     */
    private val loadingBar by lazy {
        val ctxWrapper = ContextThemeWrapper(context, R.style.Widget_AppCompat_ProgressBar)
        ProgressBar(ctxWrapper).also {
            if (it.parent !is ViewGroup) {
                val rootView = this.view
                rootView?.let { vp ->
                    if (vp is ViewGroup) {
                        val width = it.context.dpToPx(40)
                        val height = it.context.dpToPx(40)
                        val layoutParams = FrameLayout.LayoutParams(width, height).apply { gravity = Gravity.CENTER }
                        it.layoutParams = layoutParams
                        vp.overlay.add(it)
                    }
                }
                it.visibility = View.GONE
            }
        }
    }

    protected fun hideLoading() {
        if (loadingBar.visibility == View.VISIBLE) {
            loadingBar.visibility = View.GONE
        }
    }

    private var logEntries: MutableList<String> = mutableListOf()

    override fun getName(): String? = null

    override val tags: MutableList<String>
        get() = logEntries

    @SuppressLint("RestrictedApi")
    private fun notifyVisibilityIfNeeded() {
        // menuShown is only ever set to true, so onFragmentVisible fires at most once per
        // instance.
        if (isMenuVisible && !menuShown) {
            menuShown = true
            onFragmentVisible()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setMenuVisibility(false)
        notifyVisibilityIfNeeded()
    }

    @SuppressLint("RestrictedApi")
    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        notifyVisibilityIfNeeded()
        // For example, show then hide yields onFragmentVisible and onFragmentShown, then
        // onFragmentHidden and onFragmentHiddenAfterShown.
        if (isMenuVisible) {
            onFragmentShown()
        } else {
            onFragmentHidden()
            if (menuShown) {
                onFragmentHiddenAfterShown()
            }
        }
    }

    protected open fun onFragmentVisible() {}

    protected open fun onFragmentHidden() {}

    protected open fun onFragmentShown() {}

    protected open fun onFragmentHiddenAfterShown() {}
}
