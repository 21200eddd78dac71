/*
 * Wraps the statistics log table behind the StatisticsLogDao interface. Each call maps beans
 * through StatisticsLogMapper and goes to StatisticsDatabase.logDao inside runCatching, so any
 * failure is swallowed. Read calls then fall back to 0 or an empty list, and write calls simply do
 * nothing.
 */
package com.zenlelix.rocket.log.booster.storage

import com.zenlelix.rocket.analytics.converter.StatisticsLogMapper
import com.zenlelix.rocket.stasticslog.bean.StatisticsLogBean
import com.zenlelix.rocket.stasticslog.dao.StatisticsLogDao

class StatisticsLogStorage : StatisticsLogDao {
    override fun insert(bean: StatisticsLogBean) {
        kotlin.runCatching {
            StatisticsDatabase.logDao.insert(StatisticsLogMapper.toDbBean(bean))
        }
    }

    override fun insertAndGetId(bean: StatisticsLogBean): Long {
        return kotlin.runCatching {
            // The row id returned by the insert is passed back; on failure 0 is returned, the same
            // value beans use for "no id".
            StatisticsDatabase.logDao.insert(StatisticsLogMapper.toDbBean(bean))
        }.getOrDefault(0L)
    }

    override fun count(): Long {
        return kotlin.runCatching {
            StatisticsDatabase.logDao.count()
        }.getOrDefault(0)
    }

    override fun update(bean: StatisticsLogBean) {
        kotlin.runCatching {
            // A bean with id 0 has never been stored, so the update is skipped for it.
            if (bean.id != 0L) {
                // Drop the stored row with the same id before inserting the bean again
                if (StatisticsDatabase.logDao.get(bean.id) != null) {
                    StatisticsDatabase.logDao.delete(bean.id)
                }
                StatisticsDatabase.logDao.insert(StatisticsLogMapper.toDbBean(bean))
            }
        }
    }

    override fun deleteAll() {
        kotlin.runCatching {
            StatisticsDatabase.logDao.deleteAll()
        }
    }

    override fun deleteList(list: List<StatisticsLogBean>) {
        kotlin.runCatching {
            // Beans with id 0 are dropped; an empty result still reaches logDao.deleteList.
            val idList = list.filter { it.id != 0L }.mapTo(mutableListOf()) { value ->
                value.id
            }
            StatisticsDatabase.logDao.deleteList(idList)
        }
    }

    override fun queryLimit(limit: Int): List<StatisticsLogBean> {
        return kotlin.runCatching {
            // At most limit rows are read; a failed read or mapping yields an empty mutable list.
            StatisticsLogMapper.toStatisticsLogBeanList(
                StatisticsDatabase.logDao.getSizeList(limit)
            )
        }.getOrElse { mutableListOf() }
    }
}
