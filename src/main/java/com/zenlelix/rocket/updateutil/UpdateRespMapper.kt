/*
 * Maps the server's update response to the library's UpdateEntity, returning null when the
 * response carries no apk section.
 */
package com.zenlelix.rocket.updateutil

import com.xuexiang.xupdate.entity.UpdateEntity

internal fun UpdateResp.toUpdateEntity(): UpdateEntity? {
    if (this.apk == null) return null
    return UpdateEntity()
        .setUpdateStatus(this.updateType)
        .setVersionName(this.apk.versionName)
        .setTitle(this.apk.title)
        .setUpdateContent(this.apk.changeLog)
        .setDownloadUrl(this.apk.url)
        .setSize(this.apk.size)
}
