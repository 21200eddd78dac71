package com.zenlelix.rocket.commonlibrary.net.list.viewmodel

/**
 * 分页响应接口
 *
 */
interface Pageable<T> {

    /**
     * 当前数据总数
     */
    fun getTotal(): Long

    /**
     * 分页结果集合
     */
    val result: List<T>?

    /**
     * 设置分页结果集合，默认不做处理
     */
    fun setResult(value: List<T>?) {}
}
