/*
 * Lists stored booster logs and shows one on demand. The list is copied off the main thread and
 * bound to a RecyclerView. Tapping an entry sets currentBean and viewState, then streams that log
 * line by line into the scroll view's TextView. The share title, shown only in detail, asks for
 * storage permission, writes the log to a file and sends it with ACTION_SEND. Both back paths go
 * through viewState.
 */
package com.zenlelix.rocket.booster.game.boost.server.debug.log

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.webkit.MimeTypeMap
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.zenlelix.rocket.base.util.hide
import com.zenlelix.rocket.base.util.show
import com.zenlelix.rocket.booster.game.boost.server.R
import com.zenlelix.rocket.brirorex.log.BoosterLogBean
import com.zenlelix.rocket.brirorex.log.BoosterLogManager
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RocketLogActivity : AppCompatActivity() {

    private var viewState = 0 // 0: log list; 1: log detail
    /**
     * Entry opened in the detail view; writeLogToFile looks up the log to export through its
     * requestId.
     */
    private var currentBean: BoosterLogBean? = null
    /**
     * Text built up by the streaming job and reassigned in full to the TextView after every line.
     */
    private var logText = ""
    private var logJob: Job? = null
    private var logs = mutableListOf<BoosterLogBean>()

    override fun onBackPressed() {
        handleBackAction()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // clear the translucent navigation and status flags
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                window.decorView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            }
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT
        }
        setContentView(R.layout.activity_log_rocket)
        // The on-screen back button shares the system back handling, so both follow viewState.
        findViewById<RelativeLayout>(R.id.backBtn)!!.setOnClickListener { handleBackAction() }
        loadLogs()
    }

    /**
     * In the detail state the streaming job is cancelled before the list is rebuilt; state 2 only
     * steps back to state 1 and hides the share title.
     */
    private fun handleBackAction() {
        when (viewState) {
            0 -> finish()
            1 -> {
                logJob?.cancel()
                showLogList()
            }
            2 -> {
                viewState = 1
                findViewById<TextView>(R.id.titleShare)!!.hide()
            }
        }
    }
    
    private fun checkStoragePermission(callback : () -> Unit) {
        // The caller's action runs only when every requested permission is granted; any denial
        // does nothing.
        PermissionUtils.permission("STORAGE")
            .callback { isAllGranted, grantedList, deniedForeverList, deniedList ->
                if (isAllGranted) {
                    callback.invoke()
                }
            }
            .theme { activity ->
                ScreenUtils.setFullScreen(activity)
            }.request()
    }
    
    private fun loadLogs() {
        GlobalScope.launch(Dispatchers.IO) {
            // Replaces the list with a fresh copy of the manager's entries before it is bound on
            // the main thread.
            logs = BoosterLogManager.logList.toMutableList()
            withContext(Dispatchers.Main) {
                showLogList()
            }
        }
    }

    private fun shareLog() {
        checkStoragePermission {
            writeLogToFile()
        }
    }
    
    private fun shareFile(file: File) {
        if (file.exists()) {
            try {
                val uri: Uri
                // API 22 and lower share a plain file URI; newer releases get a content URI from
                // FileProvider, whose authority must match a declared provider.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    uri = Uri.fromFile(file)
                } else {
                    uri = FileProvider.getUriForFile(
                        this,
                        packageName + ".fileprovider",
                        file
                    )
                }
                val contentRe = applicationContext.contentResolver
                val mimeType = contentRe.getType(uri)
                val mime = MimeTypeMap.getSingleton()
                val extension = mime.getExtensionFromMimeType(mimeType)
                val intent = Intent(Intent.ACTION_SEND)
                intent.putExtra(Intent.EXTRA_STREAM, uri)
                intent.setDataAndType(uri, extension)
                intent.type = "*/*"
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun writeLogToFile() {
        // Only the first OBB directory is used; with none available nothing is written or shared.
        val obbDirs = ContextCompat.getObbDirs(this)
        obbDirs.firstOrNull()?.let { dir ->
            CoroutineScope(Dispatchers.IO).launch {
                if (FileUtils.createOrExistsDir(dir)) {
                    // The name comes from the current time, so each export normally makes a new
                    // file; a same-named one is removed first.
                    val file = File(dir, TimeUtils.getNowString() + ".txt")
                    if (file.exists()) {
                        file.delete()
                    }
                    if (FileUtils.createOrExistsFile(file)) {
                        // If the manager has no log for this requestId, the file stays empty but
                        // the toast and share still run.
                        currentBean?.run {
                            BoosterLogManager.getBoosterLog(requestId)?.readText()?.let { text ->
                                file.writeText(text)
                            }
                        }
                        // Toast and share run on the main thread as a child of this IO coroutine,
                        // after the write has finished.
                        launch(Dispatchers.Main) {
                            ToastUtils.showShort("已经写入文件到${file.absolutePath}")
                            shareFile(file)
                        }
                    }
                }
            }
        }
    }

    private fun showLogList() {
        viewState = 0
        findViewById<ObservableScrollView>(R.id.sl_boosterLogTv)!!.hide()
        findViewById<TextView>(R.id.titleShare)!!.hide()
        // A new adapter is built from the current logs each time the list is shown; a tapped entry
        // opens its detail.
        findViewById<RecyclerView>(R.id.recyclerView)!!.adapter = RocketLogListAdapter(logs) { bean ->
            showLogs(bean)
        }
    }

    private fun showLogs(bean: BoosterLogBean) {
        currentBean = bean
        viewState = 1
        findViewById<TextView>(R.id.titleShare)!!.show()
        // Cleared so a newly opened log does not append to the previous one's text.
        logText = ""
        findViewById<TextView>(R.id.titleShare)!!.setOnClickListener {
            shareLog()
        }
        findViewById<TextView>(R.id.boosterLogTv)!!.text = ""
        findViewById<ObservableScrollView>(R.id.sl_boosterLogTv)!!.show()
        findViewById<ObservableScrollView>(R.id.sl_boosterLogTv)!!.apply {
            // Posted so the jump to the top happens after the emptied text and visibility change
            // are laid out.
            post {
                fullScroll(View.FOCUS_UP)
            }
        }
        logJob = GlobalScope.launch(Dispatchers.IO) {
            val log = BoosterLogManager.getBoosterLog(bean.requestId)
            log?.forEachLine { line ->
                ensureActive()
                // Each line is appended in its own main-thread child of logJob, so cancelling the
                // job also drops appends not yet run.
                launch(Dispatchers.Main) {
                    logText += line + "\n"
                    findViewById<TextView>(R.id.boosterLogTv)!!.text = logText
                }
            }
        }
    }

}
