/*
 * Keeps a process-wide registry of download tasks in two lists, active and pending, and starts,
 * cancels or cleans up downloads stored in the first OBB directory. Starting goes through the
 * request built by s.a, whose callback launches a GameDownloader only when no active task has the
 * same URL. Pausing moves a task from active to pending, and the package receiver registered by
 * setListener matches newly added or replaced packages against pending tasks only, deletes their
 * files by md5 prefix and notifies the listener.
 */
package com.zenlelix.rocket.download

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.l_2
import com.blankj.utilcode.util.s
import com.blankj.utilcode.util.w
import com.liulishuo.okdownload.DownloadTask
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.download.task.GameDownloader
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.jvm.internal.Ref

object TGBFileDownloader {

    /**
     * Copy-on-write lists let the receiver, the callbacks and the public methods iterate while
     * other threads add or remove entries; neither list rejects duplicates.
     */
    private val activeTasks = CopyOnWriteArrayList<DownloadInfo>()
    private val pendingTasks = CopyOnWriteArrayList<DownloadInfo>()

    // 统一使用 GameDownloader 实现
    private fun createStarter(): DownloadStarter = GameDownloader()

    private object ActivityHandler : s.g_2 {
        override fun a(activity: Activity) {
            w.a(activity)
        }
    }

