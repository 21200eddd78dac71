/*
 * Turns an update-check JSON response into the update library's UpdateEntity, using a lenient Json
 * that ignores unknown keys. The status passed at construction is saved to AppSettings on every
 * parse. It also decides which release notes fill the entity.
 */
package com.zenlelix.rocket.updateutil

import com.zenlelix.rocket.commonlibrary.livedata.AppSettings
import com.xuexiang.xupdate.entity.UpdateEntity
import com.xuexiang.xupdate.f.e
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonConfiguration

class UpdateEntityParser(private val updateStatus: Int) : e {

    override fun a(s: String?): UpdateEntity {
        val json = Json(
            JsonConfiguration.Stable.copy(
                ignoreUnknownKeys = true,
                isLenient = true,
                serializeSpecialFloatingPointValues = true,
                useArrayPolymorphism = true
            )
        )
        // Keys missing from the JSON take their UpdateResult defaults.
        val result = json.parse(UpdateResult.serializer(), s ?: "")
        AppSettings.setCurrentIndex(updateStatus)
        // Status -1 takes its update text from MaintenanceContentMD, and any other status uses
        // ModifyContentMD; all other fields are set the same way.
        if (updateStatus == -1){
            return UpdateEntity()
                .setUpdateStatus(updateStatus)
                .setVersionCode(result.VersionCode)
                .setVersionName(result.VersionName)
                .setUpdateContent(result.MaintenanceContentMD)
                .setDownloadUrl(result.DownloadUrl)
                .setSize(result.ApkSize)
                .setMd5(result.ApkMd5)
        } else {
            return UpdateEntity()
                .setUpdateStatus(updateStatus)
                .setVersionCode(result.VersionCode)
                .setVersionName(result.VersionName)
                .setUpdateContent(result.ModifyContentMD)
                .setDownloadUrl(result.DownloadUrl)
                .setSize(result.ApkSize)
                .setMd5(result.ApkMd5)
        }
    }
}
