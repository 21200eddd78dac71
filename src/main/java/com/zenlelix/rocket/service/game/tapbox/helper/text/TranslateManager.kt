/*
 * Decides what text hooked Unity text fields show: unchanged, translated, or hidden until a
 * translation arrives. initHooks registers the field hooks for a package and records which hook
 * index is the TextMesh one. translate detects the source language and asks the bound service for
 * a result. On a miss it keeps the field in pendingItems under the source text and starts one
 * async fetch, whose callback writes the result into every waiting field. initHooks should run
 * before translate, because translate relies on packageName and textMeshIndex.
 */
package com.zenlelix.rocket.service.game.tapbox.helper.text

import android.annotation.SuppressLint
import android.app.Activity
import android.util.Log
import com.tds.sandbox.TapTranslator
import com.zenlelix.rocket.commonlibrary.bean.sandbox.SandboxLanguage
import com.zenlelix.rocket.commonlibrary.constants.TranslateHookConfigs
import com.zenlelix.rocket.service.game.tapbox.TranslateCallBack
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

@SuppressLint("StaticFieldLeak")
object TranslateManager {
    /**
     * One field on one object that is waiting for a translation; index is the hook index passed to
     * translate.
     */
    data class ItemIndex(
        val fieldHandle: Long,
        val objectHandle: Long,
        val index: Long,
        val hookTime: Long = System.currentTimeMillis()
    )
    /**
     * Groups every field waiting on the same source text, so they can all be filled from a single
     * fetch.
     */
    data class Item(
        val indexes: MutableList<ItemIndex> = CopyOnWriteArrayList(),
        val input: String? = null
    )

    /**
     * Keyed by the untranslated text, so repeated requests for one string share a single fetch.
     */
    private val pendingItems = ConcurrentHashMap<String, Item>()

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /**
     * -1 means no TextMesh hook was registered, and no non-negative hook index can match it.
     */
    private var textMeshIndex: Long = -1L

    private var packageName: String? = null

    private var activityRef: WeakReference<Activity>? = null

    private fun applyPendingText(input: String, result: String?) {
        val item = pendingItems[input] ?: return
        // Removing the entry and draining it under the item's lock pairs with the identity check
        // in translate. A late caller either joins before the drain or finds the entry gone and
        // starts its own fetch, so no field waits forever. remove(input, item) only removes this
        // exact item.
        val indexes = synchronized(item) {
            pendingItems.remove(input, item)
            item.indexes.toList().also { item.indexes.clear() }
        }
        for (idx in indexes) {
            try {
                // A null result falls back to the original text, so the hidden field still gets
                // shown.
                val txt = if (result == null) { item.input } else result
                TapTranslator.setPendingText(
                    idx.fieldHandle,
                    idx.objectHandle,
                    txt,
                    true
                )
            } catch (e: Throwable) {
                Log.e("Translate", "resultBack setPendingText: error", e)
            }
        }
    }

    /**
     * A config's position in the list becomes its hook index. For example, with [A, TextMesh, B]
     * textMeshIndex becomes 1; if several configs are TextMesh, the last one wins.
     */
    fun initHooks(packageName: String?) {
        this.packageName = packageName
        val list = TranslateHookConfigs.TRANSLATE_HOOK_CONFIG_MAP[packageName]
        list?.forEachIndexed { index, config ->
            TapTranslator.addUnityTextFieldHook(
                config.module,
                config.namespace,
                config.clazz,
                config.field
            )
            if (config.clazz == "TextMesh") {
                textMeshIndex = index.toLong()
            }
        }
    }

    /**
     * Returns the input to skip translation, a translation when one is ready, or null to hide the
     * field until the fetch callback fills it.
     */
    fun translate(
        index: Long,
        fieldHandle: Long,
        objectHandle: Long,
        input: String?
    ): String? {
        val now = System.currentTimeMillis()

        // 空字符串、含允许字符的原文 / 键不走翻译
        if (input.isNullOrEmpty()) return input
        if (LanguageDetector.matchesAllowedChars(input)) return input
        // No translation while an input method is active on the current activity.
        activityRef?.get()?.let { activity ->
            if (InputMethodHelper.isImeActive(activity)) return input
        }

        // 判断原文语言
        val language = when {
            LanguageDetector.containsJapanese(input) -> SandboxLanguage.JAPANESE
            LanguageDetector.containsKorean(input) -> SandboxLanguage.KOREAN
            LanguageDetector.isBasicLatinOnly(input) -> SandboxLanguage.ENGLISH
            LanguageDetector.containsCjk(input) -> SandboxLanguage.CHINESE
            else -> SandboxLanguage.AUTO
        }

        // 特殊处理 TextMesh, 未获取到翻译时返回原文并异步获取
        if (index == textMeshIndex) {
            val result = TapBoxTranslateBinder.getService()
                ?.translate(packageName, language.code, input, objectHandle)
            if (result.isNullOrEmpty()) {
                startFetch(language, input, objectHandle)
            }
            return if (result.isNullOrEmpty()) input else result
        }

        // 使用pendingItems去重
        pendingItems[input]?.let { item ->
            synchronized(item) {
                // If applyPendingText has already removed this item, fall through and request
                // again.
                if (pendingItems[input] === item) {
                    val exists = item.indexes.any { it.index == index && it.objectHandle == objectHandle }
                    if (!exists) {
                        item.indexes.add(ItemIndex(fieldHandle, objectHandle, index))
                    }
                    // Null hides this field; the shared fetch will fill it.
                    return null
                }
            }
        }

        // 尝试直接获取
        val result = TapBoxTranslateBinder.getService()
            ?.translate(packageName, language.code, input, objectHandle)
        // Only null counts as a miss; an empty result is returned as is.
        if (result == null) {
            // 1. 返回 null，隐藏初始状态, 后续等待回调后再渲染对象信息
            // 2. 起异步任务, 首次未获取到翻译结果不显示原文
            val item = Item(input = input)
            item.indexes.add(ItemIndex(fieldHandle, objectHandle, index))
            pendingItems[input] = item
            startFetch(language, input, objectHandle)
        }

        return result
    }

    private fun startFetch(language: SandboxLanguage, input: String, fetchId: Long) {
        // SupervisorJob keeps one failed fetch from cancelling the others in this scope.
        scope.launch {
            try {
                TapBoxTranslateBinder.getService()
                    ?.translateAsync(
                        packageName,
                        language.code,
                        input,
                        fetchId,
                        FetchCallback(input)
                    )
            } catch (e: Throwable) {
                Log.e("Translate", "fetchTranslate error ", e)
            }
        }
    }

    fun setActivity(activity: WeakReference<Activity>?) {
        activityRef = activity
    }

    /**
     * Bound to the source text, so the result reaches every field waiting on that string.
     */
    private class FetchCallback(private val input: String) : TranslateCallBack.TranslateCallBackStub() {
        override fun onTranslateResult(result: String?) {
            applyPendingText(input, result)
        }

    }
}
