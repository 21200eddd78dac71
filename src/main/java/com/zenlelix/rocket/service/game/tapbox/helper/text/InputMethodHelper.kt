/*
 * Reports whether the soft keyboard looks active for an activity, which needs a decor view, an
 * active input method manager, a focused view and an input connection that accepts text.
 */
package com.zenlelix.rocket.service.game.tapbox.helper.text

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager

/**
 * 用于判断输入法的可见性
 */
object InputMethodHelper {

    fun isImeActive(context: Activity?): Boolean {
        // A null activity, window or decor view goes straight to false.
        if (context?.window?.peekDecorView() != null) {
            val inputManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            if (inputManager.isActive
                && context.window.currentFocus != null
                && inputManager.isAcceptingText
            ) {
                return true
            }
        }
        return false
    }
}
