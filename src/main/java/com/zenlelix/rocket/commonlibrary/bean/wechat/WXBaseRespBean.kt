/*
 * Plain response holder: nullable errCode and errStr alongside transaction and openId.
 */
package com.zenlelix.rocket.commonlibrary.bean.wechat

data class WXBaseRespBean(val errCode: Int?, val errStr: String?, val transaction: String?, val openId: String?)
