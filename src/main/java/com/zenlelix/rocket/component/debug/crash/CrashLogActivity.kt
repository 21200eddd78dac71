/*
 * Shows saved crash logs in two modes, tracked in `state`: a RecyclerView list of log files and a
 * scrolling TextView with one log's text. Tapping a row calls showLogs, which reads the file on
 * the IO dispatcher and switches to content mode on the main thread. Back, from the button or the
 * system, returns from content to the list, and from the list it finishes the activity. The share
 * title appears only in content mode and hands the current file to shareFile.
 */
package com.zenlelix.rocket.component.debug.crash

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.FileUtils
import com.zenlelix.rocket.R
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.base.clicks.ClickThrottle
import com.zenlelix.rocket.base.util.hide
import com.zenlelix.rocket.base.util.show
import com.zenlelix.rocket.utils.CrashLogFiles
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class CrashLogActivity : AppCompatActivity() {

    /**
     * Changes to STATE_LOG_CONTENT only once the log text has been loaded and shown; handleBack
     * reads it to decide between returning to the list and finishing.
     */
    private var state = STATE_LOG_LIST

    private val backBtn by lazy { findViewById<View>(R.id.backBtn) }
    private val titleShare by lazy { findViewById<TextView>(R.id.titleShare) }
    private val detailTv by lazy { findViewById<TextView>(R.id.detailTv) }
    private val recyclerView by lazy { findViewById<RecyclerView>(R.id.recyclerView) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before setContentView. It clears the translucent bar flags and makes the status bar
        // transparent, and on M and above the layout also extends under the status bar.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window = window
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val decorView = window.decorView
                val option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                decorView.systemUiVisibility = option
            }
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT
        }
        setContentView(R.layout.activity_crash_log)
        backBtn.setOnClickListener {
            handleBack()
        }
        showLogList()
    }

    override fun onBackPressed() {
        handleBack()
    }

    /**
     * Both the back button and onBackPressed route here, so a log's content view always steps back
     * to the list first.
     */
    private fun handleBack() {
        if (state == STATE_LOG_CONTENT) {
            showLogList()
            return
        }
        finish()
        overridePendingTransition(R.anim.exit_none_anim, R.anim.rocket_view_out)
    }

    // Copies the log into a .txt file under the app's files dir, then opens the share sheet for it
    private fun shareFile(logFile: File) {
        GlobalScope.launch(Dispatchers.IO) {
            // A log named "12345" is copied to <filesDir>/logs/12345.txt. If that copy already
            // exists it is reused without rewriting it.
            val filePath = BaseApplication.instance.filesDir.absolutePath + "/logs/${logFile.name + ".txt"}"
            val file: File? = if (FileUtils.isFileExists(filePath)) {
                File(filePath)
            } else {
                // createOrExistsFile also creates the missing logs directory. If creation fails,
                // file is null and no share sheet opens.
                if (FileUtils.createOrExistsFile(filePath)) {
                    File(filePath).apply {
                        writeText(logFile.readText())
                    }
                } else {
                    null
                }
            }
            if (file != null) {
                // The intent is built and started on the main thread, after the file work on IO.
                GlobalScope.launch(Dispatchers.Main) {
                    val intent = Intent()
                    intent.action = Intent.ACTION_SEND
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.addCategory(Intent.CATEGORY_DEFAULT)
                    // The authority must be packageName + ".fileprovider". If getUriForFile
                    // throws, a plain file Uri is sent instead.
                    val uri = try {
                        FileProvider.getUriForFile(
                            BaseApplication.instance,
                            applicationContext.packageName + ".fileprovider",
                            file
                        )
                    } catch (e: Exception) {
                        Uri.fromFile(file)
                    }
                    intent.putExtra(Intent.EXTRA_STREAM, uri)
                    intent.type = "text/plain"
                    startActivity(intent)
                }
            }
        }
    }

    /**
     * Reads the log list again and builds a fresh adapter on every return, so the list reflects
     * the files currently on disk.
     */
    private fun showLogList() {
        state = STATE_LOG_LIST
        hide(titleShare)
        val logFiles = CrashLogFiles.listCrashLogs()
        hide(detailTv)
        recyclerView.adapter = CrashLogAdapter(logFiles) {
            showLogs(it)
        }
    }

    private fun showLogs(file: File) {
        show(titleShare)
        // The listener is replaced on each showLogs call, so sharing always uses the file being
        // viewed. ClickThrottle drops rapid repeat taps.
        titleShare.setOnClickListener {
            if (ClickThrottle.isRapidClick()) {
                return@setOnClickListener
            }
            shareFile(file)
        }
        // If the file no longer exists, nothing else changes, and state stays as it was.
        GlobalScope.launch(Dispatchers.IO) {
            if (file.exists()) {
                val logText = file.readText()
                GlobalScope.launch(Dispatchers.Main) {
                    state = STATE_LOG_CONTENT
                    show(detailTv)
                    // Lets the TextView scroll long logs without a ScrollView.
                    detailTv.movementMethod = ScrollingMovementMethod.getInstance()
                    detailTv.text = logText
                }
            }
        }
    }

    companion object {
        private const val STATE_LOG_LIST = 0
        private const val STATE_LOG_CONTENT = 1
    }

}
