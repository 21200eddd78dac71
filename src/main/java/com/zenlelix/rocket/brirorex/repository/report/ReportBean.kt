/*
 * Pairs an integer id with a value of any type.
 */
package com.zenlelix.rocket.brirorex.repository.report

data class ReportBean<T>(val id: Int, val value: T)
