/*
 * Hosts a ticket web page with a right-hand progress icon driven by JavaScript and by an unread
 * value from the injected MessageService. The page's JS sends TOGGLE_PROGRESS_BTN with a url and a
 * visibility flag, which stores progressUrl and shows or hides the icon. A later icon click opens
 * that url in a new instance of this screen with showRight false. When the launch bundle has
 * showRight true, the icon's drawable follows the unread value and switches to the dotted version
 * when it is above zero.
 */
package com.zenlelix.rocket.module.web.ticket

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import androidx.lifecycle.Observer
import com.zenlelix.rocket.commonlibrary.action.UserRouter
import com.zenlelix.rocket.commonlibrary.booster.AppDeviceHelper
import com.zenlelix.rocket.commonlibrary.extension.findActivity
import com.zenlelix.rocket.commonlibrary.extension.startActivityWithPath
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.commonlibrary.message.MessageService
import com.zenlelix.rocket.module.web.R
import com.zenlelix.rocket.module.web.base.JSActions
import com.zenlelix.rocket.module.web.base.WebPageActivity
import org.json.JSONObject
import org.kodein.di.instance

/**
 * 工单独立Web页面
 */
class TicketWebPageActivity: WebPageActivity() {

    private val ticketServer: MessageService by BaseApplication.instance.di.instance()

    /**
     * Set only from the JS toggle. optString gives an empty string when the JSON has no url, which
     * counts as "no url" everywhere below.
     */
    private var progressUrl :String?= null


    /**
     * A count of 1 or more picks the dotted icon. Zero or a negative value picks the plain one.
     */
    private val progressObserver = Observer<Long> {
        if (it>0){
            setRightIcon(R.drawable.ic_gb_progress_dot)
        }else{
            setRightIcon(R.drawable.ic_gb_progress)
        }
    }

    private fun observeRightIcon(){
        val data = intent.getBundleExtra("data")
        if (data != null && data.getBoolean("showRight")) {
            // This runs from both initView and reloadAfterFetchTicketUser, so the observer is
            // removed before it is added again to keep it attached only once.
            ticketServer.getUnread().removeObserver(progressObserver)
            ticketServer.getUnread().observe(this, progressObserver)
        }
    }


    override fun reloadAfterFetchTicketUser(toast: Boolean) {
        super.reloadAfterFetchTicketUser(toast)

        observeRightIcon()
    }

    override fun initView() {
        super.initView()

        observeRightIcon()

        // Requests messages from the service, which may update the unread value the observer
        // tracks.
        ticketServer.fetchMessage()


    }

    override fun onRightIconClick(view: View) {
        super.onRightIconClick(view)

        // progressUrl is set only by the TOGGLE_PROGRESS_BTN JS call, so a click before that does
        // nothing.
        if (progressUrl.isNullOrEmpty()){
            return
        }

        val session = UserRouter.getSessionService()

        // Only a valid session opens the progress page. It opens with showRight false, so that
        // page does not follow the unread value. Without a valid session, only a permission check
        // runs, with an empty callback.
        if (session != null && session.isTokenValid()) {
            start(this, progressUrl!!, showRight = false)
        } else {
            AppDeviceHelper.triggerPermissionCheck {

            }
        }



    }

    override fun handleJsCall(action: JSActions?, params: String?): String? {
        if (action == JSActions.TOGGLE_PROGRESS_BTN) {

            // A malformed or null params string (null becomes the text "null") throws inside
            // runCatching and is ignored. This action still returns null and never reaches the
            // base handler.
            runCatching {
                val json = JSONObject(params.toString())
                // Both progressUrl and the icon are updated inside the WebView's posted runnable, so the
                // two stay in step.
                webView?.post {
                    this@TicketWebPageActivity.progressUrl = json.optString("url")
                    // The icon shows only when visiable is true and the url is non-empty. For
                    // example, {"visiable":true} with no url hides it.
                    if (!json.optBoolean("visiable", false) || this@TicketWebPageActivity.progressUrl.isNullOrEmpty()){
                        setRightIconVisibility(View.GONE)
                    }else{
                        setRightIconVisibility(View.VISIBLE)
                    }
                }
            }
            return null
        }



        return super.handleJsCall(action, params)
    }

    override fun getTitleText(): String = ""

    override fun getName(): String = "/FAQ"

    override fun handleCustomUrl(view: WebView?, url: String): Boolean {
        return true
    }

    companion object {
        /**
         * Puts url, showRight, both exit animations and afterCommitAutoClose into a "data" bundle.
         * No title entry or task flag is set here.
         */
        fun start(context: Context, url: String, showRight :Boolean = true, exitAnimResIn: Int = R.anim.delay_out,
                  exitAnimResOut: Int = R.anim.right_out,  afterCommitAutoClose :Boolean = false) {
            val intent = Intent(context, TicketWebPageActivity::class.java).apply {
                val bundle = Bundle().apply {
                    putString("url", url)
                    putBoolean("showRight", showRight)
                    putInt("exitAnimationResIn", exitAnimResIn)
                    putInt("exitAnimationResOut", exitAnimResOut)
                    putBoolean("afterCommitAutoClose", afterCommitAutoClose)
                }
                putExtra("data", bundle)
            }

            // The launch is skipped when no activity can be found from the context.
            context.findActivity()?.startActivityWithPath(intent)
        }
    }
}
