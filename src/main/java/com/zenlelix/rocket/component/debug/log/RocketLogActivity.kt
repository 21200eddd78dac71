/*
 * Reads log records from a content provider and shows them in a list that can be filtered, with a
 * detail view for each record and a native log viewer that loads in pages. viewMode tracks three
 * screens: 0 is the list, 1 is the detail view and 2 is the exception pane. goBack steps back
 * through them. onCreate loads every record into logList once, newest first, and each filter
 * button builds a new adapter over that list. Tapping a record shares its native log file at once,
 * unless aclMode is on (set by the eleventh tap on the title). In that case it opens the detail
 * view, which reads the native log file in 4096-character pages as the scroll view reaches its
 * bottom.
 */
package com.zenlelix.rocket.component.debug.log

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.webkit.MimeTypeMap
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.d
import com.blankj.utilcode.util.d0
import com.blankj.utilcode.util.e0
import com.zenlelix.rocket.R
import com.zenlelix.rocket.base.extension.ViewUtils
import com.zenlelix.rocket.brirorex.log.rocketlog.NativeLogManager
import com.zenlelix.rocket.brirorex.repository.database.bean.RocketLogBean
import com.zenlelix.rocket.brirorex.repository.database.bean.RocketLogDbBean
import java.io.BufferedReader
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RocketLogActivity : AppCompatActivity() {

    /**
     * Set by showLogDetail and read by the share path and aclLogBtn. It is null until a record is
     * tapped.
     */
    private var selectedBean: RocketLogDbBean? = null

    //0=总列表模式  1=日志详情模式  2=异常详情模式
    private var viewMode = 0

    /**
     * Back goes through goBack, so the exception pane and the detail view close before the
     * activity finishes.
     */
    override fun onBackPressed() {
        goBack()
    }

    /**
     * The selected record as JSON, written in showLogDetail. shareLog copies it when the native
     * log pane is hidden. It is null before any detail view has been opened.
     */
    private var shareText: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            //21之后才有
            val w: Window = window
            w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
            w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) //清除透明状态栏标志
            if (android.os.Build.VERSION.SDK_INT >= 23) {
                //布局延伸至状态栏
                w.decorView.systemUiVisibility = ((View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN))
            }
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS) //添加flag以设置状态栏颜色
            w.statusBarColor = Color.TRANSPARENT //设置状态栏颜色
        }
        setContentView(R.layout.activity_rocket_log)

        findViewById<RelativeLayout>(R.id.backBtn).setOnClickListener { goBack() }

        findViewById<Button>(R.id.allLogBtn).setOnClickListener { showAllLogs() }

        findViewById<Button>(R.id.failedLogBtn).setOnClickListener { showFailedLogs() }

        findViewById<Button>(R.id.disconnLogBtn).setOnClickListener { showDisconnectedLogs() }

        // Shows or hides the native log pane. The label names the pane the next tap will show:
        // while the native pane is visible it reads "Java日志".
        findViewById<Button>(R.id.nativeLogBtn).setOnClickListener {
            val sl = findViewById<ObservableScrollView>(R.id.sl_nativeLogTv)
            if (sl.visibility == View.VISIBLE) {
                ViewUtils.hide(sl)
                findViewById<Button>(R.id.nativeLogBtn).text = "Native日志"
            } else {
                ViewUtils.show(sl)
                findViewById<Button>(R.id.nativeLogBtn).text = "Java日志"
            }
        }

        // Does nothing until a record has been selected.
        findViewById<Button>(R.id.aclLogBtn).setOnClickListener {
            selectedBean?.also { bean ->
                NativeLogManager.getNativeLogFile(bean.id)
            }
        }

        // Reaching the bottom loads and appends the next page of the native log. Reaching the top
        // does nothing.
        findViewById<ObservableScrollView>(R.id.sl_nativeLogTv).setMOnScrolledListener(object :
            ObservableScrollView.OnScrolledListener {
            override fun onScrolledToBottom() {
                loadNativeLogPage(true)
            }

            override fun onScrolledToTop() {

            }
        })

        // Counts taps in the view's tag, which starts as null, so the first tap stores 1. The
        // eleventh tap turns aclMode on, and nothing in this class turns it off again.
        findViewById<TextView>(R.id.titleAbout).setOnClickListener {
            val tv = findViewById<TextView>(R.id.titleAbout)
            if (tv.tag == null) {
                tv.tag = 1
            } else {
                tv.tag = (tv.tag as Int) + 1
            }

            if (tv.tag as Int > 10) {
                aclMode = true
            }
        }

        // Records must be loaded first, because showAllLogs hands logList to a new adapter.
        loadLogsFromProvider()
        showAllLogs()
    }

    /**
     * From mode 2, only the exception pane and the share title are hidden, so the detail list
     * stays in place under mode 1. From mode 1, the full list is rebuilt. From mode 0, the
     * activity finishes.
     */
    private fun goBack() {
        when (viewMode) {
            1 -> {
                showAllLogs()
            }
            2 -> {
                viewMode = 1
                ViewUtils.hide(findViewById<ScrollView>(R.id.sl_exceptionTv))
                ViewUtils.hide(findViewById<TextView>(R.id.titleShare))
            }
            else -> {
                finish()
            }
        }
    }

    /**
     * Filled once in onCreate and kept newest first. The filters read it and never change it.
     */
    private var logList = mutableListOf<RocketLogDbBean>()

    private fun loadLogsFromProvider() {
        // Columns are read by position (0 id, 1 time, 2 gid, 3 success, 4 disconnect, 5 logs
        // JSON), so their order must match the provider's. A null cursor leaves logList empty.
        contentResolver.query(Uri.parse("content://${d.b()}/log"), null, null, null,null)?.let { cursor ->
            while (cursor.moveToNext()) {
                val rocketId = cursor.getLong(0)
                val time = cursor.getLong(1)
                val gid = cursor.getString(2)
                val success = cursor.getInt(3)
                val disconnect = cursor.getInt(4)
                // A null column or JSON that fails to parse gives an empty list, so one bad row
                // does not stop the rest from loading. A null result from Gson is also turned into
                // an empty list.
                val logs: List<RocketLogBean> = if (cursor.isNull(5)) emptyList() else {
                    val logsJson = cursor.getString(5)
                    try {
                        GsonUtils.fromJson<List<RocketLogBean>>(logsJson, LogListTypeToken().type) ?: emptyList()
                    } catch (e: Exception) {
                        emptyList()
                    }
                }
                logList.add(RocketLogDbBean(rocketId, time, gid, success, disconnect, logs))
            }
        }?.close()
        // Lists of zero or one record are already in order.
        if (logList.size > 1) {
            logList.sortWith(BeanTimeComparator())
        }
    }


    /**
     * Returns to list mode, hides every detail pane and builds a fresh adapter over the whole
     * logList on each call.
     */
    private fun showAllLogs() {
        viewMode = 0
        ViewUtils.hide(findViewById<ScrollView>(R.id.sl_exceptionTv))
        ViewUtils.hide(findViewById<ObservableScrollView>(R.id.sl_nativeLogTv))
        ViewUtils.hide(findViewById<TextView>(R.id.titleShare))
        ViewUtils.hide(findViewById<LinearLayout>(R.id.nativeLogLayout))

        findViewById<RecyclerView>(R.id.recyclerView).adapter = RocketLogListAdapter(logList) { bean -> showLogDetail(bean) }
    }

    private fun showFailedLogs() {
        viewMode = 0
        ViewUtils.hide(findViewById<ScrollView>(R.id.sl_exceptionTv))
        ViewUtils.hide(findViewById<ObservableScrollView>(R.id.sl_nativeLogTv))
        ViewUtils.hide(findViewById<TextView>(R.id.titleShare))
        ViewUtils.hide(findViewById<LinearLayout>(R.id.nativeLogLayout))
        // Keeps every record whose success is anything other than 1, for example 0.
        val failedList = logList.filter { it.success != 1 }
        findViewById<RecyclerView>(R.id.recyclerView).adapter = RocketLogListAdapter(failedList) { bean -> showLogDetail(bean) }
    }

    private fun showDisconnectedLogs() {
        viewMode = 0
        ViewUtils.hide(findViewById<ScrollView>(R.id.sl_exceptionTv))
        ViewUtils.hide(findViewById<ObservableScrollView>(R.id.sl_nativeLogTv))
        ViewUtils.hide(findViewById<TextView>(R.id.titleShare))
        ViewUtils.hide(findViewById<LinearLayout>(R.id.nativeLogLayout))
        // Keeps every record whose disconnect value is anything other than 1.
        val disconnectedList = logList.filter { it.disconnect != 1 }
        findViewById<RecyclerView>(R.id.recyclerView).adapter = RocketLogListAdapter(disconnectedList) { bean -> showLogDetail(bean) }
    }

    /**
     * What gets shared depends on which pane is visible. If the native log pane is showing, the
     * log file is shared. Otherwise the record's JSON is copied, and a null shareText ends in the
     * failure text.
     */
    private fun shareLog() {
        val sl = findViewById<ObservableScrollView>(R.id.sl_nativeLogTv)
        if (sl.visibility == View.VISIBLE) {
            val nativeLogTv = findViewById<TextView>(R.id.nativeLogTv)
            if (nativeLogTv.text == null || nativeLogTv.text.toString() == null) {
                d0.b("log加载失败")
            } else {
                shareNativeLogFile()
            }
        } else {
            shareText?. let {
                copyToClipboard(it)
            } ?: run {
                d0.b("log加载失败")
            }
        }
    }

    /**
     * The file is looked up and shared only inside the callback object passed with the "STORAGE"
     * permission request. No selected record, a null path and a missing file all end in the same
     * failure text.
     */
    private fun shareNativeLogFile() {
        PermissionUtils.permission("STORAGE").a(object :
            PermissionUtils.a {
            override fun a() {
                selectedBean?. also { shareBean ->
                    NativeLogManager.getNativeLogFile(shareBean.id)?. let { shareFilePath ->
                        val shareFile = File(shareFilePath)
                        if (shareFile.exists()) {
                            shareFile(shareFile)
                        } else {
                            d0.b("log加载失败")
                        }
                    }
                } ?: run {
                    d0.b("log加载失败")
                }
            }

        }).a(PermissionUtils.b {
            d0.b("没有存储访问权限，无法保存文件")
        }).a()
    }

    /**
     * Puts the text on the system clipboard as plain text under the label "text", replacing
     * whatever was there.
     */
    private fun copyToClipboard(text:String) {
        //获取剪贴板管理器：
        val cm = e0.a().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // 创建普通字符型ClipData
        val mClipData = ClipData.newPlainText("text", text)
        // 将ClipData内容放到系统剪贴板里。
        cm.setPrimaryClip(mClipData)
        d0.b("已复制")
    }

    /**
     * When false, tapping a record shares its native log file straight away. When true, it opens
     * the detail view. Only the title tap counter sets it.
     */
    private var aclMode = false

    /**
     * This is the page size. Each loadNativeLogPage call reads at most 4096 characters, so a
     * 10,000-character log takes three pages: 4096, 4096 and 1808. The buffer is reused for every
     * read.
     */
    private val bufferSize = 1024 * 4
    private val charBuffer = CharArray(bufferSize)
    /**
     * Open on the selected record's native log file. showLogDetail sets it back to null before
     * looking for the new file.
     */
    private var nativeLogReader: BufferedReader? = null
    /**
     * Length of the native log file in bytes, or 0 when the record has none.
     */
    private var nativeLogFileSize = 0L

    /**
     * Holds every page read so far. Each load sets the whole string into the TextView again.
     */
    private var nativeLogText: String = ""
    private var exceptionText: String = ""
    /**
     * Number of pages appended since the last reset.
     */
    private var scrollCount = 0

    /**
     * The selection is stored first so that the share path can see it. Without aclMode, the method
     * only starts the file share and leaves the list and viewMode as they were.
     */
    private fun showLogDetail(bean: RocketLogDbBean) {
        selectedBean = bean
        if (!aclMode) {
            shareNativeLogFile()
            return
        }
        bean.logs.firstOrNull {
            it.log.contains("ACL")
        }?. let {
            it.log
        }
        // The native pane was hidden by the list view, so the label is reset to match that hidden
        // state.
        viewMode = 1
        ViewUtils.show(findViewById<TextView>(R.id.titleShare))
        ViewUtils.show(findViewById<LinearLayout>(R.id.nativeLogLayout))
        findViewById<Button>(R.id.nativeLogBtn).text = "Native日志"

        // The record is serialized once here, and shareLog copies this JSON later.
        shareText = GsonUtils.toJson(bean)
        findViewById<TextView>(R.id.titleShare).setOnClickListener {
            shareLog()
        }

        // Cleared before the new record's file is looked up. If there is no file, no reader from
        // the previous record is left behind, and loadNativeLogPage reads nothing.
        nativeLogReader = null
        nativeLogFileSize = 0
        NativeLogManager.getNativeLogFile(bean.id)?. let {
            val file = File(it)
            if (file.exists()) {
                nativeLogFileSize = file.length()
                nativeLogReader = file.bufferedReader()
            }
        }

        // The first page uses append=false, which clears the text left from the previous record.
        loadNativeLogPage(false)

        // Tapping an entry that has a throwable opens the exception pane in mode 2. Entries
        // without one do nothing. A long press on the trace copies it.
        findViewById<RecyclerView>(R.id.recyclerView).adapter = RocketLogAdapter(bean.logs) { log ->
            log.throwable?. let { throwable ->
                findViewById<TextView>(R.id.exceptionTv).text = throwable
                ViewUtils.show(findViewById<ScrollView>(R.id.sl_exceptionTv))
                viewMode = 2
                //长按复制异常信息
                findViewById<TextView>(R.id.exceptionTv).setOnLongClickListener {
                    val cm = e0.a().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    cm.setPrimaryClip(ClipData.newPlainText("text", throwable))
                    true
                }
            }
        }
    }

    /**
     * append=false resets the page count and the text. The read runs on the IO dispatcher and the
     * TextView is updated on Main. At end of file, read returns -1, so the text stays the same but
     * is still set again.
     */
    private fun loadNativeLogPage(append: Boolean) {
        if (append) {
            scrollCount ++
        } else {
            scrollCount = 0
            nativeLogText = ""
            exceptionText = ""
        }

        nativeLogReader?. also {
            GlobalScope.launch(Dispatchers.IO) {
                //分页读取native日志，追加到已加载内容之后
                val count = it.read(charBuffer, 0, bufferSize)
                if (count > 0) {
                    nativeLogText += String(charBuffer, 0, count)
                }
                withContext(Dispatchers.Main) {
                    findViewById<TextView>(R.id.nativeLogTv).text = nativeLogText
                }
            }
        }
    }

    /**
     * API 22 and lower use a file Uri directly. Newer versions go through FileProvider with the
     * authority "<packageName>.fileprovider", which must match a provider declared in the
     * manifest.
     */
    private fun shareFile(file: File) {
        try {
            //由文件得到uri
            val contentUri: Uri = if (android.os.Build.VERSION.SDK_INT <= 22) {
                Uri.fromFile(file)
            } else {
                FileProvider.getUriForFile(this, "$packageName.fileprovider", file)
            }
            val mime = applicationContext.contentResolver.getType(contentUri)
            val mimetypeList = MimeTypeMap.getSingleton()
            val mimetType = mimetypeList.getExtensionFromMimeType(mime)

            //分享到哪
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri)
            shareIntent.setDataAndType(contentUri, mimetType)
            shareIntent.type = "*/*"
            shareIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            //临时访问这个contentUri
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION) //表示分享的文件有可读的权限
            shareIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION) //表示分享的文件有可写的权限
            startActivity(shareIntent)

        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }
}
