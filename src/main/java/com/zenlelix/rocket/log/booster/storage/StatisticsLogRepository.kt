/*
 * Stores statistics log beans through StatisticsDatabase.logDao, using StatisticsLogConverter to
 * turn beans into database rows and rows back into beans. Every call is wrapped in runCatching, so
 * any exception is swallowed: reads fall back to 0 or an empty list, and writes quietly do
 * nothing. An id of 0 marks a bean that was never saved, and update and delete skip it.
 */
package com.zenlelix.rocket.log.booster.storage

import com.zenlelix.rocket.stasticslog.bean.StatisticsLogBean
import converter.StatisticsLogConverter
import statslog.StatisticsLogStore

internal class StatisticsLogRepository : StatisticsLogStore {

    /**
     * 新增一个数据，返回DBID
     */
    override fun insert(bean: StatisticsLogBean): Long {
        // On any failure this returns 0L, the same value used for an unsaved id.
        return kotlin.runCatching {
            StatisticsDatabase.logDao.insert(StatisticsLogConverter.toDbBean(bean))
        }.getOrDefault(0L)
    }

    override fun count2(): Long {
        return kotlin.runCatching {
            StatisticsDatabase.logDao.count()
        }.getOrDefault(0L)
    }

    override fun update(bean: StatisticsLogBean) {
        kotlin.runCatching {
            // Beans with id 0 are ignored rather than inserted as new rows.
            if (bean.id != 0L) {
                val old = StatisticsDatabase.logDao.get(bean.id)
                if (old != null) {
                    StatisticsDatabase.logDao.delete(bean.id)
                }
                // The row is inserted even when no old row existed, so update can also create a
                // row.
                StatisticsDatabase.logDao.insert(StatisticsLogConverter.toDbBean(bean))
            }
        }
    }

    override fun getLogs(number: Int): MutableList<StatisticsLogBean> {
        return kotlin.runCatching {
            StatisticsLogConverter.toBeanList(StatisticsDatabase.logDao.getSizeList(number))
        }.getOrElse {
            mutableListOf()
        }
    }

    override fun delete(bean: StatisticsLogBean) {
        kotlin.runCatching {
            if (bean.id != 0L)
                StatisticsDatabase.logDao.delete(bean.id)
        }
    }

    override fun deleteAll() {
        kotlin.runCatching {
            StatisticsDatabase.logDao.deleteAll()
        }
    }

    override fun deleteList(list: MutableList<StatisticsLogBean>) {
        kotlin.runCatching {
            // Ids of 0 are dropped, so a list holding only unsaved beans reaches the DAO as an
            // empty list.
            val delList = list.filter {
                it.id != 0L
            }.map {
                it.id
            }
            StatisticsDatabase.logDao.deleteList(delList)
        }
    }
}
