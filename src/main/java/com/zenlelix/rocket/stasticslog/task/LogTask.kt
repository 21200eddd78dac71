/*
 * Declares a log task: an action to execute, its trigger time and identifier.
 */
package com.zenlelix.rocket.stasticslog.task

interface LogTask {

    fun execute()

    /**
     * 触发时间
     */
    val timeMillis: Long

    /**
     * 当前Task标识
     */
    fun id(): String
}
