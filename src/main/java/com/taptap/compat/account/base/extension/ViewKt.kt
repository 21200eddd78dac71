/*
 * Small helpers for a View's visibility, its enabled state and the soft keyboard, each getting the
 * input method manager from the view's context.
 */
package com.taptap.compat.account.base.extension

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

fun View.invisible() {
    visibility = View.INVISIBLE
}

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

fun View.enable() {
    isEnabled = true
}

fun View.disable() {
    isEnabled = false
}

fun View.hideKeyboard() {
    // Hiding goes through the view's window token, so it only takes effect while the view is
    // attached to a window.
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(windowToken, 0)
}

fun View.showKeyboard() {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // The request is usually honored only when this view has input focus.
    imm.showSoftInput(this, 0)
}
