/*
 * Holds one process-wide environment name; getName and toString return an empty string until
 * setName runs.
 */
package com.taptap.environment

/**
 * 保存当前环境的名字
 */
object EnvironmentName {

    //环境名
    private var name: String? = null

    @JvmStatic
    fun getName(): String {
        return this.toString()
    }

    @JvmStatic
    fun setName(value: String) {
        name = value
    }

    override fun toString(): String {
        return name ?: ""
    }

}
