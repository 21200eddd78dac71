/*
 * Keeps per-package translation hook settings: a lazily built map from package name to
 * TapBoxHookConfig entries, plus a plain list of the hooked packages.
 */
package com.zenlelix.rocket.commonlibrary.constants

import com.zenlelix.rocket.commonlibrary.bean.sandbox.TapBoxHookConfig

interface TranslateHookConfigs {
    companion object {
        /**
         * The lazy delegate builds the map on first access, and by default it synchronizes that
         * first build. Looking up a package that is not in the map yields null.
         */
        val TRANSLATE_HOOK_CONFIG_MAP: Map<String, List<TapBoxHookConfig>> by lazy {
            hashMapOf(
                "jp.co.cygames.umamusume" to listOf(
                    TapBoxHookConfig(
                        "UnityEngine.UI.dll",
                        "UnityEngine.UI",
                        "Text",
                        "m_Text"
                    ),
                    TapBoxHookConfig(
                        "umamusume.dll",
                        "Gallop",
                        "TextCommon",
                        "text"
                    ),
                    TapBoxHookConfig(
                        "UnityEngine.TextRenderingModule.dll",
                        "UnityEngine",
                        "TextMesh",
                        "text"
                    )
                )
            )
        }

        /**
         * Built eagerly, unlike the map. It holds the same single package that is the map's only
         * key.
         */
        val hookPackages: List<String> = listOf("jp.co.cygames.umamusume")
    }
}
