/*
 * A page of list results: total count plus optional loaded items.
 */
package com.zenlelix.rocket.commonlibrary.net.list.viewmodel

interface PageData<T> {

    val totalCount: Long

    val result: List<T>?

    fun setResult(result: List<T>) {}
}
