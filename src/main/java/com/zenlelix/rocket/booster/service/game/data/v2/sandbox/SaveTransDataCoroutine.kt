/*
 * Imports a downloaded translation package into the database. It builds the file path from the
 * download entry and checks that the file is the expected package and exists. It then parses the
 * file's JSON into a TranslateInfoBean and saves its translateData under the package's game and
 * latest version.
 */
package com.zenlelix.rocket.booster.service.game.data.v2.sandbox

import com.blankj.utilcode.util.FileIOUtils
import com.zenlelix.rocket.booster.service.game.data.v2.db.entitiy.GameTranslateEntity
import com.zenlelix.rocket.booster.service.game.data.v2.remote.bean.TranslateInfoBean
import com.zenlelix.rocket.booster.service.game.data.v2.remote.bean.TranslatePackageBean
import com.zenlelix.rocket.booster.service.game.data.v2.translate.standardFileName
import com.zenlelix.rocket.commonlibrary.download.DownloadEntry
import com.zenlelix.rocket.commonlibrary.extension.fromJson
import java.io.File

internal suspend fun TapBoxTranslateServerImpl.saveTransDataToDB(
    downloadFile: DownloadEntry?,
    translatePackageBean: TranslatePackageBean
) {
    try {
        // The entry's file name is used as the parent path and its URL as the child; a null entry
        // gives empty strings for both.
        val operFile = File(downloadFile?.getFileName().orEmpty(), downloadFile?.getUrl().orEmpty())

        // Only import the file when it is the expected translation package and exists on disk
        if (downloadFile?.getUrl() == translatePackageBean.standardFileName && operFile.exists()) {
            val oldTranslateInfoBean = FileIOUtils.readFile2String(operFile).fromJson(TranslateInfoBean::class.java)

            cacheDao.saveTranslations(
                GameTranslateEntity(
                    translatePackageBean.gameId ?: 0L,
                    translatePackageBean.latestVersion ?: 0L
                ),
                oldTranslateInfoBean.translateData
            )
        }
    } catch (e: Exception) {
        // Any exception, including a parse failure, is printed and swallowed, so callers are never
        // told the import failed.
        e.printStackTrace()
    }
}
