/*
 * Hosts screens on a shared activity base. onCreate forces night mode and re-applies the locale
 * that LanguageContextWrapper chose in attachBaseContext. Unless content setup is skipped, it then
 * inflates the layout, adjusts status bar padding, wires the optional header views and hands over
 * to subclasses through initData and onRestoreData. Between onStart and onStop, a forever-observer
 * on AppStateStore.networkAvailable toggles an error banner on the content root. Touches can drop
 * the soft keyboard, and a lazily attached ProgressBar serves showLoading and hideLoading.
 */
package com.zenlelix.rocket.commonlibrary.base

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.view.ContextThemeWrapper
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.KeyboardUtils
import com.gyf.immersionbar.ImmersionBar
import com.zenlelix.rocket.base.ui.activity.BaseActivity
import com.zenlelix.rocket.base.util.dpToPx
import com.zenlelix.rocket.commonlibrary.R
import com.zenlelix.rocket.commonlibrary.extension.hideNetworkError
import com.zenlelix.rocket.commonlibrary.extension.runWithSdkCompat
import com.zenlelix.rocket.commonlibrary.extension.showNetworkError
import com.zenlelix.rocket.commonlibrary.global.AppStateStore
import com.zenlelix.rocket.commonlibrary.protocol.log.LogInfoProvider
import com.zenlelix.rocket.commonlibrary.view.DialogFactory
import java.util.Date

/**
 * Base activity that sets up a data-binding layout, the shared header, a language-wrapped context,
 * status bar insets, a loading bar over the content, and observation of AppStateStore.networkAvailable
 * while started.
 */
abstract class CommonBaseActivity<VB : ViewDataBinding> : BaseActivity(), LogInfoProvider {
    /**
     * Assigned only when data-binding inflation succeeds; after the plain-layout fallback, or when
     * content setup is skipped, it stays unassigned and reading it throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var binding: VB
    /**
     * These private defaults only back the open hooks below; subclasses change behaviour by
     * overriding the hooks, not these values.
     */
    private var isFullScreen = false
    private var headerView: FrameLayout? = null
    private var backButton: ImageView? = null
    private var rightIconView: ImageView? = null
    protected var titleView: TextView? = null
        private set
    private var skipLiveDataObserve = false
    private var hideKeyboardOnTouch = false
    private val navigationBarEnabled = true
    private val statusBarPaddingEnabled = true

    init {
        Date().time
    }

    private val observeEnabled = true
    /**
     * Created and attached on first access as a 40dp square centred in android.R.id.content and
     * hidden at once, so even a first hideLoading call creates and attaches it.
     */
    private val loadingBar by lazy {
        val ctxWrapper = ContextThemeWrapper(this, R.style.Widget_AppCompat_ProgressBar)
        ProgressBar(ctxWrapper).also {
            if (it.parent !is ViewGroup) {
                val rootView = window?.decorView?.findViewById<ViewGroup>(android.R.id.content)
                rootView?.let { vp ->
                    val width = it.context.dpToPx(40)
                    val height = it.context.dpToPx(40)
                    val layoutParams = FrameLayout.LayoutParams(width, height).apply { gravity = Gravity.CENTER }
                    vp.addView(it, layoutParams)
                }
                it.visibility = View.GONE
            }
        }
    }
    /**
     * One instance serves attachBaseContext and updateLanguage, so later calls compare against the
     * locale recorded by wrapContext.
     */
    private val languageWrapper = LanguageContextWrapper()
    protected open val isNavigationBarEnabled: Boolean
        get() = navigationBarEnabled
    protected open fun shouldHideKeyboardOnTouch(): Boolean = hideKeyboardOnTouch
    /**
     * When true, onCreate stops right after applying the language, with no layout, header wiring,
     * initData, keyboard listener or onRestoreData.
     */
    protected open val isContentSetupSkipped: Boolean
        get() = isFullScreen
    protected abstract fun getContentViewId(): Int
    protected abstract fun getTitleText(): String
    protected open fun isStatusBarPaddingEnabled(): Boolean = statusBarPaddingEnabled
    protected open val isObserveEnabled: Boolean
        get() = observeEnabled
    protected open val isLiveDataSkipped: Boolean
        get() = skipLiveDataObserve

