/*
 * Gives each log level a number, with None's 99 above all others.
 */
package com.zenlelix.rocket.commonlibrary.bean.booster

/**
 * 日志级别
 */
enum class LogLevel(val level: Int) {
    All(0),
    Verbose(1),
    Debug(2),
    Info(3),
    Warn(4),
    OnLine(5),
    None(99)
}
