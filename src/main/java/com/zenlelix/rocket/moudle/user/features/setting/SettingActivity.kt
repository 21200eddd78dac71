/*
 * Shows a settings screen with the app version, current language, cache size, boost mode,
 * auto-start switch and GMS install state, and sends taps to other screens, router URLs or
 * confirmation dialogs. initData builds the views, wires the listeners and then registers
 * observers on shared app-wide LiveData, the install notifier and the user login listener. These
 * are attached with observeForever or manual listeners rather than to this activity's lifecycle,
 * so onDestroy must remove them and cancel the cache-size job. Login changes and refreshes re-run
 * the visibility toggle for the logout and account-deletion rows.
 */
package com.zenlelix.rocket.moudle.user.features.setting

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import androidx.lifecycle.Observer
import com.zenlelix.rocket.base.clicks.ClickThrottle
import com.zenlelix.rocket.base.util.disable
import com.zenlelix.rocket.base.util.hide
import com.zenlelix.rocket.base.util.makeInvisible
import com.zenlelix.rocket.base.util.show
import com.zenlelix.rocket.booster.launch.BoosterRouter
import com.zenlelix.rocket.booster.launch.GameLauncher.isGmsInstalled
import com.zenlelix.rocket.commonlibrary.action.BoostActions
import com.zenlelix.rocket.commonlibrary.base.CommonBaseActivity
import com.zenlelix.rocket.commonlibrary.bean.booster.BoosterMode2
import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.commonlibrary.bean.user.LoginInfo
import com.zenlelix.rocket.commonlibrary.booster.AppDeviceHelper
import com.zenlelix.rocket.commonlibrary.booster.ToastUtils2
import com.zenlelix.rocket.commonlibrary.language.LanguageHelper
import com.zenlelix.rocket.commonlibrary.extension.consumeMoveTouch
import com.zenlelix.rocket.commonlibrary.extension.findActivity
import com.zenlelix.rocket.commonlibrary.extension.logActivityEvent
import com.zenlelix.rocket.commonlibrary.extension.startActivityWithPath
import com.zenlelix.rocket.commonlibrary.global.AppStateStore
import com.zenlelix.rocket.commonlibrary.global.BoosterState2
import com.zenlelix.rocket.commonlibrary.global.GameInstallNotifier
import com.zenlelix.rocket.commonlibrary.protocol.log.AnalyticsEventBuilder
import com.zenlelix.rocket.commonlibrary.router.BoosterUri
import com.zenlelix.rocket.commonlibrary.user.LoginListener
import com.zenlelix.rocket.commonlibrary.view.DialogFactory
import com.zenlelix.rocket.commonlibrary.widget.gameactionbtn.gms.GmsAssistant
import com.zenlelix.rocket.moudle.user.R
import com.zenlelix.rocket.moudle.user.UserModule
import com.zenlelix.rocket.moudle.user.databinding.UserModuleActivitySettingBinding
import com.zenlelix.rocket.moudle.user.features.intro.AboutActivity
import com.zenlelix.rocket.moudle.user.features.languagesettings.LanguageSettingsActivity
import com.zenlelix.rocket.moudle.user.memory.CacheManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class SettingActivity : CommonBaseActivity<UserModuleActivitySettingBinding>(), LoginListener {

	/**
	 * The observers are kept in fields so that unregisterObservers can pass these same instances
	 * to removeObserver; a new lambda there would not match and would not be removed.
	 */
	private val autoStartObserver = Observer<Boolean?> { updateAutoStart(it) }
	private val gameBeanObserver = Observer<GameBean?> { onGameBeanChanged(it) }
	private val gmsStateObserver = Observer<GameInstallNotifier.AppInstallData> { onGmsStateChanged(it) }

	/**
	 * Holds the cache-size coroutine so that onDestroy can cancel it.
	 */
	private var refreshJob: Job? = null

	override fun getContentViewId(): Int = R.layout.user_module_activity_setting

	override fun getTitleText(): String = getString(R.string.setting_title)

	/**
	 * This path string is also used as the analytics path in toggleAutoStart.
	 */
	override fun getName(): String = "/Settings"

	/**
	 * setupViews runs before the activity event is logged.
	 */
	override fun initData() = binding.run {
		setupViews()

		logActivityEvent()
	}

	@SuppressLint("SetTextI18n")
	private fun setupViews() = binding.run {
		tvVersionInfo.text = getString(R.string.setting_setting_version, getVersionText())

		updateLanguageName()

		updateLoginViews()

		refreshCacheState()
		setupListeners()
		registerObservers()
	}

	/**
	 * Starts from the package's versionName, and for any build type other than "Release" appends
	 * the type and its code; for example versionName "2.1.0", type "Beta" and code 3 give
	 * "2.1.0-Beta.3". Returns an empty string when no package info is available.
	 */
	private fun getVersionText(): String {
		return packageManager?.getPackageInfo(this.packageName, 0)?.run {
			var ret = versionName
			if (BoosterState2.getAppBuildConfig()?.versionType != "Release") {
				ret += "-${BoosterState2.getAppBuildConfig()?.versionType}." +
						BoosterState2.getAppBuildConfig()?.versionTypeCode
			}
			ret
		} ?: ""
	}

	private fun updateLanguageName() = binding.run {
		// Normalises the configuration locale with resolveLocale and looks it up in the supported
		// language list; the label is empty when nothing matches.
		val name = (LanguageHelper.getLanguages()
			.find {
				it.locale == LanguageHelper.resolveLocale(resources.configuration.locale)
			}?.name ?: "")
		tvGo2LanguageSettingCurrent.text = name
	}

	/**
	 * The logout row, its divider and the account-deletion row are shown only while the stored
	 * token is valid; onUserChanged and onRefresh call this again so the rows follow login state.
	 */
	private fun updateLoginViews() {
		if (UserModule.user.isTokenValid()) {
			binding.tvLogOut.show()
			binding.frameGo2AppIntroDivide.show()
			binding.tvAccountDelete.show()
		} else {
			binding.tvLogOut.hide()
			binding.frameGo2AppIntroDivide.hide()
			binding.tvAccountDelete.hide()
		}
	}

	@SuppressLint("SetTextI18n")
	private fun refreshCacheState() = binding.run {
		// The cache size is computed off the main thread, the label is updated on the main thread
		refreshJob = GlobalScope.launch {
			val getCacheSize = CacheManager.getCacheSize(this@SettingActivity)
			launch(Dispatchers.Main) {
				// Converts bytes to megabytes by dividing by 1024 twice; for example 5,242,880
				// bytes gives 5.
				settingCacheClearSize.text = "${getCacheSize / 1024 / 1024}MB"
			}
		}
	}

	@SuppressLint("SetTextI18n")
	private fun setupListeners() = binding.run {
		settingBoostModeContainer.setOnClickListener {
			if (ClickThrottle.isRapidClick()) {
				return@setOnClickListener
			}
			BoostActions.showBoostModeSelector(this@SettingActivity)
		}

		umIdSettingPersonal.setOnClickListener {
			if (ClickThrottle.isRapidClick()) {
				return@setOnClickListener
			}
			PersonalSettingActivity.start(this@SettingActivity)
		}

		tvGo2LanguageSettingContainer.setOnClickListener {
			if (ClickThrottle.isRapidClick()) {
				return@setOnClickListener
			}
			LanguageSettingsActivity.start(this@SettingActivity)
		}

		frameGo2AppIntro.setOnClickListener {
			if (ClickThrottle.isRapidClick()) {
				return@setOnClickListener
			}
			AboutActivity.start(this@SettingActivity)
		}

		tvLogOut.setOnClickListener {
			if (ClickThrottle.isRapidClick()) {
				return@setOnClickListener
			}
			// On confirm, logs the user out, hides the logout row and closes this screen.
			DialogFactory.showDialog(
				this@SettingActivity,
				null,
				getString(R.string.user_setting_exit_dialog_content),
				getString(R.string.user_setting_exit_dialog_button_sure),
				getString(R.string.user_setting_exit_dialog_button_cancel),
				onConfirm = {
					UserModule.user.logout()
					tvLogOut.hide()
					finish()
				}
			)
		}

		settingCacheClearContainer.setOnClickListener {
			if (ClickThrottle.isRapidClick()) {
				return@setOnClickListener
			}
			// The message embeds the size label as currently shown. After clearing, the row is
			// disabled and the label is set to "0MB" directly rather than being recomputed.
			DialogFactory.showDialog(
				this@SettingActivity,
				null,
				getString(
					R.string.setting_cache_clear_msg,
					settingCacheClearSize.text
				),
				getString(R.string.setting_cache_clear_dialog_confirm),
				getString(R.string.user_setting_exit_dialog_button_cancel),
				onConfirm = {
					CacheManager.clearCache(this@SettingActivity)
					settingCacheClearContainer.disable()
					settingCacheClearSize.text = "0MB"
					ToastUtils2.showShortRes(R.string.tap_booster_clean_cache_success)
				}
			)
		}

		binding.tvAccountDelete.setOnClickListener {
			if (ClickThrottle.isRapidClick()) {
				return@setOnClickListener
			}
			DialogFactory.showDialog(
				this@SettingActivity,
				getString(R.string.tap_booster_account_delete_title),
				getString(R.string.tap_booster_account_delete_desc),
				getString(R.string.tap_booster_account_delete_submit),
				getString(R.string.loginPageButtonTextCancel),
				onConfirm = {
					BoosterRouter.openUrl(
						this@SettingActivity,
						BoosterUri().apply {
							appendPath("/to")
							appendQueryParameter("url", AppStateStore.globalConfig.value?.innerUrlConfig?.accountDeleteUrl ?: "")
							rebuild()
						}.getUriString()
					)
				}
			)
		}

		// The keep-alive row is hidden when isIoRegion is true, but its click listener is attached
		// in both cases.
		settingKeepAliveContainer.apply {
			if (AppDeviceHelper.isIoRegion()) {
				hide()
			} else {
				show()
			}
		}.setOnClickListener {
			if (ClickThrottle.isRapidClick()) {
				return@setOnClickListener
			}
			BoosterUri().apply {
				appendPath("/setting/keepalive")
				rebuild()
			}.let {
				BoosterRouter.openUrl(this@SettingActivity, it.getUriString())
			}
		}

		switchAutoStartGame.consumeMoveTouch()
		// Clicking changes the stored flag, not the switch directly; the checked state then comes
		// back through autoStartObserver.
		switchAutoStartGame.setOnClickListener {
			toggleAutoStart()
		}

		// Observed with this activity as the lifecycle owner, so unlike the observers in
		// registerObservers it needs no manual removal.
		AppStateStore.installStateLiveData.observe(this@SettingActivity) { state ->
			updateBoostModeName(state)
		}
	}

	private fun toggleAutoStart() {
		// Inverts the stored flag, and a null flag becomes false: null gives false, true gives
		// false, false gives true. The new value is also logged as "is_cancel".
		val result = AppStateStore.policyAgreed.value?.not() ?: false
		AppStateStore.policyAgreed.value = result

		AnalyticsEventBuilder().apply {
			setPath(this@SettingActivity.getName())
			setAction("Autostart")
			putParam("is_cancel", result)
			logPerform()
		}
	}

	private fun registerObservers() {
		AppStateStore.policyAgreed.observeForever(autoStartObserver)
		GmsAssistant.gameLiveData.observeForever(gameBeanObserver)

		GameInstallNotifier.addObserver(gmsStateObserver)

		UserModule.user.addLoginListener(this)
	}

	private fun updateAutoStart(autoStart: Boolean?) = binding.run {
		// A null flag shows the switch as checked.
		switchAutoStartGame.isChecked = autoStart ?: true
	}

	private fun updateBoostModeName(mode: BoosterMode2?) = binding.run {
		// Maps each boost mode to its label string; a null mode throws
		// NoWhenBranchMatchedException.
		tvBoostMode.text = when (mode) {
			BoosterMode2.SingleChannel -> getString(R.string.boost_mode_single_channel_name)
			BoosterMode2.SmartDoubleChannel -> getString(R.string.boost_mode_smart_dual_channel_name)
			BoosterMode2.DoubleChannel -> getString(R.string.boost_mode_dual_channel_name)
			BoosterMode2.DoubleWifiChannel -> getString(R.string.boost_mode_dual_wifi_name)
			BoosterMode2.BaseStationVIP -> getString(R.string.boost_mode_base_station)
			null -> throw NoWhenBranchMatchedException()
		}
	}

	private fun onGameBeanChanged(bean: GameBean?) = binding.run {
		// Null beans are ignored. A non-null bean reveals the GMS section, passes its id and data
		// to the tips view, and then syncs the installed and not-installed hints.
		bean ?: return@run
		tvGmsParent.show()
		componentGmsDivide.show()
		tvGmsTips.update(bean.gameId, bean)
		updateGmsViews()
	}

	private fun onGmsStateChanged(data: GameInstallNotifier.AppInstallData) {
		// Any install event triggers a fresh GMS check; the event data itself is not read.
		updateGmsViews()
	}

	private fun updateGmsViews() {
		// Shows exactly one of the two views: the installed hint when GMS is present, otherwise
		// the tips.
		if (isGmsInstalled(binding.tvGmsTips.context)) {
			binding.tvGmsTips.makeInvisible()
			binding.tvGmsInstalledHint.show()
		} else {
			binding.tvGmsTips.show()
			binding.tvGmsInstalledHint.makeInvisible()
		}
	}

	override fun onUserChanged(user: LoginInfo) {
		updateLoginViews()
	}

	override fun onRefresh() {
		super.onRefresh()
		updateLoginViews()
	}

	override fun onDestroy() {
		// After the superclass teardown, removes the forever observers and the login listener and
		// cancels the cache job, so that neither the callbacks nor the size update touch this
		// destroyed screen's views.
		super.onDestroy()
		unregisterObservers()
		refreshJob?.cancel()
	}

	private fun unregisterObservers() {
		AppStateStore.policyAgreed.removeObserver(autoStartObserver)
		GmsAssistant.gameLiveData.removeObserver(gameBeanObserver)
		GameInstallNotifier.removeObserver(gmsStateObserver)
		UserModule.user.removeLoginListener(this)
	}

	companion object {

		fun launch(context: Context) {
			// Resolves an Activity from the given context and returns without doing anything when
			// none is found; startActivityWithPath performs the launch.
			val activity = context.findActivity() ?: return
			activity.startActivityWithPath(Intent(context, SettingActivity::class.java))
		}
	}
}
