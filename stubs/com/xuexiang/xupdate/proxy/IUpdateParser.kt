// Stand-in for XUpdate's com.xuexiang.xupdate.proxy.IUpdateParser (not served).
package com.xuexiang.xupdate.proxy

import com.xuexiang.xupdate.entity.UpdateEntity

interface IUpdateParser {
    fun parseJson(json: String?): UpdateEntity
}
