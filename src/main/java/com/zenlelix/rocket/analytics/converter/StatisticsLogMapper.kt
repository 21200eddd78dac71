/*
 * Copies log records between the database bean StatisticsLogDBBean and the in-memory
 * StatisticsLogBean, field by field. Converting to the database form skips a zero id and a null
 * data value, so those fields keep whatever the new DB bean was given when it was built.
 */
package com.zenlelix.rocket.analytics.converter

import com.zenlelix.rocket.log.booster.storage.StatisticsLogDBBean
import com.zenlelix.rocket.stasticslog.bean.StatisticsLogBean

object StatisticsLogMapper {
    fun toStatisticsLogBean(dbBean: StatisticsLogDBBean): StatisticsLogBean {
        return StatisticsLogBean().also {
            it.id = dbBean.id
            it.logType = dbBean.logType
            it.updateTime = dbBean.updateTime
            it.failedCount = dbBean.failedCount
            it.data = dbBean.data
        }
    }

    fun toStatisticsLogBeanList(dbList: List<StatisticsLogDBBean>): List<StatisticsLogBean> {
        // Keeps the input order, and an empty input gives an empty list.
        return ArrayList<StatisticsLogBean>().also {
            dbList.forEach { dbBean ->
                it.add(toStatisticsLogBean(dbBean))
            }
        }
    }

    fun toDbBean(bean: StatisticsLogBean): StatisticsLogDBBean {
        return StatisticsLogDBBean().also {
            // A zero id is treated as unset and is not copied.
            if (bean.id != 0L) {
                it.id = bean.id
            }
            it.logType = bean.logType
            it.updateTime = bean.updateTime
            it.failedCount = bean.failedCount
            // Null data is skipped instead of being written over the DB bean's default.
            bean.data?.let { data ->
                it.data = data
            }
        }
    }
}
