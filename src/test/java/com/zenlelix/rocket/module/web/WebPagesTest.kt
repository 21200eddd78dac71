/*
 * Exercises the web routes. A /to link goes either to the in-app web page or to the browser, and
 * two other entry points open the ticket page and the TapBox guide. Each test starts from a lazily
 * built host activity, takes the started intent from it and builds the target activity. It then
 * finds the WebView by a depth-first walk of the decor view and reads the URL its shadow last
 * loaded. The trusted-link case also calls the JavaScript bridge registered as urlResource and
 * checks the base info it returns.
 */
package com.zenlelix.rocket.module.web

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import com.zenlelix.rocket.TestBackend
import com.zenlelix.rocket.awaitMain
import com.zenlelix.rocket.awaitStartedActivity
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.base.util.getVersionName
import com.zenlelix.rocket.commonlibrary.action.TapBoxRouter
import com.zenlelix.rocket.commonlibrary.booster.ChannelManager
import com.zenlelix.rocket.commonlibrary.router.BoosterUri
import com.zenlelix.rocket.module.serverupdate.ui.ServerUnavailableActivity
import com.zenlelix.rocket.module.web.base.WebPageActivity
import com.zenlelix.rocket.module.web.tapbox.TapBoxGuideActivity
import com.zenlelix.rocket.module.web.ticket.TicketWebPageActivity
import com.zenlelix.rocket.ticket.TapTicket
import com.zenlelix.rocket.ticket.TicketUrls
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/** The web pages: `/to` as the app's links dispatch it, the ticket page and the TapBox guide. */
@RunWith(RobolectricTestRunner::class)
class WebPagesTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() {
            TestBackend.server
        }
    }

    /**
     * Built once per test instance, when first needed; every route and entry point here is started
     * from it.
     */
    private val host by lazy { Robolectric.buildActivity(ServerUnavailableActivity::class.java).setup().get() }

    /**
     * The target URL goes in as the url query parameter of the /to path; the Uri builder encodes
     * it.
     */
    private fun to(url: String) = BoosterUri().appendPath("/to").appendQueryParameter("url", url).rebuild().getDelegate()

    private fun <T : Activity> opened(screen: Class<T>): T = Robolectric.buildActivity(screen, awaitStartedActivity(host, screen)).setup().get()

    /**
     * Depth-first search. Returns the view itself if it is a WebView, otherwise the first WebView
     * found among the children in order, or null if there is none.
     */
    private fun View.webView(): WebView? = this as? WebView ?: (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).webView() } }

    /**
     * Throws if the activity holds no WebView, so a page that never built one fails here.
     */
    private fun Activity.webView() = window.decorView.webView()!!

    @Test
    fun aTrustedLinkOpensTheWebPageWhoseBridgeGivesTheBaseInfo() {
        // The backend's config trusts its own host.
        val url = TestBackend.server.baseUrl + "/event?id=3"
        // Comes before dispatchUri: the test expects the in-app page, which the existing comment
        // ties to the config trusting the backend's host.
        TestBackend.awaitTrustedConfig()
        assertTrue(BaseApplication.instance.dispatchUri(host, to(url), null))
        val page = opened(WebPageActivity::class.java)
        val web = page.webView()
        assertEquals(url, shadowOf(web).lastLoadedUrl)
        // The bridge is looked up under the name the page registered it with, and called directly
        // from Kotlin with no JavaScript run.
        val bridge = shadowOf(web).getJavascriptInterface("urlResource") as WebPageActivity.BriroRexJsBridge
        // getBaseInfo is called with a null argument and returns a JSON string; the !! fails the
        // test if it returns null.
        val info = JSONObject(bridge.BriroRexAPI("getBaseInfo", null)!!)
        assertEquals(Build.BRAND, info.getString("brand"))
        assertEquals(getVersionName(page), info.getString("versionName"))
        assertEquals(ChannelManager.getChannel(), info.getString("channel"))
        assertEquals("Android", info.getString("platform"))
    }

    @Test
    fun anUntrustedLinkGoesToTheBrowser() {
        val url = "https://elsewhere.test/page"
        assertTrue(BaseApplication.instance.dispatchUri(host, to(url), null))
        // The browser intent is started from the host itself, with no web page activity in
        // between.
        val next = awaitMain("browser") { shadowOf(host).nextStartedActivity }
        assertEquals(Intent.ACTION_VIEW, next.action)
        assertEquals(url, next.dataString)
    }

    @Test
    fun theTicketLinkOpensTheTicketPage() {
        // The ticket page is opened by a direct call rather than a URI. Only its loaded URL is
        // compared with TicketUrls.baseUrl.
        TapTicket.instance.openTicket(host)
        assertEquals(TicketUrls.baseUrl, shadowOf(opened(TicketWebPageActivity::class.java).webView()).lastLoadedUrl)
    }

    @Test
    fun theTapBoxHeadersGuideOpensTheGuidePage() {
        val fragment = TapBoxRouter.getTapBoxFragment(host)!!
        (host as FragmentActivity).supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val guide = awaitMain("guide link") { fragment.view?.findViewById<View>(com.zenlelix.rocket.component.tapbox.R.id.tapbox_guideline)?.takeIf { it.isShown } }
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        guide.performClick()
        // Only the https scheme of the guide's URL is checked, not the full address.
        assertTrue(shadowOf(opened(TapBoxGuideActivity::class.java).webView()).lastLoadedUrl!!.startsWith("https://"))
    }
}
