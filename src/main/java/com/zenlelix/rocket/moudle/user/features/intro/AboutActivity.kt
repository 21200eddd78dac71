/*
 * Builds the About screen: the version label and update entry, then the store-rating, privacy and
 * terms links, an optional QQ group entry, and a hidden tap counter on the icon. initData fills
 * the version text and update tip from BoosterState2 first, wires the remaining listeners next,
 * and logs the page event last. The version label is written by initVersionInfo and can be
 * overwritten later by onIconClick, which uses tapCount, kept for the life of the activity. The
 * privacy and terms links build a BoosterUri with path /to and a url query and pass it to
 * BoosterRouter.
 */
package com.zenlelix.rocket.moudle.user.features.intro

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ViewDataBinding
import com.blankj.utilcode.util.LanguageUtils
import com.zenlelix.rocket.base.clicks.ClickThrottle
import com.zenlelix.rocket.base.util.hide
import com.zenlelix.rocket.base.util.show
import com.zenlelix.rocket.booster.launch.AppStoreLauncher
import com.zenlelix.rocket.booster.launch.BoosterRouter
import com.zenlelix.rocket.booster.launch.GameLauncher
import com.zenlelix.rocket.commonlibrary.action.AppActions
import com.zenlelix.rocket.commonlibrary.base.CommonBaseActivity
import com.zenlelix.rocket.commonlibrary.bean.UpdateType
import com.zenlelix.rocket.commonlibrary.booster.AppDeviceHelper
import com.zenlelix.rocket.commonlibrary.booster.QqCopyHelper
import com.zenlelix.rocket.commonlibrary.booster.ResourceUtils
import com.zenlelix.rocket.commonlibrary.booster.ToastUtils2
import com.zenlelix.rocket.commonlibrary.constants.UrlConfig
import com.zenlelix.rocket.commonlibrary.extension.findActivity
import com.zenlelix.rocket.commonlibrary.extension.logActivityEvent
import com.zenlelix.rocket.commonlibrary.extension.setUnderlinedText
import com.zenlelix.rocket.commonlibrary.extension.startActivityWithPath
import com.zenlelix.rocket.commonlibrary.global.AppStateStore
import com.zenlelix.rocket.commonlibrary.global.BoosterState2
import com.zenlelix.rocket.commonlibrary.router.BoosterUri
import com.zenlelix.rocket.moudle.user.R

class AboutActivity : CommonBaseActivity<ViewDataBinding>() {
    //<editor-fold desc="属性">
    private val handler = Handler()
    /**
     * Never reset. After the fourth counted tap every later tap keeps the detailed version text,
     * and each tap past the sixth opens the debug page again.
     */
    private var tapCount = 0 //点击关于页图标的次数
    //</editor-fold>

    //<editor-fold desc="生命周期">
    override fun getContentViewId(): Int {
        return R.layout.user_activity_about
    }

    override fun getName(): String {
        return "/Settings/About"
    }

    override fun getTitleText(): String {
        return ResourceUtils.getString(R.string.aboutPageTitle)
    }

    override fun initData() {
        initVersionInfo()
        initClickListeners()
        logActivityEvent()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(0, R.anim.right_out)
    }
    //</editor-fold>

