package com.zenlelix.rocket.commonlibrary.net

/**
 * The X-UA value (device, app and user query) that store requests carry as "xua".
 */
interface IXUAArchway {

    fun getXua(): String
}
