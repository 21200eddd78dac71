package com.zenlelix.rocket.commonlibrary.bean.sandbox

/**
 * One text field the sandbox hooks for translation: the assembly (DLL), namespace, class and field.
 */
data class TapBoxHookConfig(
    val module: String,
    val namespace: String,
    val clazz: String,
    val field: String
)
