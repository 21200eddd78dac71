/*
 * Shortcuts for visibility and the enabled state. visible and gone are other names for show and
 * hide, and there are null-tolerant forms for Java callers.
 */
package com.zenlelix.rocket.base.util

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.GONE
}

/**
 * INVISIBLE keeps the view's space in layout, while hide uses GONE and drops it.
 */
fun View.makeInvisible() {
    visibility = View.INVISIBLE
}

fun View.visible() = show()

fun View.gone() = hide()

fun View.enable() {
    isEnabled = true
}

fun View.disable() {
    isEnabled = false
}

@JvmName("showView")
fun show(view: View?) {
    view?.show()
}

@JvmName("hideView")
fun hide(view: View?) {
    view?.hide()
}

/**
 * The inflated view is not attached to [parent]; the parent only supplies its layout params.
 */
fun Context.inflateLayout(@LayoutRes layoutId: Int, parent: ViewGroup? = null): View =
    LayoutInflater.from(this).inflate(layoutId, parent, false)

/**
 * Throws NullPointerException when no content view is found.
 */
fun getContentView(activity: Activity): View = activity.findViewById(android.R.id.content)!!
