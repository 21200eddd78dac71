/*
 * Gates the app's start and routes the user onward. It checks the clock against a fixed threshold.
 * On Android 12 and later it plays a custom splash exit animation, then shows the privacy
 * agreement. After the user accepts, it waits for the global config, either cached or delivered
 * within 5 seconds, to pick the maintenance page, the login page or the main page. Because
 * onResume reruns initData, the uiInitialized and dateErrorDialog fields keep the flow from
 * starting twice. launchJob and configObserver are set up in loadConfigWithDelay and released
 * together in navigateNext.
 */
package com.zenlelix.rocket.activity

import android.app.Dialog
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.window.SplashScreenView
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.zenlelix.rocket.R
import com.zenlelix.rocket.analytics3.AnalyticsCenter
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.base.util.dpToPx
import com.zenlelix.rocket.base.util.getContentView
import com.zenlelix.rocket.base.util.hide
import com.zenlelix.rocket.commonlibrary.action.AppActions
import com.zenlelix.rocket.commonlibrary.action.UserRouter
import com.zenlelix.rocket.commonlibrary.base.CommonBaseActivity
import com.zenlelix.rocket.commonlibrary.bean.GlobalConfig
import com.zenlelix.rocket.commonlibrary.extension.createViewWrapper
import com.zenlelix.rocket.commonlibrary.global.AppStateStore
import com.zenlelix.rocket.commonlibrary.global.MessageCenterManager
import com.zenlelix.rocket.commonlibrary.router.BoosterUri
import com.zenlelix.rocket.commonlibrary.view.DialogFactory
import com.zenlelix.rocket.databinding.ActivityLaunchBinding
import com.zenlelix.rocket.booster.launch.BoosterRouter
import com.zenlelix.rocket.booster.launch.PrivacyDialogHelper
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.system.exitProcess

class LaunchActivity : CommonBaseActivity<ActivityLaunchBinding>() {
    /**
     * Holds the 5000 ms fallback started by loadConfigWithDelay; navigateNext cancels it so the
     * timeout cannot navigate a second time.
     */
    private var launchJob: Job? = null
    /**
     * Kept as a field so navigateNext can remove this exact observer instance from
     * AppStateStore.globalConfig.
     */
    private val configObserver = Observer<GlobalConfig> { onConfigChanged(it) }
    /**
     * Kept across resumes so it can be dismissed once the clock passes the threshold, and so a
     * repeated resume does not open a second copy.
     */
    private var dateErrorDialog: Dialog? = null
    /**
     * Set once the splash or agreement flow has started; later onResume calls return early instead
     * of restarting it.
     */
    private var uiInitialized = false

    override fun getContentViewId(): Int = R.layout.activity_launch

    override fun getTitleText(): String = ""

    override val isObserveEnabled: Boolean
        get() = false

