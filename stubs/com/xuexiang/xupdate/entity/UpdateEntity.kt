// Stand-in for XUpdate's com.xuexiang.xupdate.entity.UpdateEntity (XUpdate is not served): what an
// update check found. Setters chain as the callers use them.
package com.xuexiang.xupdate.entity

class UpdateEntity {
    var updateStatus: Int = 0; private set
    var versionCode: Int = 0; private set
    var versionName: String = ""; private set
    var title: String = ""; private set
    var updateContent: String = ""; private set
    var downloadUrl: String = ""; private set
    var size: Long = 0; private set
    var md5: String = ""; private set

    fun setUpdateStatus(value: Int) = apply { updateStatus = value }
    fun setVersionCode(value: Int) = apply { versionCode = value }
    fun setVersionName(value: String) = apply { versionName = value }
    fun setTitle(value: String) = apply { title = value }
    fun setUpdateContent(value: String) = apply { updateContent = value }
    fun setDownloadUrl(value: String) = apply { downloadUrl = value }
    fun setSize(value: Long) = apply { size = value }
    fun setMd5(value: String) = apply { md5 = value }
}
