/*
 * Turns a game's permission entries into `GamePermission` objects in the user's language, using a
 * lookup table built from the bundled `permission.json` asset. `load` reads and parses the asset
 * on a background coroutine, then swaps the table's contents on the main dispatcher.
 * `convertPermissions` flattens the keys of all entries and looks each one up. Keys missing from
 * the table, including every key before `load` has filled it, are dropped from the result.
 */
package com.zenlelix.rocket.module.game.detail.convert

import com.blankj.utilcode.util.ResourceUtils
import com.zenlelix.rocket.commonlibrary.bean.game.GamePermission
import com.zenlelix.rocket.commonlibrary.bean.game.detail.Permission
import com.zenlelix.rocket.commonlibrary.extension.fromJson
import com.zenlelix.rocket.commonlibrary.language.LanguageHelper
import com.zenlelix.rocket.commonlibrary.language.LanguageHelper.LocaleTag
import com.zenlelix.rocket.module.game.detail.bean.GameDetailPermission
import com.zenlelix.rocket.module.game.detail.bean.GameDetailPermissionContainer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.HashMap

internal object GameDetailPermissionConvert {

    /**
     * Keyed by each entry's permission string, so a later entry with the same key replaces an
     * earlier one.
     */
    private val permissionMap = HashMap<String, GameDetailPermission>()

    private fun toGamePermission(permission: GameDetailPermission,
                                 languageTag: String): GamePermission {
        return GamePermission(
            permission.permission,
            permission.level,
            when (languageTag) {
                // Only the Traditional Chinese and US English tags pick their own text; any other
                // tag falls back to the default title, and the same choice is made for the
                // description below.
                LocaleTag.ZhTW.value -> permission.title_hant
                LocaleTag.EnUs.value -> permission.title_en
                else -> permission.title
            },
            when (languageTag) {
                LocaleTag.ZhTW.value -> permission.description_hant
                LocaleTag.EnUs.value -> permission.description_en
                else -> permission.description
            }
        )
    }

    internal fun convertPermissions(permissions: List<Permission>?): List<GamePermission>? {
        if (permissions == null) {
            return null
        }
        // Entry keys are concatenated in order, so `["A","B"]` and `["B"]` give `[A,B,B]` and
        // yield two outputs for `B`.
        val list = mutableListOf<String>()
        permissions.forEach { permission ->
            permission.permission?.let { list.addAll(it) }
        }
        // `null` here means no entry carried any key, while an empty list is returned when keys
        // exist but none is in the table.
        if (list.isEmpty()) {
            return null
        }

        // Read once so every converted item uses the same language.
        val languageTag = LanguageHelper.getLanguageName()
        return list.mapNotNull { permissionMap[it]?.run { toGamePermission(this, languageTag) } }
    }

    internal fun load() {
        GlobalScope.launch {
            try {
                val permissionsJson = ResourceUtils.readAssets2String("permission.json", "UTF-8")
                val result = permissionsJson.fromJson(GameDetailPermissionContainer::class.java)
                // A file without a permissions list leaves the current table untouched.
                val permissions = result.permissions ?: return@launch
                launch(Dispatchers.Main) {
                    // Clearing before refilling means each successful load replaces the whole
                    // table; entries with a null key are skipped.
                    permissionMap.clear()
                    permissions.forEach { permissionMap[it.permission ?: return@forEach] = it }
                }
            } catch (e: Throwable) {
                // a missing or malformed permission file leaves the map as it is
            }
        }
    }
}
