/*
 * Serves the stored rocket logs read-only to content resolvers, and RocketLog.getOnlineLog reads
 * through it. query ignores the URI, projection, selection and sort order and returns every row
 * from logDao.queryAll. insert returns null and delete and update report 0, so nothing is changed
 * through it.
 */
package com.zenlelix.rocket.brirorex.log.rocketlog

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import com.zenlelix.rocket.brirorex.repository.database.BriroRexDatabase

class RocketLogProvider: ContentProvider() {
    override fun onCreate(): Boolean {
        return true
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? {
        return BriroRexDatabase.logDao.queryAll()
    }

    /**
     * The same type is returned for every URI.
     */
    override fun getType(uri: Uri): String? {
        return "com.zenlelix.rocket.brirorex/log"
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int {
        return 0
    }
}
