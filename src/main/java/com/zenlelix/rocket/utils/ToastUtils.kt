/*
 * Shows short toasts through the application instance, from either text or a string resource id.
 */
package com.zenlelix.rocket.utils

import android.widget.Toast
import com.zenlelix.rocket.application.App

object ToastUtils {
    /**
     * Display toast message
     */
    fun showToast(content: String) {
        val app = App.INSTANCE
        Toast.makeText(app, content, Toast.LENGTH_SHORT).show()
    }
    
    /**
     * The id must be a valid string resource.
     */
    fun showToast(stringId: Int) {
        val app = App.INSTANCE
        Toast.makeText(app, stringId, Toast.LENGTH_SHORT).show()
    }
}
