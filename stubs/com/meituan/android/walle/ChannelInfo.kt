// Stand-in for Walle's com.meituan.android.walle.ChannelInfo (not served): the channel written
// into an APK's signing block, with its extra key/values.
package com.meituan.android.walle

class ChannelInfo(val channel: String, val extraInfo: Map<String, String>)
