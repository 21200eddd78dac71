/*
 * Plain data holder carrying a nullable transaction and openId for a request.
 */
package com.zenlelix.rocket.commonlibrary.bean.wechat

data class WXBaseReqBean(val transaction : String?, val openId : String?)
