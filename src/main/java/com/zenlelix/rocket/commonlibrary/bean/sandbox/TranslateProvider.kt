package com.zenlelix.rocket.commonlibrary.bean.sandbox

/**
 * The translation source sent with batch translations (value); tip is its label in the debug page.
 */
enum class TranslateProvider(val value: Long, val tip: String) {
    Default(0L, "Default")
}