    private class DownloadPermissionCallback(
        private val result: Ref.BooleanRef,
        private val url: String,
        private val context: Context,
        private val md5: String,
        private val length: Long,
        private val gameName: String,
        private val packageNames: List<String>,
        private val listener: DownloadListener,
        private val toastContent: String
    ) : s.f {
        /**
         * Only granted is read; the other lists are ignored.
         */
        override fun a(
            granted: Boolean,
            grantedList: List<String>,
            deniedForeverList: List<String>,
            deniedList: List<String>
        ) {
            if (!granted) return
            // Set even when the download is skipped below because the URL already has an active
            // task.
            result.element = true
            // Pending tasks do not block here, so a paused URL can be started again.
            if (!TGBFileDownloader.hasActiveTask(url)) {
                createStarter().startDownload(
                    context = context,
                    url = url,
                    md5 = md5,
                    length = length,
                    gameName = gameName,
                    packageNames = packageNames,
                    listener = listener
                )
                // The toast uses the application instance rather than the passed context and is
                // shown only when a download was actually started.
                Toast.makeText(BaseApplication.instance, toastContent, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * 添加活跃任务
     * @param info 下载任务信息
     */
    fun addActiveTask(info: DownloadInfo) {
        activeTasks.add(info)
    }

    fun removeActiveTask(taskId: Long) {
        // DownloadInfo does not override equals, so remove drops the exact instance found; if the
        // same taskId was added twice, only the first match goes.
        val task = activeTasks.find { it.taskId == taskId }
        if (task != null) {
            activeTasks.remove(task)
        }
    }

    fun pauseTask(taskId: Long) {
        val task = activeTasks.find { it.taskId == taskId }
        if (task != null) {
            // Added to pending before leaving active, so a concurrent findTask still sees the task
            // in one of the lists; an unknown taskId adds nothing.
            pendingTasks.add(task)
        }
        removeActiveTask(taskId)
    }

    /**
     * 查找任务
     *
     * @param taskId 下载任务 id
     * @return 先在活跃队列中查找, 再在等待队列中查找, 都找不到返回 null
     */
    fun findTask(taskId: Long): DownloadInfo? {
        // The active list wins when both lists hold an entry with this taskId.
        return activeTasks.find { it.taskId == taskId }
            ?: pendingTasks.find { it.taskId == taskId }
    }

    fun findPendingTaskByPackage(pkgName: String): DownloadInfo? {
        // Tasks with null packageNames never match.
        return pendingTasks.find { it.packageNames?.contains(pkgName) == true }
    }

    // 外部应用安装监听器
    var listener: PackageInstallListener? = null
        private set

    // 监听应用安装/更新, 包名对应等待队列中的任务时删除其下载文件
    private val packageReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action == Intent.ACTION_PACKAGE_ADDED || intent?.action == Intent.ACTION_PACKAGE_REPLACED) {
                // For "package:com.example.game" the schemeSpecificPart is "com.example.game".
                intent?.data?.let { uri ->
                    val pkgName = uri.schemeSpecificPart ?: return@let
                    val targetTask = findPendingTaskByPackage(pkgName)
                    targetTask?.let { task ->
                        val md5 = task.md5
                        // When context or md5 is null, the files are kept but the listener below
                        // is still notified.
                        if (context != null && md5 != null) {
                            deleteFilesWithPrefix(context, md5)
                        }
                        // The task stays in the pending list after notification.
                        listener?.onPackageInstalled(task)
                    }
                }
            }
        }
    }

    fun setListener(context: Context, listener: PackageInstallListener) {
        // The receiver is registered before the listener is stored, so a broadcast arriving in
        // between reaches the previous listener or none.
        registerPackageReceiver(context)
        this.listener = listener
    }

    private fun registerPackageReceiver(context: Context) {
        try {
            context.registerReceiver(packageReceiver, IntentFilter().apply {
                addAction(Intent.ACTION_PACKAGE_ADDED)
                addAction(Intent.ACTION_PACKAGE_REPLACED)
                // Without the "package" scheme, package broadcasts carrying a package URI would
                // not match this filter.
                addDataScheme("package")
            })
        } catch (e: Exception) {
            // A failed registration is only printed; the listener is still stored, but install
            // events then never arrive.
            e.printStackTrace()
        }
    }

    fun hasActiveTask(url: String): Boolean {
        // Compares the full URL string exactly.
        return activeTasks.any { it.url == url }
    }

    /**
     * 申请存储权限, 获得权限且该地址没有活跃任务时开始下载
     *
     * @return Boolean 返回回调时是否已获得存储权限
     */
    fun downloadWithStoragePermission(
        context: Context,
        url: String,
        md5: String,
        gameName: String,
        length: Long,
        packageNames: List<String>,
        listener: DownloadListener,
        toastContent: String
    ): Boolean {

        // 记录是否已获得权限
        val result = Ref.BooleanRef().apply { element = false }

        // 申请 STORAGE 组权限
        val request = s.a("STORAGE")
        // The callback and ActivityHandler are both attached before the argument-less a() is
        // called last.
        request.a(
            DownloadPermissionCallback(
                result = result,
                url = url,
                context = context,
                md5 = md5,
                length = length,
                gameName = gameName,
                packageNames = packageNames,
                listener = listener,
                toastContent = toastContent
            )
        )
        request.a(ActivityHandler)
        request.a()

        // True only if the callback already ran with granted before request.a() returned;
        // otherwise false, even if permission is granted later.
        return result.element
    }

    fun cancelDownload(
        context: Context,
        url: String,
        md5: String
    ) {
        // 获取 OBB 目录
        val storageDir = ContextCompat.getObbDirs(context).firstOrNull() ?: return
        // Returns without cancelling when l_2.b rejects the directory.
        if (!l_2.b(storageDir)) return

        // For a URL ending in "a.zip" with md5 "abc" the name is "abc.zip"; any other ending,
        // including a query string after ".zip", gives "abc.apk".
        val filename = if (url.endsWith(".zip")) "$md5.zip" else "$md5.apk"

        DownloadTask.Builder(url, storageDir)
            .setFilename(filename)
            .setAutoCallbackToUIThread(true)
            .setMinIntervalMillisCallbackProcess(800)
            .setPassIfAlreadyCompleted(true)
            .setConnectionCount(1)
            .build().apply {
                cancel()
                // The id of this freshly built task is used to find the tracked DownloadInfo,
                // which is removed from both lists.
                findTask(id.toLong())?.let {
                    activeTasks.remove(it)
                    pendingTasks.remove(it)
                }
            }
    }

    fun cancelAndDeleteFile(
        context: Context,
        url: String,
        md5: String
    ) {
        // 获取 OBB 目录
        val storageDir = ContextCompat.getObbDirs(context).firstOrNull() ?: return
        if (!l_2.b(storageDir)) return

        val filename = if (url.endsWith(".zip")) "$md5.zip" else "$md5.apk"

        DownloadTask.Builder(url, storageDir)
            .setFilename(filename)
            .setAutoCallbackToUIThread(true)
            .setMinIntervalMillisCallbackProcess(800)
            .setPassIfAlreadyCompleted(true)
            .setConnectionCount(1)
            .build().apply {
                cancel()
                // Deletes only the exact md5-named file; file can be null, in which case nothing
                // is deleted.
                file?.delete()
                findTask(id.toLong())?.let {
                    activeTasks.remove(it)
                    pendingTasks.remove(it)
                }
            }
    }

    /**
     * With prefix "abc" this deletes "abc.zip", "abc.apk" and any other file whose name starts
     * with "abc"; listFiles returning null skips the loop.
     */
    private fun deleteFilesWithPrefix(context: Context, prefix: String) {
        // 获取 OBB 目录
        val storageDir = ContextCompat.getObbDirs(context).firstOrNull() ?: return
        // 检查目录是否有效
        if (!l_2.b(storageDir)) return

        // 遍历目录中的所有文件，删除匹配前缀的文件
        storageDir.listFiles()?.forEach { file ->
            if (file.name.startsWith(prefix)) {
                // The delete result is ignored, so a file that cannot be removed is left silently.
                file.delete()
            }
        }
    }
}
