/*
 * Reads, writes and removes single SharedPreferences values, either in a fixed default preferences
 * file or in a file named by the caller. Each call reopens the preferences by name in private
 * mode, so the methods share no state beyond the stored data itself. Writes use commit, which
 * blocks until the change is saved and returns whether saving succeeded.
 */
package com.taptap.common.net.logininfo

import android.content.Context

internal object SharedPrefsHelper {
  /**
   * Preferences name used by every method that takes no file parameter.
   */
  private const val SETTINGS_PREFS = "settings_prefs.xml"

  fun putBooleanPref(
      context: Context,
      key: String?,
      value: Boolean): Boolean {
    return context.getSharedPreferences(SETTINGS_PREFS, Context.MODE_PRIVATE)
        .edit()
        .putBoolean(key, value)
        .commit()
  }

  fun getBooleanPref(
      context: Context,
      key: String?,
      defaultValue: Boolean): Boolean {
    return context.getSharedPreferences(SETTINGS_PREFS, Context.MODE_PRIVATE)
        .getBoolean(key, defaultValue)
  }

  fun putLongPref(
      context: Context,
      key: String?,
      value: Long): Boolean {
    return context.getSharedPreferences(SETTINGS_PREFS, Context.MODE_PRIVATE)
        .edit()
        .putLong(key, value)
        .commit()
  }

  fun getLongPref(
      context: Context,
      key: String?,
      defaultValue: Long): Long {
    return context.getSharedPreferences(SETTINGS_PREFS, Context.MODE_PRIVATE)
        .getLong(key, defaultValue)
  }

  fun putStringPref(
      context: Context,
      key: String?,
      value: String?): Boolean {
    return context.getSharedPreferences(SETTINGS_PREFS, Context.MODE_PRIVATE)
        .edit()
        .putString(key, value)
        .commit()
  }

  /**
   * Same write as putStringPref but into the preferences named by file; passing a null value
   * removes the key, as the Android editor treats it.
   */
  fun putStringPrefInFile(
      file: String?,
      context: Context,
      key: String?,
      value: String?): Boolean {
    return context.getSharedPreferences(file, Context.MODE_PRIVATE)
        .edit()
        .putString(key, value)
        .commit()
  }

  fun getStringPref(
      context: Context,
      key: String?,
      defaultValue: String?): String? {
    return context.getSharedPreferences(SETTINGS_PREFS, Context.MODE_PRIVATE)
        .getString(key, defaultValue)
  }

  /**
   * Returns defaultValue when the key is absent from the named preferences.
   */
  fun getStringPrefFromFile(
      file: String?,
      context: Context,
      key: String?,
      defaultValue: String?): String? {
    return context.getSharedPreferences(file, Context.MODE_PRIVATE)
        .getString(key, defaultValue)
  }

  /**
   * The boolean result comes from commit, so false means the removal was not saved.
   */
  fun removePref(
      context: Context,
      key: String?): Boolean {
    return context.getSharedPreferences(SETTINGS_PREFS, Context.MODE_PRIVATE)
        .edit()
        .remove(key)
        .commit()
  }

  fun removePrefFromFile(
      file: String?,
      context: Context,
      key: String?): Boolean {
    return context.getSharedPreferences(file, Context.MODE_PRIVATE)
        .edit()
        .remove(key)
        .commit()
  }
}
