/*
 * Download priorities are ranked from High at 2 down to Normal at 0, each with a string key.
 */
package com.zenlelix.rocket.commonlibrary.bean.config

enum class DownloadPriority(
    val priority:Long, val key: String,
    var tip: String? = null, var whiteList:List<String> = arrayListOf()) {
    High(2, "high"),
    Mid(1,"mid"),
    Normal(0, "normal");
}
