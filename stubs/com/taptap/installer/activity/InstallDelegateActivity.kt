// Stand-in for the installer SDK's activity com.taptap.installer.activity.InstallDelegateActivity
// (the maker's, not served). InstallConfig starts it with "key-path" (one APK) or "key-series"
// (SplitApkSeries); after the storage permission check of InstallDelegateActivityKt it writes the
// files into one system PackageInstaller session, commits it and finishes.
package com.taptap.installer.activity

import android.app.PendingIntent
import android.content.Intent
import android.content.pm.PackageInstaller
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.taptap.installer.SplitApkSeries
import java.io.File

class InstallDelegateActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        installWithPermissionCheck()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        handlePermissionResult(requestCode, grantResults)
    }

    fun onInstall() {
        val series = intent.getParcelableExtra<SplitApkSeries>("key-series")
        val paths = series?.splitApkValues ?: listOfNotNull(intent.getStringExtra("key-path"))
        runCatching { install(paths.map { File(it) }.filter { it.exists() }, series?.pkgName) }
        finish()
    }

    fun onShowRationale() = proceedOnInstallPermission()

    fun onNeverAskAgain() = finish()

    fun onPermissionDenied() = finish()

    private fun install(files: List<File>, pkgName: String?) {
        if (files.isEmpty()) return
        val installer = packageManager.packageInstaller
        val params = PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL)
        pkgName?.let { params.setAppPackageName(it) }
        val sessionId = installer.createSession(params)
        installer.openSession(sessionId).use { session ->
            files.forEach { file ->
                file.inputStream().use { input ->
                    session.openWrite(file.name, 0, file.length()).use { out ->
                        input.copyTo(out)
                        session.fsync(out)
                    }
                }
            }
            val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE else 0
            val callback = PendingIntent.getActivity(this, sessionId, Intent(this, InstallDelegateActivity::class.java), flags)
            session.commit(callback.intentSender)
        }
    }
}
