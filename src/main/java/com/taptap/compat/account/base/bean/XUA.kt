/*
 * Groups twelve nullable strings with an int v that defaults to 1. As a data class it supplies
 * equals, copy and toString.
 */
package com.taptap.compat.account.base.bean

data class XUA(
    var v: Int = 1,
    var pn: String? = null,
    var versionCode: String? = null,
    var loc: String? = null,
    var lang: String? = null,
    var channel: String? = null,
    var uId: String? = null,
    var vId: String? = null,
    var nt: String? = null,
    var sr: String? = null,
    var deb: String? = null,
    var dem: String? = null,
    var osv: String? = null
)
