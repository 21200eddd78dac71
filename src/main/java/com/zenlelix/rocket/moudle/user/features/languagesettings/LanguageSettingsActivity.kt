/*
 * Shows the app's selectable languages and applies the one the user taps. initData builds a
 * LanguageAdapter from LanguageHelper's list, marks the locale resolved from the current
 * configuration, and attaches the adapter to rv_list. Tapping a different locale updates the
 * adapter's mark, closes the screen and hands the locale to AppActions.changeLanguage. Tapping the
 * language that is already marked does nothing.
 */
package com.zenlelix.rocket.moudle.user.features.languagesettings

import android.content.Context
import android.content.Intent
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.zenlelix.rocket.commonlibrary.action.AppActions
import com.zenlelix.rocket.commonlibrary.base.CommonBaseActivity
import com.zenlelix.rocket.commonlibrary.language.LanguageDto
import com.zenlelix.rocket.commonlibrary.language.LanguageHelper
import com.zenlelix.rocket.commonlibrary.extension.findActivity
import com.zenlelix.rocket.commonlibrary.extension.logActivityEvent
import com.zenlelix.rocket.commonlibrary.extension.startActivityWithPath
import com.zenlelix.rocket.moudle.user.R

class LanguageSettingsActivity : CommonBaseActivity<ViewDataBinding>() {

    companion object {

        /**
         * Nothing starts when findActivity yields no activity for the context.
         */
        fun start(context: Context) {
            context.findActivity()?.startActivityWithPath(
                Intent(context, LanguageSettingsActivity::class.java)
            )
        }
    }

    private var adapter: LanguageAdapter? = null

    override fun onBackPressed() {
        super.onBackPressed()
        // This runs after super.onBackPressed, so the closing screen leaves with right_out and has
        // no enter animation.
        overridePendingTransition(0, R.anim.right_out)
    }

    override fun getContentViewId(): Int = R.layout.user_activity_language_settings

    override fun getTitleText(): String = getString(R.string.languageSettingPageTitle)

    override fun getName(): String = "/Settings/Languages"

    override fun initData() {
        setupAdapter()
        logActivityEvent()
    }

    private fun setupAdapter() {
        // The configuration locale goes through resolveLocale before the adapter compares it with
        // each item's locale.
        val currentLocale = LanguageHelper.resolveLocale(resources.configuration.locale)
        adapter = LanguageAdapter(loadLanguages(), currentLocale) {
            applyLocale(it)
        }
        findViewById<RecyclerView>(R.id.rv_list)!!.adapter = adapter
    }

    private fun applyLocale(language: LanguageDto) {
        // This compares against the adapter's stored locale, not the configuration, so a repeated
        // tap on the marked row skips reapplying.
        if (language.locale != adapter?.currentLocale) {
            adapter?.currentLocale = language.locale
            adapter?.notifyDataSetChanged()
            finish()
            AppActions.changeLanguage(language.locale)
        }
    }

    private fun loadLanguages(): List<LanguageDto> {
        return LanguageHelper.getLanguages()
    }
}
