/*
 * Adapts a lambda to Room's Migration: migrate hands the database straight to the supplied
 * callback.
 */
package androidx.room.migration

import androidx.sqlite.db.SupportSQLiteDatabase

internal class MigrationImpl(
    startVersion: Int,
    endVersion: Int,
    val migrateCallback: (SupportSQLiteDatabase) -> Unit
) : Migration(startVersion, endVersion) {

    override fun migrate(database: SupportSQLiteDatabase) {
        migrateCallback(database)
    }
}
