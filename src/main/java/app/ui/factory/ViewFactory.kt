/*
 * Builds ad views for an activity: a page view reporting to AdListener and an overlay tied to
 * AdLifecycle.
 */
package app.ui.factory

import ad.AdLifecycle
import ad.AdView
import android.app.Activity
import app.ads.AdListener
import app.ads.NativeAdView

interface ViewFactory {

    fun createPageView(activity: Activity, listener: AdListener): NativeAdView

    fun createOverlayView(activity: Activity, lifecycle: AdLifecycle): AdView
}