    override fun initData() {
        // A launcher MAIN intent reaching an activity that is not the task root means the app is
        // already running, so this copy closes without an animation and the existing task shows
        // instead.
        if (!isTaskRoot
            && intent != null
            && intent.hasCategory(Intent.CATEGORY_LAUNCHER)
            && intent.action != null
            && intent.action == Intent.ACTION_MAIN) {
            finish()
            overridePendingTransition(0, 0)
            return
        }
        hide(getContentView(this))
        WindowInsetsControllerCompat(window, window.decorView).hide(
            WindowInsetsCompat.Type.navigationBars())

        val now = System.currentTimeMillis()
        val limited = 1632971601000
        // Only a current time later than the constant in limited lets the app proceed; otherwise
        // the date error dialog is shown.
        if (now > limited) {
            // The user may return from date settings with a corrected clock; the stale error
            // dialog is closed before the normal flow starts.
            if (dateErrorDialog?.isShowing == true) {
                dateErrorDialog?.dismiss()
            }

            if (uiInitialized) {
                return
            }
            uiInitialized = true

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                val interpolator = AccelerateDecelerateInterpolator()
                // launchWhenResumed runs only while the activity is resumed, so the 1000 ms wait
                // counts resumed time before the fallback shows the agreement.
                val checkJob = lifecycleScope.launchWhenResumed {
                    delay(1000)
                    // proceed without the exit animation if it has not started within a second
                    splashScreen.clearOnExitAnimationListener()
                    showAgreementDialog()
                }

                // Cancelling the fallback here means the agreement dialog is shown from the
                // animation's end action, or at once when the splash has no icon view.
                splashScreen.setOnExitAnimationListener { splashScreenView ->
                    checkJob.cancel()
                    val duration = 150L
                    // The icon's wrapper starts at 200 dp by 200 dp and animates over 150 ms. The
                    // splash is removed and the agreement shown only in its end action.
                    splashScreenView.iconView?.let { iconView ->
                        val wrapper = iconView.createViewWrapper()
                        wrapper.setStartWidth(dpToPx(200))
                        wrapper.setStartHeight(dpToPx(200))
                        wrapper.setDuration(duration)
                        wrapper.setInterpolator(interpolator)
                        wrapper.setEndAction {
                            splashScreen.clearOnExitAnimationListener()
                            splashScreenView.remove()
                            showAgreementDialog()
                        }
                        wrapper.start()
                    }
                    // Without an icon there is nothing to wait for, so the splash is removed and
                    // the agreement shown immediately.
                    if (splashScreenView.iconView == null) {
                        splashScreen.clearOnExitAnimationListener()
                        splashScreenView.remove()
                        showAgreementDialog()
                    }
                    // Reads the private branding image view by reflection and animates it from a
                    // 54 dp bottom margin. Any failure is swallowed so the icon path still
                    // completes.
                    try {
                        val field = SplashScreenView::class.java.getDeclaredField("mBrandingImageView")
                        field.isAccessible = true
                        (field.get(splashScreenView) as? View)?.let {
                            val endWrapper = it.createViewWrapper()
                            endWrapper.setStartBottomMargin(dpToPx(54))
                            endWrapper.setDuration(duration)
                            endWrapper.setInterpolator(interpolator)
                            endWrapper.start()
                        }
                    } catch (e: Throwable) {
                        // Do nothing
                    }
                }
            } else {
                // Below Android 12 there is no splash exit listener to wait on.
                showAgreementDialog()
            }
        } else {
            // Each resume with a wrong clock reaches here, so an already visible dialog is left as
            // is.
            if (dateErrorDialog?.isShowing == true) {
                return
            }
            // The cancel text is empty and confirm opens the system date settings. Returning from
            // there triggers onResume, which runs initData again.
            dateErrorDialog = DialogFactory.showButtonsDialog(
                activity = this,
                title = getString(R.string.cannot_start_booster_title),
                message = getString(R.string.cannot_start_booster_desc),
                confirmText = getString(R.string.cannot_start_booster_button_confirm),
                cancelText = "",
                onConfirm = {
                    startActivity(Intent(Settings.ACTION_DATE_SETTINGS))
                }
            )
            dateErrorDialog?.show()
        }
    }

    /**
     * If confirm receives true, the app is initialized before onLaunchMainAct, which is handed
     * loadConfigWithDelay as its callback. Cancel finishes every activity in the task and ends the
     * process with status 0.
     */
    private fun showAgreementDialog() {
        PrivacyDialogHelper.showPrivacyDialog(
            context = this,
            onConfirm = { changeLoginChannel ->
                if (changeLoginChannel) {
                    // 应用初始化
                    BaseApplication.instance.initializeApp()
                }
                BaseApplication.instance.onLaunchMainAct(this) { loadConfigWithDelay() }
                AnalyticsCenter.reportLogin()
            },
            onCancel = {
                finishAffinity()
                exitProcess(0)
            }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (!isTaskRoot
            && intent != null
            && intent.hasCategory(Intent.CATEGORY_LAUNCHER)
            && intent.action != null
            && intent.action == Intent.ACTION_MAIN) {
            // super.onCreate must still run before finishing, since an Activity returning from
            // onCreate without calling super throws.
            super.onCreate(savedInstanceState)
            finish()
            return
        }
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // Runs initData on every resume, not only the first, which is why the guards above exist.
        initData()
    }

    override val isLiveDataSkipped: Boolean
        get() = true

    private fun loadConfigWithDelay() {
        // With a cached config, navigation is immediate. Otherwise the 5 s timeout and the
        // LiveData observer race, and whichever fires first calls navigateNext, which stops the
        // other.
        MessageCenterManager.getGlobalConfig()?.commonConfig?.run {
            navigateNext(forceLogin)
        } ?: run {
            // This scope is tied to the lifecycle, and navigateNext also cancels the job explicitly.
            val job = lifecycleScope.launch {
                delay(5000)
                navigateNext(MessageCenterManager.getGlobalConfig()?.commonConfig?.forceLogin)
            }
            launchJob = job
            AppStateStore.globalConfig.observe(this, configObserver)
        }
    }

    private fun navigateNext(b: Boolean?) {
        val config = MessageCenterManager.getGlobalConfig()
        // Maintenance is checked in both the cached config and the LiveData value. A false
        // serverAvailability in either one routes to /server/unavailable.
        val needShowMaintand = config?.serverConfig?.let { !it.serverAvailability } ?: false
        val needShowMaintand1 = AppStateStore.globalConfig.value?.serverConfig?.let { !it.serverAvailability } ?: false

        if (needShowMaintand || needShowMaintand1) {
            val bUri = BoosterUri()
            bUri.appendPath("/server/unavailable")
            bUri.rebuild()
            BoosterRouter.openUrl(this@LaunchActivity, bUri.getUriString())

            launchJob?.cancel()
            AppStateStore.globalConfig.removeObserver(configObserver)
            finish()
            overridePendingTransition(0, 0)
            return
        }
        // Only an explicit true forces login. For example, after the timeout with no config, b is
        // null and the main page opens. With true, a missing user interface or an invalid token
        // sends the user to login.
        if (b == true) {
            UserRouter.getUserDataInterface()?.run {
                if (isTokenValid()) {
                    AppActions.openMainPage(this@LaunchActivity, intent.data)
                } else {
                    UserRouter.openLoginPage(this@LaunchActivity, intent.data)
                }
            } ?: run {
                UserRouter.openLoginPage(this@LaunchActivity, intent.data)
            }
        } else {
            AppActions.openMainPage(this@LaunchActivity, intent.data)
        }
        // Both release steps are needed on this path too; otherwise a later config emission or the
        // timeout could navigate again after finish.
        launchJob?.cancel()
        // 取消观察者监听
        AppStateStore.globalConfig.removeObserver(configObserver)
        finish()
        overridePendingTransition(0, 0)
    }

    private fun onConfigChanged(config: GlobalConfig?) {
        // A null config or commonConfig passes null, which navigateNext treats as not forcing
        // login.
        navigateNext(config?.commonConfig?.forceLogin)
    }
}
