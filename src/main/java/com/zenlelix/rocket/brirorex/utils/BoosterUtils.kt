/*
 * Static device, process and file helpers for the booster library. Process-name lookup reads the
 * kernel command-line file for the current pid and falls back to the activity manager, and
 * isMainProcess builds on it. The file helpers share createOrExistsDir for parent creation and
 * report failure as false instead of throwing. Other helpers read build properties, secure
 * settings through BriroRex.config, and the write-settings permission.
 */
package com.zenlelix.rocket.brirorex.utils

import com.zenlelix.rocket.brirorex.log.BoosterLogger
import android.Manifest
import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Process
import android.provider.Settings
import android.text.TextUtils
import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import com.zenlelix.rocket.brirorex.BriroRex
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

@Keep
object BoosterUtils {

    /**
     * 当前进程名
     * @param context
     * @return 进程名
     */
    fun getProcessName(context: Context): String? {
        val pid = Process.myPid()
        var processName: String? = null
        var inputStream: FileInputStream? = null
        try {
            // Only the first 512 bytes are read, so a longer command line is cut there.
            val pattern = ByteArray(512)
            inputStream = FileInputStream("/proc/$pid/cmdline")
            val len = inputStream.read(pattern)
            if (len > 0) {
                var i = 0
                val total = len
                // The name ends at the first NUL byte, so "com.app:push" followed by NUL gives
                // "com.app:push"; with no NUL, all read bytes are used.
                while (i < total) {
                    if (pattern[i].toInt() == 0) break
                    i++
                }
                processName = String(pattern, 0, i)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }

        // A failed read or zero bytes leaves the name null and falls through to the activity
        // manager lookup.
        if (processName != null) return processName

        try {
            val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            // A null process list, or no entry with this pid, gives null.
            val runningAppProcessesList = am.runningAppProcesses ?: return null
            for (rapi in runningAppProcessesList) {
                if (rapi.pid == pid) {
                    return rapi.processName
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
        return null
    }

    @TargetApi(Build.VERSION_CODES.M)
    fun checkSettingSystemPermission(cxt: Any, requestCode: Int): Boolean {
        // Only an Activity or Fragment is checked; when writing is not allowed, the settings
        // screen for this package is opened and false is returned.
        if (cxt is Activity) {
            if (!Settings.System.canWrite(cxt)) {
                BoosterLogger.d("Setting not permission")
                val intent = Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS)
                intent.data = Uri.parse("package:" + cxt.packageName)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                cxt.startActivityForResult(intent, requestCode)
                return false
            }
        } else if (cxt is Fragment) {
            if (!Settings.System.canWrite(cxt.context)) {
                BoosterLogger.d("Setting not permission")
                val intent = Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS)
                intent.data = Uri.parse("package:" + cxt.context?.packageName)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                cxt.startActivityForResult(intent, requestCode)
                return false
            }
        }

        // Reached when permission is granted, giving true, or when cxt is neither type, giving
        // false without any check.
        return cxt is Activity || cxt is Fragment
    }

    fun createFileByDeleteOldFile(file: File?): Boolean {
        if (file == null) return false
        // file exists and unsuccessfully delete then return false
        if (file.exists() && !file.delete()) return false
        // Parent directories are created first; a file with no parent path gives false here.
        return if (!createOrExistsDir(file.parentFile)) false else try {
            file.createNewFile()
        } catch (e: IOException) {
            e.printStackTrace()
            false
        }

    }

    fun createOrExistsDir(file: File?): Boolean {
        // An existing path that is a regular file counts as failure; otherwise missing
        // directories, parents included, are created.
        return file != null && if (file.exists()) file.isDirectory else file.mkdirs()
    }

    fun createOrExistsFile(file: File?): Boolean {
        if (file == null) return false
        // An existing file is kept as it is and gives true; an existing directory gives false.
        if (file.exists()) return file.isFile
        if (!createOrExistsDir(file.parentFile)) return false
        try {
            return file.createNewFile()
        } catch (e: IOException) {
            e.printStackTrace()
            return false
        }
    }

    @SuppressLint("HardwareIds")
    fun getAndroidID(): String {
        @Suppress("DEPRECATION")
        val id = Settings.Secure.getString(
            BriroRex.config?.application?.contentResolver,
            Settings.Secure.ANDROID_ID
        )
        // A null id and the one compared constant both become an empty string.
        return if ("9774d56d682e549c" == id) "" else id ?: ""
    }

    // 厂商
    fun getManufacturer(): String {
        return Build.MANUFACTURER
    }

    // model name with all whitespace removed
    fun getModel(): String {
        // Whitespace is trimmed, then removed inside, so " Model X 1 " becomes "ModelX1".
        return Build.MODEL?.trim { it <= ' ' }?.replace(Regex("\\s*"), "")
            ?: ""
    }

    // SDK版本名
    fun getSDKVersionName(): String {
        return Build.VERSION.RELEASE
    }

    // 判断是否可以双通道宽带切换
    fun isDeviceCanDoubleChannel(activity: Activity): Boolean {
        // Above API 23 the answer is always true and below it always false; only API 23 itself
        // needs the checks below.
        return if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            true
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
            // On 6.0.1 releases the answer is false even when writing is allowed.
            if (Build.VERSION.RELEASE.contains("6.0.1")) {
                false
            } else if (Settings.System.canWrite(activity)) {
                true
            } else {
                // Without write permission, the result is whatever the rationale check returns.
                activity.shouldShowRequestPermissionRationale(Manifest.permission.WRITE_SETTINGS)
            }
        } else {
            false
        }
    }

    fun isMainProcess(application: Application): Boolean {
        val processName = getProcessName(application)
        // A secondary process such as "pkg:remote", or a null name, gives false.
        return TextUtils.equals(processName, application.packageName)
    }

    fun md5(string: String): String {
        // Empty input returns an empty string without hashing.
        if (TextUtils.isEmpty(string)) {
            return ""
        }
        var md5: MessageDigest? = null
        try {
            md5 = MessageDigest.getInstance("MD5")
            // The string is hashed as UTF-8 bytes, Kotlin's default for toByteArray.
            val bytes = md5!!.digest(string.toByteArray())
            var result = ""
            for (b in bytes) {
                // Masking with 0xFF turns a signed byte into 0..255, so -1 becomes "ff"; one-digit
                // values are padded, 10 becoming "0a".
                var temp = (b.toInt() and 0xFF).toString(16)
                if (temp.length == 1) {
                    temp = "0$temp"
                }
                result += temp
            }
            // The result is 32 uppercase hex characters, such as "0A" for that byte.
            return result.uppercase()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        }
        return ""
    }

}
