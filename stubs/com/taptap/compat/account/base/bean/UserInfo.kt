// Stand-in for the maker's account SDK profile (com.taptap.compat.account.base.bean.UserInfo; the
// SDK is not served): the account's profile as the JSON the app parses.
package com.taptap.compat.account.base.bean

open class UserInfo(val id: Long, val json: String?)
