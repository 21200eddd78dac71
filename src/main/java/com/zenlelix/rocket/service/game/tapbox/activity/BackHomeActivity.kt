/*
 * An activity that shows no content and finishes itself as soon as it is created.
 */
package com.zenlelix.rocket.service.game.tapbox.activity

import android.app.Activity
import android.os.Bundle

class BackHomeActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        finish()
    }
}