    //<editor-fold desc="初始化">
    /**
     * 界面初始化
     */
    @SuppressLint("SetTextI18n")
    private fun initVersionInfo() {
        //版本信息
        val appLanguage = LanguageUtils.getAppContextLanguage()
        val language: String? = appLanguage?.language

        // The space is added only when language.equals("en", false) is true, so the "latest"
        // suffix appended below is separated from the version name.
        val space = if (language != null && appLanguage != null) {
            if (language.equals("en", false)) {
                " "
            } else {
                ""
            }
        } else {
            ""
        }

        // For versionName 2.1.0 in English this gives 'V 2.1.0 '. If getAppInfo() returns null,
        // the template prints 'V null'.
        findViewById<TextView>(R.id.version)!!.text =
            "V ${BoosterState2.getAppInfo()?.versionName}$space"
        val updateType = BoosterState2.getUpdateType()
        // UPDATE, FORCE_UPDATE and GRAY_UPDATE all mean an update is available. Any other value
        // takes the else branch and marks the version as latest.
        if (updateType == UpdateType.UPDATE ||
            updateType == UpdateType.FORCE_UPDATE ||
            updateType == UpdateType.GRAY_UPDATE
        ) {
            findViewById<View>(R.id.setting_about_update_tip)!!.show()
        } else {
            // Reads back the label set just above and appends the latest-version text, so this
            // must run after that assignment.
            findViewById<TextView>(R.id.version)!!.text =
                findViewById<TextView>(R.id.version)!!.text.toString() +
                        getString(R.string.aboutPageVersionStatusLatest)

            findViewById<View>(R.id.setting_about_update_tip)!!.hide()
        }

        findViewById<ConstraintLayout>(R.id.setting_about_update_container)!!
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Returns early, ignoring this tap, when ClickThrottle reports a rapid click.
                    if (ClickThrottle.isRapidClick()) {
                        return
                    }
                    // The update type is read again at click time rather than reusing the value
                    // from setup, so the branch follows the current state. The three types match
                    // the check that chose the tip visibility.
                    if (BoosterState2.getUpdateType() == UpdateType.UPDATE ||
                        BoosterState2.getUpdateType() == UpdateType.FORCE_UPDATE ||
                        BoosterState2.getUpdateType() == UpdateType.GRAY_UPDATE
                    ) {
                        // Google Play installs go to the Play update URL; all others use
                        // UrlConfig.appStoreUrl.
                        if (AppDeviceHelper.isGooglePlay()) {
                            BoosterRouter.openUrl(this@AboutActivity, UrlConfig.googlePlayUrl)
                        } else {
                            BoosterRouter.openUrl(this@AboutActivity, UrlConfig.appStoreUrl)
                        }
                    } else {
                        // No update is available, so only a long toast is shown and nothing is
                        // opened.
                        ToastUtils2.showLongRes(R.string.setting_about_update_version_last)
                    }
                }
            })
    }

    private fun initClickListeners() {
        findViewById<ConstraintLayout>(R.id.setting_about_vote_container)!!
            .setOnClickListener(this::onVoteClick)
        findViewById<TextView>(R.id.privacy_text)!!.setOnClickListener(this::onPrivacyClick)
        findViewById<TextView>(R.id.user_text)!!.setOnClickListener(this::onUserAgreementClick)
        findViewById<AppCompatImageView>(R.id.aboutIcon)!!.setOnClickListener(this::onIconClick)
        // Optional chaining means a missing global config or missing third-party config yields
        // null, which the check below handles the same as an empty value.
        val qq = AppStateStore.globalConfig.value?.thirdPlatformConfig?.qqGroup
        //有qq群配置时显示qq群入口
        if (qq.isNullOrEmpty() || AppDeviceHelper.isIoRegion()) {
            findViewById<ConstraintLayout>(R.id.setting_about_qq_container)!!
                .hide()
            findViewById<View>(R.id.setting_about_vote_divide)!!.hide()
        } else {
            findViewById<View>(R.id.setting_about_vote_divide)!!.show()
            findViewById<ConstraintLayout>(R.id.setting_about_qq_container)!!
                .show()
            findViewById<ConstraintLayout>(R.id.setting_about_qq_container)!!
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        if (ClickThrottle.isRapidClick()) {
                            return
                        }
                        QqCopyHelper.copyAndOpen(this@AboutActivity)
                    }
                })
            // qq is smart-cast to non-null here because this branch runs only when isNullOrEmpty
            // returned false.
            findViewById<TextView>(R.id.setting_about_vote_qq_tip)!!
                .setUnderlinedText(qq)
        }
    }

    private fun onVoteClick(view: View) {
        // The view argument is unused; the parameter is there so the method reference fits
        // setOnClickListener.
        AppStoreLauncher.openStore(this)
    }

    //隐私政策
    private fun onPrivacyClick(view: View) {
        // The steps run in order: append path, append query, rebuild, then getDelegate.
        // onUserAgreementClick does the same and differs only in the URL.
        val uri = BoosterUri()
        uri.appendPath("/to")
        uri.appendQueryParameter("url", UrlConfig.privacyPolicyUrl)
        uri.rebuild()
        BoosterRouter.navigate(this, uri.getDelegate())
    }

    //用户协议
    private fun onUserAgreementClick(view: View) {
        val uri = BoosterUri()
        uri.appendPath("/to")
        uri.appendQueryParameter("url", UrlConfig.termsOfServiceUrl)
        uri.rebuild()
        BoosterRouter.navigate(this, uri.getDelegate())
    }

    /**
     * Taps count only in a debug build, for a logged-in user, or when appInfo is null. In a
     * release build with a logged-out user, the tap returns before tapCount changes.
     */
    private fun onIconClick(view: View) {
        val appInfo = BoosterState2.getAppInfo()
        if (appInfo != null && !appInfo.isDebug && !AppDeviceHelper.isUserLoggedIn()) {
            return
        }
        tapCount++
        if (tapCount > 3) {
            findViewById<TextView>(R.id.version)!!.text = "V ${BoosterState2.getAppInfo()?.versionName}" +
                    "-${BoosterState2.getAppInfo()?.versionType}" +
                    "(${BoosterState2.getAppInfo()?.versionCode})" +
                    "-${BoosterState2.getAppInfo()?.versionTypeCode}"
        }
        // From the seventh counted tap on, both branches run: the label is rewritten and
        // openDebugPage is called on every tap.
        if (tapCount > 6) {
            AppActions.openDebugPage(this)
        }
    }

    //</editor-fold>

    //<editor-fold desc="静态方法">
    companion object {
        fun start(context: Context) {
            // Nothing starts if findActivity returns null for the given context.
            context.findActivity()?.startActivityWithPath(Intent(context, AboutActivity::class.java))
        }
    }
    //</editor-fold>
}
