/*
 * Stores, for each game, one versioned entity plus a set of source-to-destination text rows, using
 * two DAOs from TapBoxTranslateDataBase. Rows are keyed by the game id and the hash of the source
 * text, so a lookup by source rebuilds the same key. A map can be saved only for a game whose
 * entity is already stored. Both lookup methods let exceptions propagate.
 */
package com.zenlelix.rocket.booster.service.game.data.v2.db.repository

import com.zenlelix.rocket.booster.service.game.data.v2.dao.GameTranslateDao
import com.zenlelix.rocket.booster.service.game.data.v2.dao.GameTranslateInfoDao
import com.zenlelix.rocket.booster.service.game.data.v2.db.database.TapBoxTranslateDataBase
import com.zenlelix.rocket.booster.service.game.data.v2.db.entitiy.GameTranslateEntity
import com.zenlelix.rocket.booster.service.game.data.v2.db.entitiy.TapBoxTranslateInfoEntity
import com.zenlelix.rocket.commonlibrary.extension.logWarningWithBriroRexTag

class TranslateRepository {
    private val translateDao: GameTranslateDao by lazy { TapBoxTranslateDataBase.translateDao }
    private val tapBoxTranslateDao: GameTranslateInfoDao by lazy { TapBoxTranslateDataBase.translateCacheDao }

    /**
     * For example, gameId 42 and src "abc" give "42:96354". Two source strings with equal hash
     * codes produce the same id.
     */
    private fun buildTranslateId(gameId: Long, src: String): String = "$gameId:${src.hashCode()}"

    fun getTapBoxTranslate(gameId: Long): GameTranslateEntity? =
        try {
            translateDao.getByGameId(gameId)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }

    fun saveTranslations(entity: GameTranslateEntity, translateData: Map<String, String>){
        // The start time is used only to log how long the writes took.
        var t = System.currentTimeMillis()
        try {
            translateData.map {
                // Each map key becomes the source text and each value becomes the destination
                // text, both tagged with the entity's version.
                TapBoxTranslateInfoEntity(buildTranslateId(entity.gameId, it.key), entity.gameId, entity.version, it.key, it.value)
            }.run {
                translateDao.insert(entity)
                tapBoxTranslateDao.insertAll(this)
                // This runs after the inserts, with the same game id and version that the new rows
                // carry.
                tapBoxTranslateDao.deleteOlderThan(entity.gameId, entity.version)
                logWarningWithBriroRexTag("----------insertOrReplace cost ${System.currentTimeMillis() - t}-----------")
            }
        }catch (e: Exception){
            e.printStackTrace()
        }
    }


    fun getTranslation(gameId: Long, dest: String): String? {
        // This is a reverse lookup. It takes a destination text and returns the source text of the
        // first matching row.
        return tapBoxTranslateDao.findByGameAndDestText(gameId, dest)?.firstOrNull()?.srcText
    }

    fun getTranslationBySrc(gameId: Long, src: String): String? {
        return tapBoxTranslateDao.getById(buildTranslateId(gameId, src))?.destText
    }


    fun saveTranslationMap(gameId: Long, trans: HashMap<String, String>) {
        // An empty map, or a game with no stored entity, saves nothing.
        if (trans.isEmpty()) return
        val entity = getTapBoxTranslate(gameId) ?: return
        saveTranslations(entity, trans)
    }

}
