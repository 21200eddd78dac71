/*
 * Shows two switches tied to flags in BoosterState2 and a button that opens the system settings
 * page for this app. initData first copies the stored flags into the switches and only then
 * attaches listeners, so setting the initial state writes nothing back. The component switch saves
 * every change at once. The ad switch saves a change to on at once, but a change to off is saved
 * only after the user confirms in a dialog.
 */
package com.zenlelix.rocket.moudle.user.features.setting

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.widget.CompoundButton
import com.zenlelix.rocket.base.clicks.ClickThrottle
import com.zenlelix.rocket.commonlibrary.base.CommonBaseActivity
import com.zenlelix.rocket.commonlibrary.booster.ResourceUtils
import com.zenlelix.rocket.commonlibrary.extension.consumeMoveTouch
import com.zenlelix.rocket.commonlibrary.extension.findActivity
import com.zenlelix.rocket.commonlibrary.extension.startActivityWithPath
import com.zenlelix.rocket.commonlibrary.global.BoosterState2
import com.zenlelix.rocket.commonlibrary.view.DialogFactory
import com.zenlelix.rocket.moudle.user.R
import com.zenlelix.rocket.moudle.user.databinding.UserActivityPersonalSettingBinding

class PersonalSettingActivity : CommonBaseActivity<UserActivityPersonalSettingBinding>() {

    companion object {
        /**
         * If the context does not resolve to an activity, the method returns and nothing is
         * started.
         */
        fun start(context: Context) {
            (context.findActivity() ?: return).startActivityWithPath(Intent(context, PersonalSettingActivity::class.java))
        }
    }

    override fun getContentViewId(): Int = R.layout.user_activity_personal_setting

    override fun getTitleText(): String = ResourceUtils.getString(R.string.tap_booster_personal_setting)

    override fun initData() {
        // These assignments come before the listeners are attached, so restoring the saved values
        // does not trigger a save.
        binding.componentUserFragmentTvSm.isChecked = BoosterState2.isEnableComponent
        binding.umIdSettingPersonalAdRecommendSm.isChecked = BoosterState2.adEnable
        binding.componentUserFragmentTvSm.consumeMoveTouch()
        binding.componentUserFragmentTvSm.setOnCheckedChangeListener { buttonView, isChecked ->
            saveFirstSwitch(buttonView, isChecked)
        }

        binding.umIdSettingPersonalAdRecommendSm.consumeMoveTouch()
        // When the user cancels the dialog, the switch is set back to true. That change runs this
        // listener again with isChecked true, which stores adEnable = true. When the user
        // confirms, false is stored.
        binding.umIdSettingPersonalAdRecommendSm.setOnCheckedChangeListener { _, isChecked ->
            if (!isChecked) {
                //关闭时弹框确认，取消则恢复开关
                DialogFactory.showDialog(this, ResourceUtils.getString(R.string.tap_booster_personal_ad_dialog_title),
                    ResourceUtils.getString(R.string.tap_booster_personal_ad_dialog_content), ResourceUtils.getString(R.string.user_setting_exit_dialog_button_sure),
                    ResourceUtils.getString(R.string.user_setting_exit_dialog_button_cancel), false, false, null, null, null, {
                        BoosterState2.adEnable = isChecked
                    }, {
                        binding.umIdSettingPersonalAdRecommendSm.isChecked = true
                    })

            } else {
                BoosterState2.adEnable = isChecked
            }

        }
        binding.umIdSettingSystemSetting.setOnClickListener {
            // Rapid repeated taps are ignored, so the settings screen is opened once.
            if (ClickThrottle.isRapidClick()) {
                return@setOnClickListener
            }

            // The button first tries this package's app details screen. If that throws, it falls
            // back to the general settings screen. If the fallback also fails, the error is
            // swallowed and nothing opens.
            runCatching {
                val intent = Intent()
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                intent.data = Uri.parse("package:$packageName")
                startActivity(intent)
            }.onFailure {
                runCatching {
                    val intent = Intent(Settings.ACTION_SETTINGS)
                    startActivity(intent)

                }
            }
        }
    }

    /**
     * Stores the component switch state directly, with no confirmation step.
     */
    private fun saveFirstSwitch(buttonView: CompoundButton, isChecked: Boolean) {
        BoosterState2.isEnableComponent = isChecked
    }

}