    abstract fun initData()

    private var logEntries: MutableList<String> = mutableListOf()

    override fun getName(): String? = null

    /**
     * Exposes the activity's own list to LogInfoProvider; onResume empties it on every return to
     * the foreground.
     */
    override val tags: MutableList<String>
        get() = logEntries

    private fun showNetworkErrorBanner() {
        val rootView = window.decorView.findViewById<ViewGroup>(android.R.id.content)
        rootView?.let {
            it.showNetworkError()
        }
    }

    private fun hideKeyboardIfNeeded() {
        if (shouldHideKeyboardOnTouch()) {
            KeyboardUtils.hideSoftInput(window)
        }
    }

    /**
     * On API 24 and later in multi-window mode the content root fits system windows; otherwise
     * fitting is turned off and its padding cleared.
     */
    private fun applyStatusBarMode() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
            && isInMultiWindowMode
        ) {
            applyStatusBarPadding(true)
        } else {
            applyStatusBarPadding(false)
        }
    }

    /**
     * observeForever is not lifecycle-bound, so onStop must remove the same observer; the delayed
     * check treats a null value as unavailable, so with nothing posted yet the banner appears 500
     * ms after start.
     */
    private fun registerNetworkObserver() {
        if (!isObserveEnabled) return
        window.decorView.postDelayed({
            updateNetworkErrorBanner(AppStateStore.networkAvailable.value == true)
        }, 500)
        AppStateStore.networkAvailable.observeForever(networkObserver)
    }

    /**
     * If data binding throws, the same layout id is set without a binding.
     */
    private fun setupContentView() {
        kotlin.runCatching {
            binding = DataBindingUtil.setContentView(this, getContentViewId())
        }.onFailure {
            setContentView(getContentViewId())
        }
    }

    /**
     * Each header view may be missing from the layout; the setters and icon helpers then do
     * nothing or fall back to defaults.
     */
    private fun initViews() {
        headerView = findViewById(R.id.common_header_view)
        backButton = findViewById(R.id.iv_back)
        rightIconView = findViewById(R.id.iv_right_icon)
        titleView = findViewById<TextView>(R.id.tv_title)?.apply {
            text = getTitleText()
        }
        backButton?.setOnClickListener {
            onBackPressed()
        }
        rightIconView?.setOnClickListener(::onRightIconClick)
    }

    // True only for an EditText whose on-screen bounds do not contain the touch point.
    private fun isTouchOutsideEditText(view: View, event: MotionEvent): Boolean {
        if (view is EditText) {
            val location = intArrayOf(0, 0)
            view.getLocationInWindow(location)
            val left = location[0]
            val top = location[1]
            val bottom = top + view.getHeight()
            val right = left + view.getWidth()
            // Comparisons are strict and in window coordinates: for an EditText at (100, 200)
            // sized 300 by 50, a tap at (250, 225) is inside, while (100, 225) on the left edge
            // counts as outside.
            return !(event.x > left && event.x < right
                    && event.y > top && event.y < bottom)
        }
        return false
    }

    private fun setupKeyboardListener() {
        if (shouldHideKeyboardOnTouch()) {
            // The focused EditText shows its cursor only while the reported keyboard height is
            // above zero.
            KeyboardUtils.registerSoftInputChangedListener(this) { height ->
                val focusedView = currentFocus
                if (focusedView == null || focusedView is EditText) {
                    (focusedView as? EditText)?.isCursorVisible = height > 0
                }
            }
        }
    }

    private fun unregisterNetworkObserver() {
        if (!isObserveEnabled) return
        AppStateStore.networkAvailable.removeObserver(networkObserver)
    }

    private fun updateNetworkErrorBanner(networkAvailable: Boolean) {
        if (!isObserveEnabled) return
        if (networkAvailable) {
            hideNetworkErrorBanner()
        } else {
            showNetworkErrorBanner()
        }
    }

    private fun setFitsSystemWindowsRecursive(view: View?, fits: Boolean) {
        if (view == null) return

        if (view is ViewGroup) {
            // A DrawerLayout is left untouched and the setting goes to its first child, which also
            // gets the padding reset when fitting is off.
            if (view is DrawerLayout) {
                setFitsSystemWindowsRecursive(view.getChildAt(0), fits)
                return
            } else {
                view.fitsSystemWindows = fits
                view.clipToPadding = true
            }
        } else {
            view.fitsSystemWindows = fits
        }

        // Clearing padding removes inset padding applied while fitting was on, so leaving
        // multi-window mode leaves no gap.
        if (!fits) {
            view.setPadding(0, 0, 0, 0)
        }
    }

    private fun applyStatusBarPadding(fits: Boolean) {
        val contentRoot = findViewById<ViewGroup>(android.R.id.content)?.getChildAt(0)
        setFitsSystemWindowsRecursive(contentRoot, fits)
    }

    protected fun setRightIconVisibility(visibility: Int) {
        rightIconView?.visibility = visibility
    }

    open fun onRightIconClick(it: View) {

    }

    open fun hasCustomLoading(): Boolean = false

    /**
     * Skipped once finishing or destroyed; bringToFront keeps the bar above views added to the
     * content root later.
     */
    fun showLoading() {
        if (!isFinishing && !isDestroyed) {
            loadingBar.visibility = View.VISIBLE
            loadingBar.bringToFront()
        }
    }

    protected fun addHeaderView(view: View) {
        headerView?.addView(view)
    }

    /**
     * Copies the back button's padding and FrameLayout params so the icon sits in its place
     * shifted by marginStart; without a back button, or with other params, it keeps default params
     * and no margin.
     */
    protected fun addLeftIcon(iconId: Int, marginStart: Int) : ImageView {
        return ImageView(this).apply {
            setImageResource(iconId)
            setPadding(
                backButton?.paddingLeft ?: 0,
                backButton?.paddingTop ?: 0,
                backButton?.paddingRight ?: 0,
                backButton?.paddingBottom ?: 0
            )
            backButton
                ?.layoutParams
                ?.let { it as? FrameLayout.LayoutParams }
                ?.let { copy ->
                    val layoutParams = FrameLayout.LayoutParams(copy)
                    setLayoutParams(layoutParams)

                    (layoutParams as? FrameLayout.LayoutParams)?.apply {
                        // Changing the margin after assignment still takes effect because the view
                        // is only laid out once addHeaderView adds it.
                        this.marginStart = marginStart
                    }
                }

            addHeaderView(this)
        }

    }

    private fun hideNetworkErrorBanner() {
        val rootView = window.decorView.findViewById<ViewGroup>(android.R.id.content)
        rootView?.let {
            it.hideNetworkError()
        }
    }

    protected fun updateLanguage() {
        languageWrapper.updateLanguage(this)
    }

    /**
     * Mirrors addLeftIcon with the right icon's padding and params, offset by marginEnd.
     */
    protected fun addRightIcon(iconId: Int, marginEnd: Int) : ImageView {
        return ImageView(this).apply {
            setImageResource(iconId)
            setPadding(
                rightIconView?.paddingLeft ?: 0,
                rightIconView?.paddingTop ?: 0,
                rightIconView?.paddingRight ?: 0,
                rightIconView?.paddingBottom ?: 0
            )
            rightIconView
                ?.layoutParams
                ?.let { it as? FrameLayout.LayoutParams }
                ?.let { copy ->
                    val layoutParams = FrameLayout.LayoutParams(copy)
                    setLayoutParams(layoutParams)
                    (layoutParams as? FrameLayout.LayoutParams)?.apply {
                        this.marginEnd = marginEnd
                    }
                }
            addHeaderView(this)
        }
    }

    protected fun setTitleMargin(margin: Int) {
        titleView?.apply {
            layoutParams = (layoutParams as? FrameLayout.LayoutParams)?.apply {
                marginStart = margin
                marginEnd = margin
            }
        }
    }

    /**
     * Receives the bundle from onCreate, before onRestoreInstanceState clears it, so all saved
     * entries are still present.
     */
    open fun onRestoreData(bundle: Bundle) {}

    fun hideLoading() {
        if (loadingBar.visibility == View.VISIBLE) {
            loadingBar.visibility = View.GONE
        }
    }

    /**
     * Runs before onCreate, so the locale chosen by wrapContext is in the resources when the
     * layout inflates.
     */
    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(languageWrapper.wrapContext(newBase))
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Only ACTION_DOWN is checked, so a swipe that starts inside the EditText keeps the
        // keyboard.
        if (ev != null && ev.action == MotionEvent.ACTION_DOWN) {
            val view = currentFocus
            if (view != null && shouldHideKeyboardOnTouch()
                && isTouchOutsideEditText(view, ev)
            ) {
                KeyboardUtils.hideSoftInput(this)
            }
        }
        // A failure while dispatching is treated as a consumed event.
        return kotlin.runCatching {
            super.dispatchTouchEvent(ev)
        }.getOrElse {
            true
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // A configuration change can replace the locale, and a multi-window switch calls for
        // recomputing the status bar padding.
        updateLanguage()
        if (isStatusBarPaddingEnabled()) {
            applyStatusBarMode()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the delegate already applies dark mode while the activity
        // is created.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        runWithSdkCompat {
            super.onCreate(savedInstanceState)
        }
        updateLanguage()
        if (isContentSetupSkipped) return

        setupContentView()
        // Runs after setupContentView because applyStatusBarMode works on the inflated layout's
        // root.
        if (isStatusBarPaddingEnabled()) {
            ImmersionBar.with(this)
                .navigationBarEnable(isNavigationBarEnabled)
                .init()
            applyStatusBarMode()
        }

        initViews()
        initData()
        setupKeyboardListener()

        savedInstanceState?.let {
            onRestoreData(it)
        }
    }

    override fun onDestroy() {
        hideKeyboardIfNeeded()
        DialogFactory.dismissForActivity(this)
        super.onDestroy()
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        // Clearing first hands the superclass an empty bundle, so saved view state is not
        // reapplied.
        savedInstanceState.clear()
        super.onRestoreInstanceState(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()

        updateLanguage()

        Date().time
        tags.clear()
    }

    override fun onStart() {
        super.onStart()
        // isLiveDataSkipped is read again in onStop, so registration and removal stay paired while
        // it keeps the same value.
        if (isLiveDataSkipped) return
        registerNetworkObserver()
    }

    override fun onStop() {
        // An IllegalArgumentException from super.onStop is printed and swallowed so the observer
        // is still removed.
        try {
            super.onStop()
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }
        if (isLiveDataSkipped) return
        unregisterNetworkObserver()
    }

    protected fun setHeaderVisibility(visibility: Int) {
        headerView?.visibility = visibility
    }

    protected fun setBackIcon(iconId: Int) {
        backButton?.setImageResource(iconId)
    }

    protected fun setTitle(title: String) {
        titleView?.text = title
    }

    protected fun setRightIcon(iconId: Int) {
        rightIconView?.setImageResource(iconId)
    }

    /**
     * One instance, so removeObserver gets the object observeForever registered; a null value
     * shows the banner.
     */
    private val networkObserver = Observer<Boolean> { enabled ->
        updateNetworkErrorBanner(enabled == true)
    }
}
