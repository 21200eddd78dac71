/*
 * Singleton LanguageItem click handler: invoke passes each item to onItemSelected, whose empty
 * body makes a click have no effect.
 */
package com.zenlelix.rocket.moudle.user.features.languagesettings

import com.zenlelix.rocket.commonlibrary.helper.language.LanguageItem

internal object DefaultItemClick : (LanguageItem) -> Unit {

    override fun invoke(item: LanguageItem) {
        onItemSelected(item)
    }

    fun onItemSelected(item: LanguageItem) {
    }
}
