/*
 * Process-wide singleton that holds one RecyclerView and an optional ValueAnimator. attach stores
 * the view and either cancels at once or registers a listener. On detach, the listener removes
 * itself and cancels and clears the animator.
 */
package com.zenlelix.rocket.moudle.mygame.anim

import android.animation.ValueAnimator
import android.view.View
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.y
import com.zenlelix.rocket.commonlibrary.bean.app.AppInfo

object RecyclerAnimator {

    var animator: ValueAnimator? = null
        private set
    /**
     * Reading this before attach throws UninitializedPropertyAccessException.
     */
    lateinit var recyclerView: RecyclerView
    private var previousList: List<AppInfo> = listOf()
    private val ITEM_SIZE = y.a(96f)
    private val EXPANDED_SIZE = y.a(284f)
    private val DIVIDER_SIZE = y.a(12f)
    private val ITEM_MARGIN = y.a(12f)

    // Cancels the running animation once the list leaves the window.
    fun attach(r: RecyclerView) {
        recyclerView = r
        // If the view is not yet in a window, no listener is registered.
        if (!ViewCompat.isAttachedToWindow(recyclerView)) {
            cancel()
        } else {
            // Each call made while attached adds another listener.
            recyclerView.addOnAttachStateChangeListener(AttachListener(recyclerView))
        }
    }

    fun updateList(list: List<AppInfo>) {
    }

    private fun cancel() {
        animator?.cancel()
        animator = null
    }

    class AttachListener(val attachedView: View) : View.OnAttachStateChangeListener {

        override fun onViewAttachedToWindow(v: View) {
        }

        override fun onViewDetachedFromWindow(v: View) {
            // Removing itself first makes each listener fire only once.
            attachedView.removeOnAttachStateChangeListener(this)
            cancel()
        }
    }
}
