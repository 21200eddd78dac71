/*
 * Shows the plugin list by placing TapBoxPluginFragment in a FrameLayout built in code and handing
 * it the launch intent's extras as its arguments. The companion start method writes
 * TapBoxPluginActivityArgs into those extras through toBundle, so the fragment receives the same
 * bundle.
 */
package com.zenlelix.rocket.component.tapbox.feature.plugins

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.zenlelix.rocket.component.tapbox.R

/**
 * The plugin list screen: hosts TapBoxPluginFragment, which reads the screen's arguments.
 */
class TapBoxPluginActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The id is set on the code-built container so the fragment transaction below has a
        // target; without it, replace would find no view to hold the fragment.
        setContentView(FrameLayout(this).apply { id = R.id.tapbox_plugin_container })
        // Adds the fragment only on first creation, because after recreation the fragment manager
        // restores the existing one and adding again would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.tapbox_plugin_container, TapBoxPluginFragment().apply { arguments = intent.extras })
                .commit()
        }
    }

    companion object {
        fun start(context: Context, args: TapBoxPluginActivityArgs) {
            val intent = Intent(context, TapBoxPluginActivity::class.java).putExtras(args.toBundle())
            // A non-Activity context, such as the application or a service, must start an activity
            // with FLAG_ACTIVITY_NEW_TASK; an Activity context launches into its own task.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
