package com.zenlelix.rocket.commonlibrary.bean.sandbox

/**
 * One text field the sandbox hooks for translation: the assembly (DLL), namespace, class and field.
 */
data class TapBoxHookConfig(
    val dllName: String,
    val namespace: String,
    val className: String,
    val fieldName: String
)
