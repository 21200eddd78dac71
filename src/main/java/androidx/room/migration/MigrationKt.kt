/*
 * Builds a Migration for a version range from a lambda, wrapped in MigrationImpl.
 */
@file:JvmName("MigrationKt")

package androidx.room.migration

import androidx.sqlite.db.SupportSQLiteDatabase

fun Migration(
    startVersion: Int,
    endVersion: Int,
    migrate: (SupportSQLiteDatabase) -> Unit
): Migration = MigrationImpl(startVersion, endVersion, migrate)
