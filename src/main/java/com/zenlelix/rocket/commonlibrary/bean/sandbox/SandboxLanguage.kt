package com.zenlelix.rocket.commonlibrary.bean.sandbox

/**
 * The source language TranslateManager detects in a game's text, sent to the translate service by code.
 */
enum class SandboxLanguage(val code: String) {
    AUTO("auto"),
    CHINESE("zh"),
    ENGLISH("en"),
    JAPANESE("ja"),
    KOREAN("ko")
}
